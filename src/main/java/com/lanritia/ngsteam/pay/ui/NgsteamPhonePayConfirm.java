/*
 * Displays the session's recharge amount and the phone-pay order id, and closes when the back
 * button is pressed.
 */
package com.lanritia.ngsteam.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanritia.ngsteam.pay.util.NgsteamApp;

import unnamed.LayoutRes;
import unnamed.PaySession;
import unnamed.PaySessionHolder;
import unnamed.PayUtils;
import unnamed.ResourceIds;
import unnamed.StringRes;

/**
 * Shows the phone-pay order that request 313 made: its recharge amount and order id.
 */
public class NgsteamPhonePayConfirm extends Activity implements View.OnClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered so that NgsteamApp.exit closes this screen together with the others.
		NgsteamApp.getInstance().addActivity(this);
		setContentView(LayoutRes.phonePayConfirm);
		
		// rechargeAmount and phonePayResult must already be set in the session. The fen amount is
		// shown in yuan with two decimals, for example 600 as 6.00, followed by the suffix string.
		PaySession session = PaySessionHolder.getSession();
		((TextView) findViewById(ResourceIds.amountView)).setText(PayUtils.formatAmount(session.getRechargeAmount()) + getResources().getString(StringRes.amountSuffix));
		((TextView) findViewById(ResourceIds.descriptionView)).setText(session.getPhonePayResult().getOrderId());
		findViewById(ResourceIds.backButton).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Closes only this screen and reports no pay result.
		finish();
	}
}
