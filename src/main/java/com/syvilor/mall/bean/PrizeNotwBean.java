/*
 * Serializable holder of three strings, phone, contentCard and joint, each read and written
 * through plain accessors with no checks; all are null until set.
 */
package com.syvilor.mall.bean;

import java.io.Serializable;

public class PrizeNotwBean implements Serializable {
	private String phone;
	private String contentCard;
	
	private String joint;
	
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getContentCard() {
		return contentCard;
	}
	public void setContentCard(String contentCard) {
		this.contentCard = contentCard;
	}
	public String getJoint() {
		return joint;
	}
	public void setJoint(String joint) {
		this.joint = joint;
	}
	
	

}
