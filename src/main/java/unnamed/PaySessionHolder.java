/*
 * Static slots for the current payment, so the pay screens and helpers share it without passing it
 * along.
 */
package unnamed;

/**
 * The payment under way: its session and the callback that gets its result code.
 */
public class PaySessionHolder {
	
	public interface PayCallback {
		public void onPayResult(int code);
	}
	
	/**
	 * Both are null until ngsteamUniPay sets them. Each new payment overwrites the previous pair.
	 */
	private static PaySession session = null;
	private static PayCallback payCallback = null;
	
	public static PaySession getSession() {
		return session;
	}
	
	public static void setSession(PaySession session) {
		PaySessionHolder.session = session;
	}
	
	public static PayCallback getPayCallback() {
		return payCallback;
	}
	
	public static void setPayCallback(PayCallback payCallback) {
		PaySessionHolder.payCallback = payCallback;
	}
}
