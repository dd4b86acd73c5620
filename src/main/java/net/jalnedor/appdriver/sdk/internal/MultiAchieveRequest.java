/*
 * Sends the multi-achievement call to the AppDriver domain under path "a" with
 * APPDRIVER_PROMOTION_VER. It keeps the base isCancelled, which returns false, and the base
 * handleResult, so it is never written to the completed list. Its click_id param is ignored when
 * requests are compared.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class MultiAchieveRequest extends BaseRequest {
	private final String advertisement = null;
	private final String clickId = null;
	
	
	public MultiAchieveRequest() {
		super(RequestType.APPDRIVER_MULTIACHIEVE_A, "a");
	}

	
	@Override
	protected final String getApiVersion() throws RequestException {
		String version = new ConfigStore().get("APPDRIVER_PROMOTION_VER");
		if (version == null) {
			throw new RequestException
			("not find api version:APPDRIVER_PROMOTION_VER");
		}
		return version;
	}

	@Override
	protected final String getDomain(Context context) throws RequestException {
		return getAppDriverDomain(context);
	}

	@Override
	protected final Map getParams(Context context) {
		Map params = new HashMap();
		params.put("advertisement", advertisement);
		params.put("click_id", clickId);
		return params;

	}
}
