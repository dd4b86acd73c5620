/*
 * Reports a purchase to the Gyro domain under path "t". Unlike the other Gyro requests, a missing
 * GYRO_ACHIEVE_VER raises RequestException. It is skipped in sandbox mode, and its isCancelled
 * does not check the completed list.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class GyroPayRequest extends BaseRequest {
	private final String transaction = null;
	private final String product = null;
	private final float price = 0.0F;
	private final int quantity = 0;
	private final String priceCurrency = null;

	public GyroPayRequest() {
		super(RequestType.GYRO_PAY_T, "t");
	}

	@Override
	protected final String getApiVersion() throws RequestException {
		String version = new ConfigStore().get("GYRO_ACHIEVE_VER");
		if (version == null) {
			throw new RequestException(
					"not find api version:GYRO_ACHIEVE_VER");
		}
		return version;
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
		Map params = new HashMap();
		params.put("transaction", transaction);
		params.put("product", product);
		// Numeric fields are turned into strings so that every param value is a string, which
		// loadParams also expects when a saved request is read back.
		params.put("price", String.valueOf(price));
		params.put("quantity", String.valueOf(quantity));
		params.put("price_currency", priceCurrency);
		return params;
	}
}
