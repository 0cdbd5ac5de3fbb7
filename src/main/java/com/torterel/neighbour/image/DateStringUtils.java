/*
 * Checks for blank text through DigestUtil, joins parts with ';', and formats times given in
 * seconds in the device's default time zone and locale.
 */
package com.torterel.neighbour.image;

import com.torterel.neighbour.util.DigestUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Blank checks, joins, and the dates the screens show. Times are in seconds.
 */
public class DateStringUtils {

	public static boolean isBlank(String value) {
		return DigestUtil.isBlank(value);
	}

	public static String joinWithSemicolon(List<String> parts) {
		StringBuilder joined = new StringBuilder();
		for (String part : parts) {
			if (joined.length() > 0) {
				// The separator goes only between parts. ["a","b"] gives "a;b", and an empty list
				// gives "".
				joined.append(';');
			}
			joined.append(part);
		}
		return joined.toString();
	}

	public static String formatDate(long seconds) {
		return format("yyyy-MM-dd", seconds);
	}

	public static String formatDateTime(long seconds) {
		return format("yyyy-MM-dd HH:mm", seconds);
	}

	public static String formatDay(long seconds) {
		return format("dd", seconds);
	}

	public static String formatMonth(long seconds) {
		return format("M", seconds);
	}

	private static String format(String pattern, long seconds) {
		// Seconds are multiplied by 1000 as a long. A new formatter is made on each call, so
		// threads never share one.
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}
}
