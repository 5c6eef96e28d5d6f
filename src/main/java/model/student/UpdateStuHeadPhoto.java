/*
 * Supplies the student-specific parts of the avatar-change screen to the ActHeadPhoto base: the
 * layout, a close click that finishes the screen, a click that starts photo picking, the ImageView
 * for the head, the crop preview activity class and the default head image.
 */
package model.student;

import android.view.View;
import android.widget.ImageView;

import com.example.schoolfortongbaoyujie.R;

import utils.photoa.ActHeadPhoto;
import utils.photoa.ActShowCropperedHead;

/**
 * 学生修改头像
 */
public class UpdateStuHeadPhoto extends ActHeadPhoto {

	@Override
	protected ImageView initView() {
		// Sets the layout before the id lookups below, which would find nothing otherwise.
		setContentView(R.layout.activity_update_photo);
		findViewById(R.id.iv_update_photo_dialog_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_update_photo_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickPhoto();
			}
		});
		return (ImageView) findViewById(R.id.iv_update_photo_head);
	}

	@Override
	protected Class<?> getShowCropperedClass() {
		return ActShowCropperedHead.class;
	}

	@Override
	protected int getDefaultHead() {
		return R.drawable.touxiangs;
	}
}
