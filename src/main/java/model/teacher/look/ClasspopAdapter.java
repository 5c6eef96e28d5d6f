/*
 * Shows each name string as one item_pop_class row. Count, items and ids come from AdapterBase,
 * and only the classname text is set here.
 */
package model.teacher.look;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

import utils.frame.AdapterBase;

/**
 * 班级、学年下拉框的列表：每行一个名称
 */
public class ClasspopAdapter extends AdapterBase {

	public ClasspopAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_class, null);
		}
		TextView classname = (TextView) convertView.findViewById(R.id.classname);
		// The cast relies on every element of the raw list being a String.
		classname.setText((String) mList.get(position));
		return convertView;
	}
}
