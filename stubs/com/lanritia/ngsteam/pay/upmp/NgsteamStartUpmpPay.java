/*
 * Stand-in for UnionPay's payment screen (billing, not rebuilt here): started for result 1006, it
 * answers "pay_result" unpaid at once.
 */
package com.lanritia.ngsteam.pay.upmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NgsteamStartUpmpPay extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		finish();
	}
}
