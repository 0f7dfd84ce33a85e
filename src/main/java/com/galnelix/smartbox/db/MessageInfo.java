/*
 * Holds one push message as three strings set in the constructor. Only content and time can be
 * read back.
 */
package com.galnelix.smartbox.db;

/** 推送消息：日期 (yyyy-MM-dd)、内容和发送时间（毫秒） */
public class MessageInfo {
	private String date;
	private String content;
	private String time;

	public MessageInfo(String date, String content, String time) {
		this.date = date;
		this.content = content;
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
