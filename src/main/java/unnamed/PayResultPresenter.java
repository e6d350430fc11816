/*
 * Sends the type-85 submit request and reduces the gateway's reply to a paid or not-paid code. It
 * can also list follow-up options in a dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits a confirmed type-85 payment and shows the options offered after it.
 */
public class PayResultPresenter {
	
	private Activity activity;
	
	/**
	 * Private; instances come from forActivity.
	 */
	private PayResultPresenter(Activity activity) {
		this.activity = activity;
	}
	
	public static PayResultPresenter forActivity(Activity activity) {
		return new PayResultPresenter(activity);
	}
	
	/**
	 * Answers the listener with responseCode 0 when the gateway says paid ("1"), -17 otherwise.
	 */
	public void submitVoginPay(String orderKey, final ResponseListener listener, String payToken) {
		JSONObject json = new JSONObject();
		try {
			// The order key and token are sent with the session id, so the session must already
			// hold one.
			json.put("type", "submit").put("orderkey", orderKey).put("paytoken", payToken);
			json.put("sessionid", PaySessionHolder.getSession().getSessionId());
		} catch (JSONException e) {
			// put fails only on a null key or a non-finite number, and neither is passed here, so
			// the exception is rethrown unchecked.
			throw new IllegalArgumentException(e);
		}
		new PayRequestTask(activity, "http://paygate.example/smspay/safereq", json).send(new ResponseListener() {
			@Override
			public void onServerResponse(int resultCode, int requestCode, Object responseValue) {
				// A failed request gives a null body, which parsePayResponse turns into null and
				// so into -17.
				PayResponse response = PayUtils.parsePayResponse((String) responseValue);
				boolean paid = response != null && "1".equals(response.getCode());
				// The raw body is forwarded so the caller can still read it. For example, code "1"
				// maps to 0, while code "0" or a non-JSON body maps to -17.
				listener.onServerResponse(paid ? 0 : -17, requestCode, responseValue);
			}
		}, 315);
	}
	
	/** Shows nothing on an activity that is finishing, as after a paid answer the pay screens exit. */
	public static void showOptions(Activity activity, List<PayOption> options) {
		if (options != null && !options.isEmpty() && !activity.isFinishing()) {
			// Options are shown by name through PayOption.toString.
			new AlertDialog.Builder(activity).setAdapter(new ArrayAdapter<PayOption>(activity, android.R.layout.simple_list_item_1, options), null).show();
		}
	}
}
