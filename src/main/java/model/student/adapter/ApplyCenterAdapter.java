/*
 * Fills an adapter view with app-centre entries, each one an icon resource from one list paired by
 * index with a label from a second list, and reuses inflated rows through a tagged ViewHolder.
 */
package model.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

import utils.StrokeTextView;
import utils.frame.MyApplication;

public class ApplyCenterAdapter extends BaseAdapter {

	private List<String> list2;
	private List<Integer> list;
	private Context mContext;

	public ApplyCenterAdapter(List<String> list2, List<Integer> list,
			Context mContext) {
		super();
		this.list2 = list2;
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder _vh;
		if (convertView == null) {
			_vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_stu_dialog_appcenter, null);
			_vh.tv = (StrokeTextView) convertView.findViewById(R.id.tv_stu_dialog_appcenter_icon);
			_vh.im = (ImageView) convertView.findViewById(R.id.iv_stu_dialog_appcenter_icon);
			// The shared typeface is applied only when a row is first inflated, and recycled rows
			// keep it.
			_vh.tv.setTypeface(MyApplication.pingTypeface);
			convertView.setTag(_vh);
		} else {
			_vh = (ViewHolder) convertView.getTag();
		}
		_vh.im.setImageResource(list.get(position));
		_vh.tv.setText(list2.get(position));

		return convertView;
	}

	@Override
	public int getCount() {
		// The count follows the icon list, so the label list needs at least as many entries or
		// getView fails at the missing index.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the icon's drawable resource id, not the label.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView im;
		StrokeTextView tv;
	}

}
