/*
 * Starts a payment in two steps. ngsteamInit stores the app info that later requests read for
 * their app id. ngsteamUniPay turns a game order into a PaySession, stores it with a result
 * callback in PaySessionHolder's static fields and launches the NgsteamYinhePay screen. The pay
 * screens read that shared session and report back through the callback, which stamps paid orders
 * and forwards them to the caller's listener. Only one payment can be under way, because a new
 * call replaces the held session and callback.
 */
package com.lanritia.ngsteam;

import android.content.Context;
import android.content.Intent;

import com.lanritia.ngsteam.item.NgsteamAppInfo;
import com.lanritia.ngsteam.item.NgsteamOrderInfo;
import com.lanritia.ngsteam.pay.ui.NgsteamYinhePay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.PayChannel;
import unnamed.PayMethodInfo;
import unnamed.PayOrderInfo;
import unnamed.PaySession;
import unnamed.PaySessionHolder;

public class NgsteamPlatform {
	
	private static NgsteamPlatform instance = null;
	
	/**
	 * Null until ngsteamInit runs. PayUtils.buildQueryRequest reads its app id, so init must come
	 * before any pay request.
	 */
	private NgsteamAppInfo appInfo = null;
	
	public static NgsteamPlatform getInstance() {
		if (instance == null) {
			instance = new NgsteamPlatform();
		}
		return instance;
	}
	
	public NgsteamAppInfo getAppInfo() {
		return appInfo;
	}
	
	public void ngsteamInit(NgsteamAppInfo appInfo) {
		this.appInfo = appInfo;
	}
	
	/**
	 * Builds the pay session for the order and opens the pay screen; the listener gets the pay
	 * result, and on 0 the order carries its trade time.
	 */
	public void ngsteamUniPay(Context ctx, final NgsteamOrderInfo order, final NgsteamCallbackListener<NgsteamOrderInfo> listener) {
		ArrayList<PayMethodInfo> payMethods = new ArrayList<PayMethodInfo>();
		payMethods.add(new PayMethodInfo("81", "游戏点卡", "0"));
		payMethods.add(new PayMethodInfo("82", "银联支付", "0"));
		payMethods.add(new PayMethodInfo("83", "话费支付", "0"));
		payMethods.add(new PayMethodInfo("85", "短信支付", "0"));
		
		// The order's pay code becomes the order number, and its name becomes the title.
		PayOrderInfo orderInfo = new PayOrderInfo(order.getOrderno(), order.getName(), order.getPrice(), payMethods);
		String title = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
		PaySessionHolder.setSession(new PaySession(orderInfo, new PayChannel(order.getSmid(), "银河支付"), title, order.getName()));
		PaySessionHolder.setPayCallback(new PaySessionHolder.PayCallback() {
			@Override
			public void onPayResult(int code) {
				// Only code 0 gets a trade time, a 14-digit yyyyMMddHHmmss string. Other codes,
				// such as 8001 from goBack, pass the order unstamped.
				if (code == 0) {
					order.setOrdertime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
				}
				listener.callback(code, order);
			}
		});
		// The session and callback are set before this line because the pay screen reads them.
		ctx.startActivity(new Intent(ctx, NgsteamYinhePay.class));
	}
}
