/*
 * Base class for list adapters over a raw List. Count, items and ids come straight from the list
 * and its positions, and subclasses only build the views.
 */
package utils.frame;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器父类：数量和条目来自传入的列表，getView 由子类实现
 */
public abstract class AdapterBase extends BaseAdapter {
	protected Context mContext;
	/**
	 * Raw type, so subclasses cast each item to what they display.
	 */
	protected List mList;

	public AdapterBase(Context context, List list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
