/*
 * Adds nothing to OnPurchaseListener; MergeUtils.pay implements it for per-order callbacks.
 */
package com.ralrenix.mergepay;

import mm.purchasesdk.OnPurchaseListener;

public interface PayListener extends OnPurchaseListener {
	
}
