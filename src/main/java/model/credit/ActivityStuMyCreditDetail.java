/*
 * Shows one student's credit detail: the points gained and lost, the total for a chosen period,
 * and a list of scored evaluation entries, all loaded from the server for the ids passed in the
 * launching intent. onCreate fires two requests: one for the score data, and one for the category
 * options that fill the settings dialog. The period popup and the category dialog both re-issue
 * the score request with the current combination of period index (indexTime), category type and
 * course id. A single progress dialog is shown in onCreate and hidden by the request callbacks.
 * Picking a category also sets the activity result to that option and type.
 */
package model.credit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import entity.CreditDetailInfo;

import java.util.ArrayList;
import java.util.List;

import model.credit.adapter.AdapterDialogSettingNew;
import model.credit.adapter.AdapterSelectorMajor;
import model.credit.adapter.AdapterStuCreditDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.CustomProgressDialog;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.MyApplication;
import utils.textview.StrokeTextViewDFP;

/**
 *学分明细
 */
public class ActivityStuMyCreditDetail extends Activity {
	private ImageView ivExit, ivSetting;
	private StrokeTextViewDFP addS, reduceS, Sorce, time;
	private ListView listView;
	/**
	 * Rows behind the detail adapter; each score response clears this list and refills it in
	 * place, so the adapter keeps the same reference.
	 */
	private List<CreditDetailInfo> list;
	private int yearId, gradeId;
	private int stuId;
	private AdapterStuCreditDetail adapter;
	private Intent intent;
	/**
	 * Category options for the settings dialog, appended by the settings request; a dialog row
	 * position indexes straight into this list.
	 */
	private List<CreditDetailInfo> gList = new ArrayList<CreditDetailInfo>();
	private List<List<CreditDetailInfo>> cList = new ArrayList<List<CreditDetailInfo>>();
	private int classId ;
	CustomProgressDialog cdialog ;
	/**
	 * Both this and courseId stay null until a category is picked in the dialog, so period changes
	 * made before that send them unset.
	 */
	private String coursetype;  //分类题目
	private String courseId;   //具体题目
	private AlertDialog dialog;
	/**
	 * Handle of the most recent score request; cancelable1 holds the settings request, and
	 * onDestroy cancels both.
	 */
	private Callback.Cancelable cancelable;
	private Callback.Cancelable cancelable1;
	/**
	 * Period labels; a label's position in this list is the dayType value sent to the server.
	 */
	private List<String> psLIst;
	private PopupWindow popupWindow;
	private ListView lvPop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_credit_detail);
		list = new ArrayList<CreditDetailInfo>();
		intent = getIntent();	
		//信息传递
		stuId = intent.getIntExtra("stuId", 0);
		classId = intent.getIntExtra("classId", 0);
		yearId = intent.getIntExtra("yearId", 0);
		gradeId = intent.getIntExtra("gradeId", 0);
		//控件
		initView();
		//加载时间选项
		initPopData();
		//进度条
		cdialog = new CustomProgressDialog(this, "正在加载中...", R.anim.frame);
		// Shown before both requests start; the first callback to dismiss it hides it for both.
		cdialog.show();
		//请求接口
		getLoadStuScore(stuId, classId,"",1,"");
		//请求分类设置数据
		getLoadEvalSettingOption();
	}
	@Override
	protected void onDestroy() {
		// Requests still running when the screen closes are cancelled, so none touches its dialog
		// after the user has left.
		XutilsTask.cancelAll(cancelable, cancelable1);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		// Any orientation other than landscape is forced to portrait on every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	/**
	 *控件
	 */
	private void initView() {
		addS = (StrokeTextViewDFP) findViewById(R.id.tv_my_credit_sorce_jia);
		reduceS = (StrokeTextViewDFP) findViewById(R.id.tv_my_credit_sorce_jian);
		Sorce = (StrokeTextViewDFP) findViewById(R.id.tv_my_credit_sorce_time);
		time = (StrokeTextViewDFP) findViewById(R.id.iv_rank_credit_detail_setting_time);
		addS.setTypeface(MyApplication.dfpTypeface);
		reduceS.setTypeface(MyApplication.dfpTypeface);
		Sorce.setTypeface(MyApplication.dfpTypeface);
		time.setTypeface(MyApplication.dfpTypeface);
		
		ivExit = (ImageView) findViewById(R.id.iv_rank_credit_detail_exit);
		ivSetting = (ImageView) findViewById(R.id.iv_rank_credit_detail_setting);
		listView = (ListView) findViewById(R.id.lv_credit_my_rank_detail_shuju);
		// The adapter shares the list field, so the callbacks only mutate list and then call
		// notifyDataSetChanged.
		adapter = new AdapterStuCreditDetail(this, list);
		listView.setAdapter(adapter);
		//退出
		ivExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStuMyCreditDetail.this.finish();
			}
		});
		//设置分类
		ivSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCenter();
			}
		});
		//期限选择
		time.setText("本周");
		// Sorce starts with the period label and is later rebuilt as that label plus the score.
		Sorce.setText("本周");
		time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowPopWindow(time);
			}
		});
	}
	View view;

	/**
	 * 下拉框
	 */
	//时间下拉框
	public void ShowPopWindow(View v) {
		//宽高基线
		popupWindow = new PopupWindow();
		view = getLayoutInflater().inflate(R.layout.pop_party_major, null);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Integer maths on the screen size, for example a 1080 by 1920 screen gives a width of
		// 1080*2/10-50 = 166 and a height of 1920*4/10 = 768.
		popupWindow.setWidth(width*2/10-50);
		int height = getWindowManager().getDefaultDisplay().getHeight();
		popupWindow.setHeight(height*4/10);
		//设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//获取焦点
		popupWindow.setFocusable(true);
		//点击外部消失
		popupWindow.setOutsideTouchable(true);
		//将视图装进去
		popupWindow.setContentView(view);
		lvPop = (ListView) view.findViewById(R.id.lv_pop_party_major);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_pop_selector);
		ll.setBackgroundResource(R.drawable.popbaidicredit);
		
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		//得到视图的宽高
		view.measure(0, 0);  
		int popupHeight = view.getMeasuredHeight();  
		int popupWidth = view.getMeasuredWidth(); 
		  
		//取消 页面透明
		popupWindow.setOnDismissListener(new poponDismissListener());
		//显示
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x-popupWidth *2/3, y-popupHeight*8/9);
		lvPop.setAdapter(new AdapterSelectorMajor(this,psLIst));
		//点击监听
		lvPop.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is stored so that a later category pick keeps this period; the
				// current category fields are sent with it.
				indexTime = position;
					cdialog.show();
					time.setText(psLIst.get(position));
					popupWindow.dismiss();
					getLoadStuScore(stuId, classId,coursetype,position,courseId);
			}
		});
	}
	//接口监听
	public class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// 在dismiss中恢复透明度
			backgroundAlpha(1f);
		}
	}
	//设置添加屏幕的背景透明度
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window: 1f is opaque, lower values let what is
		// behind show through.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	//数据
	private void initPopData() {
		// Order matters because the index is sent as dayType: 0 today, 1 this week, 2 last week, 3
		// this month.
		psLIst = new ArrayList<String>();
		psLIst.add("今天");
		psLIst.add("本周");
		psLIst.add("上周");
		psLIst.add("本月");
	}
	/**
	 *设置分类
	 */
	private void dialogCenter() {
		// Builds a full-screen dialog listing gList; after show, setContentView installs the
		// layout again, and the views are looked up through the dialog from that content.
		dialog = new AlertDialog.Builder(this,R.style.fullScreen_dialog).create();
		View _view = LayoutInflater.from(this).inflate(R.layout.dialog_per_center, null);	
		dialog.setView(_view); 
		dialog.setCancelable(true);
		dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
		//全屏显示
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();
		dialog.setContentView(R.layout.dialog_per_center);
		RelativeLayout rl =  (RelativeLayout) dialog.findViewById(R.id.rl_stu_center_photo);
		// The layout is shared with a personal-centre dialog, so its photo area and app-exit
		// button are hidden here.
		rl.setVisibility(View.INVISIBLE);
		ImageView ivExit = (ImageView) dialog.findViewById(R.id.iv_center_dialog_exit);
		ImageView ivAppExit = (ImageView) dialog.findViewById(R.id.iv_center_dialog_app_exit);
		ivAppExit.setVisibility(View.GONE);
		ListView listView = (ListView) dialog.findViewById(R.id.lv_dialogcenter);
		// If the settings request has not finished or failed, gList is empty and the dialog shows
		// no rows.
		listView.setAdapter(new AdapterDialogSettingNew(this, gList));
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				courseId = gList.get(arg2).getId();
				coursetype = gList.get(arg2).getType();
				//回传所选分类，学分页返回后按它重新加载
				Intent back = new Intent();
				back.putExtra("option", courseId);
				back.putExtra("type", coursetype);
				// The result is delivered only when this activity finishes, and a later pick
				// overwrites an earlier one.
				setResult(RESULT_OK, back);
				// indexTime is passed so the chosen period is kept while the category changes.
				getLoadStuScore(stuId, classId,gList.get(arg2).getType(),indexTime,gList.get(arg2).getId());
				dialog.dismiss();
			}
		});
		ivExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
	}
	/**
	 *当前人详情
	 */
	private int indexTime = 1;
	/**
	 * Posts the ids, category and period; on success it fills the summary views and rebuilds list
	 * from the evalDetail array. Offline, it only shows a toast and hides the progress dialog.
	 */
	private void getLoadStuScore(int stuId, int classId, final String type, final int dayType, String courseId) {
		boolean on = new XutilsTask().isNetworkAvailable(ActivityStuMyCreditDetail.this);
		if (on) {
			String url = Constant.STATE_HOST+Constant.LoadStuScore;
			RequestParams params = new RequestParams(url);
			params.addParameter("stuId", stuId);
			params.addParameter("classId", classId);
			params.addParameter("type", type);
			params.addParameter("dayType",dayType);
			params.addParameter("courseId",courseId);
			System.out.println(params.getQueryStringParams());
			// A one-element array lets the anonymous callback reach its own request handle,
			// because the handle is assigned only after post returns.
			final Callback.Cancelable[] own = new Callback.Cancelable[1];
			cancelable = own[0] = x.http().post(params, new CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException arg0) {
					System.out.println("===========请求被取消的原因是："+arg0.getMessage());
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					System.out.println("=============请求失败的原因是："+arg0.toString());
					Toasts.showShort(ActivityStuMyCreditDetail.this, "请求失败");
					cdialog.dismiss();
				}

				@Override
				public void onFinished() {
					// Each request cancels its own handle: the field may hold a newer request by now.
					own[0].cancel();
				}

				@Override
				public void onSuccess(String result) {
					if (!TextUtils.isEmpty(result)) {
						// Old rows are cleared and the view refreshed before parsing, so stale
						// entries disappear even if parsing then fails.
						list.clear();
						adapter.notifyDataSetChanged();
						System.out.println("学分明细"+result);
						try {
							JSONObject json = new JSONObject(result);
							if (json.optBoolean("success")) {
								JSONObject jsonData = json.optJSONObject("data");
								if (jsonData != null) {
									// Gained points get a "+" prefix; lost points are shown
									// exactly as the server sends them.
									addS.setText("+"+jsonData.optString("upScore"));
									reduceS.setText(jsonData.optString("redScore"));
									
									JSONObject jsonStu = jsonData.optJSONObject("stu");
									// Rebuilt from the current period label, two spaces and the
									// score, for example "本周  85".
									Sorce.setText(time.getText().toString().trim() + "  "+jsonStu.optString("score"));
									JSONArray evalDetail = jsonData.optJSONArray("evalDetail");
									for(int i = 0 ; i <evalDetail.length();i++){
										JSONObject jsonD = evalDetail.optJSONObject(i);
										CreditDetailInfo info = new CreditDetailInfo();
										info.setSorce(jsonD.optString("evalScore"));
										info.setContent(jsonD.optString("evalDetail"));
										info.setName(jsonD.optString("evalName1"));
										info.setType(jsonD.optString("evalName2"));
										// The text before the first space becomes the row's date
										// and the part after it becomes the time.
										String[] str1 = jsonD.optString("evalDate2").split(" ");
										info.setDate(str1[0]);										
										info.setTime(str1[1]);
										list.add(info);								
									}
									adapter.notifyDataSetChanged();
								}
							} else {
								Toasts.showShort(ActivityStuMyCreditDetail.this, json.optString("msg"));
							}
						} catch (JSONException e) {
							System.out.println(e.toString());
							e.printStackTrace();
							Toasts.showShort(ActivityStuMyCreditDetail.this, "请求失败");
						}
					} else {
						Toasts.showShort(ActivityStuMyCreditDetail.this, "暂无数据");
					}
					// Reached on every success path, including an empty body, a false success flag
					// and a parse error.
					cdialog.dismiss();
				}
			});
		} else {
			Toasts.showShort(this, "网络已断开，请重新连接");
			cdialog.dismiss();
		}
	}
	/**
	 *获取评价设置
	 */
	private void getLoadEvalSettingOption() {
		boolean on = new XutilsTask().isNetworkAvailable(ActivityStuMyCreditDetail.this);
		if (on) {
			String url = Constant.STATE_HOST+Constant.LoadEvalSettingOption;
			RequestParams params = new RequestParams(url);
			params.addParameter("stuId", stuId);
			params.addParameter("gradeId", gradeId);
			params.addParameter("yearId", yearId);
			System.out.println(params.getQueryStringParams());
			cancelable1 = x.http().post(params, new CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException arg0) {
					System.out.println("===========请求被取消的原因是："+arg0.getMessage());
					Toasts.showShort(ActivityStuMyCreditDetail.this, "请求被取消！");
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					System.out.println("=============设置请求失败的原因是："+arg0.toString());
					Toasts.showShort(ActivityStuMyCreditDetail.this, "请求失败!");
					cdialog.dismiss();
				}

				@Override
				public void onFinished() {
					// Unlike the score request, this cancels through the field and not through its
					// own captured handle.
					cancelable1.cancel();
				}

				@Override
				public void onSuccess(String result) {
					if (!TextUtils.isEmpty(result)) {
						System.out.println("学分明细设置"+result);
						try {
							JSONObject json = new JSONObject(result);
							if (json.optBoolean("success")) {
								JSONObject jsondata = json.optJSONObject("data");
								if (jsondata != null) {
									JSONArray evalCourse = jsondata.optJSONArray("evalCourse");
									// evalCourse items take their name from evaluationName;
									// selectCourse items below use courseName. Both kinds keep id,
									// maxScore and type.
									for(int i = 0 ; i <evalCourse.length();i++){
										JSONObject jsonEveal = evalCourse.getJSONObject(i);
										CreditDetailInfo info = new CreditDetailInfo();
										info.setId(jsonEveal.optString("id"));
										info.setName(jsonEveal.optString("evaluationName"));
										info.setSorce(jsonEveal.optString("maxScore"));
										info.setType(jsonEveal.optString("type"));
										gList.add(info);
									}
									JSONArray selectCourse = jsondata.optJSONArray("selectCourse");
								
										for(int i = 0 ; i <selectCourse.length();i++){
										JSONObject jsonEveal = selectCourse.getJSONObject(i);
										CreditDetailInfo info = new CreditDetailInfo();
										info.setId(jsonEveal.optString("id"));
										info.setName(jsonEveal.optString("courseName"));
										info.setSorce(jsonEveal.optString("maxScore"));
										info.setType(jsonEveal.optString("type"));
										gList.add(info);
									}
								
								}
							} else {
								Toasts.showShort(ActivityStuMyCreditDetail.this, json.optString("msg"));
							}
						} catch (JSONException e) {
							System.out.println(e.toString());
							e.printStackTrace();
						}
					} else {
						Toasts.showShort(ActivityStuMyCreditDetail.this, "暂无数据");
					}
					// Hides the shared progress dialog even if the score request is still running.
					cdialog.dismiss();
				}
			});
		} else {
			// No dismiss is made here; when both requests run from onCreate with no network, the
			// score request's offline branch has already hidden the dialog.
			Toasts.showShort(this, "网络已断开，请重新连接");
		}
	}
}
