/*
 * Shows a student's home-building screen with name, a level and dan label, score, credit, avatar
 * and six scene pictures (tree, house, land, paling, dog, windmill), each picked from a nine-stage
 * drawable table. onCreate reads dengji, duanwei and fenshu from the starting Intent before
 * initView, because the label and later lookups use those values. initView pairs list_num with
 * list_img by index and then asks the server for each scene's saved stage. getisDuanweiUpdate asks
 * the server whether an upgrade happened; if so it posts message 1 to handler, which opens a
 * dimming popup with the card for the current dengji and duanwei. The avatar comes from stored
 * user info, or from a server lookup when none is stored.
 */
package model.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.CircleImageView;
import utils.SPUserInfo;
import utils.SharePreferenceUtil;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.MyApplication;
import utils.textview.StrokeTextViewHYK;
import utils.textview.StrokeTextViewPFGular;

public class StuHomeMakeActivity extends Activity {
    private StrokeTextViewHYK tvname ;//名字
    private StrokeTextViewPFGular tv_duanwei;//段位
    private StrokeTextViewPFGular tv_xuefen;//学分
    private StrokeTextViewPFGular tvsredit;//分数
    private CircleImageView imageView;//头像
    private String stuName;
    private Callback.Cancelable cancelable;
    private Callback.Cancelable cancelable2;
    private Callback.Cancelable cancelable3;
    private int sumscore;
    /**
     * Both are 1-based and are used minus one as indexes, dengji into the six scenes and duanwei
     * into the nine stages; onCreate overwrites these defaults with Intent extras, which default
     * to 0 when the extra is absent.
     */
    private int duanwei = 1;
    private int dengji = 1;
    /**
     * Score text taken from the Intent and shown unchanged in tvsredit.
     */
    private String fenshu;
    private View view;
    private PopupWindow popupWindow;
    /**
     * One inner list per scene, in the same order as list_img (tree, house, land, paling, dog,
     * windmill), each holding that scene's nine stage drawables with stage 1 at index 0.
     */
    private List<List<Integer>> list_num;
    private List<ImageView> list_img;

    /**
     * Scene pictures for stages 1 to 9; the matching *_card arrays below hold the popup cards in
     * the same stage order.
     */
    private int[] dogGrows= {R.drawable.dog1,R.drawable.dog2,R.drawable.dog3,R.drawable.dog4,R.drawable.dog5,
            R.drawable.dog6,R.drawable.dog7,R.drawable.dog8,R.drawable.dog9,};
    private int[] treeGrows = {R.drawable.tree1,R.drawable.tree2,R.drawable.tree3,R.drawable.tree4,R.drawable.tree5,
            R.drawable.tree6,R.drawable.tree7,R.drawable.tree8,R.drawable.tree9};
    private int [] houseGrows = {R.drawable.house1,R.drawable.house2,R.drawable.house3,R.drawable.house4,R.drawable.house5,
        R.drawable.house6,R.drawable.house7,R.drawable.house8,R.drawable.house9};
    private int [] windmillGrows = {R.drawable.windmill1,R.drawable.windmill2,R.drawable.windmill3,
        R.drawable.windmill4,R.drawable.windmill5,R.drawable.windmill6,R.drawable.windmill7,R.drawable.windmill8,
        R.drawable.windmill9};
    private int[] landGrows = {R.drawable.land1,R.drawable.land2,R.drawable.land3,R.drawable.land4,R.drawable.land5,
        R.drawable.land6,R.drawable.land7,R.drawable.land8,R.drawable.land9};
    private int[] palingGrows = {R.drawable.paling1,R.drawable.paling2,R.drawable.paling3,
        R.drawable.paling4,R.drawable.paling5,R.drawable.paling6,R.drawable.paling7,R.drawable.paling8,
        R.drawable.paling9};
    private ImageView img_tree,img_house,img_land,img_paling,img_dog,img_windmill;
    private int[]  dog_card= {R.drawable.growdog1,R.drawable.growdog2,R.drawable.growdog3,R.drawable.growdog4,
            R.drawable.growdog5,R.drawable.growdog6,R.drawable.growdog7,
            R.drawable.growdog8,R.drawable.growdog9,};
    private int[] tree_card = {R.drawable.growtree1,R.drawable.growtree2,R.drawable.growtree3,R.drawable.growtree4,
            R.drawable.growtree5,R.drawable.growtree6,R.drawable.growtree7,R.drawable.growtree8,R.drawable.growtree9};
    private int [] house_card = {R.drawable.growhouse1,R.drawable.growhouse2,R.drawable.growhouse3,R.drawable.growhouse4,
            R.drawable.growhouse5,R.drawable.growhouse6,R.drawable.growhouse7,R.drawable.growhouse8,
            R.drawable.growhouse9};
    private int [] windmill_card = {R.drawable.growwindmill1,R.drawable.growwindmill2,R.drawable.growwindmill3,
            R.drawable.growwindmill4,R.drawable.growwindmill5,R.drawable.growwindmill6,R.drawable.growwindmill7,
            R.drawable.growwindmill8,R.drawable.growwindmill9};
    /**
     * Every land stage uses the same card drawable, so the popup shows one land card whatever the
     * dan.
     */
    private int[] land_card = {R.drawable.landgreen,R.drawable.landgreen,R.drawable.landgreen,R.drawable.landgreen,R.drawable.landgreen,
            R.drawable.landgreen,R.drawable.landgreen,R.drawable.landgreen,R.drawable.landgreen};
    private int[] paling_card = {R.drawable.growpaling1,R.drawable.growpaling2,R.drawable.growpaling3,R.drawable.growpaling4,
            R.drawable.growpaling5,R.drawable.growpaling6,R.drawable.growpaling7,R.drawable.growpaling8,
            R.drawable.growpaling9};
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemake);
        Intent i = getIntent();
        // Missing extras give 0 here, not the field defaults of 1.
        duanwei = i.getIntExtra("duanwei",0);
        dengji = i.getIntExtra("dengji",0);
        fenshu = i.getStringExtra("fenshu");
        initView();
        // Runs after the extras are read, so the upgrade check sends the Intent's level and dan.
        getisDuanweiUpdate();
        // With no stored photo the default avatar is shown first, and getQueryPhoto replaces it if
        // the server returns one.
        if(TextUtils.isEmpty(SPUserInfo.getInstance(this).getPhoto())){
            imageView.setImageResource(R.drawable.touxiangs);
            getQueryPhoto();
        }else{
            Glide.with(this).load(SPUserInfo.getInstance(this).getPhoto()).placeholder(R.drawable.touxiangs).into(imageView);
        }
    }

    /**
     * 非横屏时强制竖屏
     */
    @Override
    protected void onResume() {
        // A screen already set to landscape keeps it; every other requested orientation is
        // switched to portrait before super.onResume runs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Replies still on their way and a pending upgrade popup end with the screen.
        handler.removeMessages(1);
        XutilsTask.cancelAll(cancelable, cancelable2, cancelable3);
        super.onDestroy();
    }

    private void initView() {
        imageView = (CircleImageView) findViewById(R.id.iv_stu_photo);

        tvname = (StrokeTextViewHYK) findViewById(R.id.tv_stu_main_name);
        tvname.setTypeface(MyApplication.hYkTypeface);
        stuName = SPUserInfo.getInstance(this).getUserName();
        tvname.setText(stuName);

        tv_duanwei = (StrokeTextViewPFGular) findViewById(R.id.tv_duanwei);
        // toStr turns each single digit into a Chinese numeral; for example dengji 2 and duanwei 3
        // give "二级三段".
        tv_duanwei.setText(toStr(dengji+"")+"级"+toStr(duanwei+"")+"段");

        tvsredit = (StrokeTextViewPFGular) findViewById(R.id.tv_stu_main_sredit);
        tvsredit.setText(fenshu);

        tv_xuefen = (StrokeTextViewPFGular) findViewById(R.id.tv_xuefen);
        // Credit comes from stored user info, not from the Intent.
        tv_xuefen.setText("学分："+ SPUserInfo.getInstance(StuHomeMakeActivity.this).getSumscore());

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both lists must be filled in the same scene order, because getDuanwei and setGrow pair
        // list_num.get(i) with list_img.get(i).
        list_img = new ArrayList<>();
        list_num = new ArrayList<>();
        List<Integer> list1 = arrayToLists(treeGrows);
        List<Integer> list2 = arrayToLists(houseGrows);
        List<Integer> list3 = arrayToLists(landGrows);
        List<Integer> list4 = arrayToLists(palingGrows);
        List<Integer> list5 = arrayToLists(dogGrows);
        List<Integer> list6 = arrayToLists(windmillGrows);
        list_num.add(list1);
        list_num.add(list2);
        list_num.add(list3);
        list_num.add(list4);
        list_num.add(list5);
        list_num.add(list6);
        System.out.println("" + list1);
        img_tree = (ImageView) findViewById(R.id.img_tree);
        img_house = (ImageView) findViewById(R.id.img_house);
        img_land = (ImageView) findViewById(R.id.img_land);
        img_paling = (ImageView) findViewById(R.id.img_paling);
        img_dog = (ImageView) findViewById(R.id.img_dog);
        img_windmill = (ImageView) findViewById(R.id.img_windmill);
        list_img.add(img_tree);
        list_img.add(img_house);
        list_img.add(img_land);
        list_img.add(img_paling);
        list_img.add(img_dog);
        list_img.add(img_windmill);
        // Called last so both lists are complete before any reply from the server can index them.
        getDuanwei();
    }

    /**
     * 数组转为列表
     */
    private List<Integer> arrayToLists(int[] array) {
        // Boxes each int in array order; an empty array gives an empty list.
        List<Integer> list_int = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            list_int.add(array[i]);
        }
        return list_int;
    }

    /**
     * 设置各项的成长图片
     */
    private void setGrow() {
        // Every scene below the current level gets its final picture (index 8, stage 9), the scene
        // at dengji-1 gets stage duanwei-1, and later scenes keep what they show; for example
        // dengji 3 and duanwei 4 set tree and house to stage 9 and land to stage 4.
        for (int i = 0; i < list_img.size(); i++) {
            if (i < dengji-1) {
                Glide.with(this).load(list_num.get(i).get(8)).into(list_img.get(i));
            }
        }
        Glide.with(this).load(list_num.get(dengji - 1).get(duanwei - 1)).into(list_img.get(dengji - 1));
    }

    /**
     * 获取段位
     */
    private void getDuanwei() {
        // Posts user_id; only a reply with success true is used, a null data shows a toast, and
        // each array entry's game_grade picks the scene and dan the stage, both 1-based.
        if (new XutilsTask().isNetworkAvailable(this)) {
            String url = Constant.STATE_HOST + Constant.STU_HOME_MAKE_DUANWEI;
            RequestParams params = new RequestParams(url);
            params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
            System.out.println( url + params.getQueryStringParams());
            // The handle is kept in a field so onDestroy can cancel a request still running.
            cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    System.out.println(result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject json = new JSONObject(result);
                            Boolean success = json.optBoolean("success");
                            if (success) {
                                if(json.isNull("data")){
                                    Toasts.showShort(StuHomeMakeActivity.this,"暂无等级数据");
                                }else{
                                    JSONArray data = json.getJSONArray("data");
                                    for (int i=0;i<data.length();i++) {
                                        int game_grade = data.optJSONObject(i).optInt("game_grade");
                                        int dan = data.optJSONObject(i).optInt("dan");
                                        // For example, an entry {game_grade: 2, dan: 5} loads
                                        // houseGrows[4] into img_house.
                                        Glide.with(StuHomeMakeActivity.this).load(list_num.get(game_grade-1).get(dan-1)).into(list_img.get(game_grade-1));
                                        System.out.println("llllll");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    System.out.println("求情失败的原因="+throwable.toString());
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                    // onFinished follows success, error or cancellation, so the handle is
                    // cancelled after every outcome.
                    cancelable.cancel();
                }
            });
        } else {
            Toasts.showShort(this, "网络已断开，请重新连接");
        }
    }

    /**
     * 查询学生头像
     */
    private void getQueryPhoto() {
        // Posts the user id under "userid". On success the avatar URL is STATE_HOST, then "/",
        // then the reply's data string; it is loaded into imageView and saved under the "photo"
        // key.
        if (new XutilsTask().isNetworkAvailable(this)) {
            String url = Constant.STATE_HOST + Constant.Stufind_head_img;
            RequestParams params = new RequestParams(url);
            params.addParameter("userid", SPUserInfo.getInstance(this).getUserId());
            cancelable3 = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        System.out.println(result);
                        JSONObject json = null;
                        try {
                            json = new JSONObject(result);
                            if (json.optBoolean("success")) {
                                // Shows whatever msg the server sends before loading the picture.
                                Toasts.showShort(StuHomeMakeActivity.this, json.optString("msg"));
                                Glide.with(StuHomeMakeActivity.this).load(Constant.STATE_HOST + "/" + json.optString("data")).placeholder(R.drawable.touxiangs).into(imageView);
                                SharePreferenceUtil.put(StuHomeMakeActivity.this,"photo",Constant.STATE_HOST + "/" + json.optString("data"));
                            }
                        } catch (JSONException e) {
                            System.out.println(e.toString());
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply body only shows a toast and keeps the default avatar.
                        Toasts.showShort(StuHomeMakeActivity.this, "修改密码失败,请重试");
                    }
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                    System.out.println("=============请求失败的原因是：" + throwable.toString());
                    Toasts.showShort(StuHomeMakeActivity.this, "请求失败!");
                }

                @Override
                public void onCancelled(CancelledException e) {
                    System.out.println("===========请求被取消的原因是：" + e.getMessage());
                    Toasts.showShort(StuHomeMakeActivity.this, "请求被取消！");
                }

                @Override
                public void onFinished() {
                    cancelable3.cancel();
                }
            });
        } else {
            Toasts.showShort(this, "网络已断开，请重新连接");
        }
    }

    /**
     * 自动判断等级是否升级
     */
    private void getisDuanweiUpdate() {
        // Sends the current dengji as "grade" and duanwei as "dan"; only a data object whose
        // is_no_upgrade is true leads to the popup, and a missing object or a false flag shows
        // nothing.
        if (new XutilsTask().isNetworkAvailable(this)) {
            String url = Constant.STATE_HOST + Constant.DENGJI_UPDATE;
            RequestParams params = new RequestParams(url);
            params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
            params.addParameter("grade", dengji);
            params.addParameter("dan", duanwei);
            System.out.println(url + params.getQueryStringParams());
            cancelable2 = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    System.out.println("判断等级升级" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            if (data != null && !TextUtils.isEmpty(data.toString())) {
                                Boolean is_no_upgrade = data.optBoolean("is_no_upgrade");
                                if (is_no_upgrade) {
                                    // Goes through handler with a 1000 ms delay, so the popup
                                    // opens one second after the reply, and onDestroy can drop it
                                    // with removeMessages(1).
                                    handler.sendEmptyMessageDelayed(1, 1000);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    System.out.println("求情失败的原因="+throwable.toString());
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                    cancelable2.cancel();
                }
            });
        } else {
            Toasts.showShort(this, "网络已断开，请重新连接");
        }
    }

    /**
     * Created during field initialisation on the thread that builds the Activity; message 1 is the
     * only code acted on, and it opens the upgrade popup.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ininpopuwindow();
            }
        }
    };

    /**
     * 设置增长的等级 PopuWindow
     */
    protected void ininpopuwindow() {
        // Inflates the card layout, dims the window to 0.6 alpha and shows the popup centred,
        // using imageView only to supply the window to attach to; the button or an outside touch
        // dismisses it.
        view = getLayoutInflater().inflate(R.layout.pop_jiayuanjianshenew, null);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int halfWidth = wm.getDefaultDisplay().getWidth() / 2;
        int thirdWidth = wm.getDefaultDisplay().getWidth() / 3;
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        System.out.println("oooooooo");
        backgroundAlpha(0.6f);
        // Set before showing, so every way of dismissing, whether by button or outside touch,
        // restores full opacity through poponDismissListener.
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.showAtLocation(imageView, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);

        ImageView image_grow = (ImageView) view.findViewById(R.id.image_grow);
        TextView tv_btn = (TextView) view.findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Built in the same scene order as list_num, so dengji-1 picks the scene and duanwei-1 the
        // stage; for example dengji 5 and duanwei 2 show dog_card[1].
        List<List<Integer>> list_list_card = new ArrayList<>();
        List<Integer> list1 = arrayToLists(tree_card);
        List<Integer> list2 = arrayToLists(house_card);
        List<Integer> list3 = arrayToLists(land_card);
        List<Integer> list4 = arrayToLists(paling_card);
        List<Integer> list5 = arrayToLists(dog_card);
        List<Integer> list6 = arrayToLists(windmill_card);
        list_list_card.add(list1);
        list_list_card.add(list2);
        list_list_card.add(list3);
        list_list_card.add(list4);
        list_list_card.add(list5);
        list_list_card.add(list6);
        // growtree1 stands in while the card loads.
        Glide.with(this).load(list_list_card.get(dengji-1).get(duanwei-1)).placeholder(R.drawable.growtree1).into(image_grow);
    }

    /**
     * 数字转为中文
     *
     * @param str
     * @return
     */
    public String toStr(String str) {
        // Only the exact strings "1" to "9" are mapped; any other input, such as "0" or "10",
        // leaves st null, and null is returned.
        String st = null;
        if (str.equals("1")) {
            st = "一";
        } else if (str.equals("2")) {
            st = "二";
        } else if (str.equals("3")) {
            st = "三";
        } else if (str.equals("4")) {
            st = "四";
        } else if (str.equals("5")) {
            st = "五";
        }
         else if (str.equals("6")) {
            st = "六";
       } else if (str.equals("7")) {
            st = "七";
        }   else if (str.equals("8")) {
            st = "八";
       }else if (str.equals("9")) {
            st = "九";
        }

        return st;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, where 1 is fully opaque; the popup calls
        // this with 0.6 on show and 1 on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // The dim-behind flag is added on every call, including the call that restores alpha 1.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Registered on the upgrade popup so that any dismissal restores the window to alpha 1.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
