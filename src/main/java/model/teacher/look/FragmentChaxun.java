/*
 * Builds a query screen with a two-line chart, a pair of tab labels, three filter bars (year,
 * class, person) and a search bar, each of which opens a popup. Picking an entry in the year,
 * class or person popup swaps the lower container between FragmentYear, FragmentClass and
 * FragmentPerson by hiding and showing them, with mContent tracking the visible one. While a popup
 * is open it tints the activity's radiogroup and highlights its filter label, and the shared
 * poponDismissListener restores the radiogroup and all three labels when any popup closes. The
 * root view is inflated once and kept, so initView runs only on the first onCreateView.
 */
package model.teacher.look;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.ArrayList;
import java.util.List;

import utils.Toasts;
import utils.TopBar;
import utils.lineChart.ChartData;
import utils.lineChart.FancyChart;

public class FragmentChaxun extends Fragment {

	private View view;
	private TopBar topbar;
	private RadioGroup radiogroup;
	private RadioButton bt_shouye;
	private FancyChart fancyChart;

	private TextView tv_class, tv_person;
	private LinearLayout liearlayout;

	/**
	 * Child fragment currently visible in liearlayout; starts as fragmentYear and is replaced only
	 * by switchContent.
	 */
	private Fragment mContent;

	/**
	 * Created once in initView and reused; switchContent adds each one on first use and after that
	 * only toggles its visibility.
	 */
	private FragmentYear fragmentYear;
	private FragmentClass fragmentClass;
	private FragmentPerson fragmentPerson;

	private View view_person;
	private PopupWindow popupWindow_class;
	private MyPopuWindow popupWindow_year;
	private View view_class;
	private View view_year;
	private GridView grid_person;
	private PopupWindow popupWindow;
	private PopupWindow popupWindow_chaxun;
	private ExpandableListView listview_chaxun;

	// 查询
	private TextView tv_average, tv_increase;
	private TextView tv_year;
	private RelativeLayout re_person, re_class, re_year, re_sousuo;
	private ListView listview_class, listview_year;

	/**
	 * mlist, list_class and list_year back the person grid, class list and year list; each popup
	 * clears its list and refills it before binding a new adapter.
	 */
	private List<String> mlist;
	private List<String> list_class;
	private List<String> list_year;
	private PersonGridviewAdapter personGridviewAdapter;

	private ClasspopAdapter classlistviewAdapter;

	private ClasspopAdapter yearlistviewAdapter;

	private View viewcenter;
	private View view_chaxun;

	private ChaxunpopAdapter chaxunpopAdapter;
	/**
	 * list_parent holds group titles and list_child the rows for the group at the same index, so
	 * both must keep the same length.
	 */
	private List<String> list_parent;
	private List<List<String>> list_child;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls return the same view with its listeners and child fragments already set up.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_chaxun, null);
			initView();
		}
		return view;
	}

	private void initView() {
		mlist = new ArrayList<String>();
		list_class = new ArrayList<String>();
		list_year = new ArrayList<String>();
		list_parent = new ArrayList<String>();
		list_child = new ArrayList<List<String>>();

		re_sousuo = (RelativeLayout) view.findViewById(R.id.re_sousuo);
		// These two are looked up in the host activity's layout, not this fragment's, so the
		// fragment must be attached to an activity that contains them.
		radiogroup = (RadioGroup) getActivity().findViewById(R.id.radiogroup);
		bt_shouye = (RadioButton) getActivity().findViewById(R.id.bt_shouye);
		viewcenter = view.findViewById(R.id.viewcenter);

		topbar = (TopBar) view.findViewById(R.id.tea_topbar);
		topbar.getLl().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		fancyChart = (FancyChart) view.findViewById(R.id.chart);
		
		// Each series gets x = 1..7 with a label equal to x; for example k = 3 adds point (3, 40)
		// labelled "3" to the first series.
		ChartData chartData = new ChartData("#00be3a");
		// 必须按顺序添加点坐标
		int[] y = { 20, 60, 40, 80, 100,80,80 };
		for (int k = 1; k < y.length + 1; k++) {
			int val = y[k - 1];
			int x = k;
			chartData.addPoint(x, val);
			chartData.addXValue(x, k + "");
		}
		fancyChart.addData(chartData);

		ChartData chartData2 = new ChartData("#f4d236");
		// 必须按顺序添加点坐标
		int[] y1 = { 20, 40, 60, 40, 80 ,60,100};
		for (int k = 1; k < y1.length + 1; k++) {
			int val = y1[k - 1];
			int x = k;
			chartData2.addPoint(x, val);
			chartData2.addXValue(x, k + "");
		}
		fancyChart.addData(chartData2);

		tv_average = (TextView) view.findViewById(R.id.tv_average);
		tv_increase = (TextView) view.findViewById(R.id.tv_increase);

		// The two labels act as a pair: clicking one gives it the chaxunimg background and green
		// text and resets the other to a transparent background with white text; no data changes.
		tv_average.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_average.setBackgroundResource(R.drawable.chaxunimg);
				tv_average.setTextColor(Color.parseColor("#00be3a"));
				tv_increase.setBackgroundColor(Color.parseColor("#00000000"));
				tv_increase.setTextColor(Color.parseColor("#ffffff"));
			}
		});
		tv_increase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_increase.setBackgroundResource(R.drawable.chaxunimg);
				tv_increase.setTextColor(Color.parseColor("#00be3a"));
				tv_average.setBackgroundColor(Color.parseColor("#00000000"));
				tv_average.setTextColor(Color.parseColor("#ffffff"));
			}
		});
		re_year = (RelativeLayout) view.findViewById(R.id.re_year);
		re_class = (RelativeLayout) view.findViewById(R.id.re_class);
		re_person = (RelativeLayout) view.findViewById(R.id.re_person);
		tv_year = (TextView) view.findViewById(R.id.tv_year);
		tv_class = (TextView) view.findViewById(R.id.tv_class);
		tv_person = (TextView) view.findViewById(R.id.tv_person);
		re_sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ininpopuwindowChaxun();
			}
		});
		re_year.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ininpopuwindowYear();
			}
		});
		re_class.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ininpopuwindowClass();
			}
		});
		re_person.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The person popup stays locked while tv_class still shows its initial text; a
				// class has to be picked first.
				if (tv_class.getText().toString().equals("所有班级")) {
					Toasts.showShort(getActivity(), "请先选择班级");
				} else {
					ininpopuwindow();
				}
			}
		});

		liearlayout = (LinearLayout) view.findViewById(R.id.liearlayout);
		// Only fragmentYear is added now; the class and person fragments are added on their first
		// switchContent call.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		fragmentYear = new FragmentYear();
		fragmentClass = new FragmentClass();
		fragmentPerson = new FragmentPerson();
		ft.add(R.id.liearlayout, fragmentYear);
		mContent = fragmentYear;
		ft.commit();

	}

	/**
	 * Does nothing if `to` is already showing. For example, going from year to class the first
	 * time adds FragmentClass, while going back to year only shows FragmentYear, since initView
	 * already added it.
	 */
	public void switchContent(Fragment to) {
		if (mContent != to) {
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction().setCustomAnimations(
							android.R.anim.fade_in, android.R.anim.fade_out); // 设置
																				// Fragment
																				// 切换动画
			if (!to.isAdded()) { // 先判断是否被 add 过
				transaction.hide(mContent).add(R.id.liearlayout, to).commit();
				// 隐藏当前的 Fragment，add 下一个到 Activity 中
			} else {
				transaction.hide(mContent).show(to).commit(); // 隐藏当前的 Fragment，显示下一个
			}
			// Updated after the commit is scheduled, so the next switch hides the fragment that
			// was just shown.
			mContent = to;
		}
	}

	/**
	 * Every call inflates a new view and window; the popup is half the display height, e.g. 1920
	 * px gives 960.
	 */
	protected void ininpopuwindowChaxun() {

		view_chaxun = getActivity().getLayoutInflater().inflate(
				R.layout.pop_chaxun, null);

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		int j = 2;
		popupWindow_chaxun = new MyPopuWindow(view_chaxun,
				LayoutParams.MATCH_PARENT, height / j);
		// Lets a touch outside close the popup; on PopupWindow this depends on a background
		// drawable being set, which the next call supplies.
		popupWindow_chaxun.setOutsideTouchable(true);
		popupWindow_chaxun.setTouchable(true);
		popupWindow_chaxun.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.biankuang_white_touming));

		listview_chaxun = (ExpandableListView) view_chaxun
				.findViewById(R.id.listview );
		popupWindow_chaxun.showAsDropDown(re_sousuo);

		// Cleared first so reopening the popup does not append a second copy of the groups.
		list_parent.clear();
		list_child.clear();
		list_parent.add("各学年学分查询");
		list_parent.add("教育学分评价");
		list_parent.add("常规督导评价");
		list_parent.add("综合实践课程评价");
		list_parent.add("学情学分评价");

		// One child list per group title, five in all, each with three rows suffixed by the group
		// index, e.g. group 2 gets "早操2".
		for (int g = 0; g < 5; g++) {
			List<String> s=new ArrayList<String>();
			s.add("早操"+g);
			s.add("早自习"+g);
			s.add("晚自习"+g);
			list_child.add(s);
		}
		

		// Dims the background while the popup is open; closing it restores both.
		final Drawable background = view.getBackground();
		// #0e000000 is black with alpha 0x0e (14 of 255), a very faint tint.
		radiogroup.setBackgroundColor(Color.parseColor("#0e000000"));
		view.setBackgroundColor(Color.parseColor("#0e000000"));
		popupWindow_chaxun.setOnDismissListener(new poponDismissListener() {
			@Override
			public void onDismiss() {
				// The parent resets the radiogroup and the labels; this override then puts back
				// the fragment background saved above.
				super.onDismiss();
				view.setBackgroundDrawable(background);
			}
		});

		chaxunpopAdapter = new ChaxunpopAdapter(getActivity(), list_parent,
				list_child);
		listview_chaxun.setAdapter(chaxunpopAdapter);
		// 设置默认第几个展开
		listview_chaxun.expandGroup(0);
		// 设置隐藏分组标识图标
		listview_chaxun.setGroupIndicator(null);
		listview_chaxun
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
					// Returning false leaves the click unhandled, so the list's default child
					// click handling still runs.
					return false;
					}
				});

	}

	/**
	 * Opens the person grid below viewcenter. The height is two fifths of the display, with the
	 * division done first: 1920 / 5 * 2 = 768, and 1001 / 5 * 2 = 400 because of truncation.
	 */
	protected void ininpopuwindow() {

		view_person = getActivity().getLayoutInflater().inflate(
				R.layout.pop_person, null);

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		int height = wm.getDefaultDisplay().getHeight();
		int j = 5;
		int i = 2;
		popupWindow = new PopupWindow(view_person, LayoutParams.MATCH_PARENT,
				height / j * i);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.biankuang_white_no));

		grid_person = (GridView) view_person
				.findViewById(R.id.gridview);
		popupWindow.showAsDropDown(viewcenter);

		mlist.clear();
		// Twelve empty entries give the grid twelve blank cells.
		for (int f = 0; f < 12; f++) {
			mlist.add("");
		}

		// Green text and an up arrow mark the filter as open; poponDismissListener switches back
		// to dark text and a down arrow.
		tv_person.setTextColor(Color.parseColor("#00be3a"));
		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.jiantou_top_green);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		tv_person.setCompoundDrawables(null, null, rightDrawable, null);
		popupWindow.setOnDismissListener(new poponDismissListener());

		radiogroup.setBackgroundColor(Color.parseColor("#0e000000"));

		personGridviewAdapter = new PersonGridviewAdapter(getActivity(), mlist);
		grid_person.setAdapter(personGridviewAdapter);
		grid_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any cell, whatever its position, shows FragmentPerson and then closes the popup.
				switchContent(fragmentPerson);
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Same pattern as the person popup, but with a ListView from pop_class anchored below
	 * viewcenter.
	 */
	protected void ininpopuwindowClass() {

		view_class = getActivity().getLayoutInflater().inflate(
				R.layout.pop_class, null);

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		int height = wm.getDefaultDisplay().getHeight();
		int j = 5;
		int i = 2;
		popupWindow_class = new PopupWindow(view_class,
				LayoutParams.MATCH_PARENT, height / j * i);
		popupWindow_class.setOutsideTouchable(true);
		popupWindow_class.setTouchable(true);
		popupWindow_class.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.biankuang_white_no));

		listview_class = (ListView) view_class.findViewById(R.id.listview);
		popupWindow_class.showAsDropDown(viewcenter);

		list_class.clear();
		for (int f = 0; f < 12; f++) {
			list_class.add("");
		}

		tv_class.setTextColor(Color.parseColor("#00be3a"));
		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.jiantou_top_green);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		tv_class.setCompoundDrawables(null, null, rightDrawable, null);
		popupWindow_class.setOnDismissListener(new poponDismissListener());

		radiogroup.setBackgroundColor(Color.parseColor("#0e000000"));

		classlistviewAdapter = new ClasspopAdapter(getActivity(), list_class);
		listview_class.setAdapter(classlistviewAdapter);
		listview_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any row switches to the class page and names the picked class in the filter.
				switchContent(fragmentClass);
				// With the entries filled above, the text set here is empty, so tv_class no longer
				// matches the initial text and the person popup opens from then on.
				tv_class.setText(list_class.get(position));

				popupWindow_class.dismiss();

			}
		});

	}

	/**
	 * Reuses the pop_class layout and ClasspopAdapter for the year list, with MyPopuWindow as the
	 * window type, as the search popup also uses.
	 */
	protected void ininpopuwindowYear() {

		view_year = getActivity().getLayoutInflater().inflate(
				R.layout.pop_class, null);

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		int height = wm.getDefaultDisplay().getHeight();
		int j = 5;
		int i = 2;
		popupWindow_year = new MyPopuWindow(view_year,
				LayoutParams.MATCH_PARENT, height / j * i);
		popupWindow_year.setOutsideTouchable(true);
		popupWindow_year.setTouchable(true);
		popupWindow_year.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.biankuang_white_no));

		listview_year = (ListView) view_year.findViewById(R.id.listview);
		popupWindow_year.showAsDropDown(viewcenter);

		list_year.clear();
		for (int f = 0; f < 12; f++) {
			list_year.add("");
		}

		// 设置popupwindow隐藏监听
		popupWindow_year.setOnDismissListener(new poponDismissListener());

		radiogroup.setBackgroundColor(Color.parseColor("#0e000000"));
		tv_year.setTextColor(Color.parseColor("#00be3a"));
		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.jiantou_top_green);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		tv_year.setCompoundDrawables(null, null, rightDrawable, null);

		yearlistviewAdapter = new ClasspopAdapter(getActivity(), list_year);
		listview_year.setAdapter(yearlistviewAdapter);
		listview_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// After showing FragmentYear it sends a local broadcast with action "123" and
				// extra "key"; only receivers registered in this process through
				// LocalBroadcastManager for that action get it.
				switchContent(fragmentYear);
				Intent intent = new Intent();
				intent.setAction("123");
				intent.putExtra("key", "key");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
						intent);
				popupWindow_year.dismiss();

			}
		});

	}

	/**
	 * Shared by every popup: whichever one closes, it resets the radiogroup to white and all three
	 * labels to dark text with one shared down-arrow drawable.
	 */
	public class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			radiogroup.setBackgroundColor(Color.WHITE);
			Drawable rightDrawable = getResources().getDrawable(
					R.drawable.xia_jiantou);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
			tv_year.setTextColor(Color.parseColor("#1a1a1a"));
			tv_year.setCompoundDrawables(null, null, rightDrawable, null);
			tv_class.setTextColor(Color.parseColor("#1a1a1a"));
			tv_class.setCompoundDrawables(null, null, rightDrawable, null);
			tv_person.setTextColor(Color.parseColor("#1a1a1a"));
			tv_person.setCompoundDrawables(null, null, rightDrawable, null);
			// 恢复原状
		}

	}
}
