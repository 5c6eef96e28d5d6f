/*
 * Signs a user in. The click handler checks that the name and password are filled in, and login
 * posts them to the server. On a successful reply, saveData writes the account, a password digest,
 * the remember flag and profile fields for the user type to shared preferences, then opens the
 * teacher or student main screen. On later launches onCreate reads the flag and type back from
 * preferences and opens the matching screen at once. A touch outside a focused text field closes
 * the soft keyboard, and the back key needs two presses within two seconds to leave the app.
 */
package model.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import java.util.Timer;
import java.util.TimerTask;

import model.student.StuMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.ExitApplication;
import utils.SPUserInfo;
import utils.SharePreferenceUtil;
import utils.Toasts;
import utils.XutilsTask;

public class Login extends Activity {

	private TextView login_btn;
	private EditText login_name, login_pwd;
	private Callback.Cancelable cancelable;
	private SharedPreferences.Editor editor;
	/**
	 * Static, so every Login instance shares the two-press window; the timer thread in
	 * exitBy2Click sets it back to false.
	 */
	private static Boolean isExit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initView();
		editor = new SharePreferenceUtil(this).getEditor();
		// A remembered type other than "T" or "S" opens nothing and leaves the login form on
		// screen.
		if (SPUserInfo.getInstance(this).getRememberPwd()) {
			if (SPUserInfo.getInstance(this).getUserType().equals("T")) {
				Intent iq = new Intent(this, TeaMainActivity.class);
				startActivity(iq);
			}
			if (SPUserInfo.getInstance(this).getUserType().equals("S")) {
				Intent iq = new Intent(this, StuMainActivity.class);
				startActivity(iq);
			}
		}
	}

	private void initView() {
		login_btn = (TextView) findViewById(R.id.login_btn);
		login_name = (EditText) findViewById(R.id.login_name);
		login_pwd = (EditText) findViewById(R.id.login_pwd);

		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(login_name.getText().toString()
						.trim())) {
					Toasts.showShort(Login.this, "请输入用户名！");
				} else if (TextUtils.isEmpty(login_pwd.getText().toString()
						.trim())) {
					Toasts.showShort(Login.this, "请输入密码！");
				} else {
					login();
				}
			}
		});
	}

	private void login() {

		// Without a network the request is never built, and only a toast is shown.
		if (new XutilsTask().isNetworkAvailable(this)) {
			String url = Constant.STATE_HOST + Constant.Login;

			RequestParams params1 = new RequestParams(url);
			params1.addParameter("useraccount", login_name.getText()
					.toString());
			params1.addParameter("userpwd", login_pwd.getText().toString());
			System.out.println(url);
			// The handle is kept in a field so that onFinished can cancel it once the request
			// ends.
			cancelable = x.http().post(params1, new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							System.out.println("求情失败的原因=" + ex.toString());
							Toasts.showShort(Login.this, "请求失败!");
						}

						@Override
						public void onFinished() {
							cancelable.cancel();
						}

						@Override
						public void onSuccess(String result) {
							System.out.println(result);
							// An empty body shows nothing. A body with success false, or with no
							// success key, shows the server's msg, and unparsable JSON shows a
							// failure toast.
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject json = new JSONObject(result);
									Boolean success = json.optBoolean("success");
									if (success) {
										// Only the data object goes on to saveData, as a string
										// that saveData parses again.
										JSONObject js = json
												.getJSONObject("data");
										saveData(js.toString());
									} else {
										Toasts.showShort(Login.this,
												json.optString("msg"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toasts.showShort(Login.this, "登录失败!");
								}
							}
						}
					});
		} else {
			Toasts.showShort(Login.this, "网络已断开，请重新连接");
		}
	}

	private void saveData(String result) {

		editor.putString("userAccount", login_name.getText().toString().trim())
				.commit();

		// The password is stored as a digest from SPUserInfo, not as typed.
		editor.putString("userPwd", SPUserInfo.getInstance(this).digest(login_pwd.getText().toString().trim()))
				.commit();
		editor.putBoolean("rememberPwd", true).commit();

		try {
			JSONObject json = new JSONObject(result);
			
			// userType is written before the branch, so a type other than "T" or "S" stores the
			// credentials and the type but opens no screen.
			editor.putString("userType", json.optString("userType")).commit();
			if (json.optString("userType").equals("T")) {

				editor.putString("userId", json.optInt("user_id") + "")
						.commit();
				JSONObject obj = json.getJSONObject("teacherInfo");
				editor.putString("userName", obj.optString("tteacherName"))
						.commit();
				editor.putString("idcardNo", obj.optString("tidcardNo"))
						.commit();
				editor.putString("userSex", obj.optString("tsex")).commit();
				// Teacher phone, address and email are written only when the reply holds a
				// non-null value, so a value stored earlier under an absent key stays.
				if (!obj.isNull("tphone")) {
					editor.putString("phone", obj.optString("tphone")).commit();
				}
				if (!obj.isNull("taddress")) {
					editor.putString("address", obj.optString("taddress"))
							.commit();
				}
				if (!obj.isNull("temail")) {
					editor.putString("email", obj.optString("temail")).commit();
				}
				

				Intent i = new Intent(this, TeaMainActivity.class);
				startActivity(i);

			} else if (json.optString("userType").equals("S")) {

				editor.putString("userId", json.optInt("user_id") + "")
						.commit();

				JSONObject obj = json.getJSONObject("studentInfo");
				editor.putString("userName", obj.optString("stuName"))
						.commit();
				editor.putString("idcardNo", obj.optString("tidcardNo"))
						.commit();
				editor.putString("userSex", obj.optString("sex")).commit();
				// Student phone and email are written without the null check that the teacher
				// branch uses.
				editor.putString("phone", obj.optString("phone")).commit();
				editor.putString("email", obj.optString("email")).commit();

				JSONArray myclassInfo = json.optJSONArray("myclassInfo");
				// Class details come from the first entry only; with no entries, the class, grade
				// and year keys are left as they were.
				if (myclassInfo != null && myclassInfo.length() > 0) {
					JSONObject classBean = myclassInfo.getJSONObject(0)
							.getJSONObject("classBean");
					editor.putString("className", classBean.optString("classname"))
					.commit();
					editor.putString("ClassId", classBean.optInt("classid") + "")
					.commit();

					// 缺少grade时抛出JSONException
					classBean.getJSONObject("grade");
					editor.putString("gradeId", classBean.optInt("addId") + "")
					.commit();
					editor.putString("gradeName", classBean.optString("cname"))
					.commit();
					// A missing syear object throws JSONException here, after the class and grade
					// keys have already been written.
					JSONObject syear = classBean.getJSONObject("syear");
					editor.putString("yearId", syear.optInt("yearId")+"")
					.commit();
				}

				Intent i = new Intent(this, StuMainActivity.class);
				startActivity(i);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			// An incomplete reply logs nobody in: what was stored above goes again.
			editor.clear().commit();
			Toasts.showShort(this, "登录失败!");
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// The keyboard is hidden before the event is passed on, and the touch still reaches
			// the view under it.
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window box. The bounds are strict, so a touch exactly on an edge counts as outside. A field
	 * at left 40 and top 200 that is 600 wide and 100 high spans x 40 to 640 and y 200 to 300, so
	 * a touch at (50, 250) keeps the keyboard and one at (50, 350) hides it.
	 */
	public  boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to exitBy2Click instead of the superclass handling, and every key
		// returns false.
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
			// The timer runs on its own thread and closes the window after 2000 ms, then cancels
			// itself so that its thread ends.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					tExit.cancel(); // 结束计时线程
				}
			}, 2000);

		} else {
			// A second press inside the window brings up the home screen, then ExitApplication
			// closes the app.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			ExitApplication.getInstance().exitApp();
		}
	}
	
	
	
}
