/*
 * Binds elective course entries to rows of the evaluate_xuan_item layout, showing each course's
 * name and student count. It uses the same view-holder recycling as the class adapter. The list
 * goes to AdapterBase and is also kept here with its bean type so getView can read each entry by
 * position.
 */
package model.teacher.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import entity.TeaPJclass;

import java.util.List;

import utils.frame.AdapterBase;

public class EvaluateXuanAdapter extends AdapterBase {

	private Context context;
	/**
	 * Same list instance as the one held by AdapterBase; position indexes into it directly.
	 */
	private List<TeaPJclass.MySelectiveCourseClasssBean> list;

	public EvaluateXuanAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only the two text views are looked up; the holder's image and teacher-name fields stay
		// null for this layout.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluate_xuan_item, null);

			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_xuan_name);
			viewHolder.num = (TextView) convertView
					.findViewById(R.id.item_xuan_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null field leaves the text blank, so a recycled row does not show the previous
		// course's value.
		if(list.get(position).getSelective_course_name()!=null){
			viewHolder.name.setText(list.get(position)
					.getSelective_course_name());
		}else{
			viewHolder.name.setText("");
		}
		if(list.get(position).getSelective_course_studen_number()!=null){
			viewHolder.num.setText(list.get(position).getSelective_course_studen_number());
		}else{
			viewHolder.num.setText("");
		}
		
		return convertView;
	}

	public class ViewHolder {
		private ImageView imageView;
		private TextView name;
		private TextView num;
		private TextView teaname;

	}

}
