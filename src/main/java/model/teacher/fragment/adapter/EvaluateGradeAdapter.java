/*
 * Binds class evaluation entries to rows of the evaluate_item layout, showing each class's name
 * and student count. Rows follow the view-holder pattern, so the child views of a recycled row are
 * looked up only once. The constructor passes the list to AdapterBase and also keeps its own typed
 * reference, which getView reads by position.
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

public class EvaluateGradeAdapter extends AdapterBase {

	private Context context;
	/**
	 * Same list instance given to AdapterBase, typed here so getView can call the bean getters
	 * directly.
	 */
	private List<TeaPJclass.MyEvaluationClasssBean> list;

	public EvaluateGradeAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its views are cached in a ViewHolder set as its tag; a
		// recycled row gets its holder back from the tag instead of searching again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluate_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.item_class_iamge);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_class_name);
			viewHolder.num = (TextView) convertView
					.findViewById(R.id.item_class_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null field leaves the text blank, so a recycled row does not keep the previous
		// entry's text.
		if(list.get(position).getGrade_class_name()!=null){
			viewHolder.name.setText(list.get(position).getGrade_class_name());
		}else{
			viewHolder.name.setText("");
		}
		if(list.get(position).getClass_stude_number()!=null){
			viewHolder.num.setText(list.get(position).getClass_stude_number());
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
