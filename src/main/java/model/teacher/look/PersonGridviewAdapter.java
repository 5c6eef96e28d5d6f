/*
 * Shows each string as one item_pop_person cell of a grid. Recycled cells are reused, and only
 * their name text is replaced.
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
 * 选择学生的下拉框：每格一个学生
 */
public class PersonGridviewAdapter extends AdapterBase {

	public PersonGridviewAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_person, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		// The elements of the raw List are cast, so each must be a String.
		name.setText((String) mList.get(position));
		return convertView;
	}
}
