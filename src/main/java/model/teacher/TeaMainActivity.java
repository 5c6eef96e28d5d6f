/*
 * Hosts the teacher's main screen, where four radio buttons switch one container between four
 * fragments; the evaluation fragment shows first and the first button is hidden. Each fragment is
 * created once in initView and afterwards only hidden and shown, so it keeps its view state while
 * another is on screen, and mContent tracks which one is visible. On creation the activity also
 * asks the server for the latest version code and offers to download an update when that code is
 * newer than the installed one. The back key needs two presses within two seconds to leave the
 * app.
 */
package model.teacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import java.util.Timer;
import java.util.TimerTask;

import model.teacher.chaxun.FragmentChaxunNew;
import model.teacher.fragment.EvaluateFragment;
import model.teacher.fragment.FragmentShouYe;
import model.teacher.fragment.PersonalCenterFragment;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.ExitApplication;
import utils.SharePreferenceUtil;
import utils.update.EntityVersion;
import utils.update.VersionUpdate;

public class TeaMainActivity extends FragmentActivity implements View.OnClickListener {

	
	private RelativeLayout relativeLayout;
	private LinearLayout linearLayout;
	private RadioButton bt_shouye, bt_pingjia, bt_chaxun, bt_wode;
	private FragmentShouYe fragmentShouYe;
	private PersonalCenterFragment personalCenterFragment;
	private EvaluateFragment evaluateFragment;
	private FragmentChaxunNew fragmentChaxun;
	/**
	 * The fragment now shown in the container; switchContent hides it before showing the next, so
	 * it must always be a fragment that is already added.
	 */
	private Fragment mContent;
	/**
	 * A static two-press flag, separate from Login's, that the timer in exitBy2Click resets.
	 */
	private static Boolean isExit = false;
	private org.xutils.common.Callback.Cancelable cancelablev;
	/**
	 * Change notes from the server, passed on to the update download; they stay empty when the
	 * reply carries none.
	 */
	String strInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tea_main);
		initView();
		updateVersion();
	}

	private void initView() {
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		bt_shouye = (RadioButton) findViewById(R.id.bt_shouye);
		// The first tab is hidden, so users cannot pick its fragment from the bar.
		bt_shouye.setVisibility(View.GONE);
		bt_chaxun = (RadioButton) findViewById(R.id.bt_chaxun);
		bt_pingjia = (RadioButton) findViewById(R.id.bt_pingjia);
		bt_wode = (RadioButton) findViewById(R.id.bt_wode);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout_main);

		bt_shouye.setOnClickListener(this);
		bt_chaxun.setOnClickListener(this);
		bt_pingjia.setOnClickListener(this);
		bt_wode.setOnClickListener(this);

		// 通过代码设置drawableTop ,选中状态的图片
		Drawable drawablesy = getResources().getDrawable(
				R.drawable.radiobutton_shouye_selector);
		// 这一步必须要做,否则不会显示.
		drawablesy.setBounds(0, 5, 45, 50);
		// 设置图标的位置（左，上，右，下）
		bt_shouye.setCompoundDrawables(null, drawablesy, null, null);
		// 通过代码设置drawableTop ,选中状态的图片
		Drawable drawableyyzx = getResources().getDrawable(
				R.drawable.radiobutton_pingjia_selector);
		// 这一步必须要做,否则不会显示.
		drawableyyzx.setBounds(0, 5, 45, 50);
		// 设置图标的位置（左，上，右，下）
		bt_pingjia.setCompoundDrawables(null, drawableyyzx, null, null);

		// 通过代码设置drawableTop ,选中状态的图片
		Drawable drawablexxgk = getResources().getDrawable(
				R.drawable.radiobutton_chaxun_selector);
		// 这一步必须要做,否则不会显示.
		drawablexxgk.setBounds(0, 5, 45, 50);
		// 设置图标的位置（左，上，右，下）
		bt_chaxun.setCompoundDrawables(null, drawablexxgk, null, null);

		// 通过代码设置drawableTop ,选中状态的图片
		Drawable drawablegrzx = getResources().getDrawable(
				R.drawable.radiobutton_wode_selector);
		// 这一步必须要做,否则不会显示.
		drawablegrzx.setBounds(0, 5, 45, 50);
		// 设置图标的位置（左，上，右，下）
		bt_wode.setCompoundDrawables(null, drawablegrzx, null, null);

		// Only the evaluation fragment is added now; switchContent adds each of the other three to
		// the same container the first time it is selected.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		fragmentShouYe = new FragmentShouYe();
		fragmentChaxun = new FragmentChaxunNew();
		evaluateFragment = new EvaluateFragment();
		personalCenterFragment = new PersonalCenterFragment();

		transaction.add(R.id.relativeLayout, evaluateFragment);
		mContent = evaluateFragment;

		transaction.commit();

		// Checking the button only updates the bar, since the matching fragment was already added
		// above.
		bt_pingjia.setChecked(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_shouye:
			switchContent(fragmentShouYe);
			break;
		case R.id.bt_pingjia:
			switchContent(evaluateFragment);
			break;
		case R.id.bt_chaxun:
			switchContent(fragmentChaxun);
			break;
		case R.id.bt_wode:
			switchContent(personalCenterFragment);
			break;

		}
	}

	/**
	 * Does nothing when asked for the fragment already shown. Otherwise it hides the current
	 * fragment and, with fade animations, either adds the target to relativeLayout on first use or
	 * shows it again, so each fragment is added at most once.
	 */
	public void switchContent(Fragment to) {
		if (mContent != to) {
			FragmentManager fm = this.getSupportFragmentManager(); // 每次都根据activity获取fragment管理器进行操作
			FragmentTransaction transaction = fm
					.beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in,
							android.R.anim.fade_out) // 设置动画效果
			;

			if (!to.isAdded()) { // 如果to没有被add
				transaction.hide(mContent).add(R.id.relativeLayout, to).commit();// 隐藏当前的fragment，add下一个到Activity中

			} else { // 如果to已经被add
				transaction.hide(mContent).show(to) // 隐藏当前的fragment，显示下一个
						.commit();
			}
			// Updated right after the commit, which the fragment manager applies asynchronously.
			mContent = to; // mContent作用就是记录上一个fragment
		}
	}

	/**
	 * Leaving out the super call means the fragment manager's state is not saved, so a recreated
	 * activity builds fresh fragments in initView instead of restoring the earlier ones beside
	 * them.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * 监听按键事件
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to exitBy2Click, and every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			// Resets the flag after 2000 ms, then cancels the timer so that its thread ends.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					tExit.cancel(); // 结束计时线程
				}
			}, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			ExitApplication.getInstance().exitApp();
		}
	}

	/*** 版本更新 **/
	private void updateVersion() {
		// Posts with no parameters; the reply is read for an entity object that holds the version
		// code, change notes and download URL.
		String url = Constant.STATE_HOST + Constant.GetVersion;

		RequestParams params1 = new RequestParams(url);
		cancelablev = x.http().post(params1,
				new org.xutils.common.Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
						System.out.println("============版本更新被取消："
								+ cex.toString());
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						cancelablev.cancel();
						System.out.println("==========版本更新失败：" + ex.toString());
					}

					@Override
					public void onFinished() {
						cancelablev.cancel();
					}

					@Override
					public void onSuccess(String result) {
						cancelablev.cancel();
						System.out.println("版本更新=====" + result);
						new SharePreferenceUtil(TeaMainActivity.this).getSP().edit();
						int localVersion = -1;// 本地版本
						try {
							// The installed package's versionCode; if this lookup fails, the catch
							// skips the whole comparison.
							localVersion = getPackageManager()
									.getPackageInfo(getPackageName(), 0).versionCode;// 是versionCode对应的是int，versionName对应的是String
							JSONObject json = new JSONObject(result);
							EntityVersion version = JSON.parseObject(
									json.optJSONObject("entity").toString(),
									EntityVersion.class);

							// The server code arrives as text and may carry a fraction: "12.0"
							// parses to 12.0 and truncates to 12, and "12.9" also gives 12.
							int serviceVersion = (int) Double
									.parseDouble(version.getVersionCode());
							System.out.println("版本code=====" + serviceVersion);
							System.out.println("版本code=====" + localVersion);
							if (!TextUtils.isEmpty(version.getModifyContent())) {
								strInfo = version.getModifyContent();
							}
							// Prompts only when the server's code is strictly greater: local 11
							// against server 12 prompts, and equal codes do not.
							if (localVersion < serviceVersion) {
								System.out.println("dcadad");
								AlertDialog.Builder aDialog = new AlertDialog.Builder(
										TeaMainActivity.this);
								aDialog.setTitle("提示");
								aDialog.setMessage("您，确定要更新吗?");
								aDialog.setPositiveButton(
										"确认",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// On confirm, the download URL goes to
												// VersionUpdate, which starts its check with the
												// stored change notes.
												VersionUpdate veUpdate = new VersionUpdate(
														TeaMainActivity.this,
														version.getDownloadUrl());
												veUpdate.checkUpdateInfo(
														strInfo, true);
												dialog.dismiss();
											}
										});
								aDialog.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								aDialog.create().show();

							}

						} catch (Exception e) {
							// Any failure, such as a missing entity object or an unparsable code,
							// is only printed, and no prompt appears.
							e.printStackTrace();
						}
					}
				});

	}

}
