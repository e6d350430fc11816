/*
 * Drives mainActivity's Unity-facing methods through UnityStart and checks what comes back:
 * toasts, dialogs, started intents and the messages logged for Unity. A new UnityStart opens the
 * activity before every test, so each test begins with only the resume message in the log. Calls
 * that go through game.run are matched by name and argument count and then settled on the main
 * looper, so the dialog or message already exists when the assertion runs. Calls made straight on
 * the activity get no settling unless the test asks for it.
 */
package com.GarreRen.HotBloodFlyCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.GarreRen.IAP.MM.MMPurchase;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Unity's calls on mainActivity (jobs 1-10 and 13), each answer read as Unity receives it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * JUnit builds a new test instance for every test method, so no screens or report counters
	 * carry over from one test to the next.
	 */
	private final UnityStart game = new UnityStart();
	private mainActivity activity;
	
	@Before
	public void open() throws Exception {
		activity = game.open();
	}
	
	@Test
	public void toastShowsTheMessage() throws Exception {
		// The message must hold no spaces, because run splits the line on whitespace; the three
		// words after the name select a three-parameter ShowToast.
		game.run("ShowToast 你好 0 3");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void initExceptionWarnsOfTheSim() throws Exception {
		// Only the toast is checked here: its text must equal MMPurchase.SIM_ERROR_MESSAGE.
		game.run("WarningInitException");
		assertEquals(MMPurchase.SIM_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void callFromUnitysThreadShowsOnTheUiThread() throws Exception {
		// The dialog call is made from a thread other than the main one. Joining that thread and
		// then settling runs whatever it posted to the main looper, so the dialog is checked only
		// after the main thread has shown it.
		Thread unity = new Thread() {
			@Override
			public void run() {
				activity.ShowWarningDialog("警告", "网络异常");
			}
		};
		unity.start();
		unity.join();
		game.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("警告", shadowOf(dialog).getTitle().toString());
		assertEquals("网络异常", shadowOf(dialog).getMessage().toString());
	}
	
	@Test
	public void openWebSiteViewsTheUrl() {
		// The call is made directly with no settle, and the started intent is read from the
		// activity's shadow; only its action and data are checked.
		activity.OpenWebSite("http://www.example.com/");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.example.com/", intent.getDataString());
	}
	
	@Test
	public void sysDialogAnswersOkAndCancel() throws Exception {
		game.run("ShowSysDialog 提示 退出？ 确定 取消");
		// Each button is found by its label. OK and Cancel each send their own handler name to
		// UiCommunicator, with an empty message.
		game.run("tap 确定");
		assertEquals("UiCommunicator.AndroidOKBack()", game.lastUnityMessage());
		game.run("ShowSysDialog 提示 退出？ 确定 取消");
		game.run("tap 取消");
		assertEquals("UiCommunicator.AndroidCancelBack()", game.lastUnityMessage());
	}
	
	@Test
	public void alertDialogHasOneButton() throws Exception {
		game.run("ShowAlertDialog 提示 已解锁 好的");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// isShown is false for the negative button, so ShowAlertDialog leaves only the positive
		// button visible.
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		game.run("tap 好的");
		assertEquals("UiCommunicator.AndroidOKBack()", game.lastUnityMessage());
	}
	
	@Test
	public void singleChoiceSendsTheIndex() throws Exception {
		// The items form a single String[] argument, written comma-separated. Tapping the third
		// item sends its zero-based index 2, and the dialog has to close without any button press.
		game.run("ShowSingleChoiceDialog 难度 简单,普通,困难");
		game.run("tap 困难");
		assertEquals("UiCommunicator.AndroidSingleChoiceBack(2)", game.lastUnityMessage());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
	
	@Test
	public void editDialogSendsTheTextTyped() throws Exception {
		game.run("ShowEditDialog 名字 车手1");
		// The dialog's custom view is the EditText, filled with the second argument. The text sent
		// back is whatever the field holds when 确定 is tapped, not the text it started with.
		EditText edit = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("车手1", edit.getText().toString());
		edit.setText("飞车王");
		game.run("tap 确定");
		assertEquals("UiCommunicator.AndroidEditBack(飞车王)", game.lastUnityMessage());
	}
	
	@Test
	public void processDialogShowsUntilCancelled() throws Exception {
		game.run("ShowProcessDialog");
		// topDialog returns the newest dialog still showing, so this cast holds only when the
		// ProgressDialog is the latest dialog shown.
		ProgressDialog dialog = (ProgressDialog) game.topDialog();
		assertTrue(dialog.isShowing());
		game.run("CancelProcessDialog");
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void subscriberIdOnlyWithAReadySim() throws Exception {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460030912121001");
		// Before the SIM state is changed, the subscriber id is sent as set. Once the state is
		// absent, the message is still sent, but with empty text.
		game.run("GetSimCardSubscriberId");
		assertEquals("UiCommunicator.SetIMSICode(460030912121001)", game.lastUnityMessage());
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		game.run("GetSimCardSubscriberId");
		assertEquals("UiCommunicator.SetIMSICode()", game.lastUnityMessage());
	}
	
	@Test
	public void lifecycleAndBackKeyReachUnity() throws Exception {
		// open() has already resumed the activity, so the resume message comes first. With no
		// dialog showing, back goes to the activity's dispatchKeyEvent, and close pauses the
		// activity, which sends the pause message.
		assertEquals("UiCommunicator.OnProcessResume()", game.lastUnityMessage());
		game.run("back");
		assertEquals(Arrays.asList("UiCommunicator.OnProcessResume()", "UiCommunicator.OnSystemKeyPress(BACK)"), game.unityMessages());
		game.close();
		assertEquals("UiCommunicator.OnProcessPause()", game.lastUnityMessage());
	}
}
