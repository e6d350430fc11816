/*
 * Converts a bill result from the platform into the IPurchase callback. The order number becomes
 * the pay code, and the trade id is the order time only on status 10001; on any other status it
 * keeps the twenty zeros.
 */
package com.GarreRen.IAP.MM;

import com.GarreRen.Ngsteam.ICGameNgsteam;
import com.lanritia.ngsteam.item.NgsteamOrderInfo;

public class IAPListener implements ICGameNgsteam {
	
	private IPurchase mListener = null;
	
	public IAPListener() {
		
	}
	
	public IAPListener(IPurchase listener) {
		mListener = listener;
	}

	@Override
	public void OnBillFinish(int status, NgsteamOrderInfo data) {
		String paycode = "";
		String tradeID = "00000000000000000000";
		
		if (null != data) {
			paycode = data.getOrderno();
		}
		
		// 10001: billing succeeded
		if (10001 == status) {
			tradeID = data.getOrdertime();
		}
		
		if (mListener != null) {
			mListener.onBillingFinish(status, paycode, tradeID);
		}
	}

}
