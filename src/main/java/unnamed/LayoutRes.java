/*
 * Names the pay screens' layout resource ids in one place. The values come from the app's
 * generated R class.
 */
package unnamed;

import com.GarreRen.HotBloodFlyCar.R;

public class LayoutRes {
	public static final int yinhePay = R.layout.yinhe_pay;
	public static final int voginPayConfirm = R.layout.vogin_pay_confirm;
	public static final int phonePayConfirm = R.layout.phone_pay_confirm;
	public static final int errorDialog = R.layout.error_dialog;
}
