/*
 * Receives the status and the order when a platform payment finishes.
 */
package com.GarreRen.Ngsteam;

import com.lanritia.ngsteam.item.NgsteamOrderInfo;

public interface ICGameNgsteam {
	public void OnBillFinish(int status, NgsteamOrderInfo data);
}
