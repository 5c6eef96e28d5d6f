/*
 * Sends GET and POST requests through the xUtils x.http() client and passes each successful
 * response body to the HttpCallBack given at construction. Each request logs its parameters and
 * response to standard output and shows a short toast when cancelled or failed. Only the latest
 * GET handle is kept in cancelable; POST handles are not stored. cancelAll cancels whatever
 * handles a caller collected, and isNetworkAvailable checks connectivity.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XutilsTask {

    private Callback.Cancelable cancelable;

    /**
     * Must be set before any response arrives, because onSuccess calls it without a null check;
     * the no-argument constructor leaves it null.
     */
    public HttpCallBack callBack;

    public interface HttpCallBack {
        void finish(String result);
    }
	
	public void XUtilsGetTask(final Context context, RequestParams params){
		 System.out.println("================请求参数:"+params.getQueryStringParams());
		 // Only the GET handle is stored; each request's callbacks release their own handle, so a
		 // second GET on the same instance is not cancelled by the first one's end.
		 final Callback.Cancelable[] own = new Callback.Cancelable[1];
		 cancelable= own[0]= x.http().get(params, new Callback.CommonCallback<String>() {

	            /**
	             * 请求取消
	             * @param cex
	             */
	            @Override
	            public void onCancelled(Callback.CancelledException cex) {
	                System.out.println("===========请求被取消的原因是："+cex.getMessage());
	                Toasts.showShort(context,"请求被取消！");

	            }

	            /**
	             * 请求出错
	             * @param ex
	             * @param isOnCallback
	             */
	            @Override
	            public void onError(Throwable ex, boolean isOnCallback) {
	                System.out.println("=============请求失败的原因是："+ex.toString());
	                Toasts.showShort(context,"请求失败!");

	                own[0].cancel();
	            }

	            /**
	             * 请求结束
	             */
	            @Override
	            public void onFinished() {
	                own[0].cancel();
	            }

	            /**
	             * 请求成功
	             * @param result
	             */
	            @Override
	            public void onSuccess(String result) {
	                 System.out.println("================返回的数据为："+result);
					 callBack.finish(result);	
					 own[0].cancel();
	            }
	        });
	}
	
	public void XUtilsPostTask(final Context context, RequestParams params){
		System.out.println("================请求参数:"+params.toString());
		// The returned handle is discarded, so a POST cannot be cancelled through this class.
		x.http().post(params, new Callback.CommonCallback<String>() {

	            /**
	             * 请求取消
	             * @param cex
	             */
	            @Override
	            public void onCancelled(Callback.CancelledException cex) {
	                Toasts.showShort(context,"请求被取消！");
	            }

	            /**
	             * 请求出错
	             * @param ex
	             * @param isOnCallback
	             */
	            @Override
	            public void onError(Throwable ex, boolean isOnCallback) {
	                Toasts.showShort(context,"请求失败!");
	            }

	            /**
	             * 请求结束
	             */
	            @Override
	            public void onFinished() {
	                
	            }

	            /**
	             * 请求成功
	             * @param result
	             */
	            @Override
	            public void onSuccess(String result) {
	                 System.out.println("================返回的数据为："+result);
					 // Same hand-off as the GET path, without releasing a handle, since none is
					 // kept.
					 callBack.finish(result);	
	            }
	        });
	}

    /**
     * 打印并返回请求地址
     * @param url
     * @return
     */
    public static String makeUrl(Context context, String url){
        // Only logs; the URL comes back unchanged and the context is not used.
        System.out.println("============请求地址:"+url);
        return url;
    }

    

    /**
     * 取消仍在进行的请求(未发出的为 null，跳过)
     */
    public static void cancelAll(Callback.Cancelable... requests) {
        for (Callback.Cancelable c : requests) {
            if (c != null) {
                c.cancel();
            }
        }
    }

    /**
     * 网络是否正常
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            // Returns true only when an active network exists, reports itself connected and its
            // state is CONNECTED; a missing service or no active network gives false.
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                if (netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public XutilsTask(HttpCallBack callBack) {
        this.callBack = callBack;
    }

    public XutilsTask() {

    }

}
