/*
 * Holds the fields parsed from a gateway pay reply.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gateway's answer to a type 81 or 82 pay request.
 */
public class PayResponse {
	
	private String code;
	private String tokenKey;
	private String tokenPart;
	
	PayResponse(JSONObject json) throws JSONException {
		// A reply without code throws. The token fields default to empty, and
		// PayUtils.combineToken joins the part before the key.
		code = json.getString("code");
		tokenKey = json.optString("tokenkey");
		tokenPart = json.optString("tokenpart");
	}
	
	public String getCode() {
		return code;
	}
	
	public String getTokenKey() {
		return tokenKey;
	}
	
	public String getTokenPart() {
		return tokenPart;
	}
}
