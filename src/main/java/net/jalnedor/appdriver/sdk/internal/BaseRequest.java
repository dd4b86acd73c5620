/*
 * Shared logic for every API request: building a signed URL, classifying the HTTP response, acting
 * on the outcome and saving requests as JSON. buildUrl joins the domain, API version, app version
 * code and subclass path. It fills the params map once from getCommonParams and then getParams,
 * signs it with the app secret and caches the URL. parseResponse turns the status code into a
 * RequestStatus, and handleResult acts on that status. State is shared through ConversionTracker:
 * Retry-After writes REFUND_LIMIT, which couldRefund reads, and ACHIEVE_COMPLETED holds toJson
 * records that hasCompletedRequest rebuilds and compares.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest extends ApiRequest implements Comparable {
	/**
	 * Built on the first buildUrl and returned from then on, so params changed afterwards no
	 * longer reach the URL; toString shows null until then.
	 */
	private String cachedUrl;
	private RequestType type;
	/**
	 * Set from the Location header of a 307, copied to the result on Redirect, and used by
	 * getCommonParams to build refresh.
	 */
	public String redirectUrl = null;

	public BaseRequest(RequestType type, String url) {
		super(url);
		this.type = type;
	}

	/**
	 * Returns 0 only for the same type, the same path and the same params apart from click_id, and
	 * -1 otherwise; it never returns a positive value, so compareTo works as an equality test, not
	 * an order.
	 */
	private int matchRequest(BaseRequest other) {
		int result = -1;
		if ((other.type == this.type)
				&& (other.url.equals(this.url))
				&& (sortParams(other.params).equals(sortParams(this.params)))) {
			return 0;
		}

		return result;
	}

	// click_id is left out when two requests are compared
	private static SortedMap sortParams(Map params) {
		// Copying into a new sorted map makes the comparison independent of insertion order and
		// keeps the removal off the real params; {app=x, click_id=1} and {click_id=2, app=x}
		// compare equal.
		SortedMap sorted = new TreeMap(params);
		String[] ignoredKeys = new String[1];
		ignoredKeys[0] = "click_id";

		for (int i = 0; i < ignoredKeys.length; i++) {
			String key = ignoredKeys[i];
			if (sorted.containsKey(key)) {
				sorted.remove(key);
			}
		}
		return sorted;
	}

	private static void saveRefundPeriod(Context context, int seconds) {
		// Stores an absolute epoch time in milliseconds: a Retry-After of 60 saves now plus 60000.
		long limit = new Date().getTime() + 1000 * seconds;
		new ConversionTracker(context).putString("REFUND_LIMIT", String.valueOf(limit));
		DebugLog.log("save refund period:" + new Date(limit).toString());
	}

	protected static String getGyroDomain() throws RequestException {
		String domain = new ConfigStore().get("DOMAIN_GYRO");
		if (domain == null) {
			throw new RequestException("not find api domain");
		}

		return domain;
	}

	/**
	 * With nothing saved, the default "0" is the epoch, which has already passed, so the result is
	 * false. It is true until the current time passes the saved limit, and a value that does not
	 * parse also gives false.
	 */
	protected static boolean couldRefund(Context context) {
		boolean refundable = false;
		ConversionTracker tracker = new ConversionTracker(context);
		String limit = tracker.getString("REFUND_LIMIT", "0");
		try {
			if (new Date(Long.parseLong(limit)).compareTo(new Date()) >= 0) {
				refundable = true;
			}
		} catch (NumberFormatException e) {
			Log.w("appdriver-log", "ignore refund limite date format warning", e);
		}

		DebugLog.log("couldAppRefund = " + refundable);
		return refundable;
	}

	protected static String getAppDriverDomain(Context context)
			throws RequestException {
		ConfigStore configStore = new ConfigStore();
		String domain;
		// Sandbox mode selects a separate domain key; a missing key raises RequestException out of
		// buildUrl.
		if (AppDataStore.getInstance(context).isSandbox()) {
			domain = configStore.get("DOMAIN_APPDRIVER_SANDBOX");
		} else {
			domain = configStore.get("DOMAIN_APPDRIVER");
		}
		if (domain == null) {
			throw new RequestException("not find api domain");
		}

		return domain;
	}

	protected abstract String getApiVersion() throws RequestException;

	protected abstract String getDomain(Context context)
			throws RequestException;

	@Override
	protected RequestStatus parseResponse(Context context,
			HttpResponse response) {
		RequestStatus result = null;
		int statusCode = response.getStatusLine().getStatusCode();
		DebugLog.log(this.type.name() + " get response status : " + statusCode);
		// Any client or server error is retried rather than failed.
		if (statusCode >= 400) {
			Log.i("appdriver-log", "failed to send, retry later");
			result = RequestStatus.Retry;

		} else if (statusCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
			Header retryAfter = response.getFirstHeader("Retry-After");
			Header location = response.getFirstHeader("Location");
			// A 307 without a non-empty Location cannot be followed and becomes Failure.
			if ((location != null) && (!location.getValue().equals(""))) {
				// Retry-After is read as a whole number of seconds and here only sets the refund
				// window; the status is still Redirect.
				if (retryAfter != null) {
					int seconds = Integer.parseInt(retryAfter.getValue());
					saveRefundPeriod(context, seconds);
				}
				this.redirectUrl = location.getValue();
				DebugLog.log("redirect location >> " + location);
				result = RequestStatus.Redirect;
			} else {
				Log.e("appdriver-log",
						"cannot redirect without redirect url");
				result = RequestStatus.Failure;
			}
		} else if (statusCode == HttpStatus.SC_OK) {
			Header retryAfter = response.getFirstHeader("Retry-After");
			// A 200 that carries Retry-After asks for a later resend, so it becomes Retry and the
			// refund window is saved.
			if (retryAfter != null) {
				int seconds = Integer.parseInt(retryAfter.getValue());
				saveRefundPeriod(context, seconds);
				result = RequestStatus.Retry;
			} else {
				Log.i("appdriver-log", "request complete");
				result = RequestStatus.Success;
			}
		}
		return result;
	}

	public void handleResult(Context context,
			RequestStatus status, RequestResult result)
			throws RequestException {
		Log.i("appdriver-log", "request result:" + status.name());
		switch (status) {
		case Canceled:
			Log.i("appdriver-log", this.type.name()
					+ " is already completed.");
			break;
		case Failure:
			new ConversionTracker(context).getJson(result
					.getKey());
			result.finish();
			break;
		case Redirect:
			result.redirectUrl = this.redirectUrl;
			break;
		case Retry:
			// Each Retry uses up one attempt. Once consumeRetry reports none left, the request is
			// dropped; otherwise it is handed back through result.retry.
			int remaining = consumeRetry();
			if (remaining <= 0) {
				Log.w("appdriver-log", "abandon for retrial");
				break;
			}

			Log.i("appdriver-log", "retrial count down = " + this.retryCount);
			result.retry(this);
			break;
		case Success:
			break;
		default:
			throw new RequestException("unknown http response status:"
					+ status.name());
		}
	}

	/**
	 * Inverse of toJson: every value under params is read back as a string, so a restored request
	 * carries the params it was saved with.
	 */
	public final void loadParams(JSONObject json)
			throws JSONException {
		JSONObject paramsJson = json.getJSONObject("params");
		Iterator keys = paramsJson.keys();

		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = paramsJson.getString(key);
			putParam(key, value);
		}

	}

	@Override
	protected boolean isCancelled(Context context)
			throws RequestException {
		return false;
	}

	protected abstract Map getParams(Context context)
			throws RequestException;

	@Override
	public int compareTo(Object other) {
		return matchRequest((BaseRequest) other);
	}

	@Override
	protected final String buildUrl(Context context) throws RequestException {
		// Params are filled only when the map is empty, so a request restored by loadParams keeps
		// its saved params instead of current values. Request-specific params go in after the
		// common ones and replace them on a shared key.
		if (cachedUrl == null) {
			AppDataStore store = AppDataStore.getInstance(context);
			String domain = getDomain(context);
			String api = getApiVersion();
			int versionCode = store.getVersionCode();
			String secret = store.getSecret();

			StringBuilder sb = new StringBuilder();
			// Parts are joined with only a dot: domain "D", version "2", version code 5 and path
			// "a" give "D2.5a" before the query.
			sb.append(domain);
			sb.append(api);
			sb.append(".");
			sb.append(versionCode);
			sb.append(url);
			if (params.size() == 0) {
				Map common = getCommonParams(context);
				if (common != null) {
					params.putAll(common);
				}

				Map reqParams = getParams(context);
				if (reqParams != null) {
					params.putAll(reqParams);
				}
			}

			String query = null;

			try {
				// If signing throws, the URL is cached without a query string.
				query = QuerySigner.sign(params, secret);
			} catch (UnsupportedEncodingException e) {
				Log.e("appdriver-log", "make request url failed", e);
			} catch (NoSuchAlgorithmException e) {
				Log.e("appdriver-log", "make request url failed", e);
			}

			if (query != null) {
				sb.append("?");
				sb.append(query);
			}
			cachedUrl = sb.toString();
		}
		return cachedUrl;
	}

	/**
	 * The record is the type name plus every param, which RequestParser and loadParams turn back
	 * into a request.
	 */
	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		String reqType = this.type.name();
		json.put("type", reqType);

		JSONObject paramsObj = new JSONObject();
		Set keySet = this.params.keySet();

		Iterator keys = keySet.iterator();
		for (;;) {
			if (!keys.hasNext()) {
				json.put("params", paramsObj);
				return json;
			}

			String key = (String) keys.next();
			Object value = this.params.get(key);
			paramsObj.put(key, value);
		}

	}

	/**
	 * Rebuilds each record under ACHIEVE_COMPLETED with RequestParser and stops at the first one
	 * that matchRequest calls equal; no stored JSON, or a JSON error, gives false.
	 */
	protected final boolean hasCompletedRequest(Context context) {
		JSONObject json = new ConversionTracker(context)
				.getJson("ACHIEVE_COMPLETED");

		boolean isMatched = false;
		if (json != null) {
			try {
				DebugLog.log("current reqs:" + toString());
				DebugLog.log("completed reqs:" + json.toString(2));
				RequestParser requestParser = new RequestParser();
				JSONArray completes = json.optJSONArray("list_req_completed");

				for (int i = 0; i < completes.length(); i++) {
					BaseRequest baseReq = requestParser.parse(context,
							completes.getJSONObject(i));
					if (matchRequest(baseReq) == 0) {
						isMatched = true;
					} else {
						isMatched = false;
					}
					if (isMatched) {
						break;
					}

				}

			} catch (JSONException e) {
				Log.w("appdriver-log",
						"ignore completed reqs JSON format warning", e);
			}
		}

		DebugLog.log("isCompletedRequest = " + isMatched);
		return isMatched;
	}

	/**
	 * Sent with every request unless a subclass overrides it, and throws when the scheme flag is
	 * set but no host is configured.
	 */
	protected Map getCommonParams(Context context)
			throws RequestException {
		ConfigStore configStore = new ConfigStore();
		AppDataStore appDataStore = AppDataStore
				.getInstance(context);
		HashMap commonParams = new HashMap();
		String sdkVersion = configStore.get("APPDRIVER_SDK_VERSION");
		commonParams.put("sdk", sdkVersion);
		String appName = appDataStore.getAppName();
		commonParams.put("app", appName);
		String carrier = appDataStore.getCarrier();
		commonParams.put("carrier", carrier);
		String spn = appDataStore.getSpn();
		commonParams.put("spn", spn);
		String system = Build.VERSION.RELEASE;
		commonParams.put("system", system);
		String model = Build.MODEL;
		commonParams.put("model", model);
		commonParams.put("privileged", appDataStore.getPrivileged());
		// Before any redirect, refresh is added only when the scheme flag is non-zero, in the form
		// scheme;URL=host; after a 307 it points at the saved redirect URL instead.
		if (this.redirectUrl == null) {
			if (appDataStore.getSchemeFlag() != 0) {
				String host = appDataStore.getHost();
				if (host == null) {
					throw new RequestException(
							"meta-data scheme/host is required");
				}
				String scheme = appDataStore.getScheme();
				String refresh = scheme + ";URL=" + appDataStore.getHost();
				commonParams.put("refresh", refresh);
			}
		} else {
			String scheme = appDataStore.getScheme();
			String refresh = scheme + ";URL=" + this.redirectUrl;
			commonParams.put("refresh", refresh);
		}

		String identifier = appDataStore.getIdentifier();
		commonParams.put("identifier", identifier);
		String idfa = appDataStore.getIdfa();
		// idfa and verbose are added only when present, so otherwise they are absent from the
		// params map.
		if (idfa != null) {
			commonParams.put("idfa", idfa);
		}

		if (appDataStore.getVerbose() != null) {
			String verbose = String.valueOf(appDataStore.getVerbose());
			commonParams.put("verbose", verbose);
		}

		return commonParams;
	}

	@Override
	public String toString() {
		StringBuffer reqPrint = new StringBuffer();
		reqPrint.append("[").append(this.type.name()).append("]:")
				.append(this.cachedUrl);
		return reqPrint.toString();
	}
}
