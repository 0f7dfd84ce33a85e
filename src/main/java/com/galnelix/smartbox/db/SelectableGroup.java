package com.galnelix.smartbox.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The leased boxes of one agent (renewal list, box details). Serializable: passed as the
 * "groups" extra to XZConfirmActivity.
 */
public class SelectableGroup implements Serializable {

	private String name;
	private List<BoxInfo> children = new ArrayList<BoxInfo>();

	public SelectableGroup() {
	}

	public SelectableGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addChild(BoxInfo child) {
		children.add(child);
	}

	public int getChildCount() {
		return children.size();
	}

	public BoxInfo getChild(int position) {
		return children.get(position);
	}
}
