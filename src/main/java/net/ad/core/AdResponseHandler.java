/*
 * Turns an HTTP response into parsed ad data for the owning AdHttpLoadTask. Only a 200 status on a
 * task that is not cancelled and has a live owner reaches the owner's parseEntity. Every other
 * case returns null, and the status is logged unless the task was cancelled.
 */
package net.ad.core;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

class AdResponseHandler implements ResponseHandler {

	final AdHttpLoadTask task;

	final String requestUrl;

	AdResponseHandler(AdHttpLoadTask task, String requestUrl) {

		this.task = task;
		this.requestUrl = requestUrl;
	}

	@Override
	public Object handleResponse(final HttpResponse response) {

		AdLog.logDebug("get response!");

		if (!task.isCancelled() && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

			AdLoadCallback owner = (AdLoadCallback) task.ownerRef.get();

			if (owner != null) {
				return owner.parseEntity(response.getEntity());
			}
		}

		// 例外をthrowせずnullを返す
		if (!task.isCancelled()) {
			AdLog.logWarnWithDetail(AdErrorCode.ERR_HTTP_REQUEST, "http status : " + response.getStatusLine().getStatusCode());
		}

		return null;
	}
}
