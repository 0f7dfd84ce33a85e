/*
 * Shows SelectableGroup headers with their BoxInfo children. Each child row is drawn by that
 * group's ChildrenAdapter and then given a visible check box bound to the box's checked flag. The
 * selection lives in the BoxInfo objects themselves, so any holder of the same groups list can
 * read which boxes were ticked. The adapter also handles child clicks: a tap on a row opens
 * BoxDetailsActivity with that BoxInfo as the "child" extra.
 */
package com.galnelix.smartbox.album.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxInfo;
import com.galnelix.smartbox.db.SelectableGroup;
import com.galnelix.smartbox.monitor.BoxDetailsActivity;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

/**
 * 续租列表：按代理商分组的租用箱子。勾选框选中要续租的箱子（BoxInfo.setChecked），点一行打开箱子详情
 * (BoxDetailsActivity, extra "child"). Child rows are ChildrenAdapter's rows with the check box shown.
 */
public class BoxExpandableAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnChildClickListener {

	private Activity context;
	private ArrayList<SelectableGroup> groups;
	/**
	 * Built once in the constructor in the same order as groups, so index i serves group i. The
	 * groups list must not gain entries after construction, or getChildView has no adapter for
	 * them.
	 */
	private ArrayList<ChildrenAdapter> childAdapters = new ArrayList<ChildrenAdapter>();

	public BoxExpandableAdapter(Activity context, ArrayList<SelectableGroup> groups) {
		this.context = context;
		this.groups = groups;
		for (SelectableGroup group : groups) {
			childAdapters.add(new ChildrenAdapter(context, group));
		}
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChildCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChild(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Group views are inflated once and only relabelled when recycled.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_group, null);
		}
		((TextView) convertView.findViewById(R.id.group_name)).setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The row body comes from the group's ChildrenAdapter, which receives convertView so it
		// can reuse it. The check box is bound again here because a recycled view may have
		// belonged to another box.
		convertView = childAdapters.get(groupPosition).getView(childPosition, convertView, parent);
		final BoxInfo box = groups.get(groupPosition).getChild(childPosition);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_children);
		checkBox.setVisibility(View.VISIBLE);
		// The state is restored from the model on every bind because the CheckBox widget is shared
		// across rows as views are recycled.
		checkBox.setChecked(box.isChecked());
		// A new listener captures this row's box. By the time onClick runs, the click has already
		// toggled the widget, so its new state is copied into the model.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				box.setChecked(((CheckBox) v).isChecked());
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Must return true, or ExpandableListView would not deliver onChildClick for the rows.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(context, BoxDetailsActivity.class);
		intent.putExtra("child", groups.get(groupPosition).getChild(childPosition));
		context.startActivity(intent);
		// Returning true marks the click as handled.
		return true;
	}
}
