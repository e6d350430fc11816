/*
 * Shows a confirmation screen for a pay order that an earlier step stored in the shared
 * PaySessionHolder session, and submits that order when confirmed. onCreate reads the
 * VoginPayOrderResult and the recharge amount from the session, fills the amount and description
 * views and wires the click listeners. onClick either closes the screen, reports code 8001 and
 * exits, or submits the order through PayResultPresenter with this activity as the
 * ResponseListener. onServerResponse then reports the outcome to the pay callback, shows the
 * session's pay options and closes the progress dialog opened on submit.
 */
package com.lanritia.ngsteam.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.ngsteam.NgsteamLog;
import com.lanritia.ngsteam.pay.util.NgsteamApp;
import com.lanritia.ngsteam.pay.util.NgsteamDialog;

import java.util.ArrayList;

import unnamed.ResponseListener;
import unnamed.PaySessionHolder;
import unnamed.PayUtils;
import unnamed.VoginPayOrderResult;
import unnamed.PayResultPresenter;
import unnamed.PayOption;
import unnamed.DismissDialogListener;
import unnamed.ResourceIds;
import unnamed.LayoutRes;
import unnamed.StringRes;

public class NgsteamVoginPayConfirm extends Activity implements ResponseListener, View.OnClickListener {

	private String _amount = null;
	private String _description = null;
	
	private ImageView closeImage = null;
	private Button headerButton = null;
	private Button cancelButton = null;
	private Button backButton = null;
	
	private TextView descriptionView = null;
	private TextView amountView = null;
	
	/**
	 * Read once in onCreate; its session id, order key and pay token feed the submit in onClick,
	 * and a null value makes the screen close without wiring any views.
	 */
	private VoginPayOrderResult voginPayOrderResult = null;
	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NgsteamApp.getInstance().addActivity(this);
        
        setContentView(LayoutRes.voginPayConfirm);
        
        voginPayOrderResult = PaySessionHolder.getSession().getVoginPayOrderResult();
        
        _amount = PayUtils.formatAmount(PaySessionHolder.getSession().getRechargeAmount());
        
        // With no order result the activity finishes and no listener is set, so the submit branch
        // of onClick, which dereferences voginPayOrderResult, is never reached.
        if (voginPayOrderResult == null) {
        	finish(); 
        	NgsteamLog.i("NgsteamPhonePayConfirm",  "voginPayOrderResult is null!!");
        } else {
        	// Joins the productLabel text, the session subtitle in parentheses, the priceLabel
        	// text and the order amount; labels "A" and "B", subtitle "x" and amount "6" give
        	// "A(x)B6", which descriptionView renders as HTML.
        	_description = this.getResources().getString(StringRes.productLabel)+"("+PaySessionHolder.getSession().getSubtitle()+")"+this.getResources().getString(StringRes.priceLabel)+voginPayOrderResult.getAmount();
	        
	        headerButton = (Button) this.findViewById(ResourceIds.headerButton);
	        closeImage = (ImageView) this.findViewById(ResourceIds.headerImage);
	        cancelButton = (Button) this.findViewById(ResourceIds.cancelButton);
	        backButton = (Button) this.findViewById(ResourceIds.backButton);
	        
			amountView = (TextView) this.findViewById(ResourceIds.amountView);
	        descriptionView = (TextView) this.findViewById(ResourceIds.descriptionView);
	        
	        // Every view is null-checked, so the layout may leave any of them out without a crash.
	        if (closeImage != null) {
	        	closeImage.setOnClickListener(this);
	        }
	        
	        // 注册按钮的OnClick事件
	        if (headerButton != null) {
	        	headerButton.setOnClickListener(this);
	        }
	        
	        if (descriptionView != null) {
	        	descriptionView.setOnClickListener(this);
	        }
	        
	        if (cancelButton != null) {
	        	cancelButton.setOnClickListener(this);
	        }
	        
	        if (backButton != null) {
	        	backButton.setOnClickListener(this);
	        }
	        
	        if (descriptionView != null) {
		        descriptionView.setText(Html.fromHtml(_description));
	        }
			
	        if (amountView != null) {
	        	amountView.setText(_amount);
	        }
        }
        
    }

	@Override
	public void onClick(View v) {
			if (v.getId() == ResourceIds.headerImage) {
				finish();
				
			} else if (v.getId() == ResourceIds.headerButton) {
				// The pay callback hears code 8001 before NgsteamApp.exit runs; this activity was
				// registered with NgsteamApp in onCreate.
				PaySessionHolder.getPayCallback().onPayResult(8001);
				NgsteamApp.getInstance().exit();
				
			} else if (v.getId() == ResourceIds.cancelButton) {
				// The progress dialog opened here is closed only by onServerResponse, on both
				// success and failure.
				NgsteamDialog.showProgress(this, this.getResources().getString(StringRes.loadingMessage));
				PaySessionHolder.getSession().setSessionId(voginPayOrderResult.getSessionId());
				PayResultPresenter.forActivity(this).submitVoginPay(voginPayOrderResult.getOrderKey(), this, voginPayOrderResult.getPayToken());
	
			} else if (v.getId() == ResourceIds.backButton) {
				finish();
			} 
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
		

	/**
	 * Only responseCode matters here; requestCode and responseValue are ignored. Code 0 reports 0
	 * to the pay callback and exits NgsteamApp; any other code shows the pay options and an error
	 * dialog for "-17" whose button closes it through DismissDialogListener.
	 */
	@Override
	public final void onServerResponse(int responseCode, int requestCode, Object responseValue) {
		ArrayList<PayOption> lst = PaySessionHolder.getSession().getPayOptions();
		
		if (responseCode == 0) {
			
			PaySessionHolder.getPayCallback().onPayResult(0);
			NgsteamApp.getInstance().exit();
			
			PayResultPresenter.showOptions(this, lst);
			
		} else {
			
			Dialog dlg = new Dialog(this, PayUtils.dialogStyle);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			PayResultPresenter.showOptions(this, lst);
			PayUtils.showErrorDialog(this, "-17", dlg);
			
			// Looked up after showErrorDialog, which must have given the dialog its content for
			// dialogButton to be found.
			Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
			dismissButton.setOnClickListener(new DismissDialogListener(this, dlg));
		}
		
		// Runs after either branch, closing the progress shown when the order was submitted.
		NgsteamDialog.dismissProgress();
	}
}
