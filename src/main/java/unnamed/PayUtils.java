/*
 * Helpers that the pay screens share: amount conversion with BigDecimal, building request JSON
 * from the current session, parsing gateway replies and showing an error dialog. The JSON builders
 * read PaySessionHolder and NgsteamPlatform, so a payment must have been started and the platform
 * initialised. The parsers return null instead of throwing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanritia.ngsteam.NgsteamPlatform;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amounts are strings in fen unless the name says yuan.
 */
public class PayUtils {
	
	/**
	 * Android framework ids used for pay dialogs and for expand and collapse icons.
	 */
	public static final int dialogStyle = android.R.style.Theme_Dialog;
	public static final int iconExpanded = android.R.drawable.arrow_up_float;
	public static final int iconCollapsed = android.R.drawable.arrow_down_float;
	
	/**
	 * Drops trailing zeros, so 600 gives 6 and 150 gives 1.5.
	 */
	public static String toYuan(String fen) {
		return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
	}
	
	/**
	 * Always two decimals, so 5 gives 0.05 and 600 gives 6.00.
	 */
	public static String formatAmount(String fen) {
		return new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
	
	/**
	 * Rounds half up to whole fen, so 1.005 gives 101 and 6 gives 600.
	 */
	public static String yuanToFen(String yuan) {
		return new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
	}
	
	/**
	 * Exact decimal subtraction with no rounding, so 6 minus 1.5 gives 4.5.
	 */
	public static String subtractAmounts(String yuan, String minusYuan) {
		return new BigDecimal(yuan).subtract(new BigDecimal(minusYuan)).toPlainString();
	}
	
	/**
	 * The order less the pay method's fee, in fen.
	 */
	public static String calculateCost(String orderFen, String feeYuan) {
		// The fee is in yuan and is converted first. For example, order 600 with fee 1.5 gives 600
		// - 150 = 450.
		return new BigDecimal(orderFen).subtract(new BigDecimal(yuanToFen(feeYuan))).toPlainString();
	}
	
	public static String combineToken(String tokenPart, String tokenKey) {
		// Concatenates part then key, so "ab" and "cd" give "abcd".
		return tokenPart + tokenKey;
	}
	
	public static JSONObject buildPayRequest(PayChannel channel, Context context, String type, String amount,
			String extra1, String extra2, String extra3, String extra4, String userName, String token) {
		// Starts from the query fields, then replaces type, username and token with the given
		// values.
		JSONObject json = buildQueryRequest(context);
		try {
			json.put("type", type).put("channel", channel.getId()).put("amount", amount);
			json.put("extra1", extra1).put("extra2", extra2).put("extra3", extra3).put("extra4", extra4);
			json.put("username", userName).put("token", token);
		} catch (JSONException e) {
			// Rethrown unchecked, because put fails only on a null key or a non-finite number.
			throw new IllegalArgumentException(e);
		}
		return json;
	}
	
	public static JSONObject buildQueryRequest(Context context) {
		PaySession session = PaySessionHolder.getSession();
		JSONObject json = new JSONObject();
		try {
			// Reads the held session. With no payment started, getSession returns null and this
			// throws NullPointerException.
			json.put("type", "query").put("orderno", session.getOrderInfo().getOrderno());
			// appid is the int from the info given to ngsteamInit. Before init, getAppInfo returns
			// null.
			json.put("smid", session.getChannel().getId()).put("appid", NgsteamPlatform.getInstance().getAppInfo().getAppId());
			json.put("username", session.getUserName()).put("token", session.getUserToken());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return json;
	}
	
	public static PayResponse parsePayResponse(String body) {
		try {
			// Any failure, including a null or malformed body, becomes null, so callers must check
			// the result.
			return new PayResponse(new JSONObject(body));
		} catch (Exception e) {
			return null;
		}
	}
	
	public static PhonePayResult parsePhonePayResult(String body) {
		try {
			return new PhonePayResult(new JSONObject(body));
		} catch (Exception e) {
			return null;
		}
	}
	
	public static VoginPayOrderResult parseVoginPayResult(String body) {
		try {
			return new VoginPayOrderResult(new JSONObject(body));
		} catch (Exception e) {
			return null;
		}
	}
	
	public static PayQueryResult parseQueryResult(String body) {
		try {
			return new PayQueryResult(new JSONObject(body));
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Shows the message for the code in the dialog; its button has the id ResourceIds.dialogButton.
	 */
	public static void showErrorDialog(Context context, String code, Dialog dialog) {
		// Sets the content before the lookup below, which could not find the message view
		// otherwise. The message is StringRes.errorMessage formatted with code.
		dialog.setContentView(LayoutRes.errorDialog);
		((TextView) dialog.findViewById(ResourceIds.dialogMessage)).setText(context.getString(StringRes.errorMessage, code));
		dialog.show();
	}
}
