/*
 * Sends the Gyro monthly-in call to path "t" with GYRO_ACHIEVE_VER. It is skipped only in sandbox
 * mode. It does not consult the completed list or refund window and is not recorded on Success, so
 * a call is never checked against earlier ones.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class GyroMonthlyInRequest extends BaseRequest {
	private final String advertisement = null;

	public GyroMonthlyInRequest() {
		super(RequestType.GYRO_MONTHLY_IN_T, "t");
	}

	@Override
	protected final String getApiVersion() {
		return new ConfigStore().get("GYRO_ACHIEVE_VER");
	}

	@Override
	protected final String getDomain(Context context) throws RequestException {
		return getGyroDomain();
	}

	@Override
	protected final boolean isCancelled(Context context)
			throws RequestException {
		boolean isCompleted = AppDataStore.getInstance(context).isSandbox();
		if (isCompleted) {
			Log.i("appdriver-log", "skipped Gryo Request in Sandbox mode");
		}

		return isCompleted;
	}

	@Override
	protected final Map getParams(Context context) {
		HashMap params = new HashMap();
		params.put("advertisement", advertisement);
		return params;
	}
}
