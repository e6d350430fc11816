/*
 * Routes a tap on a pay method to the NgsteamYinhePay request for that method's type.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanritia.ngsteam.pay.ui.NgsteamYinhePay;

/**
 * Starts the payment for the pay method tapped on the pay screen.
 */
public class PayMethodItemClickListener implements AdapterView.OnItemClickListener {
	
	private NgsteamYinhePay activity;
	
	public PayMethodItemClickListener(NgsteamYinhePay activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shown before dispatch, whatever the method id.
		NgsteamYinhePay.showLoadingDialog(activity, activity.getResources().getString(StringRes.loadingMessage));
		PayMethodInfo method = (PayMethodInfo) parent.getItemAtPosition(position);
		// A non-numeric id throws NumberFormatException.
		switch (Integer.parseInt(method.getId())) {
			case 81:
				NgsteamYinhePay.submitPayType81(activity);
				break;
			case 82:
				NgsteamYinhePay.submitPayType82(activity);
				break;
			case 83:
				// Phone pay needs a phone number. With hasPhoneNumber "1" the request is sent;
				// otherwise the number is queried first. hasPhoneNumber starts as "0".
				if ("1".equals(activity.payManager.getOrderInfo().getHasPhoneNumber())) {
					NgsteamYinhePay.sendPayType83(activity);
				} else {
					NgsteamYinhePay.queryHasPhoneNumber(activity);
				}
				break;
			case 85:
				NgsteamYinhePay.submitPayType85(activity);
				break;
		}
	}
}
