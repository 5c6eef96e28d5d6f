/*
 * Empty implementation of the xUtils common callback, so subclasses override only the events they
 * handle.
 */
package utils.frame;

import org.xutils.common.Callback;

/**
 * xUtils回调的空实现，子类只重写需要的方法
 */
public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

	@Override
	public void onSuccess(ResultType result) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}
