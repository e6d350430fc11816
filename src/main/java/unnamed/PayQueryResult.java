/*
 * Parsed from the JSON reply to the query.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gateway's answer to the phone-number query: result "1" when the user has a phone number.
 */
public class PayQueryResult {
	
	private String code;
	private String result;
	
	PayQueryResult(JSONObject json) throws JSONException {
		// code is required, so a reply without it throws JSONException. result defaults to an
		// empty string.
		code = json.getString("code");
		result = json.optString("result");
	}
	
	public String getCode() {
		return code;
	}
	
	public String getResult() {
		return result;
	}
}
