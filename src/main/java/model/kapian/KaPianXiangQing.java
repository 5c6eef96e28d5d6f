/*
 * Shows the cards a student owns within one card type, received as a serialized KaPianXinXi from
 * the collection screen. Each time the screen becomes visible, getData posts the user id and the
 * type's id and fills the grid with the returned card image paths. Tapping a grid cell opens a
 * full-screen popup holding both faces of that card. Tapping either face flips the popup's
 * container through two chained Rotate3dAnimation halves, swapping the visible face between them.
 * The popup's views are held in fields, so the flip listeners act on the most recently opened
 * popup.
 */
package model.kapian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.example.schoolfortongbaoyujie.R;
import com.squareup.picasso.Picasso;

import config.Constant;

import entity.KaPianXinXi;
import entity.TuPianLujing;

import java.util.List;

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
 * 卡片详情
 *
 */
public class KaPianXiangQing extends Activity {
	/**
	 * rel is the container inside the popup that the flip rotates; re is the screen view the popup
	 * is shown against.
	 */
	RelativeLayout rel,re;
	ImageView fanhui,jiangbei;
	GridView gridview;
	Callback.Cancelable cancelable;
	/**
	 * Card image paths from the last response, indexed by grid position when a popup is opened.
	 */
	List<TuPianLujing> list;
	/**
	 * The card type passed in under the "list" extra; its id goes into the request and its name
	 * into the title.
	 */
	KaPianXinXi kaPianXinXi;
	StrokeTextView text;
	/**
	 * picture holds side A of the card and picture1 side B; each flip hides one and shows the
	 * other.
	 */
	ImageView picture,picture1;
	PopupWindow popupWindow;
	CustomProgressDialog dialog = null;
	//用户头像
	CircleImageView iv_stu_photo;
	//学生名称
	StrokeTextViewHYK tv_stu_main_name;
	//学分
	StrokeTextViewPFGular tv_stu_main_sredit_up_cha;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kapianxiangqing);
		kaPianXinXi = (KaPianXinXi) getIntent().getSerializableExtra("list");
		initView();
	}

	@Override
	protected void onStart() {
		// Runs on every return to the foreground, not only at creation, so coming back from the
		// ranking screen fetches the cards again.
		super.onStart();
		getData();
	}

	@Override
	protected void onDestroy() {
		// Back finishes the screen even while a card popup shows: the popup goes with it.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Requests this user's cards of the chosen type. A null data.myCardsInfo shows a no-cards
	 * toast and leaves the grid as it was. An empty array sets no adapter, and any other array
	 * becomes the grid's adapter.
	 */
	private void getData() {
		// A new dialog is created on every call, including when the network is down.
		dialog = new CustomProgressDialog(KaPianXiangQing.this, "亲，正在努力加载中", R.anim.frame);
		dialog.show();
		if (new XutilsTask().isNetworkAvailable(this)) {
			String url = Constant.STATE_HOST + Constant.mycardInfo;
			RequestParams params = new RequestParams(url);
			params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
			params.addParameter("card_id", kaPianXinXi.getCtypeId());
			System.out.println(url+params.getQueryStringParams());
			cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException cex) {
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					System.out.println("求情失败的原因=" + ex.toString());
					dialog.dismiss();
					Toasts.showShort(KaPianXiangQing.this, "数据请求失败！");

				}

				@Override
				public void onFinished() {
					// Releases the request handle after success or failure alike.
					cancelable.cancel();
				}

				@Override
				public void onSuccess(String result) {
					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject json = new JSONObject(result);
							if (json.optJSONObject("data").isNull("myCardsInfo")) {
								Toasts.showShort(KaPianXiangQing.this, "暂无卡片！");
							}else{
								list = JSONArray.parseArray(json.optJSONObject("data").optJSONArray("myCardsInfo").toString(), TuPianLujing.class);
								if (list.size() != 0) {
									gridview.setAdapter(new GridViewAdapter(list,KaPianXiangQing.this));
								} 
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toasts.showShort(KaPianXiangQing.this, "数据请求失败！");
						}
					} else {
						Toasts.showShort(KaPianXiangQing.this, "数据请求失败！");
					}
					// Closes the dialog whether the reply held cards, held none or was empty.
					dialog.dismiss();
				}
			});
		}else {
			Toasts.showShort(this, "网络已断开，请重新连接");
			dialog.dismiss();
		}
	}

	//控件的初始化
	private void initView() {
		re=(RelativeLayout) findViewById(R.id.re);
		jiangbei=(ImageView)findViewById(R.id.jiangbei);
		//头像
		iv_stu_photo= (CircleImageView) findViewById(R.id.iv_stu_photo);
		//显示头像
		Glide.with(this).load(SPUserInfo.getInstance(this).getPhoto()).error(R.drawable.touxiangs).into(iv_stu_photo);
		
		tv_stu_main_name = (StrokeTextViewHYK) findViewById(R.id.tv_stu_main_name);
		tv_stu_main_name.setTypeface(MyApplication.hYkTypeface);
		tv_stu_main_sredit_up_cha = (StrokeTextViewPFGular) findViewById(R.id.tv_stu_main_sredit_up_cha);
		//显示姓名
		tv_stu_main_name.setText(SPUserInfo.getInstance(this).getUserName());
		tv_stu_main_sredit_up_cha.setText("学分:"+SPUserInfo.getInstance(this).getSumscore());
		text=(StrokeTextView)findViewById(R.id.text);
		gridview=(GridView)findViewById(R.id.gridview);
		fanhui=(ImageView)findViewById(R.id.fanhui);

		// The title comes from the passed card type, so it appears before the request answers.
		text.setText(kaPianXinXi.getCtypeName());
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jiangbei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(KaPianXiangQing.this, StuMyRankingActivity.class);
				startActivity(in);
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShowPopwindow(position);
			}
		});
	}


	/**
	 * Builds a fresh popup for the card at position. Each image is loaded from STATE_HOST plus "/"
	 * plus the stored path: side A into picture and side B into picture1. Every call replaces the
	 * popup and face fields with new views.
	 */
	protected void ShowPopwindow(int position) {
		popupWindow = new PopupWindow();
		View view = getLayoutInflater().inflate(R.layout.popwindowtupian, null);
		ImageView duichi = (ImageView) view.findViewById(R.id.duichi);
		picture = (ImageView) view.findViewById(R.id.picture);
		picture1 = (ImageView) view.findViewById(R.id.picture1);
		rel=(RelativeLayout)view.findViewById(R.id.rel);
		Picasso.with(KaPianXiangQing.this).load(Constant.STATE_HOST+"/"+list.get(position).getCardImgPathA()).into(picture);
		Picasso.with(KaPianXiangQing.this).load(Constant.STATE_HOST+"/"+list.get(position).getCardImgPathB()).into(picture1);
		// The popup fills the screen and is shown centred against re. With focusable off, the
		// close button duichi is what dismisses it.
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(false);
		popupWindow.setContentView(view);
		popupWindow.showAtLocation(re, Gravity.CENTER, 0, 0);
		duichi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		picture1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pivot is read at tap time, after the popup has been laid out; read while the
				// popup was being built, rel would still measure zero. A rel 600 pixels wide gives
				// centerX 300.0f.
				final float centerX = rel.getWidth() / 2.0f;
				final float centerY = rel.getHeight() / 2.0f;
				// First half of the flip, built with 360, 270, the pivot, 310.0f and true.
				// fillAfter keeps rel in its end pose until TurnToImageView starts the second
				// half.
				Rotate3dAnimation rotation =
						new Rotate3dAnimation(360, 270, centerX, centerY, 310.0f, true);
				rotation.setDuration(500);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new AccelerateInterpolator());
				rotation.setAnimationListener(new TurnToImageView());
				rel.startAnimation(rotation);	
			}
		});
		// Tapping side A runs the same first half, but it ends in TurnToListView, which brings
		// side B into view.
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final float centerX = rel.getWidth() / 2.0f;
				final float centerY = rel.getHeight() / 2.0f;
				Rotate3dAnimation rotation =
						new Rotate3dAnimation(360, 270, centerX, centerY, 310.0f, true);
				rotation.setDuration(500);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new AccelerateInterpolator());
				rotation.setAnimationListener(new TurnToListView());
				rel.startAnimation(rotation);	
			}
		});
	}


	/**
	 * Listens for the end of the first half of the flip, then shows the front
	 * face of the card and starts the second half of the rotation.
	 */
	class TurnToImageView implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The faces are swapped between the two halves, before the second half starts. This
			// second half is built with 270, 360 and false, and it keeps the default interpolator.
			final float centerX = rel.getWidth() / 2.0f;
			final float centerY = rel.getHeight() / 2.0f;
			picture1.setVisibility(View.GONE);
			picture.setVisibility(View.VISIBLE);
			picture.requestFocus();
			Rotate3dAnimation rotation =
					new Rotate3dAnimation(270, 360, centerX, centerY, 310.0f, false);
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rel.startAnimation(rotation);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	/**
	 * Listens for the end of the first half of the flip, then shows the back
	 * face of the card and starts the second half of the rotation.
	 */
	class TurnToListView implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			final float centerX = rel.getWidth() / 2.0f;
			final float centerY = rel.getHeight() / 2.0f;
			// picture1 is shown and given focus before picture is hidden, so side B is in place
			// when the second half begins.
			picture1.setVisibility(View.VISIBLE);
			picture1.requestFocus();
			picture.setVisibility(View.GONE);
			Rotate3dAnimation rotation =
					new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());
			rel.startAnimation(rotation);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
