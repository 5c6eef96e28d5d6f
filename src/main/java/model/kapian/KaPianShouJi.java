/*
 * Shows the signed-in student's card collection screen. The avatar, name and credit score come
 * from the locally stored SPUserInfo. Two xUtils POST requests, each sent with the stored user id,
 * fill in the rest and are re-sent on every onResume. One request fetches the card types and hands
 * them to the NavigationView, whose cell taps come back through onClick to open KaPianXiangQing
 * for that type. The other fetches the remaining draw count, which is shown as a badge and checked
 * before the draw screen opens.
 */
package model.kapian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import entity.KaPianXinXi;

import java.util.ArrayList;
import java.util.List;

import model.pumpprize.HomePrizeActivity;
import model.student.StuMyRankingActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.CircleImageView;
import utils.CustomProgressDialog;
import utils.SPUserInfo;
import utils.StrokeTextView;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.MyApplication;
import utils.textview.StrokeTextViewHYK;
import utils.textview.StrokeTextViewPFGular;

/**
 * 卡片手集
 *
 */
public class KaPianShouJi extends Activity implements NavigationView.NavigationListener {

	/**
	 * Supplies the card-type cells and reports taps on them to this activity's onClick(int).
	 */
	NavigationView navigationView;
	ImageView shouye;
	ImageView jiangbei;
	ImageView choujiang;
	/**
	 * Cards parsed from the latest card-type response; onClick indexes into it by cell position.
	 */
	List<KaPianXinXi> list;
	StrokeTextView choujiangshu;
	/**
	 * Cards handed to the NavigationView. onResume clears it before each reload, so returning to
	 * the screen does not append the same types again.
	 */
	List<KaPianXinXi> list2;
	Callback.Cancelable cancelable,cancelable2;
	CustomProgressDialog dialog;
	/**
	 * Raw "msg" string from the draw-count response, kept as text and passed unchanged to
	 * HomePrizeActivity.
	 */
	String drawCount;
	//用户头像
	CircleImageView iv_stu_photo;
	//学生名称
	StrokeTextViewHYK tv_stu_main_name;
	//学分
	StrokeTextViewPFGular tv_stu_main_sredit_up_cha;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kapianshouye);
		navigationView = (NavigationView) findViewById(R.id.navigation);
		navigationView.setNavigationListener(this);
		initView();
		list2 = new ArrayList<KaPianXinXi>();
		dialog = new CustomProgressDialog(this, "亲，正在努力加载中", R.anim.frame);
		// Dismissed once the card-type request is answered or finds no network, or by either
		// request's error handler.
		dialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both requests are re-sent each time the screen comes back to the front, so the card list
		// and draw count are refreshed after returning from the screens this one opens.
		list2.clear();
		getData();
		findData();
	}
	
	//控件的初始化
	private void initView() {
		jiangbei = (ImageView) findViewById(R.id.jiangbei);
		choujiang = (ImageView) findViewById(R.id.choujiang);
		
		iv_stu_photo= (CircleImageView) findViewById(R.id.iv_stu_photo);
		//显示头像
		Glide.with(this).load(SPUserInfo.getInstance(this).getPhoto()).error(R.drawable.touxiangs).into(iv_stu_photo);
		shouye = (ImageView) findViewById(R.id.shouye);
		
		tv_stu_main_name = (StrokeTextViewHYK) findViewById(R.id.tv_stu_main_name);
		tv_stu_main_name.setTypeface(MyApplication.hYkTypeface);
		
		tv_stu_main_sredit_up_cha = (StrokeTextViewPFGular) findViewById(R.id.tv_stu_main_sredit_up_cha);
		choujiangshu = (StrokeTextView) findViewById(R.id.choujiangshu);
	
		//显示姓名
		tv_stu_main_name.setText(SPUserInfo.getInstance(this).getUserName());
		tv_stu_main_sredit_up_cha.setTypeface(MyApplication.pingTypeface);
		// The credit score is read from stored user info, not from either request, so it shows the
		// locally saved value.
		tv_stu_main_sredit_up_cha.setText("学分:"+SPUserInfo.getInstance(this).getSumscore());

		shouye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		jiangbei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(KaPianShouJi.this, StuMyRankingActivity.class);
				startActivity(in);
			}
		});
		choujiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the draw count is still unknown until findData has answered
				if(drawCount == null || drawCount.equals("0")){
					Toasts.showShort(KaPianShouJi.this, "您没有抽奖的次数！");
				}else{
					// A count such as "3" opens the draw screen with that same string under the
					// extra key "str".
					Intent intent = new Intent(KaPianShouJi.this, HomePrizeActivity.class);
					intent.putExtra("str", drawCount);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Asks the server how many draws this user has left. On success the "msg" field becomes
	 * drawCount: "0" hides the badge, and any other value, say "2", is written onto it. With no
	 * network only a toast is shown, and drawCount keeps whatever value it had before.
	 */
	private void findData() {
		if (new XutilsTask().isNetworkAvailable(this)) {
			String url = Constant.STATE_HOST + Constant.luck_draw_number;
			RequestParams params = new RequestParams(url);
			params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
			System.out.println(url+params.getQueryStringParams());
			cancelable2 = x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException cex) {
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					System.out.println("求情失败的原因=" + ex.toString());
					dialog.dismiss();
					Toasts.showShort(KaPianShouJi.this, "数据请求失败！");

				}

				@Override
				public void onFinished() {
					// Releases the request handle once the call has ended, whether it succeeded or
					// failed.
					cancelable2.cancel();
				}

				@Override
				public void onSuccess(String result) {
					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject json = new JSONObject(result);
							drawCount = json.optString("msg");
							if(drawCount.equals("0")){
								choujiangshu.setVisibility(View.GONE);
							}else{
							choujiangshu.setVisibility(View.VISIBLE);
							choujiangshu.setText(drawCount);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}else {
			Toasts.showShort(this, "网络已断开，请重新连接");
		}
	}

	/**
	 * Loads the card types from data.CardTypeList, appends them to list2 and sets one grid column
	 * per card. Three types therefore give a single row of three cells; the adapter is then told
	 * to redraw.
	 */
	private void getData() {
		if (new XutilsTask().isNetworkAvailable(this)) {
			String url = Constant.STATE_HOST + Constant.cardTypeInfo;
			RequestParams params = new RequestParams(url);
			params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
			System.out.println(url+params.getQueryStringParams());
			cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException cex) {
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					System.out.println("求情失败的原因=" + ex.toString());
					dialog.dismiss();
					Toasts.showShort(KaPianShouJi.this, "数据请求失败！");

				}

				@Override
				public void onFinished() {
					cancelable.cancel();
				}

				@Override
				public void onSuccess(String result) {
					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject json = new JSONObject(result);
							list = JSONArray.parseArray(json.optJSONObject("data").optJSONArray("CardTypeList").toString(), KaPianXinXi.class);
							list2.addAll(list);
							System.out.println(list2.size());
							navigationView.addNavigationCell(list2);
							navigationView.gridView.setNumColumns(list2.size());
							navigationView.adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							Toasts.showShort(KaPianShouJi.this, "数据请求失败！");
						}
					}
					// Also reached when the reply is empty, so an empty reply still closes the
					// loading dialog.
					dialog.dismiss();
				}
			});
		}else {
			Toasts.showShort(this, "网络已断开，请重新连接");
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(int position) {
		
		System.out.println(position+"gggggggggggggggg");
		Intent intent = new Intent(this, KaPianXiangQing.class);
		intent.putExtra("list",list.get(position));
		startActivity(intent);
	}
	
}
