/*
 * Turns the invited-code HTTP response into body text. The body is decoded as UTF-8 only for
 * status 200. Any other status yields null, which InvitedCodeTask reads as a communication
 * failure. The raw ResponseHandler type makes the caller cast the result to String.
 */
package torritec.rewards;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class InvitedCodeResponseHandler implements ResponseHandler {
	public String readBody(HttpResponse response) throws IOException {
		String returnValue = null;

		switch(response.getStatusLine().getStatusCode()) {
		case HttpStatus.SC_OK:
			// the body is only read on 200 OK
			byte[] buf = EntityUtils.toByteArray(response.getEntity());
			returnValue = new String(buf, "UTF-8");
			break;
		default:
			break;
		}
		
		return returnValue;
	}

	@Override
	public Object handleResponse(HttpResponse response) throws IOException {
		return readBody(response);
	}
	
}
