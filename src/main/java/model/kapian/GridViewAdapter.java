/*
 * Backs a grid of card images. Count, item and id come straight from the path list, and each cell
 * loads, with Picasso, the image at STATE_HOST plus a slash plus the record's getCardImgPathA
 * value.
 */
package model.kapian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.schoolfortongbaoyujie.R;
import com.squareup.picasso.Picasso;

import config.Constant;

import entity.TuPianLujing;

import java.util.List;

/**
 * 卡片详情的网格适配器：每格显示一张已拥有卡片的正面
 */
public class GridViewAdapter extends BaseAdapter {
	private List<TuPianLujing> list;
	private Context context;

	public GridViewAdapter(List<TuPianLujing> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tupianitem, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			// Recycled cells reuse their holder; Picasso's into replaces any earlier request bound
			// to the same ImageView.
			holder = (ViewHolder) convertView.getTag();
		}
		// 图片路径相对于服务器根地址
		Picasso.with(context)
				.load(Constant.STATE_HOST + "/" + list.get(position).getCardImgPathA())
				.into(holder.img);
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
	}
}
