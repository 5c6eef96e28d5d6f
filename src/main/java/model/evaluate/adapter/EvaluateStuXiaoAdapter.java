/*
 * Shows each group's name and average score in a grid cell, reusing rows through a ViewHolder tag
 * so both TextViews are looked up once per row view.
 */
package model.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import entity.XiaoZuBean;

import java.util.List;

import utils.frame.AdapterBase;

/**
 * 小组评价的格子：小组名称和平均分
 */
public class EvaluateStuXiaoAdapter extends AdapterBase {

	private Context context;
	private List<XiaoZuBean> list;

	public EvaluateStuXiaoAdapter(Context context, List<XiaoZuBean> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluate_xiao_item, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_xiao_name);
			viewHolder.sorce = (TextView) convertView
					.findViewById(R.id.item_stu_sorce);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(list.get(position).getTname());
		// The average is shown exactly as the bean gives it, with no formatting or rounding here.
		viewHolder.sorce.setText(list.get(position).getAvgScore());
		return convertView;
	}

	/**
	 * Holds the two views found at inflation so recycled cells skip the lookups.
	 */
	public class ViewHolder {
		private TextView name, sorce;
	}
}
