/*
 * Binds each evaluation record to a row of five text views: student, class, item name, detail and
 * score. Rows are reused through a ViewHolder tag, and each bind reads only the record at its own
 * position, showing values without formatting.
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
 * 评价记录的一行：学生、班级、评价项、评价内容、分数
 */
public class ListviewAdapter extends AdapterBase {

	private Context context;
	private List<SeekNumBean.EvalInfo> list;

	public ListviewAdapter(Context context, List<SeekNumBean.EvalInfo> list) {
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
					R.layout.item_shouye, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.stu_names);
			viewHolder.classname = (TextView) convertView.findViewById(R.id.classnames);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.type_content);
			viewHolder.score = (TextView) convertView.findViewById(R.id.history_score);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Fetched once per bind so all five fields come from the same record.
		SeekNumBean.EvalInfo info = list.get(position);
		viewHolder.name.setText(info.getStu_name());
		viewHolder.classname.setText(info.getClassname());
		viewHolder.type.setText(info.getEval_sub_name());
		viewHolder.content.setText(info.getEvaluation_detail());
		viewHolder.score.setText(info.getScore());
		return convertView;
	}

	/**
	 * Holds the five views found once at inflation so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView name, classname, type, content, score;
	}
}
