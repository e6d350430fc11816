/*
 * Callback for a purchase module: an init result, then a billing result with its pay code and
 * trade id.
 */
package com.GarreRen.IAP.MM;

public interface IPurchase {
	public void OnInitFinish(int result);
	public void onBillingFinish(int result, String payCode, String tradeID);
}
