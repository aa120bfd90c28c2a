/*
 * Receives callbacks from the mm.purchasesdk Purchase component that MergeUtils.moveInit sets up.
 * Only two callbacks act. onInitFinish posts a message with what 10000, carrying the reason text,
 * to the DwHandler. onBillingFinish builds a result string from the order info and then hides the
 * shared progress dialog. The other callbacks are empty.
 */
package com.ralrenix.mergepay;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class DwListener implements OnPurchaseListener{

	private final String TAG = "DwListener";
	private Context activity;
    private DwHandler handler;
	/**
	 * Both arguments are kept for the listener's lifetime; handler must be non-null because both
	 * active callbacks use it.
	 */
	public DwListener(Context activity, DwHandler handler) {
        this.activity = activity;
        this.handler = handler;
	}
	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		Log.d(TAG,"billing finish, status code = " + code);
		String result = "订购结果：订购成功";// 支付成功
		handler.obtainMessage(10001);
        // Codes 102 and 104 count as success, and only then are the non-blank order fields
        // appended to the result text; for example, OrderId "A1" adds ",OrderID ： A1".
        if (code == 102||code == 104){
        	String resultStr = result;
        	if (orderInfo != null) {
				String leftday = (String) orderInfo.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					resultStr += ",剩余时间 ： " + leftday;
				}
				String orderID = (String) orderInfo.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					resultStr += ",OrderID ： " + orderID;
				}
				String paycode = (String) orderInfo.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					resultStr += ",Paycode:" + paycode;
				}
				String tradeID = (String) orderInfo.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					resultStr += ",tradeID:" + tradeID;
				}
				String ordertype = (String) orderInfo.get("OrderType");
				if (tradeID != null && tradeID.trim().length() != 0) {
					resultStr += ",ORDERTYPE:" + ordertype;
				}
			}
        }else{
        	String resultStr = "订购结果：" + Purchase.getReason(code);
        }
        // Runs for every code, closing the dialog that MergeUtils showed.
        MergeUtils.getInstances().dismissProgressDialog();
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG,"Init finish, status code = " + code);
		// The reason text travels in message.obj, and sendToTarget then queues it on handler.
		Message message = handler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
        message.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap orderInfo) {
		
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		
	}

}
