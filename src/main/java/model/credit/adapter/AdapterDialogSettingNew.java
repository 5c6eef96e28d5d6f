/*
 * Flat-list counterpart of the group rows in AdapterDialogSetting: each CreditDetailInfo becomes
 * one row showing its name, its points limit and an icon. It uses the same layout and the same
 * blank-name rule. A row's views are found once, kept in a ViewHolder tagged on the row, and
 * rebound on each getView call.
 */
package model.credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import entity.CreditDetailInfo;

import java.util.List;

import utils.StrokeTextView;
import utils.frame.AdapterBase;
import utils.frame.MyApplication;

public class AdapterDialogSettingNew extends AdapterBase {
	private List<CreditDetailInfo> groupList;

	static class ViewHolder {
		StrokeTextView tv_name;
		ImageView im;
		TextView tv_condition;
	}

	private Context context = null;

	public AdapterDialogSettingNew(Context context,
			List<CreditDetailInfo> groupList) {
		// The list goes to the AdapterBase constructor and is also kept here, since getView reads
		// entries by position from this reference.
		super(context, groupList);
		this.context = context;
		this.groupList = groupList;
	}

	@Override
	public View getView(int groupPosition, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_stu_dialog_credit_detail_set, null);
			holder.tv_name = (StrokeTextView) convertView
					.findViewById(R.id.tv_stu_dialog_credit_detail_icon);
			holder.tv_condition = (TextView) convertView
					.findViewById(R.id.tv_stu_dialog_credit_detail_condition);
			holder.im = (ImageView) convertView
					.findViewById(R.id.iv_stu_dialog_credit_detail_icon);
			holder.tv_name.setTypeface(MyApplication.pingTypeface);
			// Unlike AdapterDialogSetting, the limit text also gets the custom typeface; both
			// typefaces are set once per created row.
			holder.tv_condition.setTypeface(MyApplication.pingTypeface);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null, empty or "null" name leaves the row's name and limit blank, also on a recycled row.
		if (groupList.get(groupPosition).getName() == null
				|| groupList.get(groupPosition).getName().equals("null")
				|| groupList.get(groupPosition).getName().equals("")) {
			holder.tv_name.setText("");
			holder.tv_condition.setText("");
		} else {
			holder.tv_name.setText(groupList.get(groupPosition).getName());// 设置设置类型
			holder.tv_condition.setText("上限："
					+ groupList.get(groupPosition).getSorce() + "分");
			holder.im.setImageResource(R.drawable.chaxunmingxi);
		}
		return convertView;
	}

}
