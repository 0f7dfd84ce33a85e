/*
 * Holds a grid cell's label and its state string, which GridAdapter, ItemClickListener and
 * LeaseUtil read as "0", "1" or "2".
 */
package com.galnelix.smartbox.lease;

/**
 * GridView各子项类
 * 
 *
 */
public class GridItem {
	// 文本
	private String text;
	// 子项状态
	private String state;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
