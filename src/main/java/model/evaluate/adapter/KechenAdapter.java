/*
 * Lists evaluation schemes by name, one per row, and stores the name TextView as the row tag so
 * recycled rows skip the lookup.
 */
package model.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import entity.EvalAllBean;

import java.util.List;

import utils.frame.AdapterBase;

/**
 * 评价方案的选择列表：每行一个方案名称
 */
public class KechenAdapter extends AdapterBase {

	private Context context;
	private List<EvalAllBean> list;

	public KechenAdapter(Context context, List<EvalAllBean> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.kechen_item, null);
			convertView.setTag(convertView.findViewById(R.id.kechen_name));
		}
		((TextView) convertView.getTag()).setText(list.get(position).getEvaluationName());
		return convertView;
	}
}
