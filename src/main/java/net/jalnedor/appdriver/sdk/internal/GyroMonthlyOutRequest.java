/*
 * Same as GyroMonthlyInRequest but typed GYRO_MONTHLY_OUT_Z with path "z". It is skipped only in
 * sandbox mode, is not checked against the completed list or refund window, and is not recorded
 * after Success.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class GyroMonthlyOutRequest extends BaseRequest {
	private final String advertisement = null;

	public GyroMonthlyOutRequest() {
		super(RequestType.GYRO_MONTHLY_OUT_Z, "z");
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
		AppDataStore appData = AppDataStore.getInstance(context);
		boolean isCompleted = appData.isSandbox();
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
