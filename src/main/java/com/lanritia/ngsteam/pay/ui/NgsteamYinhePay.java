/*
 * Runs the payment-method screen of the pay flow: onCreate reads the shared PaySession, shows
 * title, channel, total and balance, and narrows the order's method list to the single method with
 * id 85. The static submitPayType8x methods build a pay request for one method id and send it with
 * a request code (310, 311, 313, 314, or 337 for the phone-number query) that onServerResponse
 * switches on when the reply arrives. Successful replies store results in the session and start a
 * follow-on activity (NgsteamStartUpmpPay, NgsteamPhonePayConfirm or NgsteamVoginPayConfirm);
 * failures show an error dialog. onActivityResult handles what those screens return, and
 * handleSmsQueryResult drives a bounded retry of the phone-number query.
 */
package com.lanritia.ngsteam.pay.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.ngsteam.NgsteamLog;
import com.lanritia.ngsteam.pay.upmp.NgsteamStartUpmpPay;
import com.lanritia.ngsteam.pay.util.NgsteamApp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ResponseListener;
import unnamed.PaySessionHolder;
import unnamed.PayUtils;
import unnamed.PayQueryResult;
import unnamed.PayOrderInfo;
import unnamed.PhonePayResult;
import unnamed.PayResponse;
import unnamed.VoginPayOrderResult;
import unnamed.PayRequestTask;
import unnamed.PayMethodAdapter;
import unnamed.NetworkChecker;
import unnamed.PayMethodInfo;
import unnamed.PaySession;
import unnamed.PayMethodItemClickListener;
import unnamed.VoginPayFailListener;
import unnamed.PayErrorDismissListener;
import unnamed.PhoneVerifyErrorListener;
import unnamed.PhoneVerifyFailListener;
import unnamed.UpmpErrorListener;
import unnamed.UpmpFailListener;
import unnamed.PhonePayErrorListener;
import unnamed.PhonePayFailListener;
import unnamed.VoginPayErrorListener;
import unnamed.PayQueryThread;
import unnamed.PayHelper;
import unnamed.LoadingDialog;
import unnamed.ResourceIds;
import unnamed.LoginSession;
import unnamed.LayoutRes;
import unnamed.StringRes;

public class NgsteamYinhePay extends NgsteamBaseActivity implements ResponseListener, View.OnClickListener {
	
	/**
	 * Its length, 3, caps the phone-number query retries in handleSmsQueryResult; the values
	 * themselves are only handed out through getRetryDelays.
	 */
	private static final int[] retryDelays = new int []
	                                                   {5000, 5000, 5000};
	
	public List<PayMethodInfo> payMethods;
	public PaySession payManager;
	
	/**
	 * Counts phone-number query attempts; reset to 0 in handleSmsQueryResult when the query ends
	 * either way, and readable and settable from outside through the static accessors.
	 */
	private int retryCount = 0;
	
	private TextView titleView = null;
	private TextView subtitleView = null;
	private TextView channelNameView = null;
	private TextView totalAmountView = null;
	private TextView balanceView = null;
	
	private GridView payMethodGrid = null;
	private LinearLayout detailLayout = null;
	/**
	 * Flipped by each click on the detail header or toggle in onClick.
	 */
	private boolean detailsExpanded = true;
	
	private Button headerButton = null;
	private ImageView expandIcon = null;
	
	/**
	 * Set together in onServerResponse case 310 from a successful reply, and only while the
	 * network is available; combinedToken joins tokenPart and tokenKey in that order.
	 */
	private String combinedToken;
	private String tokenKey;
	private String tokenPart;
	
	/**
	 * Created lazily by showLoadingDialog and set back to null by dismissLoadingDialog, so each
	 * show after a dismiss makes a new dialog.
	 */
	private LoadingDialog loadingDialog = null;

	public PayHelper payHelper=null;
	
	public static int[] getRetryDelays()
	{
		return retryDelays;
	}
	
	public static int getRetryCount( NgsteamYinhePay activity )
	{
		return activity.retryCount;
	}

	public static void setRetryCount( NgsteamYinhePay activity, int count )
	{
		activity.retryCount = count;
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NgsteamApp.getInstance().addActivity(this);
        
       
        setContentView(LayoutRes.yinhePay);
        
        	//获取payService数据
        	this.payManager = PaySessionHolder.getSession();
        	//呼入视图模型
        	this.titleView = (TextView) findViewById(ResourceIds.titleView);
        	this.subtitleView = (TextView) findViewById(ResourceIds.subtitleView);
        	this.balanceView = (TextView) findViewById(ResourceIds.balanceView);
        	//获取支付方式视图
    		this.channelNameView = (TextView) findViewById(ResourceIds.channelNameView);
        	//商品和费用总计
			this.totalAmountView = (TextView) findViewById(ResourceIds.totalAmountView);
			
			this.detailLayout = (LinearLayout) findViewById(ResourceIds.detailLayout);
			this.payMethodGrid = (GridView) findViewById(ResourceIds.payMethodGrid);
			
			this.headerButton = (Button) findViewById(ResourceIds.headerButton);
			this.expandIcon = (ImageView) findViewById(ResourceIds.headerImage);
			this.expandIcon.setVisibility(View.GONE);
        
			PayOrderInfo order = this.payManager.getOrderInfo();
			
			this.channelNameView.setText(this.payManager.getChannel().getName());
			this.totalAmountView.setText(PayUtils.toYuan(order.getAmount())+ getResources().getString(StringRes.amountSuffix));
			
			// A session title takes priority over the order's own title, and without it the
			// subtitle is blanked; onResume later overwrites both from LoginSession or the order
			// title.
			if ( this.payManager.getTitle() != null) {
				this.titleView.setText(this.payManager.getTitle());
				this.subtitleView.setText(this.payManager.getSubtitle());
				
			} else {
				this.titleView.setText(order.getTitle());
				this.subtitleView.setText("");
			}
			
			String balance = String.valueOf(this.payManager.getBalance());
			
			// A zero or blank balance skips formatAmount and shows "0" plus the suffix; any other
			// value is formatted first.
			if ( !balance.equals("0") && !"".equals (balance.trim ()) ) {
				this.balanceView.setText(PayUtils.formatAmount(balance)+this.getResources().getString(StringRes.amountSuffix));
			} else {
				this.balanceView.setText("0"+getResources().getString(StringRes.amountSuffix));
			}
			
			// 支付列表只保留类型为85的支付方式
			PayMethodInfo payMethodUpdate = null;
			this.payMethods = order.getPayMethods();
			
			// Scans for the first method whose id parses to 85; later matches are ignored, and a
			// non-numeric id makes Integer.valueOf throw NumberFormatException.
			for(int i =0; i < this.payMethods.size(); i++) {
				PayMethodInfo method = this.payMethods.get(i);
				if ( Integer.valueOf(method.getId()) == Integer.valueOf("85") ) {
					payMethodUpdate = method;
					break;
				}
			}
			
			// The list in payMethods is emptied and refilled with just the found entry, so the
			// grid adapter below shows one method.
			this.payMethods.clear();
			
			// With no method 85, result code 8009 goes to the pay callback and the activity
			// finishes; the return keeps the grid setup below from running with an empty list.
			if ( payMethodUpdate == null ) {
				PaySessionHolder.getPayCallback().onPayResult(8009);
				finish();
				return;
			}
			
			this.payMethods.add(payMethodUpdate);
			
			//将支付方式，加载到支付列表中
			PayMethodAdapter methodAdapter = 
					new PayMethodAdapter(this, this.payMethods);
			this.payMethodGrid.setAdapter(methodAdapter);
			this.payMethodGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// The static methods below take the activity as a parameter, so code that holds only
			// this activity reference, such as this listener, is able to call them.
			this.payMethodGrid.setOnItemClickListener(
					new PayMethodItemClickListener(this));
			
			// detailLayout and headerButton share this activity's onClick, which switches on the
			// view id.
			this.detailLayout.setOnClickListener(this);
			this.headerButton.setOnClickListener(this);
    }

	/**
	 * Sends the phone-number query built by buildQueryRequest with request code 337, whose reply
	 * reaches handleSmsQueryResult through onServerResponse.
	 */
	public static void queryHasPhoneNumber(NgsteamYinhePay activity) {
		NgsteamLog.i("NgsteamYinhePay","queryHasPhoneNumber, try times = "+ activity.retryCount);
		
		JSONObject request =
				PayUtils.buildQueryRequest(activity);
		
		NgsteamLog.i("NgsteamYinhePay",request.toString());
		PayRequestTask payTask =
				new PayRequestTask(activity,
						"http://paygate.example/smspay/safereq",
						request);
		
		payTask.send(activity, 337);
	}

	/**
	 * Looks up method 81 for its fee and sends a type 81 pay request with request code 310. amount
	 * stays "0" if no method 81 exists; with several, the last one's fee wins because the loop
	 * does not stop at a match. User name and token come from PaySessionHolder.getSession().
	 */
	public static void submitPayType81(NgsteamYinhePay activity) {
		String amount = "0";
		
		ArrayList<PayMethodInfo> payMethods = 
				activity.payManager.getOrderInfo().getPayMethods();
		
		for(int i = 0; i<payMethods.size();i++)
		{
			PayMethodInfo method = payMethods.get(i);
			if (Integer.valueOf(method.getId()) == Integer.valueOf("81") )
			{	
				amount = PayUtils.calculateCost(activity.payManager.getOrderInfo().getAmount(), PayUtils.toYuan(method.getAmount()));
				
			}
		}
		
		JSONObject request =
				PayUtils.buildPayRequest(
						activity.payManager.getChannel(), // 渠道
						activity, // 当前activity
						"81", // 支付类型
						amount, // 支付费用
						null,
						null,
						null,
						null,
						PaySessionHolder.getSession().getUserName(),
						PaySessionHolder.getSession().getUserToken());
		
		
		NgsteamLog.i("NgsteamYinhePay",request.toString());
		PayRequestTask payTask =
				new PayRequestTask(activity,
						"http://paygate.example/smspay/safereq",
						request);
		
		payTask.send(activity, 310);
	}

	/**
	 * Same pattern as submitPayType81 for method 82 with request code 311; its success reply
	 * launches NgsteamStartUpmpPay.
	 */
	public static void submitPayType82(NgsteamYinhePay activity) {
		String amount = "0";
		
		ArrayList<PayMethodInfo> payMethods = 
				activity.payManager.getOrderInfo().getPayMethods();
		
		for(int i = 0; i<payMethods.size() ;i++)
		{
			PayMethodInfo method = payMethods.get(i);
			if (Integer.valueOf(method.getId()) == Integer.valueOf("82") )
			{	
				amount = PayUtils.calculateCost(activity.payManager.getOrderInfo().getAmount(), PayUtils.toYuan(method.getAmount()));
			}
		}
		
		JSONObject request =
				PayUtils.buildPayRequest(
						activity.payManager.getChannel(),
						activity, // 当前activity
						"82", // 支付类型
						amount, // 支付费用
						null,
						null,
						null,
						null,
						activity.payManager.getUserName(),
						activity.payManager.getUserToken());
		
		
		NgsteamLog.i("NgsteamYinhePay",request.toString());
		PayRequestTask payTask =
				new PayRequestTask(activity,
						"http://paygate.example/smspay/safereq",
						request);
		
		payTask.send(activity, 311);
	}

	/**
	 * Static entry to the private submitPayType83, so callers holding only the activity can send
	 * it.
	 */
	public static void sendPayType83(NgsteamYinhePay activity) {
		activity.submitPayType83();
	}

	/**
	 * 发送类型为83的支付请求;
	 * amount：订单总价减去该支付方式的费用
	 * */
	private void submitPayType83() {
		String amount = "0";
		ArrayList<PayMethodInfo> payMethods = 
				this.payManager.getOrderInfo().getPayMethods();
		
		for(int i = 0; i<payMethods.size();i++)
		{
			PayMethodInfo method = payMethods.get(i);
			if (Integer.valueOf(method.getId()) == Integer.valueOf("83") )
			{	
				// Unlike 81, 82 and 85, which use calculateCost, this amount is the order total
				// minus the method fee, both converted with toYuan, then turned back with
				// yuanToFen.
				amount = PayUtils.yuanToFen(PayUtils.subtractAmounts(PayUtils.toYuan(this.payManager.getOrderInfo().getAmount()), PayUtils.toYuan(method.getAmount())));
			}
		}
		
		JSONObject request =
				PayUtils.buildPayRequest(
						this.payManager.getChannel(),
						this, // 当前activity
						"83", // 支付类型
						amount, // 支付费用
						null,
						null,
						null,
						null,
						this.payManager.getUserName(),
						this.payManager.getUserToken());
		
		
		NgsteamLog.i("NgsteamYinhePay",request.toString());
		
		PayRequestTask payTask = new PayRequestTask(this,
						"http://paygate.example/smspay/safereq",
						request);
		
		// Request code 313; handleSmsQueryResult calls this once the phone-number query confirms a
		// number.
		payTask.send(this, 313);
	}

	/**
	 * Same pattern for method 85, the only method shown in the grid, sent with request code 314;
	 * its success reply opens NgsteamVoginPayConfirm.
	 */
	public static void submitPayType85(NgsteamYinhePay activity) {
		String amount = "0";
		ArrayList<PayMethodInfo> payMethods = 
				activity.payManager.getOrderInfo().getPayMethods();
		
		for(int i = 0; i<payMethods.size();i++)
		{
			PayMethodInfo method = payMethods.get(i);
			if (Integer.valueOf(method.getId()) == Integer.valueOf("85") )
			{	
				amount = PayUtils.calculateCost(activity.payManager.getOrderInfo().getAmount(), PayUtils.toYuan(method.getAmount()));
				
			}
		}
		
		JSONObject request =
				PayUtils.buildPayRequest(
						activity.payManager.getChannel(),
						activity, // 当前activity
						"85", // 支付类型
						amount, // 支付费用
						null,
						null,
						null,
						null,
						activity.payManager.getUserName(),
						activity.payManager.getUserToken());
		
		NgsteamLog.i("NgsteamYinhePay",request.toString());
		
		PayRequestTask payTask = new PayRequestTask(activity,
						"http://paygate.example/smspay/safereq",
						request);
		
		payTask.send(activity, 314);
		
	}
	/**
	 * 显示加载状态
	 * */
	public static void showLoadingDialog(NgsteamYinhePay activity,
			String message)
	{
		if (activity.loadingDialog == null)
			activity.loadingDialog = LoadingDialog
					.create(activity);
		// updateMessage is called on the LoadingDialog class, so the message is set before show
		// for both a new and a reused dialog.
		LoadingDialog.updateMessage(message);
		activity.loadingDialog.show();
	}
	
	/**
	 * 隐藏加载状态;
	 * */
	private void dismissLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		} 
	}
	
	/**
	 * 获取支付金额;
	 * */
	public final String getAmountByType(String type) {
		// A null or empty type returns "0"; otherwise the first method whose id matches gives
		// calculateCost(order amount, toYuan(fee)), and no match also returns "0". A non-numeric
		// type throws NumberFormatException.
		if (type != null && type.length() > 0) {
			ArrayList<PayMethodInfo> payMethods = this.payManager.getOrderInfo().getPayMethods();
			for (int index = 0; index < payMethods.size(); index++) {
				PayMethodInfo method = payMethods.get(index);
				if (Integer.valueOf(method.getId()) == Integer.valueOf(type)) {
					return PayUtils.calculateCost(this.payManager.getOrderInfo().getAmount(), PayUtils.toYuan(method.getAmount()));
				}
			}
		}
		return "0";
	}
	
	/**
	 * Adds rechargeCardAmount to the session balance with BigDecimal, so decimals add exactly:
	 * balance "12.50" plus "3" stores "15.50". A null argument changes nothing, a blank argument
	 * or blank balance counts as 0, and non-numeric text throws NumberFormatException.
	 */
	private static void addRechargeAmount(String rechargeCardAmount) {
		String balance = String.valueOf(PaySessionHolder.getSession().getBalance());

		NgsteamLog.i("NgsteamYinhePay","NgsteamYinhePay.channel_result.getAccountbalances()==="+ balance);
		NgsteamLog.i("NgsteamYinhePay","rechangeAmount===" + rechargeCardAmount);
		
		if (rechargeCardAmount != null) {
			PaySession session = PaySessionHolder.getSession();
			
			BigDecimal bbalance;
						
			if(balance!=null&&!"".equals(balance.trim())) {
				bbalance = new BigDecimal(balance);
			} else {
				bbalance = new BigDecimal(0);
			}
			
			BigDecimal rechargeBalance;
			
			if(rechargeCardAmount!=null&&!"".equals(rechargeCardAmount.trim())) {
				rechargeBalance = new BigDecimal(rechargeCardAmount);
			} else {
				rechargeBalance = new BigDecimal(0);
			}
			
			BigDecimal addnum = bbalance.add(rechargeBalance);
			session.setBalance(addnum.toString());
		}
	}
	
	
	/*
	 * 界面监听事件
	 * */

	@Override
	public void onClick(View v) {
			if (v.getId() == ResourceIds.headerButton) {
				goBack();
				
			} else if (v.getId() == ResourceIds.detailHeader || v.getId() == ResourceIds.detailToggle) {
				if (this.detailsExpanded) {
					((RelativeLayout) null).setVisibility(View.VISIBLE);
					((ImageButton) null).setBackgroundResource(PayUtils.iconExpanded);
					this.detailsExpanded = false;
				} else {
					((RelativeLayout) null).setVisibility(View.GONE);
					((ImageButton) null).setBackgroundResource(PayUtils.iconCollapsed);
					this.detailsExpanded = true;
				}
			} 
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first event of a back press calls goBack; held-key repeats are ignored, and
	    // false is returned for every key.
	    if (keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) {
			goBack();
	    }
	    return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to this screen: a bound account from LoginSession replaces title
		// and subtitle with its name and id, otherwise the order title is shown; the balance is
		// refreshed with balanceSuffix, not the amountSuffix used in onCreate.
		if (LoginSession.getInstance().getBindingAccount() != null) {
			this.titleView.setText(LoginSession.getInstance().getBindingAccount().accountName);
			this.subtitleView.setText(LoginSession.getInstance().getBindingAccount().accountId);
		} else {
			this.titleView.setText(this.payManager.getOrderInfo().getTitle());
			this.subtitleView.setText("");
		}
		
		String balance = String.valueOf(this.payManager.getBalance());
		
		if ( !balance.equals("0") && !"".equals (balance.trim ()) ) {
			this.balanceView.setText(PayUtils.formatAmount(balance)+this.getResources().getString(StringRes.balanceSuffix));
		} else {
			this.balanceView.setText("0"+getResources().getString(StringRes.balanceSuffix));
		}
		
		// The header image stays hidden after every resume, as set in onCreate.
		this.expandIcon.setVisibility(View.GONE);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the request code the result came back for; 1006 is the code used to start
		// NgsteamStartUpmpPay in onServerResponse case 311.
		switch (requestCode) {
		
		// Forwards the returned Intent with result code 1000 and finishes, but only when it
		// carries extras; the default case does the same for unknown codes.
		case 1000:
			if (data != null && data.getExtras() != null) {
				setResult(1000, data);
				finish();
			}
			break;
			
		case 1001:
			if(data!=null){
				// The extras' "xml" byte array is decoded as UTF-8 and parsed for a response code;
				// only "0000" after trimming reports result 0 to the pay callback and finishes,
				// and any exception leaves the screen as it is.
				byte[] xmlBytes = data.getExtras().getByteArray("xml");
				try {
					String xmlcontent = new String(xmlBytes,"utf-8");
					String paycode = parseResponseCode(xmlcontent);
					
					if(paycode!=null&&!"".equals(paycode.trim())&&"0000".equals(paycode.trim())){
						PaySessionHolder.getPayCallback().onPayResult(0);
						finish();
					}
				}catch(Exception e){
					//支付失败;
				}
			}
			break;
			
		case 1002:
			//神州付;
			NgsteamLog.i("NgsteamYinhePay","NgsteamConstants.SZF_REQUEST_CODE");
			if(data!=null && data.getExtras() != null){
				addRechargeAmount(null);
			}
			break;
			
		case 1003:
			if(data!=null){
				Bundle extras = data.getExtras();
				// With xml bytes, the order amount is added to the balance only on response code
				// "0000"; without them but with extras, it is added directly.
				if (extras != null && extras.getByteArray("xml")!=null) {
					byte[] xmlBytes = extras.getByteArray("xml");
					try {
						String xmlcontent = new String(xmlBytes,"utf-8");
						String paycode = parseResponseCode(xmlcontent);
						
						if(paycode!=null&&!"".equals(paycode.trim())&&"0000".equals(paycode.trim())){
							addRechargeAmount(this.payManager.getOrderInfo().getAmount());
						}
					}catch(Exception e){
						//支付失败;
					}
				} else if (extras != null) {
					addRechargeAmount(this.payManager.getOrderInfo().getAmount());
				}
			}
			break;
			
		case 1004:
			if(data!=null){
				Bundle extras = data.getExtras();
				if (extras != null && extras.getByteArray("xml")!=null) {
					byte[] xmlBytes = extras.getByteArray("xml");
					try {
						String xmlcontent = new String(xmlBytes,"utf-8");
						String paycode = parseResponseCode(xmlcontent);
						
						if(paycode!=null&&!"".equals(paycode.trim())&&"0000".equals(paycode.trim())){
							addRechargeAmount(null);
						}
					}catch(Exception e){
						//支付失败;
					}
				} else if (extras != null) {
					addRechargeAmount(null);
				}
			}
			break;
			
		case 1006:
			//NgsteamStartUpmpPay 返回;
			if ( data != null ) {
				// Only "success" in the pay_result extra, in any letter case, reports result 0 and
				// finishes; any other value keeps this screen open.
				String result = data.getExtras().getString("pay_result");
				
				if (result.equalsIgnoreCase("success")){
					PaySessionHolder.getPayCallback().onPayResult(0);
					finish();
				}
			}
			break;

		 default:
		        if (data != null && data.getExtras() != null) {
		                setResult(1000, data);
		                finish();
		        }
		        break;
        }
	}
	

    /**
     * A reply with code "1" and result "1" means a number was found: the loading message changes,
     * the order is marked with hasPhoneNumber "1", type 83 is sent and the retry count resets.
     * Code "1" with result "0" starts another PayQueryThread while retryCount is below 3, the
     * length of retryDelays. Anything else, including a null reply or exhausted retries, closes
     * the loading dialog, resets the count and shows the pay-failed alert.
     */
    private void handleSmsQueryResult(PayQueryResult queryResult) {
          if (queryResult != null
                  && "1".equals(queryResult
                          .getCode())
                  && queryResult
                          .getResult()
                          .equals("1")) {
      	   String toastMessage =
                     getResources().getString(StringRes.phoneQueryMessage);

             if ((this.loadingDialog != null) && (toastMessage != null)) {
                 LoadingDialog.updateMessage(toastMessage);
             }
            
            this.payManager.getOrderInfo().setHasPhoneNumber("1");
            
            // An exception from submitPayType83 is only logged, and retryCount is still reset
            // afterwards.
            try {
                submitPayType83();
            } catch (Exception e) {
                Log.d("NgsteamYinhePay", "Exception is " + e);
            }
            this.retryCount = 0;
        } else if ((queryResult != null)
                && ("1".equals(queryResult
                        .getCode()))
                && (queryResult.getResult().equals("0"))
                && retryCount < retryDelays.length) {
            new PayQueryThread(this).start();
        } else {
        	dismissLoadingDialog();
        	retryCount = 0;
            //查询出错后,弹窗提示;
	        new AlertDialog.Builder(this)
	                .setMessage(StringRes.payFailedMessage)
	                .setPositiveButton(StringRes.okButtonText, new PayErrorDismissListener(this))
	                .show();
        }
    }


    @Override
    public final void onServerResponse(int resultCode, int requestCode,
            Object responseValue) {

        // Closed before dispatching on requestCode, so every reply, including one with an unknown
        // code, ends the loading state.
        dismissLoadingDialog();

        if (responseValue != null) {
            NgsteamLog.i("NgsteamYinhePay",
                    "received value :" + responseValue.toString());
        } else {
            NgsteamLog.i("NgsteamYinhePay", "received value is null!");
        }

        // requestCode is the number passed to PayRequestTask.send by the method that made the
        // request; responseValue is cast to String for each parser.
        switch (requestCode) {
        case 310:
        	PayResponse paiResult = 
            PayUtils.parsePayResponse((String)responseValue);
        	// Success (code "1") keeps the token parts only when NetworkChecker reports a network;
        	// a failed parse shows error code "-100" and any other code shows that code, each with
        	// its own listener on the dialog button.
        	if (paiResult != null 
        			&& "1".equals(paiResult.getCode())) {
	        	try {

	        		//判断手机的网络是否可用
					if (NetworkChecker.isNetworkAvailable(this)) {
						this.tokenKey = paiResult.getTokenKey();
						this.tokenPart = paiResult.getTokenPart();
						combinedToken = PayUtils.combineToken(this.tokenPart, this.tokenKey);
					} 
					
				} catch (Exception e) {
					Log.d("NgsteamYinhePay", "Exception is " + e);
				}
	        } else {
        		if ( paiResult != null ) {
					final Dialog dlg = new Dialog(this);
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					PayUtils.showErrorDialog(this, paiResult.getCode(), dlg);
					
			        Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
			        dismissButton.setOnClickListener(new PhoneVerifyErrorListener(this, dlg, paiResult));

				} else {
					final Dialog dlg = new Dialog(this);
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					PayUtils.showErrorDialog(this, "-100", dlg);
					
			        Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
			        dismissButton.setOnClickListener(new PhoneVerifyFailListener(this, dlg));
				}
	        	
	        } 
	        
          break;
          
        case 311:
        	PayResponse ppaResult = PayUtils.parsePayResponse((String)responseValue);
        	if (ppaResult != null 
        			&& "1".equals(ppaResult.getCode())) {

	        	try {
	        		
	        		// setUpmpEnabled(false) and the parsed reply are put in the session before
	        		// NgsteamStartUpmpPay starts; its outcome comes back to onActivityResult as
	        		// request code 1006.
	        		this.payManager.setUpmpEnabled(false);
	        		this.payManager.setPayResponse(ppaResult);
	        		
	        		Intent intent = new Intent();
					intent.setClass(getApplicationContext(), NgsteamStartUpmpPay.class);
					this.startActivityForResult(intent, 1006);

		         
				} catch (Exception e) {
					Log.d("NgsteamYinhePay", "Exception is " + e);
				}
	        } else {
        		if ( ppaResult != null ) {
					final Dialog dlg = new Dialog(this, PayUtils.dialogStyle);
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					PayUtils.showErrorDialog(this, ppaResult.getCode(), dlg);
					
			        Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
			        dismissButton.setOnClickListener(new UpmpErrorListener(this, dlg, ppaResult));

				} else {
					final Dialog dlg = new Dialog(this, PayUtils.dialogStyle);
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					PayUtils.showErrorDialog(this, "-100", dlg);
					
			        Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
			        dismissButton.setOnClickListener(new UpmpFailListener(this, dlg));
				}
	        	
	        } 
	        
          break;
	    case 313:
	    	PhonePayResult ptpResult = PayUtils.parsePhonePayResult((String)responseValue);
	    	this.dismissLoadingDialog();
	    	
	        if (ptpResult != null) {
	        	if ( "1".equals(ptpResult.getCode())) {
	        		
	        		try {
	        			// The recharge amount comes from getAmountByType("83"), which uses
	        			// calculateCost, and is stored in the session together with the phone-pay
	        			// result and its order id before NgsteamPhonePayConfirm starts.
	        			Intent intent = new Intent();
	        			//获取充值支付的金额;
	        			String chargePayAmount = this.getAmountByType("83");
	        			//设置充值支付的金额
	        			this.payManager.setRechargeAmount(chargePayAmount);
	        			this.payManager.setPhonePayResult(ptpResult);
	        			
	        			//设置当前的充值支付的订单id
	                    this.payManager.setOrderId(ptpResult.getOrderId());
	                    
	        			intent.setClass(getApplicationContext(), NgsteamPhonePayConfirm.class);
	    				startActivity(intent);

				         
					} catch (Exception e) {
						Log.d("NgsteamYinhePay", "Exception is " + e);
					}
	        	} else {
	        		Dialog dlg = new Dialog(this, PayUtils.dialogStyle);
	        		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        		PayUtils.showErrorDialog(this, ptpResult.getCode(), dlg);
	        		
	        		Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
	        		dismissButton.setOnClickListener(new PhonePayErrorListener(this, dlg, ptpResult));
	        		
	        	}
			} else {
				Dialog dlg = new Dialog(this, PayUtils.dialogStyle);
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				PayUtils.showErrorDialog(this, "-100", dlg);
				
		        Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
		        dismissButton.setOnClickListener(new PhonePayFailListener(this, dlg));
			}
	    break;
        case 314:
        	VoginPayOrderResult pvResult = PayUtils.parseVoginPayResult((String)responseValue);
        	this.dismissLoadingDialog();
        	
	        if (pvResult != null) {
	        	if ( "1".equals(pvResult.getCode())) {
	        		
	        		try {
	        			//获取充值支付的金额;
	        			String chargePayAmount = this.getAmountByType("85");
	        			
	        			// NgsteamVoginPayConfirm reads the recharge amount and this
	        			// VoginPayOrderResult from the session in its onCreate, so both must be
	        			// set before it starts; without the result it finishes at once.
	        			this.payManager.setRechargeAmount(chargePayAmount);
	        			this.payManager.setVoginPayOrderResult(pvResult);
	        			
	        			//设置当前的充值支付的订单id
	        			this.payManager.setOrderId(pvResult.getOrderId());
	        			
	        			Intent intent = new Intent();
	        			intent.setClass(getApplicationContext(), NgsteamVoginPayConfirm.class);
	    				startActivity(intent);

					} catch (Exception e) {
						Log.d("NgsteamYinhePay", "Exception is " + e);
					}
	        		
	        	} else {
	        		Dialog dlg = new Dialog(this, PayUtils.dialogStyle);
	        		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        		PayUtils.showErrorDialog(this, pvResult.getCode(), dlg);
	        		
	        		Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
	        		dismissButton.setOnClickListener(new VoginPayErrorListener(this, dlg, pvResult));
	        		
	        	}
			} else {
				// A reply that fails to parse shows error code "-100" with VoginPayFailListener; a
				// parsed code other than "1" is shown as is with VoginPayErrorListener.
				Dialog dlg = new Dialog(this, PayUtils.dialogStyle);
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				PayUtils.showErrorDialog(this, "-100", dlg);
				
		        Button dismissButton = (Button) dlg.findViewById(ResourceIds.dialogButton);
		        dismissButton.setOnClickListener(new VoginPayFailListener(this, dlg));
			}
	    break;

        case 337:
          // The query reply goes to handleSmsQueryResult, which may resend the query or send type
          // 83.
          handleSmsQueryResult(PayUtils.parseQueryResult((String) responseValue));
          break;

        default:
          break;
            }
    }
}
