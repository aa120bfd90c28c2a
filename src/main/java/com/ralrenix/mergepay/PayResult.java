/*
 * Result codes that MergeUtils.pay passes to UnityPayListener.
 */
package com.ralrenix.mergepay;

public class PayResult{
	public static final int PAY_RESULT_SUCCESS = 1;		// 计费成功
	public static final int PAY_RESULT_FAILED = 2;		// 计费失败
	public static final int PAY_RESULT_CANNEL = 3;		// 计费取消
}
