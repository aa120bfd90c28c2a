package com.ralrenix.mergepay;

public interface UnityPayListener {
	
	/**
	 * 支付结果。
	 * 
	 * @param arg1
	 *            支付结果。@see PayResult。
	 */
	void PayResult(String arg0, int arg1, String arg2, Object arg3);
}
