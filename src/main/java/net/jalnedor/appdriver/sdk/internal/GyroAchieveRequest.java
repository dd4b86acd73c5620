/*
 * Reports an achievement to the Gyro domain under path "t", versioned by GYRO_ACHIEVE_VER. Like
 * AchievePromotionRequest, it appends its toJson record to list_req_completed under
 * ACHIEVE_COMPLETED after a Success, and isCancelled checks that list so the same achievement is
 * skipped once recorded. Its only parameter is the default advertisement.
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
 * make api request to call gyro achievement t.
 * 
 */
public final class GyroAchieveRequest extends BaseRequest {
	public GyroAchieveRequest() {
		super(RequestType.GYRO_ACHIEVE_T, "t");
	}

	@Override
	protected final String getApiVersion() {
		// Unlike the AppDriver requests, a missing version is returned as null instead of raising
		// RequestException.
		return new ConfigStore().get("GYRO_ACHIEVE_VER");
	}

	@Override
	protected final String getDomain(Context context) throws RequestException {
		return getGyroDomain();
	}

	@Override
	public final void handleResult(Context context,
			RequestStatus status, RequestResult result)
			throws RequestException {
		// Base handling runs first, and the record is written only on Success.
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
				completedReqs.put(toJson());
				json.put("list_req_completed", completedReqs);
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
	protected final boolean isCancelled(Context context)
			throws RequestException {
		AppDataStore appData = AppDataStore.getInstance(context);
		// Checks run in order: sandbox, then completed list, then refund window; the first true
		// one skips the request and the later ones are not consulted.
		boolean isCompleted = appData.isSandbox();
		if (isCompleted) {
			Log.i("appdriver-log", "skipped Gryo Request in Sandbox mode");
		}
		if (!isCompleted) {
			boolean completedReq = hasCompletedRequest(context);
			isCompleted = completedReq;
		}
		if (!isCompleted) {
			boolean refundable = couldRefund(context);
			isCompleted = refundable;
		}
		return isCompleted;
	}

	@Override
	protected final Map getParams(Context context) {
		HashMap params = new HashMap();
		ConfigStore configStore = new ConfigStore();
		String defaultThanks = configStore.get("DEFAULT_THANKS");
		params.put("advertisement", defaultThanks);
		return params;
	}
}
