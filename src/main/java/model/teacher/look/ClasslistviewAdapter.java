/*
 * Shows each string from the list as one item_class row, filling only the mingci text and reusing
 * a recycled row when one is given.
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
 * 班级页的列表：每行显示一个名次
 */
public class ClasslistviewAdapter extends AdapterBase {

	public ClasslistviewAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class, null);
		}
		TextView mingci = (TextView) convertView.findViewById(R.id.mingci);
		// AdapterBase stores a raw List, so this cast requires every element to be a String.
		mingci.setText((String) mList.get(position));
		return convertView;
	}
}
