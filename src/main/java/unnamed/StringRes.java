/*
 * Gives code in this package the app's string resource ids under fixed names, to pass to
 * Context.getString as PayScreensTest does with payFailedMessage. Each must exist in the app's
 * strings or this class fails to compile.
 */
package unnamed;

import com.GarreRen.HotBloodFlyCar.R;

public class StringRes {
	public static final int productLabel = R.string.productLabel;
	public static final int priceLabel = R.string.priceLabel;
	public static final int amountSuffix = R.string.amountSuffix;
	public static final int balanceSuffix = R.string.balanceSuffix;
	public static final int loadingMessage = R.string.loadingMessage;
	public static final int phoneQueryMessage = R.string.phoneQueryMessage;
	public static final int payFailedMessage = R.string.payFailedMessage;
	public static final int okButtonText = R.string.okButtonText;
	public static final int errorMessage = R.string.errorMessage;
}
