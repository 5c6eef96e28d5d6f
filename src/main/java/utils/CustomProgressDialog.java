/*
 * Builds an untitled dialog from progress_dialog that plays a frame animation as an image
 * background and shows the given caption.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

/**
 * 加载中对话框：帧动画加提示文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, String content, int animId) {
		super(context);
		// This must come before setContentView, because requesting a window feature after content
		// is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog);
		ImageView loadingIv = (ImageView) findViewById(R.id.loadingIv);
		// The background is then cast to AnimationDrawable, so animId must name an animation-list
		// drawable.
		loadingIv.setBackgroundResource(animId);
		((AnimationDrawable) loadingIv.getBackground()).start();
		((TextView) findViewById(R.id.loadingTv)).setText(content);
	}
}
