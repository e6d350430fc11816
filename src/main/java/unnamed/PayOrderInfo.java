/*
 * Only hasPhoneNumber changes after construction. The other fields come from ngsteamUniPay.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The order on the pay screen: its number, title, amount in fen and the ways to pay it.
 */
public class PayOrderInfo {
	
	private String orderno;
	private String title;
	/**
	 * A fen string, filled by ngsteamUniPay from the order's price.
	 */
	private String amount;
	/**
	 * The constructor keeps the list it is given.
	 */
	private ArrayList<PayMethodInfo> payMethods;
	/**
	 * Starts as "0". PayMethodItemClickListener sends phone pay directly only when this is "1".
	 */
	private String hasPhoneNumber = "0";
	
	public PayOrderInfo(String orderno, String title, String amount, ArrayList<PayMethodInfo> payMethods) {
		this.orderno = orderno;
		this.title = title;
		this.amount = amount;
		this.payMethods = payMethods;
	}
	
	public String getOrderno() {
		return orderno;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getAmount() {
		return amount;
	}
	
	public ArrayList<PayMethodInfo> getPayMethods() {
		return payMethods;
	}
	
	public String getHasPhoneNumber() {
		return hasPhoneNumber;
	}
	
	public void setHasPhoneNumber(String hasPhoneNumber) {
		this.hasPhoneNumber = hasPhoneNumber;
	}
}
