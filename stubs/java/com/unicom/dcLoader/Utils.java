// Stand-in for China Unicom's billing SDK: bills nothing. Payments answer "支付失败" (failed), unless a
// test has set another answer with setPayInfo.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String type, int ret, String info);
	}

	private static Utils instance;
	private static String payInfo = "支付失败";

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public static void setPayInfo(String info) {
		payInfo = info;
	}

	public void initSDK(Activity activity, int type) {
		Log.i("Unipay", "initSDK " + type);
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		Log.i("Unipay", "order " + paycode + ": " + payInfo);
		listener.PayResult(paycode, payInfo.equals("支付成功") ? 0 : 1, payInfo);
	}
}
