/*
 * Parses a type 85 pay answer into six strings. Only code is required, and the constructor throws
 * JSONException without it. Every other field that is missing from the JSON reads as an empty
 * string, never null. The constructor is package-private, so only this package builds these
 * results.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gateway's answer to a type 85 pay request: the order to confirm and what submits it.
 */
public class VoginPayOrderResult {
	
	private String code;
	private String orderId;
	private String amount;
	private String sessionId;
	private String orderKey;
	private String payToken;
	
	VoginPayOrderResult(JSONObject json) throws JSONException {
		code = json.getString("code");
		orderId = json.optString("orderid");
		amount = json.optString("amount");
		sessionId = json.optString("sessionid");
		orderKey = json.optString("orderkey");
		payToken = json.optString("paytoken");
	}
	
	public String getCode() {
		return code;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public String getAmount() {
		return amount;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public String getOrderKey() {
		return orderKey;
	}
	
	public String getPayToken() {
		return payToken;
	}
}
