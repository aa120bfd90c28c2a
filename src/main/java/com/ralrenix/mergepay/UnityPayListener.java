/*
 * Callback through which MergeUtils.pay reports each payment outcome.
 */
package com.ralrenix.mergepay;

public interface UnityPayListener {
	
	/**
	 * 支付结果。
	 * 
	 * @param errorId
	 *            支付结果。@see PayResult。
	 */
	void PayResult(String payCode, int errorId, String message, Object callBackInfo);
}
