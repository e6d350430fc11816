/*
 * Repeats the app's view ids from R.id as constants with the same names, so code in this package
 * gets its view ids through ResourceIds rather than through the app's R class. Each constant
 * equals the R.id field it names. If any of these ids is missing from the app's resources, this
 * class does not compile, so renaming an id in a layout means renaming it here too.
 */
package unnamed;

import com.GarreRen.HotBloodFlyCar.R;

public class ResourceIds {
	public static final int headerButton = R.id.headerButton;
	public static final int headerImage = R.id.headerImage;
	public static final int cancelButton = R.id.cancelButton;
	public static final int backButton = R.id.backButton;
	public static final int amountView = R.id.amountView;
	public static final int descriptionView = R.id.descriptionView;
	public static final int titleView = R.id.titleView;
	public static final int subtitleView = R.id.subtitleView;
	public static final int balanceView = R.id.balanceView;
	public static final int channelNameView = R.id.channelNameView;
	public static final int totalAmountView = R.id.totalAmountView;
	public static final int detailLayout = R.id.detailLayout;
	public static final int payMethodGrid = R.id.payMethodGrid;
	public static final int detailHeader = R.id.detailHeader;
	public static final int detailToggle = R.id.detailToggle;
	public static final int dialogMessage = R.id.dialogMessage;
	public static final int dialogButton = R.id.dialogButton;
}
