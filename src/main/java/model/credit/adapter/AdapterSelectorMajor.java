/*
 * Adapts a list of strings to list rows. It inflates the row layout only for new rows and reuses
 * recycled rows through a ViewHolder tag, so the TextView is looked up once per row view.
 */
package model.credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

import utils.frame.AdapterBase;

/**
 * 下拉选择框的适配器：每行显示一个字符串（如时间段 今天/本周/上周/本月）
 */
public class AdapterSelectorMajor extends AdapterBase {
	private List<String> list;

	static class ViewHolder {
		TextView tv_name;
	}

	public AdapterSelectorMajor(Context context, List<String> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_selector_major_or_department, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_item_selector_major);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder in the tag, so findViewById is skipped
			// here.
			holder = (ViewHolder) convertView.getTag();
		}
		// The list passed to the constructor is kept by reference, so rows read its current
		// contents.
		holder.tv_name.setText(list.get(position));
		return convertView;
	}
}
