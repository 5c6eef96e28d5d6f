/*
 * Shows each string of the list given to AdapterBase as one item_shouye row, reusing a recycled
 * row when one is offered and only replacing its stu_names text.
 */
package model.teacher.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

import utils.frame.AdapterBase;

/**
 * 首页的列表：每行一个学生
 */
public class ListviewAdapter extends AdapterBase {

	public ListviewAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shouye, null);
		}
		TextView stuNames = (TextView) convertView.findViewById(R.id.stu_names);
		// AdapterBase keeps a raw List, so every element is cast and must be a String.
		stuNames.setText((String) mList.get(position));
		return convertView;
	}
}
