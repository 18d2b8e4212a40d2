/*
 * Writes log lines under one fixed Android log tag, each prefixed with the caller's tag and the
 * current thread's name and id. It also formats millisecond times as timestamp text. A single
 * static flag silences info, warn, verbose and debug output, while the error methods ignore it and
 * always log.
 */
package com.melvero.mca.gvpclient.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class GvpLogger {

	/**
	 * Shared by all threads and callers, and nothing in this class sets it back to true once
	 * disable runs.
	 */
	private static boolean enabled = true;

	public static void disable() {
		enabled = false;
	}

	private static StringBuilder buildPrefix(String TAG) {
		final StringBuilder sb = new StringBuilder();

		// An empty tag omits the bracket, giving " [main, 1] message". A null tag throws
		// NullPointerException.
		if (!TAG.equals(""))
			sb.append("[").append(TAG).append("]");

		final Thread t = Thread.currentThread();
		sb.append(" [").append(t.getName()).append(", ").append(t.getId()).append("] ");

		return sb;
	}

	public static void info(String TAG, String message) {
		if (enabled) {
			StringBuilder sb = buildPrefix(TAG);
			Log.i("GVPClient", sb.append(message).toString());
		}
	}

	public static void warn(String TAG, String message) {
		if (enabled) {
			StringBuilder sb = buildPrefix(TAG);
			Log.w("GVPClient", sb.append(message).toString());
		}
	}

	public static void verbose(String TAG, String message) {
		if (enabled) {
			StringBuilder sb = buildPrefix(TAG);
			Log.v("GVPClient", sb.append(message).toString());
		}
	}

	public static void debug(String TAG, String message) {
		if (enabled) {
			StringBuilder sb = buildPrefix(TAG);
			Log.d("GVPClient", sb.append(message).toString());
		}
	}

	public static void debugWithError(String TAG, String message, Throwable th) {
		if (enabled) {
			StringBuilder sb = buildPrefix(TAG);
			Log.d("GVPClient", sb.append(message).toString(), th);
		}

	}

	/**
	 * Null or non-numeric text gives an empty string. A parsed negative value gives "-1" through
	 * formatDate.
	 */
	public static String formatTimestamp(String timestamp) {
		if (timestamp == null) {
			return "";
		}
		long time;
		try {
			time = Long.parseLong(timestamp);
		} catch (Exception e) {
			return "";
		}

		return formatDate(time);
	}

	public static String formatDate(long time) {
		if (time < 0) {
			return "-1";
		}
		// SimpleDateFormat keeps mutable state, so one is built per call instead of shared. Output
		// uses the default time zone and ends with a numeric offset such as +0100.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		final Date date = new Date(time);
		return formatter.format(date);
	}

	public static void error(String TAG, String message) {
		StringBuilder sb = buildPrefix(TAG);
		Log.e("GVPClient", sb.append(message).toString());
	}

	public static void errorWithError(String TAG, String message, Throwable th) {
		StringBuilder sb = buildPrefix(TAG);
		Log.e("GVPClient", sb.append(message).toString(), th);
	}

}
