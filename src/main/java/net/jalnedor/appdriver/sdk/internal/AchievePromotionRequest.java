/*
 * Reports a promotion achievement to the AppDriver domain under path "a", versioned by
 * APPDRIVER_PROMOTION_VER. getParams collects the advertisement plus any referrer, click id,
 * identifier and user saved in ConversionTracker. After a Success, handleResult appends this
 * request's toJson record to list_req_completed under ACHIEVE_COMPLETED. isCancelled later reads
 * that list through hasCompletedRequest, together with the saved refund window, so a request that
 * has already completed is skipped.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * make api request to call achievement url on AppDriver API.
 * 
 */
public final class AchievePromotionRequest extends BaseRequest {
	private String advertisement = null;
	private final String requirement = null;

	public AchievePromotionRequest() {
		super(RequestType.APPDRIVER_ACHIEVE_A, "a");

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
	public final void handleResult(Context context,
			RequestStatus status, RequestResult result)
			throws RequestException {
		// The base class runs first so that Retry and Redirect are handled there; the record is
		// written only on Success.
		super.handleResult(context, status, result);
		if (status == RequestStatus.Success) {
			ConversionTracker convTrack = new ConversionTracker(context);
			JSONObject json = convTrack.getJson("ACHIEVE_COMPLETED");
			if (json == null) {
				json = new JSONObject();
			}
			try {
				JSONArray completedReqs = json
						.optJSONArray("list_req_completed");
				if (completedReqs == null) {
					completedReqs = new JSONArray();
				}
				// The record holds the type and the params map, which matchRequest later compares
				// with click_id left out.
				completedReqs.put(toJson());
				json.put("list_req_completed", completedReqs);
				// A missing or non-array list starts fresh, so the first success stores
				// {"list_req_completed":[record]}.
				convTrack.putJson("ACHIEVE_COMPLETED", json);
				StringBuilder sb = new StringBuilder();
				sb.append("saved completed req:").append(json.toString());
				DebugLog.log(sb.toString());

			} catch (JSONException e) {
				Log.w("appdriver-log",
						"completed achieve JSON format error", e);
			}
		}

	}

	@Override
	protected final boolean isCancelled(Context context) {
		// The completed list is checked before the refund window, and either one alone skips the
		// request.
		boolean isCompleted = hasCompletedRequest(context);
		if (!isCompleted) {
			boolean refundable = couldRefund(context);
			isCompleted = refundable;
		}

		return isCompleted;
	}

	@Override
	protected final Map getParams(Context context) {
		Map params = new HashMap();
		ConfigStore configStore = new ConfigStore();
		// The default goes in first so that a set advertisement field replaces it under the same
		// key.
		String defaultThanks = configStore.get("DEFAULT_THANKS");
		params.put("advertisement", defaultThanks);
		if (advertisement != null) {
			params.put("advertisement", advertisement);
		}

		if (requirement != null) {
			params.put("requirement", requirement);
		}

		ConversionTracker convTrack = new ConversionTracker(context);
		String referrer = convTrack.getString("REFERRER", null);
		if (referrer != null) {
			params.put("referrer", referrer);
		}

		String clickId = convTrack.getString("click_id", null);
		if (clickId != null) {
			params.put("click_id", clickId);
		}

		String cookieIdentifier = convTrack.getString("identifier", null);
		if (cookieIdentifier != null) {
			// Sent as cookie_identifier because getCommonParams already uses identifier, and
			// buildUrl's putAll of these params would otherwise overwrite that value.
			params.put("cookie_identifier", cookieIdentifier);
		}

		String user = convTrack.getString("user", null);
		if (user != null) {
			params.put("user", user);
		}

		return params;
	}
}
