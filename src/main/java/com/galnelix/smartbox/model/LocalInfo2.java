/*
 * Plain holder for one lock card entry: card id, card number, remark name and type. All are
 * strings with no defaults or validation, so each getter returns null until its setter has run.
 */
package com.galnelix.smartbox.model;

/** 锁卡信息：卡的编号、卡号、备注名和类型（"CARD"） */
public class LocalInfo2 {
	private String cardId;
	private String cardNumber;
	private String remarkName;
	private String type;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
