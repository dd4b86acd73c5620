package net.jalnedor.appdriver.sdk.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * Makes a request's query from its params in the map's order, leaving out those without a value,
 * and signs it: the last param, digest, is the SHA-256 in hex of the query followed by the secret.
 */
public final class QuerySigner {

	public static String sign(Map params, String secret)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		StringBuilder query = new StringBuilder();
		Iterator entries = params.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			if (entry.getValue() != null) {
				query.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
				query.append("=");
				query.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				query.append("&");
			}
		}
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(
				(query.toString() + secret).getBytes("UTF-8"));
		query.append("digest=");
		for (int i = 0; i < digest.length; i++) {
			query.append(String.format("%02x", Integer.valueOf(digest[i] & 0xff)));
		}
		return query.toString();
	}
}
