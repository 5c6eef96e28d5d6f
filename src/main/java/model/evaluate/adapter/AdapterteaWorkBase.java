/*
 * Backs an expandable list where group i's title is glist.get(i).get("class") and its children are
 * clist.get(i), so both lists must match in length and order. Group and child ids are plain
 * positions, and rows are reused by storing their single TextView as the view's tag. Subclasses
 * decide only the child text.
 */
package model.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;
import java.util.Map;

/**
 * 评价弹窗的两级列表：组是评价项（glist 中 "class" 为名称），子项是该项的分值，两表按组的位置对应；
 * 子项显示的文字由子类给出
 */
public abstract class AdapterteaWorkBase<C> extends BaseExpandableListAdapter {

	private Context context;
	private List<Map<String, String>> glist;
	private List<List<C>> clist;

	public AdapterteaWorkBase(Context context, List<Map<String, String>> glist,
			List<List<C>> clist) {
		this.context = context;
		this.glist = glist;
		this.clist = clist;
	}

	/** 子项（一个分值）显示的文字 */
	protected abstract String childText(C child);

	@Override
	public int getGroupCount() {
		return glist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if clist has fewer entries than glist, because the two lists are paired by index.
		return clist.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return glist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return clist.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, which is allowed only because hasStableIds reports
		// false.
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sonwork_item1, null);
			// The TextView itself is the tag, so recycled rows skip findViewById without needing a
			// holder class.
			convertView.setTag(convertView.findViewById(R.id.tv_tea));
		}
		((TextView) convertView.getTag()).setText(glist.get(groupPosition).get("class"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sonwork_item2, null);
			convertView.setTag(convertView.findViewById(R.id.tv_job));
		}
		((TextView) convertView.getTag()).setText(childText(clist.get(groupPosition).get(childPosition)));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets clicks on a child reach the list's child click handling.
		return true;
	}
}
