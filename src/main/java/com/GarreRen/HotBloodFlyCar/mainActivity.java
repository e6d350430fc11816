/*
 * Connects a Unity player activity to native dialogs and in-app billing. Its public methods either
 * fill a parameter object and hand it to CGameAlertDialog with a numeric dialog kind, or forward
 * to the MMPurchase singleton. Results return as UnitySendMessage calls to one Unity object:
 * dialog button and edit callbacks, resume and pause, the back key, and billing completion.
 * onCreate must run first, because it registers this activity as the context and callback for both
 * singletons and stores the store and app identifiers before billing is initialised.
 */
package com.GarreRen.HotBloodFlyCar;

import android.os.Bundle;
import android.view.KeyEvent;

import com.GarreRen.IAP.MM.IPurchase;
import com.GarreRen.IAP.MM.MMPurchase;
import com.GarreRen.Ngsteam.AppInfo;
import com.GarreRen.Ngsteam.OrderItemMap;
import com.GarreRen.Ngsteam.SimCardInfo;
import com.CGameDialog.AlertDialogParam;
import com.CGameDialog.CGameAlertDialog;
import com.CGameDialog.EditDialogParam;
import com.CGameDialog.ICGameAlertDialogCallBack;
import com.CGameDialog.SingleChoiceParam;
import com.CGameDialog.SysCaller;
import com.CGameDialog.ToastParam;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class mainActivity extends UnityPlayerActivity implements ICGameAlertDialogCallBack, IPurchase{
	
	/**
	 * Every UnitySendMessage in this class targets this game object name, so it must match the
	 * object's name on the Unity side or all replies are lost.
	 */
	private final String COMMUNICATE = "UiCommunicator";
	private final String STORE_ID = "10469";
	private final int APP_ID = 13688;
	
	public void ShowToast(String message, int duration, int showPos) {
		ToastParam tp = new ToastParam();
		tp.mMessage = message;
		tp.mDuration = duration;
		tp.mShowPos = showPos;
		// Each kind number in this class is always sent with the same parameter type: 1 with
		// ToastParam, 0, 2 and 4 with AlertDialogParam, 3 with SingleChoiceParam, 5 with an empty
		// string and 6 with EditDialogParam.
		CGameAlertDialog.Instance().CallDialog(1, tp);
	}
	
	public void OpenWebSite(String url) {
		SysCaller.OpenWebSite(url);
	}
	
	public void ShowSysDialog(String title, String message, String okText, String cancelText) {
		AlertDialogParam adp = new AlertDialogParam();
		adp.mTitle = title;
		adp.mMessage = message;
		adp.mOKText = okText;
		adp.mCancelText = cancelText;
		CGameAlertDialog.Instance().CallDialog(0, adp);
	}
	
	public void RemindSMS(boolean remind) {
	}
	
	/// <summary>
	/// NGS 需要的初始化方法
	/// </summary>
	public void InitSDK() {
		// Uses the bridge that MMPurchase.Init stored during onCreate, so it must not be called
		// before onCreate has finished.
		MMPurchase.Instance().InitThread();
	}
	
	public void ShowEditDialog(String title, String defaultText) {
		EditDialogParam edp = new EditDialogParam();
		edp.mTitle = title;
		edp.mDefaultText = defaultText;
		CGameAlertDialog.Instance().CallDialog(6, edp);
	}
	
	public void ShowWarningDialog(String title, String message) {
		AlertDialogParam adp = new AlertDialogParam();
		adp.mTitle = title;
		adp.mMessage = message;
		CGameAlertDialog.Instance().CallDialog(2, adp);
	}
	
	public void ShowAlertDialog(String title, String message, String okText) {
		AlertDialogParam adp = new AlertDialogParam();
		adp.mTitle = title;
		adp.mMessage = message;
		adp.mOKText = okText;
		CGameAlertDialog.Instance().CallDialog(4, adp);
	}
	
	public void ShowSingleChoiceDialog(String title, String[] items) {
		SingleChoiceParam singleChoice = new SingleChoiceParam(title, items);
		CGameAlertDialog.Instance().CallDialog(3, singleChoice);
	}
	
	public void Order(int orderType) {
		MMPurchase.Instance().order(orderType);
	}
	
	public void CancelProcessDialog() {
		CGameAlertDialog.Instance().CancelProcessDialog();
	}
	
	public void ShowProcessDialog() {
		CGameAlertDialog.Instance().CallDialog(5, "");
	}
	
	public void GetSimCardSubscriberId() {
		// An empty string is sent when the SIM is not in the ready state, so each call produces
		// exactly one SetIMSICode reply.
		if (SimCardInfo.Instance().IsSIM() == false) {
			UnityPlayer.UnitySendMessage(COMMUNICATE, "SetIMSICode", "");
		}
		else {
			UnityPlayer.UnitySendMessage(COMMUNICATE, "SetIMSICode", SimCardInfo.Instance().GetSubscriberId());
		}
	}
	
	public void WarningInitException() {
		MMPurchase.Instance().WarningInitException();
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Registration must come first because MMPurchase.Init returns without doing anything
		// while no context is registered.
		CGameAlertDialog.Instance().RegisterContext(this);
		CGameAlertDialog.Instance().RegisterCallBack(this);
		MMPurchase.Instance().RegisterContext(this);
		
		// The identifiers are stored now so that later order lookups and platform initialisation
		// can read them.
		OrderItemMap.SetSmid(STORE_ID);
		AppInfo.SetAppId(APP_ID);
		MMPurchase.Instance().Init(this);
	}
	
	@Override
	protected void onDestroy() {
		MMPurchase.Instance().onDestory();
		super.onDestroy();
	}
	
	@Override
	public void OnCancelClick(int which) {
		// The button index is dropped, so Unity only learns that cancel was pressed.
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidCancelBack", "");
	}

	@Override
	public void OnOKClick(int which) {
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidOKBack", "");
	}

	@Override
	public void OnSingleChoiceChange(int which) {
		// The index is sent as a decimal string, because UnitySendMessage carries only strings.
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidSingleChoiceBack", Integer.toString(which));
	}

	@Override
	protected void onResume() {
		super.onResume();
		UnityPlayer.UnitySendMessage(COMMUNICATE, "OnProcessResume", "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UnityPlayer.UnitySendMessage(COMMUNICATE, "OnProcessPause", "");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bRet = false;
		
		// Only the press of BACK is consumed and forwarded as "BACK". Its release and every other
		// key go to the default Unity handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				UnityPlayer.UnitySendMessage(COMMUNICATE, "OnSystemKeyPress", "BACK");
				bRet = true;
			}
			else {
				bRet = super.dispatchKeyEvent(event);
			}
		}
		else {
			bRet = super.dispatchKeyEvent(event);
		}
		return bRet;
	}

	@Override
	public void OnInitFinish(int result) {
	}

	@Override
	public void onBillingFinish(int result, String payCode, String tradeID) {
		// The result code itself is not forwarded. For example, a failed bill for order number 5
		// arrives as "5@00000000000000000000", the default trade id from IAPListener.
		String notifyContent = payCode + "@" + tradeID;
		UnityPlayer.UnitySendMessage(COMMUNICATE, "OnBillingFinish", notifyContent);
	}

	@Override
	public void OnEditChange(String value) {
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidEditBack", value);
	}

}
