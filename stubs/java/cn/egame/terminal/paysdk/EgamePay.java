// Stand-in for China Telecom's billing SDK: bills nothing. Payments fail, unless a test has set the
// answer "success" or "cancel" with setAnswer.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay {

	private static String answer = "failed";

	public static void setAnswer(String outcome) {
		answer = outcome;
	}

	public static void pay(Activity activity, String alias, EgamePayListener listener) {
		Log.i("EgamePay", "order " + alias + ": " + answer);
		if (answer.equals("success")) {
			listener.paySuccess(alias);
		} else if (answer.equals("cancel")) {
			listener.payCancel(alias);
		} else {
			listener.payFailed(alias, -1);
		}
	}
}
