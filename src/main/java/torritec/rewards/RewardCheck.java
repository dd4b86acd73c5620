/*
 * Queries the server for the current user's reward points and reads the status and points out of
 * the XML reply. The request is a REWARDCHECK form POST that sends the stored user id as MYCODE.
 * start resets the static result fields and launches a RewardTask. That task calls
 * requestRewardCheck and parseResponse in the background and hands the status, points and message
 * to listener. There is no cancel; a new start cancels the previous task and replaces the
 * listener.
 */
package torritec.rewards;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import common.log.DebugLog;
import torritec.data.GamePreferences;

public class RewardCheck {
	/**
	 * Status from the Response value attribute, with -1 for any local failure. start presets -1,
	 * so a lost reply reads as failure.
	 */
	static int resultCode = -1;
	static String resultMessage = null;
	/**
	 * Points taken from the rewardpoint element and reset to 0 by each start.
	 */
	static int rewardPoints = 0;
	/**
	 * Set to 1 after Response and 2 after rewardpoint, then back to 0 after any text event.
	 */
	private static int parseState = 0;
	static RewardListener listener = null;

	private static RewardTask task = null;

	public static void start(RewardListener l) {
		RewardCheck.listener = l;

		if(task != null) {
			task.cancel(true);
			task = null;
		}
		resultCode = -1;
		resultMessage = null;
		rewardPoints = 0;
		parseState = 0;

		task = new RewardTask();
		task.execute("");
	}
	
	static void parseResponse(String xml) {
		if(xml == null) {
			return;
		}
		
		XmlPullParser parser = Xml.newPullParser();
		if(parser == null || xml == null) {
			DebugLog.error("nullってた");
			return;
		}

		try {
			parser.setInput(new StringReader(xml));
		} catch(XmlPullParserException e) {
			DebugLog.error(e.getMessage());
			return;
		}

		try {
			// Example: <Response value="0"
			// description="ok"><rewardpoint>120</rewardpoint></Response> gives resultCode 0,
			// resultMessage "ok" and rewardPoints 120.
			for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				switch(eventType) {
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("Response")) {
						parseState = 1;
						String value = parser.getAttributeValue(null, "value");
						String desc = parser.getAttributeValue(null, "description");
						resultCode = -1;
						try {
							// A missing or non-numeric value attribute throws, which leaves
							// resultCode at -1.
							resultCode = Integer.parseInt(value);
						} catch(NumberFormatException e) {
							DebugLog.error(e.getMessage());
						}
						resultMessage = desc;
					} else if(parser.getName().equals("rewardpoint")) {
						parseState = 2;
					}

					break;

				case XmlPullParser.END_TAG:
					if(parser.getName().equals("Response")) {
						// Parsing ends at the closing Response tag.
						return;
					}

					break;

				case XmlPullParser.TEXT:
					switch(parseState) {
					case 2:
						try {
							// Text with spaces, or a number beyond the int range, fails to parse,
							// so the 0 from start remains.
							rewardPoints = Integer.parseInt(parser.getText());
						} catch(NumberFormatException e) {
							// keeps the previous value
						}
						break;
					}

					// Any text event clears the state, so only the first text after a rewardpoint
					// tag is read.
					parseState = 0;
					break;
				}
			}
		} catch(Exception e) {
			DebugLog.error("hoge:" + e.getMessage());
			// A failure after the Response tag keeps the message and points read so far but marks
			// the result failed.
			resultCode = -1;
		}
	}

	static String requestRewardCheck() {
		URI _uri = null;
		try {
			_uri = new URI(ServerAddress.get());
		} catch(URISyntaxException e) {
			DebugLog.error(e.getMessage());
		}
		HttpPost httpPost = new HttpPost(_uri);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		// httpPostのパラメータ設定
		params.add(new BasicNameValuePair("CMD", "REWARDCHECK"));
		params.add(new BasicNameValuePair("VER", "100"));
		params.add(new BasicNameValuePair("TYPE", "A"));
		// Sends the user id stored by a successful invited-code request.
		params.add(new BasicNameValuePair("MYCODE", GamePreferences.getInstance().getUserId()));

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
		} catch(UnsupportedEncodingException e) {
			DebugLog.error(e.getMessage());
		}
		// Clearing the list after the entity is built does not change the encoded body.
		params.clear();

		DefaultHttpClient httpClient = new DefaultHttpClient();
		String _result = null;
		try {
			RewardResponseHandler responseHandler = new RewardResponseHandler();
			// Returns null when the status is not 200 or when an IOException occurs.
			_result = (String) httpClient.execute(httpPost, responseHandler);
		} catch(IOException e) {
			DebugLog.error("xxx:" + e.getMessage());
		} finally {
			// Releases this per-call client's connections on every path.
			httpClient.getConnectionManager().shutdown();
		}
		// 結果をリターン
		return _result;
	}
}
