/*
 * Feeds an ExpandableListView from two parallel lists: groupList holds one CreditDetailInfo per
 * group row, and childList, indexed by the same group position, holds that group's child rows.
 * Group rows show a name, a points limit and an icon. Child rows reuse the same layout but hide
 * both images and show only the name. Each row's views are looked up once, kept in a holder tagged
 * on the row, and rebound on every call so that recycled rows show current data.
 */
package model.credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import entity.CreditDetailInfo;

import java.util.List;

import utils.StrokeTextView;
import utils.frame.MyApplication;

public class AdapterDialogSetting extends BaseExpandableListAdapter {
	private List<CreditDetailInfo> groupList;
	/**
	 * When non-null, childList must have an entry for every group index, because lookups use
	 * groupPosition directly; an entry may be null or empty for a group without children.
	 */
	private List<List<CreditDetailInfo>> childList;

	static class ViewHolder {
		StrokeTextView tv_name;
		ImageView im;
		TextView tv_condition;
	}

	static class ChildViewHolder {
		StrokeTextView tv_name;
		ImageView im;
		ImageView imjiantou;
		TextView tv_condition;

	}

	private Context context = null;

	public AdapterDialogSetting(Context context,
			List<CreditDetailInfo> groupList,
			List<List<CreditDetailInfo>> childList) {
		this.context = context;
		this.groupList = groupList;
		this.childList = childList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null childList, a null entry or an empty entry all yield 0, so that group shows no
		// children when expanded.
		if (childList != null && childList.get(groupPosition) != null
				&& childList.get(groupPosition).size() != 0) {
			return childList.get(groupPosition).size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * getGroupId and getChildId return bare positions, so child ids repeat across groups and shift
	 * when the data changes; returning false tells the list not to treat them as stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflating with a null parent ignores the root layout params in the XML, and the list
			// supplies its own.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_stu_dialog_credit_detail_set, null);
			holder.tv_name = (StrokeTextView) convertView
					.findViewById(R.id.tv_stu_dialog_credit_detail_icon);
			holder.tv_condition = (TextView) convertView
					.findViewById(R.id.tv_stu_dialog_credit_detail_condition);
			holder.im = (ImageView) convertView
					.findViewById(R.id.iv_stu_dialog_credit_detail_icon);
			// The typeface is set only when the row is created; a recycled row keeps it.
			holder.tv_name.setTypeface(MyApplication.pingTypeface);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A name that is null, empty or the literal text "null" leaves the name and limit blank,
		// also on a recycled view.
		if (groupList.get(groupPosition).getName() == null
				|| groupList.get(groupPosition).getName().equals("null")
				|| groupList.get(groupPosition).getName().equals("")) {
			holder.tv_name.setText("");
			holder.tv_condition.setText("");
		} else {
			holder.tv_name.setText(groupList.get(groupPosition).getName());// 设置设置类型
			// The limit text wraps the score in the label, e.g. a getSorce() of 20 gives "上限：20分".
			holder.tv_condition.setText("上限：" + groupList.get(groupPosition).getSorce() + "分");
			holder.im.setImageResource(R.drawable.chaxunmingxi);

		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewholder = null;
		if (convertView == null) {
			childViewholder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_stu_dialog_credit_detail_set, null);
			childViewholder.tv_name = (StrokeTextView) convertView
					.findViewById(R.id.tv_stu_dialog_credit_detail_icon);
			childViewholder.tv_condition = (TextView) convertView
					.findViewById(R.id.tv_stu_dialog_credit_detail_condition);
			childViewholder.im = (ImageView) convertView
					.findViewById(R.id.iv_stu_dialog_credit_detail_icon);
			childViewholder.imjiantou = (ImageView) convertView
					.findViewById(R.id.iv_1);
			childViewholder.tv_name.setTypeface(MyApplication.pingTypeface);

			convertView.setTag(childViewholder);
		} else {
			childViewholder = (ChildViewHolder) convertView.getTag();
		}
		// Both images are hidden on every bind, not only at creation, so a child row never shows
		// the group icon.
		childViewholder.im.setVisibility(View.GONE);
		childViewholder.imjiantou.setVisibility(View.GONE);
		childViewholder.tv_name.setText(childList.get(groupPosition).get(
				childPosition).getName());// 设置设置类型

		childViewholder.tv_condition.setText("");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
