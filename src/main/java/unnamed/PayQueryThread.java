/*
 * One delayed retry of the phone-number query, run off the UI thread.
 */
package unnamed;

import com.lanritia.ngsteam.pay.ui.NgsteamYinhePay;

/**
 * Waits the retry delay of the current try, counts the try and queries the phone number again.
 */
public class PayQueryThread extends Thread {
	
	private NgsteamYinhePay activity;
	
	public PayQueryThread(NgsteamYinhePay activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		final int count = NgsteamYinhePay.getRetryCount(activity);
		try {
			// The count indexes the delay table, so it must stay below the table's length or this
			// throws.
			Thread.sleep(NgsteamYinhePay.getRetryDelays()[count]);
		} catch (InterruptedException e) {
			// An interrupt ends the retry without counting it.
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The try is counted on the UI thread just before the query runs again.
				NgsteamYinhePay.setRetryCount(activity, count + 1);
				NgsteamYinhePay.queryHasPhoneNumber(activity);
			}
		});
	}
}
