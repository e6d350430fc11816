/*
 * Opens the pay screen for item 2 through UnityStart and drives it two ways. Some tests tap its
 * views; others call onServerResponse and onActivityResult directly with request codes and JSON.
 * Each test checks the resulting dialogs, screens and OnBillingFinish messages. A new PayGateway
 * runs for each test and stops after it, so its paid flag always starts false. Direct calls are
 * not settled, so tests that need a started screen or posted work call game.settle themselves.
 */
package com.lanritia.ngsteam.pay.ui;

import static com.lanritia.ngsteam.pay.ui.PurchaseTest.lastBilling;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.GarreRen.HotBloodFlyCar.UnityStart;
import com.GarreRen.HotBloodFlyCar.mainActivity;
import com.lanritia.ngsteam.pay.upmp.NgsteamStartUpmpPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import paygate.PayGateway;
import unnamed.PayUtils;

/** Paying on the pay screens (jobs 15 and 16), through the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
	
	/**
	 * A cancelled result carries twenty zeros as its trade id. A paid result must match fourteen
	 * digits, written as a regex for String.matches.
	 */
	static final String CANCELLED_A2 = "UiCommunicator.OnBillingFinish(A2@00000000000000000000)";
	static final String PAID_A2 = "UiCommunicator\\.OnBillingFinish\\(A2@\\d{14}\\)";
	
	private final UnityStart game = new UnityStart();
	private PayGateway gateway;
	private NgsteamYinhePay pay;
	
	@Before
	public void orderItem2() throws Exception {
		gateway = PayGateway.start();
		game.open();
		game.run("InitSDK");
		// After Order 2 has settled, the pay screen is the top screen; the cast fails if anything
		// else is on top.
		game.run("Order 2");
		pay = (NgsteamYinhePay) game.top();
	}
	
	@After
	public void stopGateway() {
		gateway.stop();
	}
	
	private String dialogText() {
		// Throws NullPointerException when no dialog is showing.
		return UnityStart.texts(game.topDialog().getWindow().getDecorView());
	}
	
	@Test
	public void paidType85ReachesUnityWithTheTradeTime() throws Exception {
		// With paid set, the gateway answers a submit with code 1; without it, every submit gets
		// -17, as in the next test.
		gateway.setPaid(true);
		game.run("tap 短信支付");
		String screen = UnityStart.texts(game.top().getWindow().getDecorView());
		// The confirm screen shows the item together with its price, written with two decimals as
		// 2.00.
		assertTrue(screen, screen.contains("[商品：(金币礼包)，价格：2.00] [2.00]"));
		game.run("tap 确认支付");
		assertTrue(lastBilling(game), lastBilling(game).matches(PAID_A2));
		// Once the paid result arrives, the pay screens have finished and mainActivity is back on
		// top.
		assertTrue(game.top() instanceof mainActivity);
	}
	
	@Test
	public void unpaidShowsTheErrorUntilItsButtonThenCancelReports8001() throws Exception {
		game.run("tap 短信支付");
		game.run("tap 确认支付");
		Dialog error = game.topDialog();
		// The error dialog shows the -17 answer. Closing it sends nothing to Unity; only tapping
		// 取消支付 afterwards reports the cancel.
		assertTrue(dialogText(), dialogText().contains("-17"));
		game.run("tap 确定");
		assertFalse(error.isShowing());
		assertNull(lastBilling(game));
		game.run("tap 取消支付");
		assertEquals(CANCELLED_A2, lastBilling(game));
	}
	
	@Test
	public void failedRequestShowsMinus100() throws Exception {
		// With the server stopped before the tap, the request itself fails, and the dialog shows
		// -100.
		gateway.stop();
		game.run("tap 短信支付");
		assertTrue(dialogText(), dialogText().contains("-100"));
	}
	
	@Test
	public void tokenAnswer310ErrorShowsItsCode() throws Exception {
		// The callback is called directly with request 310 and a code other than 1. The dialog
		// shows that code, and 确定 leaves no dialog showing.
		pay.onServerResponse(200, 310, "{\"code\":\"-5\"}");
		assertTrue(dialogText(), dialogText().contains("-5"));
		game.run("tap 确定");
		assertNull(game.topDialog());
	}
	
	@Test
	public void upmpAnswer311OpensUnionPayForResult1006() throws Exception {
		// A code-1 answer to request 311 starts NgsteamStartUpmpPay for result 1006. No settle
		// runs, so that screen is never built, and the success result is passed in by hand.
		pay.onServerResponse(200, 311, "{\"code\":\"1\",\"tokenkey\":\"k\",\"tokenpart\":\"p\"}");
		ShadowActivity.IntentForResult upmp = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(NgsteamStartUpmpPay.class.getName(), upmp.intent.getComponent().getClassName());
		assertEquals(1006, upmp.requestCode);
		pay.onActivityResult(1006, 0, new Intent().putExtra("pay_result", "success"));
		assertTrue(lastBilling(game), lastBilling(game).matches(PAID_A2));
	}
	
	@Test
	public void phonePayAnswer313ShowsTheOrder() throws Exception {
		pay.onServerResponse(200, 313, "{\"code\":\"1\",\"orderid\":\"P100\"}");
		// settle is needed here because the confirm screen exists only after follow builds it from
		// the started intent. 返回 then finishes it, returning to the pay screen.
		game.settle();
		assertTrue(game.top() instanceof NgsteamPhonePayConfirm);
		assertTrue(UnityStart.texts(game.top().getWindow().getDecorView()).contains("[P100]"));
		game.run("tap 返回");
		assertTrue(game.top() == pay);
	}
	
	@Test
	public void phoneQuery337RetriesThenShowsTheError() throws Exception {
		NgsteamYinhePay.setRetryCount(pay, 2);
		// With the retry count preset to 2, an answer whose result is 0 uses up the retries. After
		// settle, the count is 0 and the dialog shows payFailedMessage.
		pay.onServerResponse(200, 337, "{\"code\":\"1\",\"result\":\"0\"}");
		game.settle();
		assertEquals(0, NgsteamYinhePay.getRetryCount(pay));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pay.getString(unnamed.StringRes.payFailedMessage), shadowOf(dialog).getMessage().toString());
		game.run("tap 确定");
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void unionPayResult1001PaysOnlyWith0000() throws Exception {
		// Request 1001 carries the answer as UTF-8 XML bytes under xml. A respCode other than 0000
		// sends nothing, while 0000 reports payment and finishes the pay screen.
		pay.onActivityResult(1001, 0, new Intent().putExtra("xml", "<upomp><respCode>1111</respCode></upomp>".getBytes("UTF-8")));
		assertNull(lastBilling(game));
		pay.onActivityResult(1001, 0, new Intent().putExtra("xml", "<upomp><respCode>0000</respCode></upomp>".getBytes("UTF-8")));
		assertTrue(lastBilling(game), lastBilling(game).matches(PAID_A2));
		assertTrue(pay.isFinishing());
	}
	
	@Test
	public void amountRulesAndBadAnswers() {
		// Worked amounts: 650 becomes 6.5, or 6.50 when formatted, and 6.5 converts back to 650. 6
		// minus 1.5 is 4.5, and calculateCost of 600 and 1.5 is 450, equal to 600 minus 150. An
		// HTML, null or field-less answer parses to null.
		assertEquals("6.5", PayUtils.toYuan("650"));
		assertEquals("6.50", PayUtils.formatAmount("650"));
		assertEquals("650", PayUtils.yuanToFen("6.5"));
		assertEquals("4.5", PayUtils.subtractAmounts("6", "1.5"));
		assertEquals("450", PayUtils.calculateCost("600", "1.5"));
		assertNull(PayUtils.parsePayResponse("<html>"));
		assertNull(PayUtils.parseVoginPayResult(null));
		assertNull(PayUtils.parseQueryResult("{}"));
	}
}
