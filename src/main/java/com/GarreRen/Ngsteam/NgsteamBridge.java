/*
 * Singleton wrapper over the billing platform that runs initialisation and payment requests as
 * messages on its Handler, so they execute in the order they were sent, on that handler's thread.
 * The INIT message must be handled before any order, because it creates both the platform instance
 * and the pay listener that the order case passes to it. Platform results are mapped to the 10001,
 * 10002 and 10003 codes and passed to the listener given to Init.
 */
package com.GarreRen.Ngsteam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanritia.ngsteam.NgsteamCallbackListener;
import com.lanritia.ngsteam.NgsteamPlatform;
import com.lanritia.ngsteam.item.NgsteamAppInfo;
import com.lanritia.ngsteam.item.NgsteamOrderInfo;

public class NgsteamBridge {
	
	public static final int INIT_NGSTEAM = 1000;				// 初始化支付系统
	public static final int ORDER_NGSTEAM = 1001;				// 计费
	
	private static NgsteamBridge mInstance = null;				// 单例模式
	
	private NgsteamPlatform mNgsteam = null;					// 计费平台
	private Context mContext = null;
	private ICGameNgsteam mListener = null;
	private NgsteamCallbackListener<NgsteamOrderInfo> mPayListener;	// 计费后回调
	
	public static NgsteamBridge getInstance() {
		if (mInstance == null) {
			mInstance = new NgsteamBridge();
		}
		return mInstance;
	}
	
	/**
	 * Only stores the context and listener; the platform itself is created later, when
	 * NgsteamInit's message is handled.
	 */
	public void Init(Context context, ICGameNgsteam listener) {
		mContext = context;
		mListener = listener;
	}
	
	public void NgsteamInit() {
		Message msg = new Message();
		msg.what = INIT_NGSTEAM;
		mNgsteamHandler.sendMessage(msg);
	}
	
	/// <summary>
	/// 计费，按照每个计费点进行计费
	/// </summary>
	/// <param name="orderType">Order type.</param>
	public void OrderItem(int orderType) {
		// An order type that OrderItemMap does not return is dropped, with no message and no
		// callback.
		NgsteamOrderInfo orderInfo = OrderItemMap.GetOrderUnit(orderType);
		if (orderInfo != null) {
			Message msg = new Message();
			msg.what = ORDER_NGSTEAM;
			msg.obj = orderInfo;
			mNgsteamHandler.sendMessage(msg);
		}
	}

	public void Dispose() {
		
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mNgsteamHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case INIT_NGSTEAM: {
					// The app id is read when the message is handled, so AppInfo.SetAppId must
					// have run before this point.
					mNgsteam = NgsteamPlatform.getInstance();
					NgsteamAppInfo appInfo = new NgsteamAppInfo();
					appInfo.setAppId(AppInfo.GetAppId());
					appInfo.setCtx(mContext);
					mNgsteam.ngsteamInit(appInfo);
					// The pay listener is created only here, after platform initialisation. An
					// order handled before this would pass no listener.
					initListener();
					break;
				}
					
				case ORDER_NGSTEAM: {
					NgsteamOrderInfo orderInfo = (NgsteamOrderInfo)msg.obj;
					System.out.println("ORDER_NGSTEAM-" + orderInfo.getOrderno());
					
					try {
						mNgsteam.ngsteamUniPay(mContext, orderInfo, mPayListener);
					}
					catch (Exception error) {
						// Exceptions from the pay call are only logged, so the caller gets no
						// OnBillFinish for that order.
						Log.i("Order Thread Error", error.getMessage());
					}
					break;
				}
			}
		}
	};
	
	private void initListener() {
		mPayListener = new NgsteamCallbackListener<NgsteamOrderInfo>() {
			@Override
            public void callback(int resultCode, NgsteamOrderInfo order) {
				// Map the platform status to 10001 (success), 10003 (cancelled) or 10002 (failed)
				int billResult;
				// Platform code 0 counts as success and 8001 as cancelled; any other value, for
				// example -1, counts as failed.
				if (resultCode == 0) {
					billResult = 10001;
				} 
                else if (8001 == resultCode) {
                	billResult = 10003;
                } 
                else {
                	billResult = 10002;
                }
				if (mListener != null) {
	                mListener.OnBillFinish(billResult, order);
				}
            }
		};
	}
}
