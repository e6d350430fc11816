/*
 * Generic result callback: an integer result code and the object it concerns.
 */
package com.lanritia.ngsteam;

public interface NgsteamCallbackListener<T> {
	public void callback(int resultCode, T order);
}
