/*
 * Routes in-app payments to one of three carrier SDKs according to CommonUtil.getOperator. sdkInit
 * and pay both switch to the UI thread. Route "1" needs moveInit to have run first, because
 * moveInit fills the static purchase, iapHandler and progress dialog that pay and DwListener use.
 * pay looks up the SDK pay point for a game-side id in the XOR-decoded asset "code" JSON, keyed
 * first by route and then by id. It reports the outcome to a UnityPayListener as a PayResult
 * constant.
 */
package com.ralrenix.mergepay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.R;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeUtils {

	static String TAG = "MergeUtils";
	/* 移动 */
	static DwHandler iapHandler; // 全局handler
	private static DwListener dwListener;
	public static Purchase purchase;
	/**
	 * Shared by moveInit, showProgressDialog and both billing callbacks; dismissProgressDialog
	 * tolerates it being null.
	 */
	private static ProgressDialog mProgressDialog;
	private static String APPID = "YOUR_APP_ID";
	private static String APPKEY = "YOUR_APP_KEY";
	private static final String PAYCODE = "Paycode"; 
	private static MergeUtils mergeUtils;
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards; the working
	 * state lives in static fields, so it is shared regardless of instance.
	 */
	public static MergeUtils getInstances() {
		if (mergeUtils == null) {
			mergeUtils = new MergeUtils();
		}
		return mergeUtils;
	}
	// 初始化(init)
	public void sdkInit(Activity activity) {
		final Activity act = activity;
		// SDK init runs on the UI thread; route "3" does nothing here.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String operator = CommonUtil.getOperator(act);
				if (operator.equals("1")) {
					moveInit(act);
				}
				else if (operator.equals("2")) {
					Utils.getInstances().initSDK(act, 0);
				}
				else if (operator.equals("3")) {
					
				}
				
			}
		});
	}
	/**
	 * Sets up the route "1" SDK. The dialog, handler and DwListener are created before
	 * purchase.init because init reports back through that listener. If setAppInfo throws, init is
	 * still tried; if init throws, the method returns without showing the progress dialog.
	 */
	public void moveInit(Activity activity) {
        activity.setTitle(activity.getResources().getString(R.string.app_name)	+ "(APPID:" + APPID + ")");

        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");

        iapHandler = new DwHandler(activity);
        dwListener = new DwListener(activity,iapHandler);
        
        /*
		 * 1.获取计费管理器(Purchase)实例
		 */
        purchase = Purchase.getInstance();

		/*
		 * 2.设置计费应用ID和secretKey
		 */
        try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		/*
		 * 3.初始化计费组件(init)
		 */
        try {
	 		purchase.init(activity, dwListener);
        } catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Only a billing callback's dismissProgressDialog hides it again.
		getInstances().showProgressDialog(activity);
	}

	// 调用计费接口(pay)
	public static void pay(Activity activity, String pointId, UnityPayListener listener) {
		final String pid = pointId;
		final Activity act = activity;
		final UnityPayListener uListener  = listener;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String operator = CommonUtil.getOperator(act);
				UIHelper.printLog("i", TAG, "the operator is " + operator);
				JSONObject obj = getInstances().getCodeFromAssets(act.getApplicationContext());
				UIHelper.printLog("i",TAG, String.valueOf(obj));
				String payPointId = null;
				if (obj != null) {
					try {
						JSONObject pointObject = obj.getJSONObject(operator);
						if (pointObject != null) {
							payPointId = pointObject.getString(pid);
							UIHelper.printLog("i", TAG, "the point is " + payPointId);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}
				else {
					UIHelper.printLog(TAG, "i", "the code is not json");
				}
				if (operator == null || operator.equals("")) {
					return;
				}
				if (operator.equals("1")) {
					getInstances().readPaycode(act, pid);
					UIHelper.printLog("i", TAG, payPointId);
					try {
						// This per-order listener, not the shared DwListener, handles billing for
						// this order and reports to uListener.
						purchase.order(act, payPointId, new PayListener(){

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

							@SuppressWarnings("rawtypes")
							@Override
							public void onBillingFinish(int code, HashMap orderInfo) {
								Log.d(TAG,"billing finish, status code = " + code);
								String result = "订购结果：订购成功";// 支付成功
								iapHandler.obtainMessage(10001);
								String paycode = null;
								int cpResult = PayResult.PAY_RESULT_FAILED;
					            // A code of 102 or 104 means success, but uListener is called only
					            // when orderInfo is non-null, passing its Paycode field; any other
					            // code reports PAY_RESULT_FAILED with a null pay code.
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
										paycode = (String) orderInfo.get("Paycode");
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
										cpResult = PayResult.PAY_RESULT_SUCCESS;
										uListener.PayResult(paycode, cpResult, null, null);
									}
					            }else{
					            	String resultStr = "订购结果：" + Purchase.getReason(code);
					            	cpResult = PayResult.PAY_RESULT_FAILED;
					            	uListener.PayResult(paycode, cpResult, null, null);
					            }
					            // Dismissed for every code, closing the dialog shown after
					            // moveInit.
					            MergeUtils.getInstances().dismissProgressDialog();
							}

							@Override
							public void onInitFinish(int code) {
								
							}

							@SuppressWarnings("rawtypes")
							@Override
							public void onQueryFinish(int code, HashMap orderInfo) {
								
							}

							@Override
							public void onUnsubscribeFinish(int code) {
								
							}
							
						});
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
			   }else if (operator.equals("2")) {
				   // The route "2" result is mapped by its info text: the success text gives
				   // PAY_RESULT_SUCCESS, the failure text gives PAY_RESULT_FAILED, and anything
				   // else gives PAY_RESULT_CANNEL; info must be non-null.
				   Utils.getInstances().pay(act, payPointId, new Utils.UnipayPayResultListener() {
			
					@Override
					public void PayResult(String type, int ret, String info) {
				        if (info.equals("支付成功")) {
				            ret = PayResult.PAY_RESULT_SUCCESS;
				            uListener.PayResult(type, ret, null, null);
				        }else if (info.equals("支付失败")){
				            ret = PayResult.PAY_RESULT_FAILED;
				            uListener.PayResult(type, ret, null, null);
				        }else {
				            ret = PayResult.PAY_RESULT_CANNEL;
				            uListener.PayResult(type, ret, null, null);
						}
					}
						   
				});
			   } else if (operator.equals("3")) {
				   // Route "3" reports an empty pay code and passes the SDK's alias as the
				   // message; payFailed ignores its code.
				   EgamePay.pay(act, payPointId, new EgamePayListener() {
					
					int result = 0;
					@Override
					public void paySuccess(String alias) {
						result = PayResult.PAY_RESULT_SUCCESS;
						uListener.PayResult("", result, alias, null);
					}	
					@Override
					public void payFailed(String alias, int code) {
						result = PayResult.PAY_RESULT_FAILED;
						uListener.PayResult("", result, alias, null);
					}	
					@Override
					public void payCancel(String alias) {
						result = PayResult.PAY_RESULT_CANNEL;
						uListener.PayResult("", result, alias, null);
					}
				   });
			   }
			
			}
		});
	}

	/**
	 * Reads asset "code" through the XOR decoder and parses it, returning null when the file
	 * cannot be read or is not valid JSON.
	 */
	public JSONObject getCodeFromAssets(Context context) {
		String code = FileUtils.readAssetsFileDecrypt(context, "code");
		if (code != null) {
			try {
				return new JSONObject(code);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			UIHelper.printLog("i", TAG, "code is null in getCodeFromAssets");
		}
		return null;
	}
	
	/**
	 * Recreates the dialog if it is missing and shows it only when not already visible, so
	 * repeated calls do not stack dialogs.
	 */
	private void showProgressDialog(Activity activity) {
		if(mProgressDialog == null) {
			 mProgressDialog = new ProgressDialog(activity);
		     mProgressDialog.setIndeterminate(true);
		     mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
		
	}
	
	public void dismissProgressDialog() {

		if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * Returns the stored "Paycode" value from the private "data" preferences, or pid when none is
	 * stored.
	 */
	final String readPaycode(Activity activity, String pid) {
		SharedPreferences sp = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
		
		return sp.getString(PAYCODE, pid);
	}
	
	
}
