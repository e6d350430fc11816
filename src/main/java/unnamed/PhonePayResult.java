/*
 * Reads a phone pay answer from JSON: code is required, so a missing one throws JSONException,
 * while a missing orderid reads as an empty string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gateway's answer to a type 83 (phone) pay request.
 */
public class PhonePayResult {
	
	private String code;
	private String orderId;
	
	PhonePayResult(JSONObject json) throws JSONException {
		code = json.getString("code");
		orderId = json.optString("orderid");
	}
	
	public String getCode() {
		return code;
	}
	
	public String getOrderId() {
		return orderId;
	}
}
