/*
 * Base activity that registers itself with ExitApplication when created and removes itself when
 * destroyed, so exitApp can finish every open subclass. It adds helpers that start another
 * activity with a Bundle or with one Serializable extra, and that show a Toasts message.
 */
package utils.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

import utils.ExitApplication;
import utils.Toasts;

/**
 * 所有非主活动Activity父类
 */
public class ActivityBase extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().removeActivity(this);
	}

	/**
	 * 将需要传递的值封装在Bundle中，直接调用即可。
	 */
	protected void openActivity(Class<?> pClass, Bundle bundle) {
		Intent _intent = new Intent(this, pClass);
		if (bundle != null) {
			_intent.putExtras(bundle);
		}
		System.out.println("-----activity:" + pClass.getName());
		startActivity(_intent);
	}

	/**
	 * 将需要传递的值封装在TMyObject对象中，直接调用即可。
	 */
	protected void openActivity(Class<?> pClass, TMyObject object, String name) {
		Intent _intent = new Intent(this, pClass);
		if (object != null) {
			// TMyObject extends Serializable, so this call resolves to putExtra(String,
			// Serializable); a null object starts the activity with no extra.
			_intent.putExtra(name, object);
		}
		System.out.println("-----activity:" + pClass.getName());
		startActivity(_intent);
	}

	protected void showMsg(String pMsg, int pTime) {
		Toasts _toast = new Toasts(this, pMsg, pTime);
		_toast.show();
	}

	public interface TMyObject extends Serializable {
	}
}
