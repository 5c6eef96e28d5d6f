/*
 * Feeds an ExpandableListView with one header per string in list_parent and, under it, the
 * EvalueateEntity rows stored at the same index in list_child. Each view method either reuses a
 * recycled row through the holder kept in its tag, or inflates a new layout and stores a fresh
 * holder in it. A child row shows the time part of the date, both names, the detail text and a
 * score that gains a leading plus when it is positive.
 */
package model.teacher.chaxun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

	/**
	 * Header texts; list_parent.get(i) titles the children in list_child.get(i).
	 */
	private List<String> list_parent;
	/**
	 * Needs one inner list per group: getChildrenCount and getChild index it by group position, so
	 * fewer entries than list_parent throws IndexOutOfBoundsException.
	 */
	private List<List<EvalueateEntity>> list_child;
	private Context context;

	public ExpandableListViewAdapter(Context context,
			List<String> parentList, List<List<EvalueateEntity>> childList) {
		this.list_child = childList;
		this.list_parent = parentList;
		this.context = context;
	}

	/*
	 * group(父)
	 */
	@Override
	public int getGroupCount() {
		return list_parent.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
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

	/**
	 * Child ids restart at 0 in every group, so two groups share ids; hasStableIds returning false
	 * keeps the view from relying on them.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewParent parent_ = null;
		// A null convertView means no row to recycle, so the layout is inflated and its TextView
		// cached in a ViewParent tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.parent_item_expandlistview, null);

			parent_ = new ViewParent();
			parent_.tv = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(parent_);
		} else {
			parent_ = (ViewParent) convertView.getTag();
		}

		parent_.tv.setText(list_parent.get(groupPosition));

		return convertView;
	}

	class ViewParent {
		TextView tv;
	}

	/*
	 * child(子)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewChild viewChild = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chaxun_child, null);

			viewChild = new ViewChild();
			viewChild.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			viewChild.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			viewChild.tv_evalueate = (TextView) convertView.findViewById(R.id.tv_evalueate);
			
			convertView.setTag(viewChild);

		} else {
			viewChild = (ViewChild) convertView.getTag();
		}

		// characters 11..16 of the date string hold the time as HH:mm
		String time = list_child.get(groupPosition).get(childPosition).getEvalDate2().substring(11,16);
		String name1 = list_child.get(groupPosition).get(childPosition).getEvalName1();
		String name2 = list_child.get(groupPosition).get(childPosition).getEvalName2();
		// The three values are joined with four spaces each, for example "08:30    A    B".
		viewChild.tv_detail.setText(time +"    " + name1 + "    " + name2);
		viewChild.tv_evalueate.setText(list_child.get(groupPosition).get(childPosition).getEvalDetail());
	
		
		String score = list_child.get(groupPosition).get(childPosition).getEvalScore();
		// Any text that is not a whole number, such as "" or "3.5", throws NumberFormatException
		// here.
		int scoreInt = Integer.parseInt(score);
		
		
		// Only positive scores get the sign: "5" shows as "+5", while "0" and "-3" show unchanged.
		if(scoreInt > 0){
			score = "+" +score;
		}
		viewChild.tv_score.setText(score);
		
		return convertView;
	}

	class ViewChild {
		TextView tv_score;
		TextView tv_detail;
		TextView tv_evalueate;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
