/*
 * Custom title bar: reads the title text, the left and right visibility flags and a dash-separated
 * menu string from the mTopBar XML attributes. It inflates the top_bar layout into itself and
 * shows the title, and the back button when the left flag is set. setMText replaces the title
 * later, and the menu entries and a LinearLayout from the layout are handed to callers.
 */
package utils.frame;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的Title显示，提供了文字，按钮样式
 */
public class TopBar extends RelativeLayout
{

	public void setMText(String text){
		mTv.setText(text);
		
	}
	private ImageButton mIv;
	private TextView mTv;
	private String mText;
	private LinearLayout ll;
	/**
	 * 打开或关闭left按钮
	 */
	private boolean mLeftVisible;
	/**
	 * 打开或关闭right按钮
	 */
	private boolean mRightVisible;
	
	public LinearLayout getLl() {
		return ll;
	}

	public List<String> getListMenu() {
		return listMenu;
	}

	private List<String> listMenu;

	public TopBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initContext(context, attrs);
	}

	private void initContext(Context pContext, AttributeSet pAttrs)
	{
		TypedArray a = pContext.obtainStyledAttributes(pAttrs,
				R.styleable.mTopBar);
		mText = a.getString(R.styleable.mTopBar_text);
		
		mLeftVisible = a.getBoolean(R.styleable.mTopBar_leftVisible, true);
		mRightVisible = a.getBoolean(R.styleable.mTopBar_rightVisible, true);
		
		
		try {
			// 菜单文字以"-"分割
			String menuText =a.getString(R.styleable.mTopBar_menuText);
			// The list exists before the split, so a missing menuText attribute (null, whose split
			// throws and is caught) leaves an empty list rather than null; "Add-Edit" gives
			// ["Add", "Edit"].
			listMenu=new ArrayList<String>();
			String menuArr[] =menuText.split("-");
			for (int i = 0; i < menuArr.length; i++) {
				listMenu.add(menuArr[i]);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		View _view = LayoutInflater.from(pContext).inflate(R.layout.top_bar,
				null);
		addView(_view);
		mIv = (ImageButton)_view.findViewById(R.id.iv_back);
		mTv = (TextView)_view.findViewById(R.id.tv_title);
		ll=(LinearLayout)_view.findViewById(R.id.ll_topbar);
		if (mLeftVisible)
		{
			mIv.setVisibility(View.VISIBLE);
		} else
		{
			mIv.setVisibility(View.GONE);
		}
		mTv.setText(mText);

		invalidate();
		// recycle returns the TypedArray to its pool, so it must follow the last read from a.
		a.recycle();

	}

	

}
