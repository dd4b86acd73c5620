package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedList;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * One run of requests. run() sends the queued requests in turn through RequestExecutor and hands
 * each its status; a request that handleResult puts back with retry is sent again after the
 * others, and finish ends the run. The queue is kept in memory only.
 */
public final class RequestResult implements Runnable {
	public String redirectUrl = null;
	private final Context context;
	private final LinkedList queue = new LinkedList();

	/**
	 * The store is the tracker's preferences; a run keeps nothing in it.
	 */
	public RequestResult(Context context, SharedPreferences store) {
		this.context = context;
	}

	public void add(BaseRequest request) {
		queue.add(request);
	}

	public void retry(BaseRequest request) {
		queue.add(request);
	}

	public void finish() {
		queue.clear();
	}

	/**
	 * The key of this run's record in the tracker, which a run never writes.
	 */
	public String getKey() {
		return "REQUEST_RESULT";
	}

	@Override
	public void run() {
		while (!queue.isEmpty()) {
			BaseRequest request = (BaseRequest) queue.removeFirst();
			RequestStatus status = new RequestExecutor(context, request).execute();
			try {
				request.handleResult(context, status, this);
			} catch (RequestException e) {
				Log.w("appdriver-log", "request result failed", e);
			}
		}
	}
}
