/*
 * Maps the game's order types to new NgsteamOrderInfo objects, built from a fixed table plus the
 * store id set by SetSmid.
 */
package com.GarreRen.Ngsteam;

import com.lanritia.ngsteam.item.NgsteamOrderInfo;

/**
 * The game's items by order type: pay code, price in fen and name.
 */
public class OrderItemMap {
	
	private static final String[][] ITEMS = {
		// 订单类型, 计费代码, 价格(分), 名称
		{"1", "A1", "600", "解锁新赛车"},
		{"2", "A2", "200", "金币礼包"},
		{"3", "A3", "100", "氮气加速"},
		{"4", "A4", "100", "复活"},
	};
	
	/**
	 * Empty until SetSmid runs. Each order takes the value that is current when GetOrderUnit is
	 * called.
	 */
	private static String mSmid = "";
	
	public static void SetSmid(String smid) {
		mSmid = smid;
	}
	
	/**
	 * A new order for the item of that order type, or null for a type with no item.
	 */
	public static NgsteamOrderInfo GetOrderUnit(int orderType) {
		for (String[] item : ITEMS) {
			// Linear scan of the table. For example, orderType 3 matches the third row and yields
			// pay code A3 at price 100.
			if (Integer.parseInt(item[0]) == orderType) {
				return new NgsteamOrderInfo(item[1], item[2], item[3], mSmid);
			}
		}
		return null;
	}
}
