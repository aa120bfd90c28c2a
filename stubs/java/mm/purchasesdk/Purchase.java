// Stand-in for China Mobile's billing SDK: bills nothing. Orders answer not paid, unless a test has set
// another answer with setOrderCode (102 or 104: paid).
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_DONE = 10;
	public static final int INIT_FAILED = 11;
	public static final int NOT_PAID = 20;

	private static Purchase instance;
	private static int orderCode = NOT_PAID;
	private static int orders;
	private boolean appInfoSet;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static void setOrderCode(int code) {
		orderCode = code;
	}

	public void setAppInfo(String appId, String appKey) {
		appInfoSet = appId != null && appKey != null;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appInfoSet ? INIT_DONE : INIT_FAILED);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.i("Purchase", "order " + paycode + ": " + getReason(orderCode));
		HashMap<String, String> result = null;
		if (orderCode == 102 || orderCode == 104) {
			result = new HashMap<String, String>();
			result.put("Paycode", paycode);
			result.put("OrderId", "order" + ++orders);
		}
		listener.onBillingFinish(orderCode, result);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_DONE:
			return "init done";
		case INIT_FAILED:
			return "no app info";
		case 102:
		case 104:
			return "paid";
		default:
			return "not paid";
		}
	}
}
