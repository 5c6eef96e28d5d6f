/*
 * Keeps a list of open activities so the app can close them together. ActivityBase adds each
 * activity in onCreate and removes it in onDestroy. exitApp finishes every non-null entry and then
 * ends the process with System.exit(0).
 */
package utils;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class ExitApplication extends Application {
    private ExitApplication(){}
    
    private List<Activity> mList = new ArrayList<Activity>();
    private static ExitApplication mInstance;
    public static  int flag = 0;

    @Override
    public void onCreate() {
        super.onCreate();

    }
    
  //单例模式中获取唯一的ExitApplication实例
    public static ExitApplication getInstance(){
        if(null == mInstance){
            mInstance = new ExitApplication();
        }
        return mInstance;

    }
      
  //添加Activity到容器中
    public void addActivity(Activity pActivity)  {
        mList.add(pActivity);
    }
    public void removeActivity(Activity pActivity){
      mList.remove(pActivity);
    }
    
  //遍历所有Activity并finish
    public void exitApp(){
        for(int i = 0;i<mList.size();i++){
            if (null != mList.get(i)){
                mList.get(i).finish();
            }
        }
        System.exit(0);
    }
    //返回最上层的Activity
    public Activity currentActivity(){
        // The last added activity counts as the top one; with an empty list the index is -1 and
        // get throws IndexOutOfBoundsException.
        return mList.get(mList.size()-1);
    }

}
