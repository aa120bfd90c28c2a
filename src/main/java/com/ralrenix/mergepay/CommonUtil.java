/*
 * Maps the SIM operator code from TelephonyManager to a route string, "1", "2" or "3", which
 * MergeUtils uses to pick a payment SDK.
 */
package com.ralrenix.mergepay;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonUtil {

	
	public static String getOperator(Context context) {
		TelephonyManager tm = 
				(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = tm.getSimOperator();
		String operator = "";
		if (simOperator != null) {
			if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
				operator = "1";
			}
			else if (simOperator.equals("46001")) {
				operator = "2";
			}
			else if (simOperator.equals("46003")) {
				operator = "3";
			}
			else {
				operator = "1";
			}
		}
		else {
			operator = "1";
		}
		return operator;
	}
	
	
}
