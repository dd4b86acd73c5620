package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * restores a request from JSONObject
 * 
 */
public final class RequestParser {
	/**
	 * Returns null for types outside the seven listed. When the URL cannot be built, the request
	 * is still returned: hasCompletedRequest compares only its type, path and saved params. A name
	 * that is not a RequestType makes valueOf throw IllegalArgumentException, which is not caught
	 * here.
	 */
	public final BaseRequest parse(Context context, JSONObject json)
			throws JSONException {
		String name = json.getString("type");
		BaseRequest request = null;
		try {
			RequestType type = RequestType.valueOf(name);

			switch (type) {
			case APPDRIVER_ACHIEVE_A:
				request = new AchievePromotionRequest();
				break;
			case APPDRIVER_MULTIACHIEVE_A:
				request = new MultiAchieveRequest();
				break;
			case APPDRIVER_PAY_T:
				request = new AppDriverPayRequest();
				break;
			case GYRO_ACHIEVE_T:
				request = new GyroAchieveRequest();
				break;
			case GYRO_PAY_T:
				request = new GyroPayRequest();
				break;
			case GYRO_MONTHLY_IN_T:
				request = new GyroMonthlyInRequest();
				break;
			case GYRO_MONTHLY_OUT_Z:
				request = new GyroMonthlyOutRequest();
				break;
			default:
				throw new RequestException("unsupport json parse for request "
						+ type.name());
			}
			// Params are loaded before buildUrl so the saved values are used instead of fresh
			// ones.
			request.loadParams(json);
			request.buildUrl(context);
		} catch (RequestException e) {
			DebugLog.log("parse request from json failed:" + json, e);
			Log.w("appdriver-log", "parse request from json failed");
		}
		return request;
	}
}
