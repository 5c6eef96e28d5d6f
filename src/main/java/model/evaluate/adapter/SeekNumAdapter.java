/*
 * Binds one student's evaluation records to rows showing item name, detail and score. It uses the
 * same record type as ListviewAdapter but has no student or class columns, and it reuses rows
 * through a ViewHolder tag.
 */
package model.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import entity.SeekNumBean;

import java.util.List;

import utils.frame.AdapterBase;

/**
 * 一个学生的评价记录：评价项、评价内容、分数
 */
public class SeekNumAdapter extends AdapterBase {

	private Context context;
	private List<SeekNumBean.EvalInfo> list;

	public SeekNumAdapter(Context context, List<SeekNumBean.EvalInfo> list) {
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
					R.layout.seek_ben, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.seek_bean_title);
			viewHolder.xiang = (TextView) convertView.findViewById(R.id.seek_bean_xiang);
			viewHolder.fen = (TextView) convertView.findViewById(R.id.seek_bean_fen);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Fetched once per bind so the three fields come from the same record.
		SeekNumBean.EvalInfo info = list.get(position);
		viewHolder.title.setText(info.getEval_sub_name());
		viewHolder.xiang.setText(info.getEvaluation_detail());
		viewHolder.fen.setText(info.getScore());
		return convertView;
	}

	/**
	 * Holds the three views found at inflation so recycled rows skip the lookups.
	 */
	public class ViewHolder {
		private TextView title, xiang, fen;
	}
}
