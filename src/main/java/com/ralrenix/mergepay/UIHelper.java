/*
 * Sends one message to Android's log at the chosen level; a null message is logged as the text
 * "null", and a null level throws.
 */
package com.ralrenix.mergepay;

import android.util.Log;

public class UIHelper {

	// level: "e" error, "i" info, any other debug; msg may be null
	public static void printLog(String level, String tag, String msg) {
		String text = String.valueOf(msg);
		if (level.equals("e")) {
			Log.e(tag, text);
		}
		else if (level.equals("i")) {
			Log.i(tag, text);
		}
		else {
			Log.d(tag, text);
		}
	}
}
