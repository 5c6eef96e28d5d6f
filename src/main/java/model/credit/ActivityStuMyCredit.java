/*
 * Shows a student's credit scores against the class's as a line chart. On create it shows a
 * loading dialog and calls classRanking, which posts the stored user id, keeps the returned stuId,
 * class_id, yearId and gread_id in fields, then calls getLoadStuClassAndPerData. That request
 * refills perList and classList from the per and class arrays and sends message 1, on which the
 * handler rebuilds the chart. The detail screen gets the same ids, and when it returns RESULT_OK,
 * its option and type start another load that redraws the chart.
 */
package model.credit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import entity.StuPerSorce;

import java.util.ArrayList;
import java.util.List;

import model.credit.logic.ColorLevelMultiLineUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.CustomProgressDialog;
import utils.SPUserInfo;
import utils.StrokeTextView;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.MyApplication;

/***
 * 
 * 
 * @Description: 我的信用总分
 *
 */
public class ActivityStuMyCredit extends Activity {
	private Button btnAverage;
	private LinearLayout ll_utils;
	/**
	 * flag：默认为0代表点击的是“平均分”，点击“增长分”为1
	 */
	private int flag = 0;
	private ImageView ivExit;
	private ColorLevelMultiLineUtils mLineUtils;
	private Button btnGrowth;
	/**
	 * Both lists are cleared and refilled on each successful load, and the chart is built from
	 * these same list objects.
	 */
	private List<StuPerSorce> perList = new ArrayList<StuPerSorce>();
	private List<StuPerSorce> classList = new ArrayList<StuPerSorce>();
	/**
	 * These are zero until classRanking succeeds, so opening the detail screen before then sends
	 * zeros.
	 */
	private int stuId,classId, yearId,gradeId;
	private StrokeTextView tvDetails;// 详情跳转
	/**
	 * Handles of the two requests, kept so onDestroy can cancel them.
	 */
	private Callback.Cancelable cancelable;
	private Callback.Cancelable cancelable1;
	//加载控件网络请求结果返回等待时，显示dialog
	CustomProgressDialog dialog;
	/**
	 * Message 1 is the only case handled; it redraws from whatever the lists hold at that moment.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Old views are removed first so each reload replaces the chart instead of adding
				// a second one.
				ll_utils.removeAllViews();
				int m=0;
				// The axis maximum comes from classList alone, so perList values never raise it. m
				// rises only when a score exceeds it and then takes that score's ceiling, so
				// scores at or below 0, or NaN, leave it at 0.
				for (int i = 0; i < classList.size(); i++) {
					if(m<classList.get(i).getSorce()){
						m = (int) Math.ceil(classList.get(i).getSorce());
					}
				}
				// Rounds up past the next hundred or thousand: a top score of 234.5 gives 235, and
				// 235/100*100+100 = 300, while 1200 gives 2000. Below 90, and from 9000 up, the
				// maximum falls back to 100.
				if(m>=90&&m<900){
					 m = m/100*100+100;
				}else if(m>=900&&m<9000){
					m = m/1000*1000+1000;
				}else{
					m = 100;
				}
				mLineUtils = new ColorLevelMultiLineUtils(ActivityStuMyCredit.this, perList, classList,m);
				ll_utils.addView(mLineUtils.initLineGraphView());
				break;
			}
			return false;
		}
	});

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_credit);
		initView();
		// The dialog exists before classRanking runs, because both requests' callbacks dismiss it.
		dialog = new CustomProgressDialog(this, "正在加载中...", R.anim.frame);
		dialog.show();
		classRanking();
	}
	@Override
	protected void onResume() {
		// Locks portrait unless landscape was requested, and does so before super.onResume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Requests still running when the screen closes are cancelled, so none touches its dialog
		// after the user has left.
		XutilsTask.cancelAll(cancelable, cancelable1);
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 is the one the detail click uses; the result must carry option and type, and the
		// stored ids are reused.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String option = bundle.getString("option");
				String type = bundle.getString("type");
				getLoadStuClassAndPerData(stuId, classId,yearId,gradeId, option, type);
			}
			break;
		}
	}

	private void initView() {// 初始化实例
		ivExit = (ImageView) findViewById(R.id.iv_rank_credit_exit);
		tvDetails = (StrokeTextView) findViewById(R.id.iv_credit_dialog_my_rank);
		tvDetails.setTypeface(MyApplication.pingTypeface);
		btnAverage = (Button) findViewById(R.id.btn_credit_my_rank_class);
		btnGrowth = (Button) findViewById(R.id.btn_credit_my_rank_grade);
		ll_utils = (LinearLayout) findViewById(R.id.linearLayout_line_credit);
		// The two buttons only record flag and swap their background images; neither starts a
		// request.
		btnAverage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				flag = 0;
				btnAverage.setBackgroundResource(R.drawable.stupingjunfen);
				btnGrowth.setBackgroundResource(R.drawable.stuzengzhangfenwei);
			}
		});
		btnGrowth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				flag = 1;
				btnAverage.setBackgroundResource(R.drawable.stupingjunfenwei);
				btnGrowth.setBackgroundResource(R.drawable.stuzengzhangfen);
			}
		});
		ivExit.setOnClickListener(new View.OnClickListener() {												
			public void onClick(View arg0) {
				finish();
			}
		});
		tvDetails.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(ActivityStuMyCredit.this, ActivityStuMyCreditDetail.class);
				intent.putExtra("stuId", stuId);
				intent.putExtra("classId", classId);
				intent.putExtra("gradeId", gradeId);
				intent.putExtra("yearId", yearId);
				startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * Shows the dialog itself; when offline it toasts and dismisses it at once without sending
	 * anything.
	 */
	private void getLoadStuClassAndPerData(int stuId, int classId, int yearId,int gradeId, String option, String type) {
		dialog.show();
		if (new XutilsTask().isNetworkAvailable(ActivityStuMyCredit.this)) {
			String url = Constant.STATE_HOST + Constant.LoadStuClassAndPerData;
			RequestParams params = new RequestParams(url);
			params.addParameter("stuId", stuId);
			params.addParameter("gradeId", gradeId);
			params.addParameter("yearId", yearId);
			params.addParameter("classId", classId);
			params.addParameter("option", option);
			params.addParameter("type", type);
			System.out.println(params.getQueryStringParams());
			cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException cancelledException) {
					System.out.println("===========请求被取消的原因是：" + cancelledException.getMessage());
					Toasts.showShort(ActivityStuMyCredit.this, "请求被取消！");
				}
				@Override
				public void onError(Throwable throwable, boolean b) {
					dialog.dismiss();
					System.out.println("=============请求失败的原因是：" + throwable.toString());
					Toasts.showShort(ActivityStuMyCredit.this, "请求失败!");
				}
				@Override
				public void onFinished() {
					cancelable.cancel();
				}
				@Override
				public void onSuccess(String result) {
					dialog.dismiss();
					if (!TextUtils.isEmpty(result)) {
						System.out.println(result);
						try {
							JSONObject json = new JSONObject(result);
							// When success is missing or false, the server's msg is shown and the
							// lists and chart stay as they were.
							boolean flag = json.optBoolean("success");
							if (flag) {
								JSONObject jsonData = json.optJSONObject("data");
								// Null data also leaves the lists and chart untouched.
								if (jsonData != null) {
									JSONArray jsonPer = jsonData.optJSONArray("per");
									JSONArray jsonClass = jsonData.optJSONArray("class");
									perList.clear();
									classList.clear();
									for (int i = 0; i < jsonPer.length(); i++) {
										StuPerSorce stu = new StuPerSorce();
										JSONObject json1 = jsonPer.optJSONObject(i);
										// Each point takes evalDate as its label and score as its
										// value; a missing score becomes NaN under org.json's
										// optDouble.
										stu.setName(json1.optString("evalDate"));
										stu.setSorce(json1.optDouble("score"));
										perList.add(stu);
									}
									for (int i = 0; i < jsonClass.length(); i++) {
										StuPerSorce stu = new StuPerSorce();
										JSONObject json1 = jsonClass.optJSONObject(i);
										stu.setName(json1.optString("evalDate"));
										stu.setSorce(json1.optDouble("score"));
										classList.add(stu);
									}
									// The chart is rebuilt only through the handler, after both
									// lists are filled.
									handler.sendEmptyMessage(1);
								}
							} else {
								Toasts.showShort(ActivityStuMyCredit.this, json.optString("msg"));
							}
						} catch (JSONException e) {
							System.out.println(e.toString());
							e.printStackTrace();
							Toasts.showShort(ActivityStuMyCredit.this, "请求失败!");
						}
					} else {
						// The dialog was already dismissed above, so only the toast remains.
						Toasts.showShort(ActivityStuMyCredit.this, "暂时没有数据");
					}
				}
			});
		} else {
			Toasts.showShort(this, "网络已断开，请重新连接");
			dialog.dismiss();
		}
	}
	

	/**
	 * Posts the user id from SPUserInfo with rankingtype fixed at 2, and only on success does it
	 * chain the chart load.
	 */
	private void classRanking() {
		if (new XutilsTask().isNetworkAvailable(ActivityStuMyCredit.this)) {
			String url = Constant.STATE_HOST + Constant.MyRanking;
			RequestParams params = new RequestParams(url);
			params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
			params.addParameter("rankingtype", 2);
			cancelable1 = x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException cancelledException) {
					System.out.println("===========请求被取消的原因是：" + cancelledException.getMessage());
					Toasts.showShort(ActivityStuMyCredit.this, "请求被取消！");
				}
				@Override
				public void onError(Throwable throwable, boolean b) {
					System.out.println("=============请求失败的原因是：" + throwable.toString());
					dialog.dismiss();
					Toasts.showShort(ActivityStuMyCredit.this, "请求失败!");
				}
				@Override
				public void onFinished() {
					cancelable1.cancel();
				}
				@Override
				public void onSuccess(String result) {
					// Dismissed here; the follow-up load shows it again.
					dialog.dismiss();
					if (!TextUtils.isEmpty(result)) {
						System.out.println("班级" + result);
						try {
							JSONObject json = new JSONObject(result);
							boolean flag = json.optBoolean("success");
							if (flag) {
								JSONObject jsonData = json.optJSONObject("data");
								// Stored in fields because the detail screen and later reloads
								// reuse these ids.
								stuId = jsonData.optInt("stuId");// 学生id-缩影
								classId = jsonData.optInt("class_id");// 班级id
								yearId = jsonData.optInt("yearId");
								gradeId = jsonData.optInt("gread_id");
								// The first load passes empty option and type; later ones take
								// them from the detail screen's result.
								getLoadStuClassAndPerData(stuId,classId, yearId,gradeId, "", "");
							}else{
								Toasts.showShort(ActivityStuMyCredit.this, json.optString("msg"));
							}
						} catch (JSONException e) {
							System.out.println(e.toString());
							e.printStackTrace();
							Toasts.showShort(ActivityStuMyCredit.this, "请求失败!");
						}
					}
				}
			});

		} else {
			Toasts.showShort(this, "网络已断开，请重新连接");
			dialog.dismiss();
		}
	}
}
