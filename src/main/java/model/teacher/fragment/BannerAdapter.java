/*
 * Feeds a Gallery an endless row of images: the count is effectively unbounded and each position
 * maps back into the drawable list by remainder, so scrolling forward keeps cycling through the
 * same pictures.
 */
package model.teacher.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 轮播图适配器：条目数不限，第 position 项显示第 position % size 张图，可一直向后滑
 */
public class BannerAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<Drawable> mlist;

	public BannerAdapter(Context context, ArrayList<Drawable> mlist) {
		_context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		// The largest int is reported so the Gallery has no practical end. The list must not be
		// empty, because the remainder below divides by its size.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With three drawables, position 7 gives 7 % 3 = 1, which is the second image.
		return mlist.get(position % mlist.size());
	}

	@Override
	public long getItemId(int position) {
		// The id is the raw position, not the index of the image, so two positions that show the
		// same picture still get different ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(_context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageDrawable(mlist.get(position % mlist.size()));
		return imageView;
	}
}
