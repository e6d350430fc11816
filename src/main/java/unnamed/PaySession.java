/*
 * Shared mutable state for one payment. ngsteamUniPay creates it, and the pay screens reach it
 * through PaySessionHolder. The constructor fields describe the order; the rest are filled as
 * gateway replies arrive. For example, the phone-pay result must be set before
 * NgsteamPhonePayConfirm reads it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * What the pay screens share about one payment. Amounts are in fen.
 */
public class PaySession {
	
	private PayOrderInfo orderInfo;
	private PayChannel channel;
	private String title;
	private String subtitle;
	private String balance = "0";
	/**
	 * Never assigned in this class, so both stay null. JSONObject.put with a null value drops the
	 * key, so buildQueryRequest's request leaves these out.
	 */
	private String userName;
	private String userToken;
	/**
	 * Starts true; setUpmpEnabled can turn it off.
	 */
	private boolean upmpEnabled = true;
	private PayResponse payResponse;
	/**
	 * A fen string that NgsteamPhonePayConfirm formats, so it must be set before that screen
	 * opens.
	 */
	private String rechargeAmount;
	/**
	 * Must be set before NgsteamPhonePayConfirm opens, because that screen reads its order id with
	 * no null check.
	 */
	private PhonePayResult phonePayResult;
	private VoginPayOrderResult voginPayOrderResult;
	private String orderId;
	/**
	 * Sent by submitVoginPay. Null until setSessionId is called.
	 */
	private String sessionId;
	/**
	 * The live list is returned, so callers add options to it directly.
	 */
	private ArrayList<PayOption> payOptions = new ArrayList<PayOption>();
	
	public PaySession(PayOrderInfo orderInfo, PayChannel channel, String title, String subtitle) {
		this.orderInfo = orderInfo;
		this.channel = channel;
		this.title = title;
		this.subtitle = subtitle;
	}
	
	public PayOrderInfo getOrderInfo() {
		return orderInfo;
	}
	
	public PayChannel getChannel() {
		return channel;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public String getBalance() {
		return balance;
	}
	
	public void setBalance(String balance) {
		this.balance = balance;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getUserToken() {
		return userToken;
	}
	
	public void setUpmpEnabled(boolean upmpEnabled) {
		this.upmpEnabled = upmpEnabled;
	}
	
	public void setPayResponse(PayResponse payResponse) {
		this.payResponse = payResponse;
	}
	
	public String getRechargeAmount() {
		return rechargeAmount;
	}
	
	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}
	
	public PhonePayResult getPhonePayResult() {
		return phonePayResult;
	}
	
	public void setPhonePayResult(PhonePayResult phonePayResult) {
		this.phonePayResult = phonePayResult;
	}
	
	public VoginPayOrderResult getVoginPayOrderResult() {
		return voginPayOrderResult;
	}
	
	public void setVoginPayOrderResult(VoginPayOrderResult voginPayOrderResult) {
		this.voginPayOrderResult = voginPayOrderResult;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public ArrayList<PayOption> getPayOptions() {
		return payOptions;
	}
}
