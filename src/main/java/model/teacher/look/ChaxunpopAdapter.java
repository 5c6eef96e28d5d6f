/*
 * Backs an ExpandableListView with two parallel lists. list_parent gives one group title per
 * entry, and list_child at the same index gives that group's child titles. Counts, items and views
 * all read these lists by position, so list_child needs at least as many inner lists as
 * list_parent has entries.
 */
package model.teacher.look;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

/**
 * 查询下拉框：分组为评价类别，子项为该类别下的项目
 */
public class ChaxunpopAdapter extends BaseExpandableListAdapter {
	private Context _context;
	private List<String> list_parent;
	private List<List<String>> list_child;

	public ChaxunpopAdapter(Context context, List<String> list_parent,
			List<List<String>> list_child) {
		_context = context;
		this.list_parent = list_parent;
		this.list_child = list_child;
	}

	@Override
	public int getGroupCount() {
		return list_parent.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The size of the matching inner list. An empty inner list gives a group that expands to
		// nothing.
		return list_child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list_parent.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list_child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since the first child of every group is 0. hasStableIds
		// returning false tells the list not to rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_chaxun_parent, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(list_parent.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_chaxun_child, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(list_child.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true makes every child selectable. With false, child clicks would not be
		// delivered to a child click listener.
		return true;
	}
}
