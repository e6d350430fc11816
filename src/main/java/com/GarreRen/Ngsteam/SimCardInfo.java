/*
 * Singleton that reads SIM and device details through the TelephonyManager obtained in StartUp.
 * IsSIM and the id getters return false or "" while that manager is null. The operator code is
 * read on the first operator check and then cached for all three checks.
 */
package com.GarreRen.Ngsteam;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class SimCardInfo {
	
	private static SimCardInfo mInstance = null;
	private TelephonyManager mTelephony = null;
	private Context mContext = null;
	private String mOperator = null;
	
	public static SimCardInfo Instance() {
		if (null == mInstance) {
			mInstance = new SimCardInfo();
		}
		return mInstance;
	}

	/**
	 * Private, so Instance() is the only way to get an object.
	 */
	private SimCardInfo() {
		return;
	}

	public void StartUp(Context context) {
		mContext = context;
		if (mContext != null) {
			try {
				// A failure is printed and leaves mTelephony null, so later queries fall back to
				// their defaults.
				mTelephony = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean IsStartUp() {
		// Becomes true only after an operator check has cached the operator code; StartUp alone
		// does not set it.
		return mOperator != null;
	}

	/// <summary>
	/// 判断手机里的物理SIM卡状态是否正常
	/// </summary>
	public boolean IsSIM() {
		if (mTelephony != null) {
			// Any state other than READY, such as absent or locked, returns false.
			return mTelephony.getSimState() == TelephonyManager.SIM_STATE_READY;
		}
		else {
			return false;
		}
	}

	/// <summary>
	/// 获取手机型号
	/// </summary>
	/// <returns>The device model.</returns>
	public String GetDeviceModel() {
		return Build.MODEL;
	}

	/// <summary>
	/// 获取唯一标识
	/// </summary>
	/// <returns>The device ID.</returns>
	public String GetDeviceId() {
		return mTelephony == null ? "" : mTelephony.getDeviceId();
	}

	/// <summary>
	/// 获取物理卡的唯一标识
	/// </summary>
	/// <returns>The sim serial number.</returns>
	public String GetSimSerialNumber() {
		return mTelephony == null ? "" : mTelephony.getSimSerialNumber();
	}

	/// <summary>
	/// 获取手机IMSI号
	/// </summary>
	/// <returns>The subscriber ID.</returns>
	public String GetSubscriberId() {
		return mTelephony == null ? "" : mTelephony.getSubscriberId();
	}

	/// <summary>
	/// 判断是否为移动用户
	/// </summary>
	public boolean IsMobile() {
		if (mOperator == null) {
			// Read once and reused by IsUnicom and IsTel, so a change of SIM after the first check
			// is not picked up.
			mOperator = mTelephony.getSimOperator();
		}
		
		if (mOperator != null) {
			// True if the code matches any of the four fixed strings; an empty operator string
			// matches none.
			return mOperator.equals("46000") || 
				   mOperator.equals("46002") ||
				   mOperator.equals("46007") ||
				   mOperator.equals("898600");
		}
		return false;
	}
	
	/// <summary>
	/// 判断是否为联通用户
	/// </summary>
	public boolean IsUnicom() {
		if (mOperator == null) {
			mOperator = mTelephony.getSimOperator();
		}
		
		if (mOperator != null) {
			return mOperator.equals("46001");
		}
		return false;
	}
	
	/// <summary>
	/// 判断是否为电信用户
	/// </summary>
	public boolean IsTel() {
		if (mOperator == null) {
			mOperator = mTelephony.getSimOperator();
		}
		
		if (mOperator != null) {
			return mOperator.equals("46003");
		}
		return false;
	}
}
