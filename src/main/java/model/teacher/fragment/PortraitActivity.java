/*
 * Teacher version of the avatar screen. It gives ActHeadPhoto its layout, its views, its preview
 * class and the default teacher head, and leaves loading, picking and uploading to the base class.
 */
package model.teacher.fragment;

import android.view.View;
import android.widget.ImageView;

import com.example.schoolfortongbaoyujie.R;

import utils.frame.TopBar;
import utils.photoa.ActHeadPhoto;
import utils.photoa.ActTeaShowCropperedHead;

/**
 * 教师修改头像
 */
public class PortraitActivity extends ActHeadPhoto {
	private TopBar topBar;

	@Override
	protected ImageView initView() {
		setContentView(R.layout.activity_touxiang);
		topBar = (TopBar) findViewById(R.id.touxiang_topbar);
		topBar.getLl().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iamge_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickPhoto();
			}
		});
		// The returned view becomes ActHeadPhoto's ivHead. onCreate calls initView before any
		// loading, so this view must exist in activity_touxiang.
		return (ImageView) findViewById(R.id.iamge_user);
	}

	@Override
	protected Class<?> getShowCropperedClass() {
		return ActTeaShowCropperedHead.class;
	}

	@Override
	protected int getDefaultHead() {
		return R.drawable.jiaoshitouxiang;
	}
}
