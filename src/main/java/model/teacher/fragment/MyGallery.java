/*
 * Gallery that can be declared in layout XML through its attribute constructor. It adds no
 * behaviour of its own.
 */
package model.teacher.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页轮播图
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
