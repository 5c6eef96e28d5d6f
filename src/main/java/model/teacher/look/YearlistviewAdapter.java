/*
 * Shows each string as one item_year row, reusing a recycled row when one is given and setting
 * only the xuenian text.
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
 * 学年页的列表：每行一个学年
 */
public class YearlistviewAdapter extends AdapterBase {

	public YearlistviewAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_year, null);
		}
		TextView xuenian = (TextView) convertView.findViewById(R.id.xuenian);
		// The raw list inherited from AdapterBase must hold Strings for this cast.
		xuenian.setText((String) mList.get(position));
		return convertView;
	}
}
