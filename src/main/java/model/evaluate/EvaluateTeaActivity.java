/*
 * Lets a teacher score students. For type "1" it loads a class's evaluation schemes, then shows a
 * grid of class members or of teams. For any other type it shows the students of one elective
 * course. Tapping a cell fills stuId with the chosen student ids and list2 with their current
 * scores, then opens a popup listing criteria and score values. Choosing a value checks each score
 * in list2 plus that value against maxscore and records the result in limitState. A confirmation
 * popup then sends one request and reloads the grid on success. Every request callback writes into
 * shared list fields, so the criteria lists are cleared before each popup fills them again.
 */
package model.evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.schoolfortongbaoyujie.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import config.Constant;

import entity.EvalAllBean;
import entity.StuInfoPJ;
import entity.StudentInfos;
import entity.TeaPJclass;
import entity.TeamStudents;
import entity.XiaoZuBean;
import entity.XuanXiuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.evaluate.adapter.AdapterteaWork;
import model.evaluate.adapter.AdapterteaXuanWork;
import model.evaluate.adapter.EvaluateStuAdapter;
import model.evaluate.adapter.EvaluateStuXiaoAdapter;
import model.evaluate.adapter.EvaluateXuanStuAdapter;
import model.evaluate.adapter.KechenAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.CustomProgressDialog;
import utils.SPUserInfo;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.AdapterBase;
import utils.frame.TopBar;

/**
 * Keeps every loaded list, every selection and every popup in fields. The network callbacks, the
 * grid listeners and the popups pass state to each other through these fields rather than through
 * parameters.
 */
public class EvaluateTeaActivity extends Activity {
	private TopBar topBar;
	/**
	 * Read once from the intent. "1" selects the class path with schemes and a students/teams
	 * switch; any other value selects the elective path.
	 */
	private String typeString;
	/**
	 * Not used to filter locally; it is forwarded to the member and submit requests and to the
	 * child activities.
	 */
	private String yearId;
	private TextView xueshen,xiaozu;
	private GridView gridView;
	// 课程名称
	private TextView kecheng;
	/**
	 * cancelable is overwritten by several different requests, cancelable1 by getData and
	 * cancelable3 by sumbit; each holds only the most recent handle.
	 */
	private Callback.Cancelable cancelable, cancelable1, cancelable3;
	/**
	 * Grid source for class members: two empty placeholder entries sit at positions 0 and 1, and
	 * real students start at 2.
	 */
	private List<StuInfoPJ> list;
	/**
	 * Scratch list rebuilt once per criterion group in getDatas(ExpandableListView); each new
	 * instance becomes one child list.
	 */
	private List<EvalAllBean.EvaItemBean.EvalValueBean> vaelList;
	/**
	 * Child score values for each criterion group; clist1 is built first, then its inner lists are
	 * added to clist, which the criteria adapter reads.
	 */
	private List<List<EvalAllBean.EvaItemBean.EvalValueBean>> clist,clist1;
	/**
	 * One map per criterion group with keys "class" (the criterion name) and "id"; the group order
	 * matches itemList.
	 */
	private List<Map<String, String>> glist;
	/**
	 * Grid source for elective students, with the same two leading placeholders as list.
	 */
	private List<StudentInfos> xuanlist;
	// 学生首页集合
	private List<StuInfoPJ> addlist;
	// 选修课首页集合
	private List<StudentInfos> addsslist;
	/**
	 * Elective criteria structures. They mirror evalList, adsevalList, clist and glist for the
	 * class path and are filled by getXuanDatas.
	 */
	private List<XuanXiuBean> xuanList, addxuanList;
	private List<XuanXiuBean.SChildrenBean> xuanlList, xuanssList;
	private List<List<XuanXiuBean.SChildrenBean>> xuanclist, xuanclist1;
	private List<Map<String, String>> xuanglist;
	// 小组所有的集合
	private List<XiaoZuBean> xiaoaddlist,xiaolist,xiaoaddsslist,xiaoxuanlist;
	// 小组所有的数据
	private List<TeamStudents> teamaddlist,teamlist;
	private List<EvalAllBean> addevalList;
	private List<EvalAllBean> evalList;
	private List<EvalAllBean.EvaItemBean.EvalValueBean> adsevalList;
	/**
	 * Criterion groups of the current scheme. Each carries the scheme id as courseId, so
	 * onChildClick can read optionId and courseId from the group index.
	 */
	private List<EvalAllBean.EvaItemBean> nameList;
	private List<EvalAllBean.EvaItemBean> itemList;
	private List<XuanXiuBean.SChildrenBean> xuannameList, xuanitemList;
	private EvaluateStuAdapter adapter;
	private EvaluateXuanStuAdapter xuanadapter;
	private EvaluateStuXiaoAdapter xiaoadapter;
	private AdapterteaWork edadapter;
	private AdapterteaXuanWork xuanedadapter;
	/**
	 * Exactly one of these two is set in onCreate, depending on typeString. The other stays null,
	 * so code on the class path must not touch xuanbean, and code on the elective path must not
	 * touch classbean.
	 */
	private TeaPJclass.MyEvaluationClasssBean classbean;
	private TeaPJclass.MySelectiveCourseClasssBean xuanbean;
	/**
	 * Each popup field is replaced by a new PopupWindow every time its method runs; the field only
	 * points at the latest one.
	 */
	private PopupWindow pop = null, popss = null, popdialog = null,popkechen=null;
	// stuidss为学生id的组合
	private String optionId="", courseId="", stuId="",stuidss="", scoreId="";
	/**
	 * Points of the chosen score value; added to each entry of list2 for the cap check.
	 */
	private int score=0;
	private String xiaozuId="";
	/**
	 * message is the criterion name shown as the confirmation title; sorces is score as text,
	 * shown beneath it.
	 */
	private String message="",sorces="";
	private LinearLayout ll_popup,ll_popupss,ll_popupsss;
	private RelativeLayout ll_dialog,relayout;
	/**
	 * maxscore is the cap for the current scheme or elective, assigned when the criteria are
	 * loaded; stuscore is the score of the single student tapped.
	 */
	private int maxscore=0,stuscore=0;
	/**
	 * Current scores of every student about to be scored. In the teams mode it holds only the
	 * checked members, because inititem fills it from the selection.
	 */
	private List<Integer> list2=new ArrayList<Integer>();
	/**
	 * "1" means some student would pass maxscore; "2" means all stay within it. Only the confirm
	 * button reads it.
	 */
	private String limitState="";
	/**
	 * "1" shows individual students in the class grid, "2" shows teams; the submit and resume
	 * paths reload whichever mode is current.
	 */
	private String xiaoString="1";
	//选中的学生人数
	private int checkNum;
	private TextView tv_show;
	/**
	 * kechenId is sent as courseId by the member and team requests. kechensString is the scheme
	 * name that getDatas(ExpandableListView) matches to find that scheme's criteria.
	 */
	private String kechenId="",kechensString="";
	private KechenAdapter adapter2;
	//小组dialog集合
	private ArrayList<HashMap<String, Object>> items;
	private ArrayList<Boolean> selectItems;
	//小组的adapter
	private MyAdapter myadapter;
	CustomProgressDialog cdialog;
	private boolean isState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initView, because initView looks up its views with
		// findViewById.
		setContentView(R.layout.activity_evaluate_tea);
		yearId=getIntent().getStringExtra("yearId");
		// typeString.equals is called on this value below, so the launching intent must carry a
		// "type" extra, or onCreate throws.
		typeString = getIntent().getStringExtra("type");
		// initView creates every list field; it must come before any request, since the callbacks
		// call clear() on those lists.
		initView();
		cdialog = new CustomProgressDialog(this, "正在加载中...", R.anim.frame);
		cdialog.setCanceledOnTouchOutside(false);
		if (typeString.equals("1")) {
			relayout.setVisibility(View.VISIBLE);
			classbean = (TeaPJclass.MyEvaluationClasssBean) getIntent()
					.getSerializableExtra("classinfo");
			// Loads the schemes first because kechenId, which the member and team requests send,
			// comes from that response.
			getDatas();
		} else {
			relayout.setVisibility(View.GONE);
			xuanbean = (TeaPJclass.MySelectiveCourseClasssBean) getIntent()
					.getSerializableExtra("xuaninfo");
			kecheng.setText("星河学苑");
			// The elective path needs no scheme; it loads the course's students directly.
			initData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first start the elective data is
		// requested twice, and the class member list is requested before kechenId has been set by
		// getDatas. A class reloads the grid it shows: students or teams.
		if (typeString.equals("1")) {
			relayout.setVisibility(View.VISIBLE);
			classbean = (TeaPJclass.MyEvaluationClasssBean) getIntent()
					.getSerializableExtra("classinfo");
			if (xiaoString.equals("1")){
				getData();
			}else{
				getXiaoData();
			}
		} else {
			relayout.setVisibility(View.GONE);
			xuanbean = (TeaPJclass.MySelectiveCourseClasssBean) getIntent()
					.getSerializableExtra("xuaninfo");
			kecheng.setText("星河学苑");
			initData();
		}
	}

	// 网络请求数据
	private void getDatas() {
		// Asks for every evaluation scheme of the class's grade. An empty body, an empty list or a
		// JSON error all leave the previous scheme and grid untouched, with no message to the
		// user.
		XutilsTask task = new XutilsTask();
		final  boolean isWork= task.isNetworkAvailable(this);
		if (isWork) {
			String urlString = Constant.STATE_HOST + Constant.TEA_PJ_SETTUBG;
			RequestParams params = new RequestParams(urlString);
			params.addQueryStringParameter("user_id", SPUserInfo.getInstance(EvaluateTeaActivity.this).getUserId()); 
			params.addQueryStringParameter("gradeId", classbean.getGrade_Id()+"");
			System.out.println("请求地址--------" + urlString);
			System.out.println("请求参数--------"
					+ params.getQueryStringParams());
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			cancelable = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
				}

				@Override
				public void onFinished() {
					// Each request cancels its own handle in both onSuccess and onFinished, not
					// the shared cancelable field, which a newer request may already hold.
					own[0].cancel();
				}

				@Override
				public void onSuccess(String arg0) {
					own[0].cancel();
					System.out.println("返回的数据：" + arg0);
					if (!TextUtils.isEmpty(arg0)) {
						JSONObject object;
						try {
							object = new JSONObject(arg0);
							//数据信息
							addevalList=JSON.parseArray(object.getJSONObject("data").getJSONArray("eval_all").toString(), EvalAllBean.class);
							if (addevalList!=null && addevalList.size()>0) {
								evalList.clear();
								evalList.addAll(addevalList);
								// Scheme 0 becomes current here; getDatas(ExpandableListView) takes the
								// cap of the scheme current when the criteria popup opens.
								maxscore=evalList.get(0).getMaxscore();
								kecheng.setText(evalList.get(0).getEvaluationName());
								kechenId=evalList.get(0).getId()+"";
								kechensString=evalList.get(0).getEvaluationName();
								// Only with two or more schemes does kecheng get the dropdown
								// arrow and a picker; with one scheme the title is not clickable.
								if(evalList.size()>1){
									Drawable drawable=getResources().getDrawable(R.drawable.seek_xianxia);
									// setCompoundDrawables draws a drawable using its own bounds,
									// so the bounds are set to the intrinsic size first; without
									// them the arrow would not appear.
									drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
									kecheng.setCompoundDrawables(null, null, drawable, null);
									kecheng.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											initpops(evalList);
										}
									});
								}
								if (xiaoString.equals("1")){
									getData();
								}else{
									getXiaoData();
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		} else {
			Toasts.showShort(EvaluateTeaActivity.this, "请检查网络连接!");
		}
	}
	//初始化选中课程的pop
	private void initpops(List<EvalAllBean> evalList) {
		// Builds a scheme picker under the top bar. Picking a row makes that scheme current and
		// reloads the grid for the current mode.
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth(); 
		int height=manager.getDefaultDisplay().getHeight();
		    // 获取状态栏高度  
        Rect rectangle = new Rect();  
        Window window = getWindow();  
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);   
        int heightwindow = rectangle.top; 
		popkechen = new PopupWindow(EvaluateTeaActivity.this);
		View view = getLayoutInflater().inflate(R.layout.kechen_num_item,
				null);
		// The picker is a quarter of the screen wide, for example 270 px on a 1080 px display.
		popkechen.setWidth(width/4);
		popkechen.setHeight(LayoutParams.WRAP_CONTENT);
		popkechen.setBackgroundDrawable(new BitmapDrawable());
		popkechen.setFocusable(true);
		popkechen.setOutsideTouchable(false);
		popkechen.setContentView(view);		
		// Dims the activity window while the picker is up; poponDismissListener restores full
		// opacity when it closes.
		backgroundAlpha(0.6f);// 背景颜色半透明
		popkechen.setOnDismissListener(new poponDismissListener());
		ListView listvie=(ListView) view.findViewById(R.id.kechen_list);
		adapter2 = new KechenAdapter(EvaluateTeaActivity.this, evalList);
		listvie.setAdapter(adapter2);
		listvie.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// maxscore is not changed here; the cap of the newly chosen scheme is read when
				// the criteria popup loads its criteria by kechensString.
				kecheng.setText(evalList.get(arg2).getEvaluationName());
				kechenId=evalList.get(arg2).getId()+"";
				kechensString=evalList.get(arg2).getEvaluationName();
				if (xiaoString.equals("1")){
					getData();
				}else{
					getXiaoData();
				}
				popkechen.dismiss();
			}
		});
		// The y offset is top bar height plus status bar height, for example 144 + 72 = 216 px, so
		// the picker starts right below the top bar.
		popkechen.showAtLocation(kecheng, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topBar.getHeight()+heightwindow);
	}

	// 网络请求选修课数据
	private void initData() {
		// Loads the students of the elective course into the grid. The progress dialog is
		// dismissed on error, on success and when there is no network, but not on cancel.
		cdialog.show();
		XutilsTask task = new XutilsTask();
		final  boolean isWork= task.isNetworkAvailable(this);
		if (isWork) {
			String urlString = Constant.STATE_HOST + Constant.TEA_PJ_CLASS_XUAN;
			RequestParams params = new RequestParams(urlString);
			params.addQueryStringParameter("selective_course_id", xuanbean.getSelective_course_id()+"");
			params.addQueryStringParameter("user_id", SPUserInfo.getInstance(EvaluateTeaActivity.this).getUserId());
			System.out.println("请求地址--------" + urlString);
			System.out.println("请求参数--------"
					+ params.getQueryStringParams());
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			cancelable = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					cdialog.dismiss();
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String arg0) {
					own[0].cancel();
					cdialog.dismiss();
					System.out.println("返回的数据：" + arg0);
					if (!TextUtils.isEmpty(arg0)) {
						JSONObject object;
						try {
							object = new JSONObject(arg0);
							// Here "data" is the student array itself, unlike the class scheme
							// response, where the array sits inside a "data" object.
							addsslist=JSON.parseArray(object.getJSONArray("data").toString(), StudentInfos.class);
							if (addsslist!=null && addsslist.size()>0) { 
								// Builds a comma-joined id list without a trailing comma: ids 5,
								// 8, 9 give "5,8,9", because the comma is skipped after the last
								// index.
								stuidss="";
								for(int i=0;i<addsslist.size();i++){
									stuidss+=addsslist.get(i).getId();
									if (i!=addsslist.size()-1) {
										stuidss+=",";
									}
								}
								// The two empty placeholders shift real students to position 2
								// onward; the click handler below relies on that offset for
								// positions 0 and 1.
								xuanlist.clear();
								xuanlist.add(new StudentInfos());
								xuanlist.add(new StudentInfos());
								xuanlist.addAll(addsslist);
								xuanadapter=new EvaluateXuanStuAdapter(EvaluateTeaActivity.this, xuanlist);
								System.out.println("==========");
								gridView.setAdapter(xuanadapter);
								gridView.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
										// Position 0 scores everyone at once: stuId becomes every
										// id, and list2 gets the score of every entry in xuanlist,
										// the two placeholders included.
										if (arg2==0) {
											// getXuanDatas only appends, so the criteria lists are
											// emptied first; otherwise each popup would repeat the
											// previous groups.
											list2.clear();
											xuanitemList.clear();
											xuanlList.clear();
											xuanclist1.clear();
											xuanclist.clear();
											xuanglist.clear();
											stuId=stuidss;
											for(int i=0;i<xuanlist.size();i++){
												list2.add(xuanlist.get(i).getScore());
											}
											// Mode "2" hides the per-student record link, since
											// there is no single student to show.
											initPop("2");
										}else if(arg2==1){
											Intent intent=new Intent(EvaluateTeaActivity.this,EvaluateTeaAllActivity.class);
											intent.putExtra("type", "2");
											intent.putExtra("xuaninfo", xuanbean);
											intent.putExtra("yearId", yearId);
											startActivity(intent);
										}else{
											list2.clear();
											xuanitemList.clear();
											xuanlList.clear();
											xuanclist1.clear();
											xuanclist.clear();
											xuanglist.clear();
											stuId=xuanlist.get(arg2).getId()+"";
											stuscore=xuanlist.get(arg2).getScore();
											list2.add(xuanlist.get(arg2).getScore());
											initPop("1");
										}
									}
								});
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		} else {
			cdialog.dismiss();
			Toasts.showShort(EvaluateTeaActivity.this, "请检查网络连接!");
		}
	}
	//弹出显示 小组pop的条目
	private void initPopxiao() {
		// Shows the members of team xiaozuId with checkboxes. The popup appears at once, and its
		// grid is filled later, when getXiaoUserData's response arrives.
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth(); 
		int height=manager.getDefaultDisplay().getHeight();
		popss = new PopupWindow(EvaluateTeaActivity.this);
		View view = getLayoutInflater().inflate(R.layout.list_xiao_layout,
				null);
		ll_popupsss= (LinearLayout) view.findViewById(R.id.list_xiaos_layout);
		popss.setWidth(LayoutParams.WRAP_CONTENT);
		// Half the screen height, for example 960 px on a 1920 px display; the width follows the
		// content.
		popss.setHeight(height/2);
		popss.setBackgroundDrawable(new BitmapDrawable());
		popss.setFocusable(true);
		popss.setOutsideTouchable(false);
		popss.setContentView(view);		
		backgroundAlpha(0.6f);// 背景颜色半透明
		popss.setOnDismissListener(new poponDismissListener());
		ImageView imageView=(ImageView) view.findViewById(R.id.xiao_title_exit);
		GridView gridViews=(GridView) view.findViewById(R.id.gridview_xiao);
		// This local tv_show hides the field of the same name; the submit state changes apply to
		// the button inside this popup.
		TextView tv_show=(TextView) view.findViewById(R.id.xiao_sumbit);
		//初始化数据
		items = new ArrayList<HashMap<String, Object>>();
		//初始化数据
		selectItems=new ArrayList<Boolean>();
		getXiaoUserData(gridViews,tv_show);
		// Proceeds only when at least one member is checked; stuId and list2 have already been set
		// by inititem for the checked members.
		tv_show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (checkNum>0) {
					popss.dismiss();
					ll_popupsss.clearAnimation();
					initPop("2");
				}else{
					Toasts.showShort(EvaluateTeaActivity.this, "请先选择要评价学生");
				}
			}
		});
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popss.dismiss();
				ll_popupsss.clearAnimation();
			}
		});
		// Until the member list arrives, tapping a cell just closes the popup. getXiaoUserData
		// replaces this listener with the checkbox toggle.
		gridViews.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				popss.dismiss();
				ll_popupsss.clearAnimation();
			}
		});
		ll_popupsss.startAnimation(AnimationUtils.loadAnimation(EvaluateTeaActivity.this, R.anim.activity_translate_in));
		popss.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	// 获取小组基本情况
	private void getXiaoUserData(final GridView gridViews,final TextView tv_show) {
		// Fetches one team's members for the current scheme and class. xiaozuId must have been set
		// by the team grid tap.
		cdialog.show();
		XutilsTask task = new XutilsTask();
		final  boolean isWork= task.isNetworkAvailable(this);
		if (isWork) {
			String urlString = Constant.STATE_HOST + Constant.TEA_PJ_XIAO;
			RequestParams params = new RequestParams(urlString);
			params.addQueryStringParameter("courseId", kechenId);
			params.addQueryStringParameter("user_id", SPUserInfo.getInstance(EvaluateTeaActivity.this).getUserId());
			params.addQueryStringParameter("classId", classbean.getClassId()+"");
			params.addQueryStringParameter("teamId", xiaozuId);
			System.out.println("请求地址--------" + urlString);
			System.out.println("请求参数--------"
					+ params.getQueryStringParams());
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			cancelable = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					cdialog.dismiss();
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String arg0) {
					own[0].cancel();
					cdialog.dismiss();
					System.out.println("返回的数据：" + arg0);
					if (!TextUtils.isEmpty(arg0)) {
						JSONObject object;
						try {
							teamaddlist.clear();
							object = new JSONObject(arg0);
							// parseArray returns a new list, so the clear just before it only
							// empties the old instance.
							teamaddlist=JSON.parseArray(object.getJSONObject("data").getJSONArray("team_students").toString(), TeamStudents.class);
							if (teamaddlist!=null && teamaddlist.size()>0) { 
								stuidss="";
								teamlist.clear();
								teamlist.addAll(teamaddlist);
								// A new MyAdapter marks every member as checked. inititem
								// therefore collects all of them, and checkNum starts at the
								// member count.
								myadapter=new MyAdapter(EvaluateTeaActivity.this, teamlist);
								gridViews.setAdapter(myadapter);
								// inititem reads myadapter's selection map, so it must run after
								// the adapter exists.
								inititem();
								checkNum=teamlist.size();
								myadapter.notifyDataSetChanged();
								if (checkNum==0) {
									tv_show.setBackgroundResource(R.drawable.submit_flase);
									tv_show.setTextColor(Color.BLACK);
								}else{
									tv_show.setBackgroundResource(R.drawable.submit_true);
									tv_show.setTextColor(Color.WHITE);
								}
								gridViews.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
										// The holder comes from the tag that MyAdapter.getView
										// set, so the checkbox toggled here is the one in the
										// tapped row.
										MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) arg1.getTag();
										                                    //选中CheckBox
										holder.checkBox.toggle(); 
										                                 //将CheckBox的选中状况记录下来
										myadapter.getIsSelected().put(arg2, holder.checkBox.isChecked()); 
										                                      //调整选定条目
										myadapter.notifyDataSetChanged(); 
										// checkNum tracks the toggle. For example, starting with 4
										// checked, unchecking one gives 3 and checking it again
										// gives 4.
										if (holder.checkBox.isChecked()) { 
											checkNum++;
										}else{
											checkNum--;
										}
										if (checkNum==0) {
											tv_show.setBackgroundResource(R.drawable.submit_flase);
											tv_show.setTextColor(Color.BLACK);
										}else{
											tv_show.setBackgroundResource(R.drawable.submit_true);
											tv_show.setTextColor(Color.WHITE);
										}
										// list2 and the criteria lists are emptied, then inititem
										// rebuilds list2 and stuId from the checked members only.
										list2.clear();
										itemList.clear();
										adsevalList.clear();
										clist1.clear();
										clist.clear();
										glist.clear();
										inititem();
									}
								});
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		} else {
			cdialog.dismiss();
			Toasts.showShort(EvaluateTeaActivity.this, "请检查网络连接!");
		}
	}

	/**
	 * Opens the criteria popup. typesString "1" means one student and shows the record link; "2"
	 * means several students.
	 */
	private void initPop(final String typesString) {
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth(); 
		int height=manager.getDefaultDisplay().getHeight();
		pop = new PopupWindow(EvaluateTeaActivity.this);
		View view = getLayoutInflater().inflate(R.layout.list_layout,
				null);
		ll_popup= (LinearLayout) view.findViewById(R.id.list_layout);
		pop.setWidth(LayoutParams.WRAP_CONTENT);
		pop.setHeight(height/2);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.setContentView(view);		
		backgroundAlpha(0.6f);// 背景颜色半透明
		pop.setOnDismissListener(new poponDismissListener());
		ImageView imageView=(ImageView) view.findViewById(R.id.list_title_exit);
		TextView title=(TextView) view.findViewById(R.id.list_title_name);
		TextView chakan=(TextView) view.findViewById(R.id.list_title_chakan);
		ExpandableListView listView=(ExpandableListView) view.findViewById(R.id.list_expandable);
		// The criteria are loaded asynchronously into this popup's list: from the class scheme or
		// from the elective, depending on typeString.
		if (typeString.equals("1")) {
			getDatas(listView);
		}else{
			getXuanDatas(listView);
		}
		
		if (typesString.equals("1")) {
			chakan.setVisibility(View.VISIBLE);
		}else{
			chakan.setVisibility(View.GONE);
		}
		chakan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the record screen for stuId under the current scheme, then closes this
				// popup.
				Intent intent=new Intent(EvaluateTeaActivity.this,SeekNumActivity.class);
				intent.putExtra("type", typeString);
				intent.putExtra("stuid", stuId);
				intent.putExtra("kechenId", kechenId);
				startActivity(intent);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// arg2 is the group index and arg3 the value index within it. itemList and clist (or
		// xuanitemList and xuanclist) were built in the same order, so the indexes line up.
		listView.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int arg2, int arg3, long arg4) {
				pop.dismiss();
				ll_popup.clearAnimation();
				if (typeString.equals("1")) {
					// courseId here is the scheme id that getDatas(ExpandableListView) copied into
					// each criterion.
					optionId = itemList.get(arg2).getId();
					courseId=itemList.get(arg2).getCourseId();
					scoreId = clist.get(arg2).get(arg3).getId()+"";
					score = clist.get(arg2).get(arg3).getScore();
					message=itemList.get(arg2).getEvaluationName();
					sorces=score+"";
					// Example: maxscore 100, score 10 and list2 [80, 95] give 90, then 105 > 100,
					// so limitState is "1" and the loop stops. With list2 [80, 85] it ends as "2".
					for (int i = 0; i < list2.size(); i++) {
						// When list2 is empty the loop never runs and limitState keeps its previous
						// value, so the outcome depends on the last check.
						if ((list2.get(i)+score)>maxscore)
						{
							limitState="1";
							break;
						}else{
							limitState="2";
						}
					}
					// The confirmation popup shows message and sorces as they were just set.
					inintpopul();
				} else {
					// For electives optionId was set by getXuanDatas from the matching entry.
					scoreId = xuanclist.get(arg2).get(arg3).getS_id() + "";
					score = xuanclist.get(arg2).get(arg3).getS_score();
					message=xuanitemList.get(arg2).getS_name();
					sorces=score+"";
					for (int i = 0; i < list2.size(); i++) {
						if ((list2.get(i)+score)>maxscore)
						{
							limitState="1";
							break;
						}else{
							limitState="2";
						}
					}
					inintpopul();
				}
				// Returning false leaves default handling of the child click in place.
				return false;
			}
		});
		ll_popup.startAnimation(AnimationUtils.loadAnimation(EvaluateTeaActivity.this, R.anim.activity_translate_in));
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
		
	}
	//评价的请求
	private void sumbit( String typeString) { 
		// Sends one evaluation. The typeString parameter hides the field: "1" adds the class
		// course, grade and class with type "N"; anything else adds the elective course and grade,
		// an empty classId and type "S".
		XutilsTask task = new XutilsTask();
		final  boolean isWork= task.isNetworkAvailable(this);
		if (isWork) {
			String urlString = Constant.STATE_HOST + Constant.TEA_PJ_SUMBIT;
			RequestParams params = new RequestParams(urlString);
			params.addQueryStringParameter("user_id", SPUserInfo.getInstance(EvaluateTeaActivity.this).getUserId());
			params.addQueryStringParameter("optionId", optionId);
			// stuId may be one id or a comma-joined list, so the same request scores one or
			// several students.
			params.addQueryStringParameter("stuId", stuId);
			params.addQueryStringParameter("scoreId", scoreId);
			params.addQueryStringParameter("score", score+"");
			if(typeString.equals("1")){
				params.addQueryStringParameter("courseId",courseId);
				params.addQueryStringParameter("type","N");
				params.addQueryStringParameter("gradeId", classbean.getGrade_Id()+"");
				params.addQueryStringParameter("classId", classbean.getClassId()+"");
			}else{
				params.addQueryStringParameter("courseId", xuanbean.getSelective_course_id()+"");
				params.addQueryStringParameter("type","S");
				params.addQueryStringParameter("gradeId", xuanbean.getGrade_Id());
				params.addQueryStringParameter("classId", "");
			}
			params.addQueryStringParameter("yearId", yearId);
			System.out.println("请求地址--------" + urlString);
			System.out.println("请求参数--------"
					+ params.getQueryStringParams());
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			cancelable3 = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					Toasts.showShort(EvaluateTeaActivity.this, "评价失败，请重新评价");
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String arg0) {
					own[0].cancel();
					System.out.println("返回的数据：" + arg0);
					if (TextUtils.isEmpty(arg0)) {
						Toasts.showShort(EvaluateTeaActivity.this, "评价失败，请重新评价");
					}else{
						JSONObject object;
						try {
							object = new JSONObject(arg0);
							// getString throws when "success" or "msg" is missing; the catch then
							// only logs, and no failure toast appears.
							String success=object.getString("success");
							object.getString("msg");
							if (success.equals("true")) {
								Toasts.showShort(EvaluateTeaActivity.this, "评价成功");	
								// A successful submit reloads the grid in the current mode, so
								// cells show the updated scores.
								if (typeString.equals("1")) {
									if (xiaoString.equals("1")){
										getData();
									}else{
										getXiaoData();
									}
									
								}else{
									initData();
								}
							}else{
								Toasts.showShort(EvaluateTeaActivity.this, "评价失败，请重新评价");
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		} else {
			Toasts.showShort(EvaluateTeaActivity.this, "请检查网络连接!");
		}
	}
	//显示分数并确认评价的pop
	private void inintpopul() { 
		// Builds the confirmation popup. Its confirm button submits only when limitState is not
		// "1", and it closes the popup either way.
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth(); 
		int height=manager.getDefaultDisplay().getHeight();
		popdialog = new PopupWindow(EvaluateTeaActivity.this);
		View dialog = getLayoutInflater().inflate(R.layout.dialog_item_new,
				null);
		ll_dialog= (RelativeLayout) dialog.findViewById(R.id.dialog_ll);
		TextView title=(TextView) dialog.findViewById(R.id.dialog_title);
		TextView sorce=(TextView) dialog.findViewById(R.id.dialog_soroe);
		TextView queren=(TextView) dialog.findViewById(R.id.dialog_sumbit);
		TextView cancel=(TextView) dialog.findViewById(R.id.dialog_cancel);
		title.setText(message);
		sorce.setText(sorces);
		popdialog.setWidth(LayoutParams.WRAP_CONTENT);
		popdialog.setHeight(LayoutParams.WRAP_CONTENT);
		popdialog.setBackgroundDrawable(new BitmapDrawable());
		popdialog.setFocusable(true);
		popdialog.setOutsideTouchable(false);
		popdialog.setContentView(dialog);		
		backgroundAlpha(0.6f);// 背景颜色半透明
		popdialog.setOnDismissListener(new poponDismissListener());
		// The three branches differ only in the mode they submit: class "1" or elective "2".
		queren.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				System.out.println("------------------------"+typeString);
					if(typeString.equals("1")){
						System.out.println("--1");
						if (xiaoString.equals("1")){
							System.out.println("--2");
							// Submission goes ahead only when the last limit check in onChildClick
							// set limitState to something other than "1"; the single-student and team
							// branches behave the same.
							if(limitState.equals("1")){
								System.out.println("--3");
								message="分数超出上限，评价失败！";
								Toasts.showShort(EvaluateTeaActivity.this, "分数超出上限，评价失败！");
							}else{
								System.out.println("0000000000000");
								sumbit("1");
							}
						}else{
							if (limitState.equals("1")){
								message="分数超出上限，评价失败！";
								Toasts.showShort(EvaluateTeaActivity.this, "分数超出上限，评价失败！");
							}else{
								sumbit("1");
							}
						}
					}else{
						if (limitState.equals("1")){
							message="分数超出上限，评价失败！";
							Toasts.showShort(EvaluateTeaActivity.this, "分数超出上限，评价失败！");
						}else{
							sumbit("2");
						}
					}
				popdialog.dismiss();
				ll_dialog.clearAnimation();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popdialog.dismiss();
				ll_dialog.clearAnimation();
			}
		});
		ll_dialog.startAnimation(AnimationUtils.loadAnimation(EvaluateTeaActivity.this, R.anim.activity_translate_in));
		popdialog.showAtLocation(dialog, Gravity.CENTER, 0, 0);
		
	}
	// 取得评价学生信息的网络信息
	private void getDatas(final ExpandableListView expandableListView) {
		// Requests the grade's schemes again and rebuilds the criteria for the scheme whose name
		// equals kechensString. Callers must empty itemList, adsevalList, glist, clist1 and clist
		// first, because this only appends.
		XutilsTask task = new XutilsTask();
		final  boolean isWork= task.isNetworkAvailable(this);
		if (isWork) {
			String urlString = Constant.STATE_HOST + Constant.TEA_PJ_SETTUBG;
			RequestParams params = new RequestParams(urlString);
			params.addQueryStringParameter("user_id", SPUserInfo.getInstance(EvaluateTeaActivity.this).getUserId());
			params.addQueryStringParameter("gradeId", classbean.getGrade_Id()+"");
			System.out.println("请求地址--------" + urlString);
			System.out.println("请求参数--------"
					+ params.getQueryStringParams());
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			cancelable = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String arg0) {
					own[0].cancel();
					System.out.println("返回的数据：" + arg0);
					if (!TextUtils.isEmpty(arg0)) {
						JSONObject object;
						try {
							object = new JSONObject(arg0);
							addevalList=JSON.parseArray(object.getJSONObject("data").getJSONArray("eval_all").toString(), EvalAllBean.class);
							if (addevalList!=null && addevalList.size()>0) {
								evalList.clear();
								evalList.addAll(addevalList);
								for(int i=0;i<evalList.size();i++){
									// The match is by name. Two schemes with the same name would
									// both add their criteria, and maxscore would end at the later
									// one's cap.
									if(kechensString.equals(evalList.get(i).getEvaluationName())){
										maxscore=evalList.get(i).getMaxscore();
										for(int j=0;j<evalList.get(i).getEva_item().size();j++){
											EvalAllBean.EvaItemBean evaItemBean=new EvalAllBean.EvaItemBean();
											evaItemBean=evalList.get(i).getEva_item().get(j);
											// Each criterion is tagged with its scheme's id;
											// onChildClick sends it as courseId.
											evaItemBean.setCourseId(evalList.get(i).getId()+"");
											itemList.add(evaItemBean);
											for(int l=0;l<evalList.get(i).getEva_item().get(j).getEval_value().size();l++){
												EvalAllBean.EvaItemBean.EvalValueBean evalValueBean = new EvalAllBean.EvaItemBean.EvalValueBean();
												evalValueBean=evalList.get(i).getEva_item().get(j).getEval_value().get(l);
												// Each score value is tagged with its criterion's
												// name; that tag is how values are put back into
												// groups below.
												evalValueBean.setNameString(evalList.get(i).getEva_item().get(j).getEvaluationName());
												adsevalList.add(evalValueBean);
										}
									}
									}
								}
								// One group map per criterion, in itemList order.
								for (int i = 0; i < itemList.size(); i++) {
									HashMap<String, String> hashMap = new HashMap<String, String>();
									hashMap.put("class", itemList.get(i).getEvaluationName());
									hashMap.put("id", itemList.get(i).getId());
									glist.add(hashMap);
								}
								// Groups values by name. Criteria "A" and "B", with values a1 and
								// a2 tagged "A" and b1 tagged "B", give [[a1, a2], [b1]]. Criteria
								// sharing a name would each receive both sets.
								for(int j=0;j<itemList.size();j++){
									vaelList = new ArrayList<EvalAllBean.EvaItemBean.EvalValueBean>();
									for(int i=0;i<adsevalList.size();i++){
									if (glist.get(j).get("class").equals(adsevalList.get(i).getNameString())) {
										vaelList.add(adsevalList.get(i));
									}
									}
									clist1.add(vaelList);
								}
								// 每个分组对应一组评价分值
								clist.addAll(clist1);
								edadapter=new AdapterteaWork(EvaluateTeaActivity.this, glist, clist);
								expandableListView.setAdapter(edadapter);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		} else {
			Toasts.showShort(EvaluateTeaActivity.this, "请检查网络连接!");
		}
	}

	// 取得评价章程信息的选修课网络信息
	private void getXuanDatas(final ExpandableListView expandableListView) {
		// Mirrors the class criteria loader for an elective course. Callers must empty
		// xuanitemList, xuanlList, xuanglist, xuanclist1 and xuanclist first.
		XutilsTask task = new XutilsTask();
		final  boolean isWork= task.isNetworkAvailable(this);
		if (isWork) {
			String urlString = Constant.STATE_HOST + Constant.TEA_PJ_XUAN_SETTUBG;
			String idString=xuanbean.getSelective_course_id()+"";
			RequestParams params = new RequestParams(urlString);
			params.addQueryStringParameter("user_id", SPUserInfo.getInstance(EvaluateTeaActivity.this).getUserId());
			params.addQueryStringParameter("selective_course_id", idString);
			System.out.println("请求地址--------" + urlString);
			System.out.println("请求参数--------"
					+ params.getQueryStringParams());
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			cancelable = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String arg0) {
					own[0].cancel();
					System.out.println("返回的数据：" + arg0);
					if (!TextUtils.isEmpty(arg0)) {
						JSONObject object;
						try {
							object = new JSONObject(arg0);
							addxuanList.clear();
							// parseArray returns a new list, so the clear just before it only
							// empties the old instance.
							addxuanList=JSON.parseArray(object.getJSONObject("data").getJSONArray("select_coures").toString(), XuanXiuBean.class);
							if (addxuanList!=null && addxuanList.size()>0) {
								xuanList.clear();
								xuanList.addAll(addxuanList);
								for(int i=0;i<xuanList.size();i++){
									// Only the elective whose parentId matches the course id
									// passed in is expanded; maxscore and optionId are taken from that one.
									if(idString.equals(xuanList.get(i).getParentId()+"")){
										maxscore=xuanList.get(i).getMaxscore();
										optionId=xuanList.get(i).getS_id()+"";
										for(int j=0;j<xuanList.get(i).getS_children().size();j++){
											XuanXiuBean.SChildrenBean sBean=new XuanXiuBean.SChildrenBean();
                                            sBean=xuanList.get(i).getS_children().get(j);
                                            // Each criterion carries its elective's parentId.
                                            sBean.setParentId(xuanList.get(i).getParentId()+"");
                                            xuanitemList.add(sBean);
                                            for(int l=0;l<xuanList.get(i).getS_children().get(j).getS_children().size();l++){
                                            	XuanXiuBean.SChildrenBean evalValueBean = new XuanXiuBean.SChildrenBean();
                                            	evalValueBean=xuanList.get(i).getS_children().get(j).getS_children().get(l);
                                            	// Each score value is tagged with its criterion's
                                            	// name, for the grouping below.
                                            	evalValueBean.setNameString(xuanList.get(i).getS_children().get(j).getS_name());
												xuanlList.add(evalValueBean);
										}
									}
									}
								}
								for (int i = 0; i < xuanitemList.size(); i++) {
									HashMap<String, String> hashMap = new HashMap<String, String>();
									hashMap.put("class", xuanitemList.get(i).getS_name());
									hashMap.put("id", xuanitemList.get(i).getS_id());
									xuanglist.add(hashMap);
								}
								// Same name-based grouping as the class path: each criterion's
								// group gets every value tagged with its name.
								for(int j=0;j<xuanitemList.size();j++){
									xuanssList = new ArrayList<XuanXiuBean.SChildrenBean>();
									for(int i=0;i<xuanlList.size();i++){
									if (xuanglist.get(j).get("class").equals(xuanlList.get(i).getNameString())) {
										xuanssList.add(xuanlList.get(i));
									}
									}
									xuanclist1.add(xuanssList);
								}
								// 每个分组对应一组评价分值
								xuanclist.addAll(xuanclist1);
								xuanedadapter=new AdapterteaXuanWork(EvaluateTeaActivity.this, xuanglist, xuanclist);
								expandableListView.setAdapter(xuanedadapter);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		} else {
			Toasts.showShort(EvaluateTeaActivity.this, "请检查网络连接!");
		}
	}

	/**
	 * Binds the views and creates every list the callbacks rely on, and wires the students/teams
	 * switch.
	 */
	private void initView() {
		topBar = (TopBar) findViewById(R.id.evaluate_tea_topbar);
		topBar.getLl().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The top bar's back area closes the activity.
				finish();
			}
		});
		kecheng=(TextView) findViewById(R.id.kecheng);
		tv_show=(TextView) findViewById(R.id.tv_show);
		// The screen-level tv_show stays hidden.
		tv_show.setVisibility(View.GONE);
		relayout=(RelativeLayout) findViewById(R.id.evaluate_tea_layout);
		addevalList = new ArrayList<EvalAllBean>();
		evalList = new ArrayList<EvalAllBean>();
		adsevalList = new ArrayList<EvalAllBean.EvaItemBean.EvalValueBean>();
		nameList = new ArrayList<EvalAllBean.EvaItemBean>();
		clist = new ArrayList<List<EvalAllBean.EvaItemBean.EvalValueBean>>();
		clist1 = new ArrayList<List<EvalAllBean.EvaItemBean.EvalValueBean>>();
		itemList = new ArrayList<EvalAllBean.EvaItemBean>();
		glist = new ArrayList<Map<String, String>>();
		xuanList = new ArrayList<XuanXiuBean>();
		addxuanList = new ArrayList<XuanXiuBean>();
		xuanlList = new ArrayList<XuanXiuBean.SChildrenBean>();
		xuanssList = new ArrayList<XuanXiuBean.SChildrenBean>();
		xuanglist = new ArrayList<Map<String, String>>();
		xuanclist = new ArrayList<List<XuanXiuBean.SChildrenBean>>();
		xuanclist1 = new ArrayList<List<XuanXiuBean.SChildrenBean>>();
		xuannameList = new ArrayList<XuanXiuBean.SChildrenBean>();
		xuanitemList = new ArrayList<XuanXiuBean.SChildrenBean>();
		xiaoaddlist=new ArrayList<XiaoZuBean>();
		xiaolist=new ArrayList<XiaoZuBean>();
		xiaoaddsslist=new ArrayList<XiaoZuBean>();
		xiaoxuanlist=new ArrayList<XiaoZuBean>();
		teamaddlist=new ArrayList<TeamStudents>();
		teamlist=new ArrayList<TeamStudents>();
		ll_popupss=(LinearLayout) findViewById(R.id.stu_layout);
		xueshen=(TextView) findViewById(R.id.stu_text);
		xiaozu=(TextView) findViewById(R.id.xiaozu_text);
		// Switches to the individual view: 4 columns, xiaoString "1", and a reload of the class
		// members.
		xueshen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				xueshen.setTextColor(Color.GREEN);
				xiaozu.setTextColor(Color.WHITE);
				ll_popupss.setBackgroundResource(R.drawable.stu_lift);
				gridView.setNumColumns(4);
				addlist.clear();
				list.clear();
				xiaoaddlist.clear();
				xiaolist.clear();
				xiaoString="1";
				getData();
			}
		});
		// Switches to the team view: 2 columns, xiaoString "2", and a reload of the teams.
		xiaozu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				xueshen.setTextColor(Color.WHITE);
				xiaozu.setTextColor(Color.GREEN);
				ll_popupss.setBackgroundResource(R.drawable.stu_rignt);
				gridView.setNumColumns(2);
				addlist.clear();
				list.clear();
				xiaoaddlist.clear();
				xiaolist.clear();
				xiaoString="2";
				getXiaoData();
			}
		});
		list = new ArrayList<StuInfoPJ>();
		addlist = new ArrayList<StuInfoPJ>();
		addsslist=new ArrayList<StudentInfos>();
		xuanlist=new ArrayList<StudentInfos>();
		gridView = (GridView) findViewById(R.id.gridview_tea);
	}
	private void getXiaoData() {
		// Loads the class's teams for the current scheme into the grid. Tapping a team opens its
		// member popup.
		XutilsTask task = new XutilsTask();
		final  boolean isWork= task.isNetworkAvailable(this);
		if (isWork) {
			String urlString = Constant.STATE_HOST + Constant.TEA_PJ_XIAO;
			RequestParams params = new RequestParams(urlString);
			params.addQueryStringParameter("courseId", kechenId);
			params.addQueryStringParameter("user_id", SPUserInfo.getInstance(EvaluateTeaActivity.this).getUserId());
			params.addQueryStringParameter("classId", classbean.getClassId()+"");
			System.out.println("请求地址--------" + urlString);
			System.out.println("请求参数--------"
					+ params.getQueryStringParams());
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			cancelable = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String arg0) {
					own[0].cancel();
					System.out.println("返回的数据：" + arg0);
					if (!TextUtils.isEmpty(arg0)) {
						JSONObject object;
						try {
							object = new JSONObject(arg0);
							// "class_team" must be an array inside "data", otherwise JSONException
							// lands in the catch.
							xiaoaddlist=JSON.parseArray(object.getJSONObject("data").getJSONArray("class_team").toString(), XiaoZuBean.class);
							if (xiaoaddlist!=null && xiaoaddlist.size()>0) {
								xiaolist.clear();
								xiaolist.addAll(xiaoaddlist);
								xiaoadapter=new EvaluateStuXiaoAdapter(EvaluateTeaActivity.this, xiaolist);
								gridView.setAdapter(xiaoadapter);
								gridView.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
										// Clears the class criteria state before the member popup.
										// list2 is then refilled by inititem from that team's
										// checked members.
										list2.clear();
										itemList.clear();
										adsevalList.clear();
										clist1.clear();
										clist.clear();
										glist.clear();
										xiaozuId=xiaolist.get(arg2).getTid()+"";
										initPopxiao();
									}
								});
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		} else {
			Toasts.showShort(EvaluateTeaActivity.this, "请检查网络连接!");
		}
	}
	// 取得教师所教班级的学生，请求学生信息的网络信息
	public void getData() {
		// Loads the class members for the current scheme, year, grade and class into the grid,
		// with the same two leading placeholders as the elective grid.
		cdialog.show();
		XutilsTask task = new XutilsTask();
		final  boolean isWork= task.isNetworkAvailable(this);
		if (isWork) {
			String urlString = Constant.STATE_HOST + Constant.TEA_PJ_CLASS_MEMBER;
			RequestParams params = new RequestParams(urlString);
			params.addQueryStringParameter("courseId", kechenId);
			params.addQueryStringParameter("user_id", SPUserInfo.getInstance(EvaluateTeaActivity.this).getUserId());
			params.addQueryStringParameter("yearId", yearId);
			params.addQueryStringParameter("gradeId", classbean.getGrade_Id()+"");
			params.addQueryStringParameter("classId", classbean.getClassId()+"");
			System.out.println("请求地址--------" + urlString);
			System.out.println("请求参数--------"
					+ params.getQueryStringParams());
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			// Uses cancelable1, so this handle is not overwritten by the scheme and team requests,
			// which share cancelable.
			cancelable1 = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					cdialog.dismiss();
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String arg0) {
					own[0].cancel();
					cdialog.dismiss();
					System.out.println("返回的数据：" + arg0);
					if (!TextUtils.isEmpty(arg0)) {
						JSONObject object;
						try {
							addlist.clear();
							object = new JSONObject(arg0);
							// parseArray returns a new list, so the clear above only empties the
							// old instance.
							addlist=JSON.parseArray(object.getJSONArray("data").toString(), StuInfoPJ.class);
							if (addlist!=null && addlist.size()>0) {
								stuidss="";
								// Same joining as for electives: ids 3 and 7 give "3,7".
								for(int i=0;i<addlist.size();i++){
									stuidss+=addlist.get(i).getId();
									if (i!=addlist.size()-1) {
										stuidss+=",";
									}
								}
								list.clear();
								list.add(new StuInfoPJ());
								list.add(new StuInfoPJ());
								list.addAll(addlist);
								adapter=new EvaluateStuAdapter(EvaluateTeaActivity.this, list);
								gridView.setAdapter(adapter);
								gridView.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
										// Position 0 scores every member, using the scores of
										// every entry in list, the two placeholders included.
										if (arg2==0) {
											list2.clear();
											itemList.clear();
											adsevalList.clear();
											clist1.clear();
											clist.clear();
											glist.clear();
											stuId=stuidss;
											for(int i=0;i<list.size();i++){
												list2.add(list.get(i).getScore());
											}
											initPop("2");
										}else if(arg2==1){
											Intent intent=new Intent(EvaluateTeaActivity.this,EvaluateTeaAllActivity.class);
											intent.putExtra("type", "1");
											intent.putExtra("yearId", yearId);
											intent.putExtra("classinfo", classbean);
											intent.putExtra("kechenId", kechenId);
											startActivity(intent);
										}else{
											// Any other position scores the single student at that
											// position.
											list2.clear();
											itemList.clear();
											adsevalList.clear();
											clist1.clear();
											clist.clear();
											glist.clear();
											stuId=list.get(arg2).getId()+"";
											stuscore=list.get(arg2).getScore();
											list2.add(list.get(arg2).getScore());
											initPop("1");
										}
									}
								});
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		} else {
			cdialog.dismiss();
			Toasts.showShort(EvaluateTeaActivity.this, "请检查网络连接!");
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		// Window alpha 0.6 is applied when a popup opens and 1 when it closes, so the whole
		// activity dims behind the popup.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = bgAlpha; 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.getWindow().setAttributes(lp);
	}

	/**
	 * Every popup in this activity uses this listener, so closing any of them restores full
	 * opacity.
	 */
	public class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}
	
	//小组详情的adapter
	static class MyAdapter extends AdapterBase {
		private LayoutInflater inflater = null;
		/**
		 * Static, so every MyAdapter shares one map. Each constructor replaces it, and the keys
		 * are list positions.
		 */
		private static HashMap<Integer, Boolean> isSelected;
		private List<TeamStudents> list;
		/**
		 * Image URLs are the host, a slash and the member's image path.
		 */
		private String str = Constant.STATE_HOST + "/";
		private Context context;

		public MyAdapter(Context context, List list) {
			super(context, list);
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
			// A fresh map per adapter, so selections from an earlier team are not carried over.
			isSelected = new HashMap<Integer, Boolean>();
			initDate();
		}

		// 初始化isSelected的数据
		private void initDate() {
			for (int i = 0; i < list.size(); i++) {
				// Every position starts checked; getView unboxes this map's value for each row, so
				// each position up to the list size needs an entry.
				getIsSelected().put(i, true);
			}
		};

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.check_item, null);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.my_image);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.chec_stu_name);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.check_box);
				viewHolder.sorce= (TextView) convertView
						.findViewById(R.id.check_sorce);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// NO_CACHE keeps Picasso from reading or writing its memory cache for these images; a
			// failed load shows the default student image.
			if (list.get(position).getHeard_img() != null)
				Picasso.with(context).load(str + list.get(position).getHeard_img())
						.memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.stu_image)
						.into(viewHolder.image);
			if (list.get(position).getName() != null)
				viewHolder.name.setText(list.get(position).getName());
			viewHolder.sorce.setText(list.get(position).getScore()+"");
			// Rebinding from the map keeps checkboxes correct when rows are reused while
			// scrolling.
			viewHolder.checkBox.setChecked(getIsSelected().get(position));
			return convertView;
		}

		public class ViewHolder {
			private TextView name, sorce;
			private TextView teaname;
			private CheckBox checkBox;
			private ImageView image;
		}

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		/**
		 * Replaces the map shared by all MyAdapter instances, not just this one.
		 */
		public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			MyAdapter.isSelected = isSelected;
		}
	}

	//统计选中的小组学生
	private void inititem() {
		// Rebuilds stuidss and appends each checked member's score to list2. list2 is not cleared
		// here, so callers clear it first.
		stuidss="";
		for (int i = 0; i < myadapter.getIsSelected().size(); i++){
			if (myadapter.getIsSelected().get(i)){
				list2.add(teamlist.get(i).getScore());
				stuidss+=teamlist.get(i).getId();
				// i is always less than teamlist.size(), so a comma follows every id. For example,
				// checked ids 3 and 7 give "3,7,", which becomes "3,7" below.
				if (i != teamlist.size()) {
					stuidss += ",";
				}
			}			
		}
		// With nothing checked stuidss stays empty and stuId keeps its previous value; the popup's
		// submit button refuses to continue while checkNum is 0.
		if (stuidss.length()>0) 
        stuId=stuidss.substring(0, stuidss.length()-1);
	}
}
