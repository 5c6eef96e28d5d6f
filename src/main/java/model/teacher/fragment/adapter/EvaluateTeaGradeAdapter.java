/*
 * Supplies rows built from the activity_take_phote layout for a list of strings, caching the image
 * and text views in a ViewHolder tag when a row is first inflated. getView binds nothing from the
 * list, so every row shows the layout's own content.
 */
package model.teacher.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

import utils.frame.AdapterBase;

public class EvaluateTeaGradeAdapter extends AdapterBase {

	private Context context;
	private List<String> list;

	public EvaluateTeaGradeAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Only a null convertView triggers inflation; otherwise the passed row is returned as is.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_take_phote, null);
			ViewHolder viewHolder=new ViewHolder();
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.work_item3_image);
			viewHolder.name = (TextView) view
					.findViewById(R.id.work_item3_time);
			view.setTag(viewHolder);
		} else {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		return view;
	}

	public class ViewHolder {
		private ImageView imageView;
		private TextView name;
		private TextView num;
		private TextView teaname;

	}

}
