/*
 * Shows a row of card cells in a GridView inside a HorizontalScrollView, with left and right arrow
 * images beside it. The constructor runs its set-up in a fixed order: it starts a background
 * handler thread, inflates the layout, finds the child views, applies the styled attributes and
 * builds the adapter, and only then wires the listeners. An arrow tap or a finger release starts a
 * background poll that waits for the scroll position to settle. The poll then posts back to the
 * main thread, which shows or hides each arrow depending on whether the strip is at either end.
 * addNavigationCell replaces the adapter's cards, and a tapped image reports its position through
 * NavigationListener.
 */
package model.kapian;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.schoolfortongbaoyujie.R;
import com.squareup.picasso.Picasso;

import config.Constant;

import entity.KaPianXinXi;

import java.util.ArrayList;
import java.util.List;

import utils.StrokeTextView;
import utils.frame.MyApplication;
import utils.frame.ScreenUtils;

public class NavigationView extends LinearLayout {

	LinearLayout layout;
	ImageView left;
	ImageView right;
	GridView gridView;
	HorizontalScrollView scrollView;
	NavigationListener navigationListener;
	NavigationAdapter adapter;
	HandlerThread handlerThread;
	Handler listenHandler;
	Handler mHandler;
    /**
     * Maximum number of cards addNavigationCell accepts, read from the navigation_size attribute,
     * with a default of 10.
     */
    int numCoum;
	KaPianShouJi kaPianShouJi;
	Context context;
	/**
	 * The position passed is the adapter index of the tapped image.
	 */
	interface NavigationListener {
		void onClick(int position);
	}

	public void setNavigationListener(NavigationListener navigationListener) {
		this.navigationListener = navigationListener;
	}

	/**
	 * The order matters: setupViews looks views up inside the layout that init inflates, initViews
	 * needs those views, and setListener needs them plus a created adapter.
	 */
	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initHandler();
		init(context);
		setupViews();
		 initViews(attrs, context);
		setListener();

	}

	/**
	 * Replaces the current cards rather than appending; an empty list clears them. With the
	 * default limit of 10, passing 11 cards throws NavigationException before anything is cleared.
	 */
	public void addNavigationCell(List<KaPianXinXi> cardTypes) {
		if (cardTypes.size() > numCoum) {
			throw new NavigationException(
					"the numCoum Maximum value is :" + numCoum
							+ " please check the number you have added!");
		}
		adapter.imgList.clear();
       adapter.imgList.addAll(cardTypes);
	}

	private void setListener() {
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.arrowScroll(FOCUS_LEFT);
				updateLeftAndRightButton();
			}
		});

		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.arrowScroll(FOCUS_RIGHT);
				updateLeftAndRightButton();
			}
		});
		// The strip starts at scroll offset 0, so there is nothing to the left yet.
		left.setVisibility(View.INVISIBLE);
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Checks the position only on finger release; returning false lets the scroll view
				// still handle the touch itself.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					updateLeftAndRightButton();
				}
				return false;
			}
		});
	}

	/**
	 * mHandler is bound to the constructing thread's looper. listenHandler runs on its own thread,
	 * so the polling sleeps in updateLeftAndRightButton do not block the views.
	 */
	private void initHandler() {
		mHandler = new Handler();
		handlerThread = new HandlerThread("listen scroll end");
		handlerThread.start();
		listenHandler = new Handler(handlerThread.getLooper());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The scroll listener's thread ends with the view.
		handlerThread.quit();
	}

	private void init(Context context) {

		 // The layout is inflated with no parent and then added with fill-parent params, so it
		 // fills this LinearLayout.
		 layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.main, null);
		LayoutParams layoutParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(layout, layoutParam);

	}

	void setupViews() {
		left = (ImageView) layout.findViewById(R.id.left);
		right = (ImageView) layout.findViewById(R.id.right);
		gridView = (GridView) layout.findViewById(R.id.list);
		scrollView = (HorizontalScrollView) layout.findViewById(R.id.scrollview);
	}

	void initViews(AttributeSet attrs, Context context) {

		// getDimension returns pixels, and the defaults (100, 100, 1200, 300) are used only when
		// an attribute is absent; list_scale sets the scroll view's width.
		TypedArray type = context.obtainStyledAttributes(attrs,
				R.styleable.NavigationView);

		float leftWidth = type.getDimension(R.styleable.NavigationView_left_width, 100);
		float rightWidth = type.getDimension(R.styleable.NavigationView_right_width, 100);
		float listWidth = type.getDimension(R.styleable.NavigationView_list_width, 1200);
		float scrollViewWidth = type.getDimension(R.styleable.NavigationView_list_scale, 300);
		left.setImageResource(R.drawable.navigationt_left_selector);
		right.setImageResource(R.drawable.navigationt_right_selector);

		left.getLayoutParams().width = (int) leftWidth;
		right.getLayoutParams().width = (int) rightWidth;
		scrollView.getLayoutParams().width = (int) scrollViewWidth;
		// This width is replaced further down when new LayoutParams are set on the grid.
		gridView.getLayoutParams().width = (int) listWidth;

		 numCoum = type.getInteger(R.styleable.NavigationView_navigation_size, 10);
		type.recycle();

        // The cast needs the view to be created with an Activity context; any other context throws
        // ClassCastException here.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;        
        int sht = ScreenUtils.getScreenWidth(context);
        Log.e("", "============="+sht);
        // Sizes are scaled by density and do not depend on the screen width read above: at density
        // 2 each column is 320 px and the grid is 2200 px wide.
        int itemWidth = (int) (160*density);  
        int gridviewWidth = (int) (1100*density);
     

        LayoutParams params = new LayoutParams(gridviewWidth,LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);   
        gridView.setHorizontalSpacing(10);  
        gridView.setStretchMode(GridView.NO_STRETCH);       
        try {
			adapter = new NavigationAdapter(context, numCoum);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
       gridView.setAdapter(adapter);  
	}

	/**
	 * Posted tasks run one at a time on the handler thread. Each task records the scroll offset,
	 * sleeps 50 ms and repeats while the offset has changed, so endScroll runs once the position
	 * holds still for one 50 ms interval.
	 */
	void updateLeftAndRightButton() {

		System.out.println("update");
		listenHandler.post(new Runnable() {
			int lastScrollX;

			@Override
			public void run() {
				System.out.println("lastScrollX" + lastScrollX);
				do {
					lastScrollX = scrollView.getScrollX();

					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					System.out.println(scrollView.getScrollX() == lastScrollX);

				} while (scrollView.getScrollX() != lastScrollX);
				endScroll();
			}
		});
	}

	private void endScroll() {
		System.out.println("over");
		// The arrows are views, so their visibility is changed through mHandler rather than on the
		// polling thread.
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				int x = scrollView.getScrollX();

				System.out.println(x);

				// The left arrow is hidden only at an offset of exactly 0.
				if (x == 0) {
					left.setVisibility(View.INVISIBLE);
				} else {
					left.setVisibility(View.VISIBLE);
				}

				System.out.println(scrollView.getWidth());
				System.out.println(gridView.getWidth());
				// The largest offset is the content width minus the viewport width. For example,
				// with a 2200 px grid and a 600 px scroll view, the right arrow hides only at x =
				// 1600 exactly.
				if (x == (gridView.getWidth() - scrollView.getWidth())) {

					right.setVisibility(View.INVISIBLE);
				} else {
					right.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void setLeftImageResource(int id) {
		left.setImageResource(id);
	}

	public void setRightImageResource(int id) {
		right.setImageResource(id);
	}

	class NavigationException extends RuntimeException {

		public NavigationException(String s) {
			super(s);
		}
	}

	/**
	 * Its cards come from imgList, which addNavigationCell fills.
	 */
	class NavigationAdapter extends BaseAdapter {
		private Context mContext;
		private List<KaPianXinXi> imgList = new ArrayList<KaPianXinXi>();


		
		public NavigationAdapter(Context context,int size) throws IllegalArgumentException, IllegalAccessException{
			mContext = context;
		}

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public Object getItem(int position) {
			return imgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// Each cell is inflated once, and its child views are cached in a ViewHolder kept in
			// the tag, so recycled cells skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.gridviewitem, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.text = (StrokeTextView) convertView
						.findViewById(R.id.text);
				holder.yongyou = (StrokeTextView) convertView
						.findViewById(R.id.yongyou);
				holder.text.setTypeface(MyApplication.pingTypeface);
				holder.yongyou.setTypeface(MyApplication.pingTypeface);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The image URL is STATE_HOST, a slash and the card's relative image path.
			Picasso
			.with(context)
			.load(Constant.STATE_HOST+"/"+imgList.get(position).getImgUrl())
			.into(holder.img);
			holder.text.setText(imgList.get(position).getCtypeName());
			// Shows the owned and total counts as "now/sum", for example "3/5".
			holder.yongyou.setText(imgList.get(position).getCtypeNow()
					 + "/" +imgList.get(position).getCtypeSum());
			holder.img.setFocusable(true);
			holder.img.setClickable(true);
			// A new listener is set on each bind so that it captures the position this cell now
			// shows; the click is forwarded only if a NavigationListener is set.
			holder.img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int left_x=v.getLeft();
					int right_x=v.getRight();
					System.out.println("left_x"+left_x);
					System.out.println("right_x"+right_x);
					System.out.println(scrollView.getScrollX());
					if (navigationListener!=null) {
						navigationListener.onClick(position);
					}
				}
			});

			return convertView;
		}
	}

	static class ViewHolder {
		ImageView img;
		StrokeTextView text, yongyou;
	}

}
