/*
 * Static helpers that write info and error messages to Android's Log, using the fixed tag
 * BUBBLE_ALERT unless a tag is given, and that print exception stack traces.
 */
package com.raldavex.bubblealertlib;

import android.util.Log;

/**
 * The type App log.
 */
public class AppLog {

	private final static String APP_TAG = "BUBBLE_ALERT";

	/**
	 * Log string int.
	 *
	 * @param dataToLog
	 *            the data to log
	 * @return the result of Log.i
	 */
	public static int logString(String dataToLog) {

		// The one-argument forms only add APP_TAG and pass on to the tagged overloads.
		return logString(APP_TAG, dataToLog);
	}

	/**
	 * Log error string int.
	 *
	 * @param dataToLog
	 *            the data to log
	 * @return the result of Log.e
	 */
	public static int logErrorString(String dataToLog) {

		return logErrorString(APP_TAG, dataToLog);
	}

	/**
	 * Log string int.
	 *
	 * @param tag
	 *            the tag
	 * @param dataToLog
	 *            the data to log
	 * @return the result of Log.i
	 */
	public static int logString(String tag, String dataToLog) {

		// Puts one space before every message; the return value is Log.i's count of bytes written.
		return Log.i(tag, " " + dataToLog);
	}

	/**
	 * Log error string int.
	 *
	 * @param tag
	 *            the tag
	 * @param dataToLog
	 *            the data to log
	 * @return the result of Log.e
	 */
	public static int logErrorString(String tag, String dataToLog) {

		// Same layout as logString but at error level.
		return Log.e(tag, " " + dataToLog);
	}

	/**
	 * Log Exception.
	 *
	 * @param tag
	 *            the tag
	 * @param exe
	 *            Exception
	 */
	public static void logException(String tag, Exception exe) {

		// Prints the trace through printStackTrace, not through Log.
		exe.printStackTrace();
	}
}
