/*
 * Singleton that owns the billing bridge and turns each order into a message on its Handler, so
 * the bridge is called on that handler's thread. The calls must come in the order RegisterContext,
 * Init, InitThread, and both order and onDestory rely on the bridge that Init sets. It also shows
 * fixed toasts for billing and SIM errors.
 */
package com.GarreRen.IAP.MM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.GarreRen.Ngsteam.NgsteamBridge;
import com.GarreRen.Ngsteam.SimCardInfo;
import com.CGameDialog.CGameAlertDialog;
import com.CGameDialog.ToastParam;

public class MMPurchase {
	
	public final static int LOOK_FOR_INIT_STATE = 0;
	public final static int ORDER_ITEM = 1;
	
	public final static String SMS_ERROR_MESSAGE = "短信功能异常，请确认设备能否发送短信！";
	public final static String SMS_TIMEOUT_MESSAGE = "短信发送超时，请稍候重试！";
	public final static String UNKNOW_ERROR = "未知错误!";
	public final static String SIM_ERROR_MESSAGE = "SIM卡数据异常，请检查SIM卡情况！";
	public final static String SMS_ERROR_NOT_CHINA_NET = "此版本只支持中国电信用户";
	public final static String UNKNOW_SOURCES = "谢谢您的支持，请从官方下载该应用！";
	
	private static MMPurchase mInstance = null;
	
	public NgsteamBridge purchase;
	private Context mContext = null;
	private IAPListener mListener;
	
	/**
	 * Creation is lazy and unsynchronised. The thread that first calls this also creates mHandler,
	 * and that thread's looper is where orders run.
	 */
	public static MMPurchase Instance() {
		if (mInstance == null) {
			mInstance = new MMPurchase();
		}
		return mInstance;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ORDER_ITEM: {
					try {
						OrderUnit ou = (OrderUnit)msg.obj;
						// A null payload is skipped, and exceptions from the bridge are only
						// printed, so a failed order produces no billing callback.
						if (ou != null) {
							purchase.OrderItem(ou.mOrderType);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	};
	
	public void RegisterContext(Context context) {
		mContext = context;
		// Starts SimCardInfo with the same context, which is what lets mainActivity's IsSIM check
		// work.
		SimCardInfo.Instance().StartUp(context);
	}
	
	public void UnRegisterContext() {
		mContext = null;
	}
	
	public void SetInitOrder(String orderType, String path) {
		
	}

	public void Init(IPurchase listner) {
		// With no registered context, Init returns early and purchase stays unset.
		if (mContext == null) {
			return;
		}
		mListener = new IAPListener(listner);
		purchase = NgsteamBridge.getInstance();
		if (purchase != null) {
			try {
				purchase.Init(mContext, mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void InitThread() {
		purchase.NgsteamInit();
	}
	
	public void order(int orderType) {
		Message msg = mHandler.obtainMessage(LOOK_FOR_INIT_STATE);
		// The message comes from the handler's pool and its what field is then set to ORDER_ITEM,
		// the only case handleMessage acts on.
		msg.what = ORDER_ITEM;
		OrderUnit ou = new OrderUnit();
		ou.mOrderType = orderType;
		msg.obj = ou;
		mHandler.sendMessage(msg);
	}
	
	public void ProcessBillingError(int error) {
		// 10003: cancelled by the user
		if (10003 != error) {
			ToastParam tp = new ToastParam();
			tp.mShowPos = 3;
			tp.mMessage = SMS_ERROR_MESSAGE;
			CGameAlertDialog.Instance().CallDialog(1, tp);
		}
	}
	
	public void WarningInitException() {
		ToastParam tp = new ToastParam();
		tp.mMessage = SIM_ERROR_MESSAGE;
		tp.mShowPos = 3;
		CGameAlertDialog.Instance().CallDialog(1, tp);
	}
	
	public void onDestory() {
		purchase.Dispose();
	}
	
	private class OrderUnit {
		public int mOrderType;
	}

}
