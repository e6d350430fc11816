/*
 * Only ordertime changes after construction. The other fields are fixed by the constructor.
 */
package com.lanritia.ngsteam.item;

/**
 * One order: the item's pay code (orderno), price in fen, name and the store id; ordertime is set
 * when the order is paid.
 */
public class NgsteamOrderInfo {
	
	private String orderno;
	private String price;
	private String name;
	private String smid;
	/**
	 * Null until ngsteamUniPay gets result 0 and stamps it.
	 */
	private String ordertime;
	
	/**
	 * Argument order is pay code, price, name, store id. OrderItemMap passes its table columns in
	 * this order.
	 */
	public NgsteamOrderInfo(String orderno, String price, String name, String smid) {
		this.orderno = orderno;
		this.price = price;
		this.name = name;
		this.smid = smid;
	}
	
	public String getOrderno() {
		return orderno;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getName() {
		return name;
	}
	
	public String getSmid() {
		return smid;
	}
	
	public String getOrdertime() {
		return ordertime;
	}
	
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
}
