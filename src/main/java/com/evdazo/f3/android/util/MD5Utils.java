/*
 * Turns a parameter map into a signature text that does not depend on the map's order.
 */
package com.evdazo.f3.android.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MD5Utils {
	/** MD5, as lower-case hex, of the params as key=value pairs sorted by key and joined by "&". */
	public static String md5Signature(Map<String, String> params) throws NoSuchAlgorithmException {
		StringBuilder text = new StringBuilder();
		// TreeMap sorts the keys, so {userId=u1, client=android} always becomes
		// "client=android&userId=u1". A null key throws, and a null value is written as "null".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// "%02x" keeps a leading zero, so the result is always 32 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
