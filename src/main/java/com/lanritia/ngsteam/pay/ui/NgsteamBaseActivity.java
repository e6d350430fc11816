/*
 * Base for pay screens, with helpers to cancel the payment and to read a response code out of an
 * XML reply.
 */
package com.lanritia.ngsteam.pay.ui;

import android.app.Activity;

import com.lanritia.ngsteam.pay.util.NgsteamApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PaySessionHolder;

public class NgsteamBaseActivity extends Activity {
	
	/**
	 * Captures the text between respCode tags with the surrounding whitespace trimmed. For
	 * example, "<respCode> ok </respCode>" gives "ok".
	 */
	private static final Pattern RESPONSE_CODE = Pattern.compile("<respCode>\\s*([^<]*?)\\s*</respCode>");
	
	/**
	 * Cancels the payment (8001) and closes the pay screens.
	 */
	public void goBack() {
		// The cancel result is reported before the screens close. If no payment was started,
		// getPayCallback returns null and this throws.
		PaySessionHolder.getPayCallback().onPayResult(8001);
		NgsteamApp.getInstance().exit();
	}
	
	/**
	 * The response code that a payment result's XML carries in respCode, null when it has none.
	 */
	public String parseResponseCode(String xml) {
		Matcher matcher = RESPONSE_CODE.matcher(xml);
		return matcher.find() ? matcher.group(1) : null;
	}
}
