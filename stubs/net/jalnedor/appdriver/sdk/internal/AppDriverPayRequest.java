package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * Purchase request sent to the AppDriver domain. It is only restored from stored JSON, so its
 * params come from there.
 */
public final class AppDriverPayRequest extends BaseRequest {

	public AppDriverPayRequest() {
		super(RequestType.APPDRIVER_PAY_T, "t");
	}

	@Override
	protected final String getApiVersion() throws RequestException {
		String version = new ConfigStore().get("APPDRIVER_PROMOTION_VER");
		if (version == null) {
			throw new RequestException(
					"not find api version:APPDRIVER_PROMOTION_VER");
		}
		return version;
	}

	@Override
	protected final String getDomain(Context context) throws RequestException {
		return getAppDriverDomain(context);
	}

	@Override
	protected final Map getParams(Context context) {
		return new HashMap();
	}
}
