/*
 * Checks the purchase path from Unity. InitSDK runs before every test; Order then opens the pay
 * screen, and its end must reach Unity as an OnBillingFinish message. Two tests bypass Unity and
 * set PaySessionHolder or MMPurchase directly, to see how pay codes map to billing results.
 * lastBilling is shared with PayScreensTest.
 */
package com.lanritia.ngsteam.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.GarreRen.HotBloodFlyCar.UnityStart;
import com.GarreRen.HotBloodFlyCar.mainActivity;
import com.GarreRen.IAP.MM.IPurchase;
import com.GarreRen.IAP.MM.MMPurchase;
import com.lanritia.ngsteam.NgsteamPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PayChannel;
import unnamed.PayMethodInfo;
import unnamed.PayOrderInfo;
import unnamed.PaySession;
import unnamed.PaySessionHolder;

/** InitSDK and Order from Unity (jobs 11, 12 and 14): the pay screen opens, and its end reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	
	/**
	 * When item 1 is cancelled, the trade id is twenty zeros.
	 */
	static final String CANCELLED_A1 = "UiCommunicator.OnBillingFinish(A1@00000000000000000000)";
	
	private final UnityStart game = new UnityStart();
	
	@Before
	public void initSdk() throws Exception {
		game.open();
		game.run("InitSDK");
	}
	
	/**
	 * Keeps the last OnBillingFinish message, even if other kinds of message follow it, and gives
	 * null when none has arrived.
	 */
	static String lastBilling(UnityStart game) {
		String billing = null;
		for (String message : game.unityMessages()) {
			billing = message.startsWith("UiCommunicator.OnBillingFinish") ? message : billing;
		}
		return billing;
	}
	
	@Test
	public void initSdkGivesThePlatformTheAppId() {
		// The fixed app id that InitSDK hands to the platform singleton is read back here.
		assertEquals(13688, NgsteamPlatform.getInstance().getAppInfo().getAppId());
	}
	
	@Test
	public void orderShowsTheItemAndTheHeaderButtonCancels() throws Exception {
		game.run("Order 1");
		String screen = UnityStart.texts(game.top().getWindow().getDecorView());
		// The top screen must list, in view order, the item, the channel, two amounts and the 短信支付
		// method.
		assertTrue(screen, screen.contains("[解锁新赛车] [银河支付] [6元] [0元] [短信支付]"));
		game.run("tap 取消支付");
		assertEquals(CANCELLED_A1, lastBilling(game));
		assertTrue(game.top() instanceof mainActivity);
	}
	
	@Test
	public void backKeyCancelsThePayScreen() throws Exception {
		game.run("Order 1");
		// With no dialog showing, back goes to the pay screen, which must report the same cancel
		// as the button does.
		game.run("back");
		assertEquals(CANCELLED_A1, lastBilling(game));
		assertTrue(game.top() instanceof mainActivity);
	}
	
	@Test
	public void orderTypeWithNoItemSendsNothing() throws Exception {
		// Messages are compared by count, because the resume message is already in the log.
		int messages = game.unityMessages().size();
		game.run("Order 99");
		assertEquals(messages, game.unityMessages().size());
		assertTrue(game.top() instanceof mainActivity);
	}
	
	@Test
	public void orderWithoutType85Reports8009AndCloses() {
		final List<Integer> codes = new ArrayList<Integer>();
		// The session's only method is type 83. The screen is built directly with Robolectric,
		// outside UnityStart, and the callback must be set before setup, since 8009 arrives while
		// setup runs.
		ArrayList<PayMethodInfo> methods = new ArrayList<PayMethodInfo>(Arrays.asList(new PayMethodInfo("83", "话费支付", "0")));
		PaySessionHolder.setSession(new PaySession(new PayOrderInfo("A3", "氮气加速", "100", methods), new PayChannel("10469", "银河支付"), null, null));
		PaySessionHolder.setPayCallback(new PaySessionHolder.PayCallback() {
			@Override
			public void onPayResult(int code) {
				codes.add(code);
			}
		});
		NgsteamYinhePay pay = Robolectric.buildActivity(NgsteamYinhePay.class).setup().get();
		assertEquals(Arrays.asList(8009), codes);
		assertTrue(pay.isFinishing());
	}
	
	@Test
	public void payResultsMapToBillingResults() throws Exception {
		final List<String> results = new ArrayList<String>();
		// Init receives a recording IPurchase, so each billing result lands in results as "result
		// payCode@tradeID".
		MMPurchase.Instance().Init(new IPurchase() {
			@Override
			public void OnInitFinish(int result) {
			}
			
			@Override
			public void onBillingFinish(int result, String payCode, String tradeID) {
				results.add(result + " " + payCode + "@" + tradeID);
			}
		});
		game.run("Order 1");
		// The same callback is called three times in a row. 8001 gives 10003 and 8009 gives 10002,
		// both with a zero trade id; 0 gives 10001 with a fourteen-digit id.
		for (int code : new int[] {8001, 8009, 0}) {
			PaySessionHolder.getPayCallback().onPayResult(code);
		}
		assertEquals("10003 A1@00000000000000000000", results.get(0));
		assertEquals("10002 A1@00000000000000000000", results.get(1));
		assertTrue(results.get(2), results.get(2).matches("10001 A1@\\d{14}"));
	}
}
