package com.evdazo.f3.android.util.base;

public class StringUtil {
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** The number in str, or def when str is not a whole number. */
	public static int convertToInt(String str, int def) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
