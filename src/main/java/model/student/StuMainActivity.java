/*
 * Student home screen: on creation it shows the stored user name, asks the server for the newest
 * app version, fetches the student's grade, dan and score for the home-building entry, and on
 * Saturdays asks for a reward and shows a firework or encouragement popup. Each server call is an
 * xUtils `x.http().post` whose handle sits in a cancelable field; its callback reads the JSON
 * `success` and `data` fields and updates views or shared preferences. Tapping the avatar opens a
 * full-screen personal-center dialog whose six rows are dispatched by position in itemClickSystem,
 * one of them a password dialog that checks input locally before posting. The grade and dan that
 * getDuanwei stores are forwarded to StuHomeMakeActivity, and a static flag with a two-second
 * timer turns two back presses into an app exit.
 */
package model.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import entity.RankInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.credit.ActivityStuMyCredit;
import model.kapian.KaPianShouJi;
import model.student.adapter.AdapterMyRank;
import model.student.adapter.ApplyCenterAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.CircleImageView;
import utils.ExitApplication;
import utils.SPUserInfo;
import utils.SharePreferenceUtil;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.MyApplication;
import utils.textview.StrokeTextViewHYK;
import utils.textview.StrokeTextViewPFGular;
import utils.update.EntityVersion;
import utils.update.VersionUpdate;

/**
 * Implements OnClickListener so initView can register the activity itself on the photo, the trophy
 * and the two buttons, and onClick then tells them apart by view id.
 */
public class StuMainActivity extends Activity implements OnClickListener {
    private int mCurrentStyle;

    private boolean mIsShowPreview = false;

    private CircleImageView imageView;

    private StrokeTextViewHYK tvname;

    private StrokeTextViewPFGular tvsredit;

    private StrokeTextViewPFGular tvUpSredit;

    private ImageView ivtrophy, dialogPhoto;
    private Button btn_jiayuan, btn_kapian;
    /**
     * Static, so it is shared by every instance of this activity; dialogCenter builds a new
     * adapter each time the dialog opens.
     */
    private static ApplyCenterAdapter adapterCnter;// 个人中心列表需要的Adapter

    private String stuName;// 用户名

    /**
     * Row labels and icon resource ids for the personal-center list; dialogCenter fills both in
     * the same order, so index i of one belongs to index i of the other and to case i of
     * itemClickSystem.
     */
    private static List<String> list;
    private static List<Integer> list1;

    /**
     * Each field holds the dialog that was created last; dialogCenter and updatePassWdDialog build
     * a new dialog on every call.
     */
    private AlertDialog dialog, dialogPasswd, dialogRank;

    private List<RankInfo> rankInfos;
    private List<RankInfo> crankInfos;
    private List<RankInfo> grankInfos;

    private SharedPreferences.Editor editor;

    AdapterMyRank adapterRank;

    /**
     * dengji and duanwei come from the myclassraking object read in getDuanwei and stay 0 until
     * that reply arrives; sumscore is the total score and before is the points the student is
     * behind the next place in class.
     */
    private int duanwei, dengji, sumscore, before; // 段位，等级

    private TextView tv_name, tv_rank, tv_sorce, tv_level;

    private Context context;

    /**
     * Request handles: each callback's onFinished cancels its own, and onDestroy cancels them all.
     * cancelable3 is used by both getQueryPhoto and updatePassWd, so it holds whichever of the two
     * was started last.
     */
    private Callback.Cancelable cancelable1, cancelable2, cancelable3,
            cancelable6, cancelable7, cancelablev;

    private int standard;

    /**
     * Reward name from the Saturday reply, shown in the congratulation text; it stays empty when
     * the reply carries no reward_info.
     */
    private String rewardName = "";

    private AlertDialog dialogYanhua;

    /**
     * Raw `translate` string from reward_info, compared by dialogYanhua with "true" and "false";
     * it stays null when the reply has no reward_info, which is why dialogYanhua tests yanhuaFlag
     * first.
     */
    private String translate;

    /**
     * Static, so it outlives any single instance; the first back press sets it, and a timer clears
     * it two seconds later.
     */
    private static Boolean isExit = false;

    // 为1时表示没有奖励信息
    private int yanhuaFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_main_activity);
        // Created here so that onDestroy can call isShowing even when no Saturday popup appeared;
        // dialogYanhua() later replaces it with a fresh dialog.
        dialogYanhua = new AlertDialog.Builder(this).create();
        context = this;
        // This editor is the one getDuanwei uses to save the score.
        editor = new SharePreferenceUtil(this).getEditor();
        // initView must run before getDuanwei, because that reply writes into tvUpSredit and
        // tvsredit, which initView looks up.
        initView();
        updateVersion();
        getDuanwei();// 获取段位
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so subtracting 1 and
        // comparing with 6 means the reward request is sent only on Saturday.
        if (cal.get(Calendar.DAY_OF_WEEK) - 1 == 6) {
            getYanhua();
        }
    }

    @Override
    protected void onResume() {
        // The screen is forced to portrait on every resume unless landscape was requested
        // explicitly.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // With no stored photo path the avatar is fetched from the server; otherwise the stored
        // path is loaded, with the default head image as the fallback on error.
        if (TextUtils.isEmpty(SPUserInfo.getInstance(this).getPhoto())) {
            getQueryPhoto();
        } else {
            Glide.with(this)
                    .load(SPUserInfo.getInstance(this).getPhoto())
                    .error(R.drawable.touxiangs).into(imageView);
        }
        super.onResume();
    }

    private void initView() {
        imageView = (CircleImageView) findViewById(R.id.iv_stu_photo);
        tvname = (StrokeTextViewHYK) findViewById(R.id.tv_stu_main_name);
        tvname.setTypeface(MyApplication.hYkTypeface);
        tvsredit = (StrokeTextViewPFGular) findViewById(R.id.tv_stu_main_sredit);
        tvUpSredit = (StrokeTextViewPFGular) findViewById(R.id.tv_stu_main_sredit_up_cha);
        tvsredit.setTypeface(MyApplication.pingfangregular);
        tvUpSredit.setTypeface(MyApplication.pingfangregular);
        ivtrophy = (ImageView) findViewById(R.id.iv_stu_main_jiangbei);
        btn_jiayuan = (Button) findViewById(R.id.btn_jiayuanjianshe);
        btn_kapian = (Button) findViewById(R.id.btn_kapianshouji);
        imageView.setOnClickListener(this);
        ivtrophy.setOnClickListener(this);
        btn_jiayuan.setOnClickListener(this);
        btn_kapian.setOnClickListener(this);
        // The name is copied into stuName here, and initData writes it to the name view.
        stuName = SPUserInfo.getInstance(this).getUserName();
        initData();
    }

    private void initData() {
        tvname.setText(SPUserInfo.getInstance(this).getUserName());
    }

    /**
     * Handles the four views registered in initView: the photo opens the personal-center dialog,
     * the trophy opens the ranking screen, and the two buttons open the card collection and the
     * home-building screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stu_photo:
                dialogCenter();
                break;
            case R.id.iv_stu_main_jiangbei: {
                Intent intent = new Intent(this, StuMyRankingActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_kapianshouji: {
                Intent intent = new Intent(this, KaPianShouJi.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_jiayuanjianshe:
                // Both score texts stay empty until getDuanwei has succeeded with a non-null
                // myclassraking, so this check blocks opening the home-building screen without
                // data.
                if (tvUpSredit.getText().equals("")
                        || tvsredit.getText().equals("")) {
                    Toasts.showShort(this, "家园建设暂无数据");
                    return;
                }
                Intent i = new Intent(StuMainActivity.this,
                        StuHomeMakeActivity.class);
                i.putExtra("duanwei", duanwei);
                i.putExtra("dengji", dengji);
                // "fenshu" carries the text of tvsredit, which is the full "points behind the next
                // place" sentence built in getDuanwei, not a bare number.
                i.putExtra("fenshu", tvsredit.getText().toString());
                startActivity(i);
                break;
        }
    }

    private void dialogCenter() {
        // Full-screen style with a window animation; dialogPasswd is built the same way.
        dialog = new AlertDialog.Builder(this, R.style.fullScreen_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_per_center, null);
        dialog.setView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
        // setContentView after show replaces the view passed to setView, so the findViewById calls
        // below look up views in this content layout.
        dialog.setContentView(R.layout.dialog_per_center);
        // The lists are created anew on each open, so opening the dialog again does not add the
        // six rows a second time.
        list = new ArrayList<String>();
        list1 = new ArrayList<Integer>();
        ImageView ivDialogPhoto = (ImageView) dialog.findViewById(R.id.iv_stu_dialog_center_photo);
        ImageView ivExit = (ImageView) dialog.findViewById(R.id.iv_center_dialog_exit);
        ImageView ivAppExit = (ImageView) dialog.findViewById(R.id.iv_center_dialog_app_exit);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_dialogcenter);
        // The dialog avatar uses the stored photo path, or the default head image when the path is
        // empty.
        if (TextUtils.isEmpty(SPUserInfo.getInstance(this).getPhoto())) {
            ivDialogPhoto.setImageResource(R.drawable.touxiangs);
        } else {
            Glide.with(this).load(SPUserInfo.getInstance(this).getPhoto())
                    .placeholder(R.drawable.touxiangs)
                    .into(ivDialogPhoto);
        }
        {
            list.add("我的学分");
            list.add("我的家园");
            list.add("我的卡片");
            list.add("修改头像");
            list.add("修改密码");
            list.add("技术支持");
            list1.add(R.drawable.xuefenwo);
            list1.add(R.drawable.lvsejiayuanicon);
            list1.add(R.drawable.kapianicon);
            list1.add(R.drawable.xiugaitouxiang);
            list1.add(R.drawable.xiugaimima);
            list1.add(R.drawable.jishuzhichi);
            // The six labels and six icons are added in matching order; adding a row means adding
            // to both lists and a matching case in itemClickSystem.
            adapterCnter = new ApplyCenterAdapter(list, list1, this);
            listView.setAdapter(adapterCnter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item action runs before the dialog is dismissed, so a password dialog opened
                // from row 4 is shown while this one closes.
                itemClickSystem(position);
                dialog.dismiss();
            }
        });
        ivExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ivAppExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out clears the user info and the shared preferences, then closes the
                // dialog and finishes this activity.
                SPUserInfo.getInstance(StuMainActivity.this).clear();
                SharePreferenceUtil.clear(StuMainActivity.this);
                dialog.dismiss();
                finish();
            }
        });
    }

    //放烟花部分
    private void dialogYanhua() {
        // A new dialog on each call. It cannot be cancelled with the back key, but a touch outside
        // it still closes it.
        dialogYanhua = new AlertDialog.Builder(this).create();
        dialogYanhua.setCancelable(false);
        dialogYanhua.setCanceledOnTouchOutside(true);
        // On dismiss the activity window is set back to full opacity through backgroundAlpha.
        dialogYanhua.setOnDismissListener(new poponDismissListener());
        dialogYanhua.show();
        // The content layout is set after show, the same order dialogCenter uses, so findViewById
        // below finds the views of activity_yanhua.
        dialogYanhua.getWindow().setContentView(R.layout.activity_yanhua);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The popup takes three fifths of the screen in each direction; on a 1080 by 1920 display
        // that is 648 by 1152 pixels, with integer division dropping any remainder.
        int width = metric.widthPixels * 3 / 5; // 宽度
        int height = metric.heightPixels * 3 / 5; // 高度
        WindowManager.LayoutParams p = dialogYanhua.getWindow().getAttributes();
        p.height = height;
        p.width = width;
        dialogYanhua.getWindow().setAttributes(p);
        ImageView imageView1 = (ImageView) dialogYanhua.findViewById(R.id.imageview);
        StrokeTextViewHYK textView = (StrokeTextViewHYK) dialogYanhua.findViewById(R.id.tv_name);
        textView.setTypeface(MyApplication.hYkTypeface);
        String namess = SPUserInfo.getInstance(this).getUserName();

        // yanhuaFlag is 1 when the reply had no reward_info, and then translate is never read;
        // otherwise "false" shows the encouragement GIF and text.
        if (yanhuaFlag == 1 || translate.equals("false")) {
            Glide.with(this).load(R.drawable.jiayou).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView1);
            textView.setText(namess + "同学再接再厉");
        } else if (translate.equals("true")) {
            Glide.with(this).load(R.drawable.timg).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView1);
            textView.setText("恭喜" + namess + "同学获得了" + rewardName);
        }
    }

    // 透明度
    public void backgroundAlpha(float bgAlpha) {
        // Sets the opacity of this activity's whole window, where 1.0 is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 监听
    public class poponDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            backgroundAlpha(1.0f);
        }
    }

    // 修改密码
    private void updatePassWdDialog() {
        // Built and shown the same way as the personal-center dialog, including setContentView
        // after show, so the lookups below resolve against dialog_update_passwd.
        dialogPasswd = new AlertDialog.Builder(this, R.style.fullScreen_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_passwd, null);
        dialogPasswd.setView(view);
        dialogPasswd.setCancelable(true);
        dialogPasswd.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialogPasswd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogPasswd.show();
        dialogPasswd.setContentView(R.layout.dialog_update_passwd);
        ImageView ivExit = (ImageView) dialogPasswd.findViewById(R.id.iv_update_passwd_dialog_exit);
        final TextView msg = (TextView) dialogPasswd.findViewById(R.id.et_passwd_tishi);
        final EditText etOld = (EditText) dialogPasswd.findViewById(R.id.et_passwd_old);
        final EditText etnew1 = (EditText) dialogPasswd.findViewById(R.id.et_passwd_new);
        final EditText etnew2 = (EditText) dialogPasswd.findViewById(R.id.et_passwd_new_1);
        Button btnOk = (Button) dialogPasswd.findViewById(R.id.et_passwd_sumbit);
        ivExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPasswd.dismiss();
            }
        });

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failure is shown: old password
                // empty, old equal to new, new empty, confirmation empty, new and confirmation
                // different, and finally the digest of the old password against the stored one.
                if (TextUtils.isEmpty(etOld.getText().toString().trim())) {
                    msg.setText("旧密码不能为空!");
                } else {
                    // The new password is compared untrimmed here, so "abc " as new and "abc" as
                    // old passes this check, then is trimmed to "abc" before it is sent.
                    if (etOld.getText().toString().trim().equals(etnew1.getText().toString())) {
                        msg.setText("新密码不能与旧密码一致！");
                    } else {
                        if (TextUtils.isEmpty(etnew1.getText().toString().trim())) {
                            msg.setText("新密码不能为空!");
                        } else {
                            if (TextUtils.isEmpty(etnew2.getText().toString().trim())) {
                                msg.setText("确认新密码不能为空!");
                            } else {
                                if (etnew1.getText().toString().trim().equals(etnew2.getText().toString().trim())) {
                                    // The typed old password is digested and compared with the
                                    // stored password value, so the check needs no server round
                                    // trip.
                                    if (SPUserInfo.getInstance(StuMainActivity.this).digest(etOld.getText().toString().trim()).equals(SPUserInfo.getInstance(StuMainActivity.this).getUserPwd())) {
                                        msg.setText("");
                                        String oldPwd = etOld.getText().toString().trim();
                                        String pwd = etnew1.getText().toString().trim();
                                        // Repeats the comparison of the enclosing branch on the
                                        // same trimmed text, so on this path updatePassWd is the
                                        // call that runs.
                                        if (!SPUserInfo.getInstance(StuMainActivity.this).digest(oldPwd).equals(SPUserInfo.getInstance(StuMainActivity.this).getUserPwd())) {
                                            msg.setText("旧密码不正确!");
                                            Toasts.showShort(StuMainActivity.this, "旧密码不正确!");
                                        } else {
                                            updatePassWd(oldPwd, pwd);
                                        }
                                    } else {
                                        msg.setText("旧密码不正确!");
                                    }
                                } else {
                                    msg.setText("两次密码不一致!");
                                }

                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Title: itemClickSystem
     * Description: 个人中心列表点击事件
     */
    private void itemClickSystem(int position) {
        // Positions match the order in which dialogCenter adds rows: credits, home, cards, change
        // photo, change password, technical support.
        switch (position) {
            case 0: {
                Intent inent = new Intent(StuMainActivity.this, ActivityStuMyCredit.class);
                startActivity(inent);
            }
            break;
            // Same guard as the home-building button in onClick, with the same extras passed on.
            case 1:
                if (tvUpSredit.getText().equals("")
                        || tvsredit.getText().equals("")) {
                    Toasts.showShort(this, "家园建设暂无数据");
                    return;
                }
                Intent t = new Intent(StuMainActivity.this,
                        StuHomeMakeActivity.class);
                t.putExtra("duanwei", duanwei);
                t.putExtra("dengji", dengji);
                t.putExtra("fenshu", tvsredit.getText().toString());
                startActivity(t);
                break;
            case 2:
            {
                Intent intent = new Intent(StuMainActivity.this, KaPianShouJi.class);
                startActivity(intent);
            }
            break;
            case 3:
                Intent intent2 = new Intent(StuMainActivity.this, UpdateStuHeadPhoto.class);
                startActivity(intent2);
                break;
            case 4:
                updatePassWdDialog();
                break;
            case 5:
                Intent intent3 = new Intent(StuMainActivity.this, TechnicalSupport.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * Title: updatePassWd
     * Description: 设置新的密码
     */
    private void updatePassWd(final String old_password, final String new_password) {
        // Without a network a toast is shown and no request is made.
        if (new XutilsTask().isNetworkAvailable(this)) {
            String url = Constant.STATE_HOST + Constant.Stumodify_password;
            RequestParams params = new RequestParams(url);
            // Sends the stored user id together with both passwords as plain parameters.
            params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
            params.addParameter("old_password", old_password);
            params.addParameter("new_password", new_password);
            cancelable3 = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {
                    System.out.println("===========请求被取消的原因是：" + arg0.getMessage());
                    Toasts.showShort(StuMainActivity.this, "请求被取消！");
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    System.out.println("=============请求失败的原因是：" + arg0.toString());
                    Toasts.showShort(StuMainActivity.this, "请求失败!");
                }

                @Override
                public void onFinished() {
                    // Called after success, error or cancel, and releases the request handle.
                    cancelable3.cancel();
                }

                @Override
                public void onSuccess(String arg0) {
                    if (!TextUtils.isEmpty(arg0)) {
                        System.out.println(arg0);
                        try {
                            JSONObject json = new JSONObject(arg0);
                            // On success the digest of the new password is saved under "userPwd";
                            // on failure only the server's msg is shown and nothing is stored.
                            if (json.optBoolean("success")) {
                                Toasts.showShort(StuMainActivity.this, json.optString("msg"));
                                SharePreferenceUtil.put(StuMainActivity.this, "userPwd", SPUserInfo.getInstance(StuMainActivity.this).digest(new_password));
                            } else {
                                Toasts.showShort(StuMainActivity.this, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            System.out.println(e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            Toasts.showShort(this, "网络已断开，请重新连接");
        }
    }

    /**
     * Title: getQueryPhoto
     * Description: 获取头像
     */
    private void getQueryPhoto() {
        if (new XutilsTask().isNetworkAvailable(this)) {
            String url = Constant.STATE_HOST + Constant.Stufind_head_img;
            RequestParams params = new RequestParams(url);
            // This request sends the id under "userid", while the other requests here use
            // "user_id".
            params.addParameter("userid", SPUserInfo.getInstance(this).getUserId());
            cancelable3 = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {
                    System.out.println("===========请求被取消的原因是：" + arg0.getMessage());
                    Toasts.showShort(StuMainActivity.this, "请求被取消！");
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    System.out.println("=============请求失败的原因是：" + arg0.toString());
                    Toasts.showShort(StuMainActivity.this, "请求失败!");
                }

                @Override
                public void onFinished() {
                    cancelable3.cancel();
                }

                @Override
                public void onSuccess(String arg0) {
                    if (!TextUtils.isEmpty(arg0)) {
                        System.out.println(arg0);
                        try {
                            JSONObject json = new JSONObject(arg0);
                            if (json.optBoolean("success")) {
                                // The image URL is the host, a slash and the returned `data` path,
                                // so a data value of "img/a.jpg" gives STATE_HOST + "/img/a.jpg";
                                // the same string is saved under "photo".
                                Glide.with(StuMainActivity.this)
                                        .load(Constant.STATE_HOST + "/"
                                                + json.optString("data"))
                                        .error(R.drawable.touxiangs).into(imageView);
                                SharePreferenceUtil.put(StuMainActivity.this, "photo", Constant.STATE_HOST + "/" + json.optString("data"));
                            } else {
                                Toasts.showShort(StuMainActivity.this, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            System.out.println(e.toString());
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply body is shown as no photo available.
                        Toasts.showShort(StuMainActivity.this, "暂无头像");
                    }
                }
            });
        } else {
            Toasts.showShort(this, "网络已断开，请重新连接");
        }
    }

    /**
     * description：获取段位
     */
    private void getDuanwei() {
        if (new XutilsTask().isNetworkAvailable(this)) {
            String url = Constant.STATE_HOST + Constant.STU_HOME_MAKE;
            RequestParams params = new RequestParams(url);
            params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
            // The ranking type is sent as the fixed string "2".
            params.addParameter("rankingtype", "2");
            System.out.println(url + params.getQueryStringParams());
            cancelable6 = x.http().post(params,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(CancelledException arg0) {

                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            System.out.println("求情失败的原因="
                                    + arg0.toString());
                        }

                        @Override
                        public void onFinished() {
                            cancelable6.cancel();
                        }

                        @Override
                        public void onSuccess(String arg0) {
                            System.out.println(arg0);
                            if (!TextUtils.isEmpty(arg0)) {
                                try {
                                    JSONObject json = new JSONObject(arg0);
                                    Boolean success = json
                                            .optBoolean("success");
                                    if (success) {
                                        // The score views are filled only when data holds a
                                        // non-null myclassraking object; otherwise they stay empty
                                        // and the home-building entry stays blocked.
                                        if (!json.optJSONObject("data")
                                                .isNull("myclassraking")) {
                                            JSONObject js = json
                                                    .optJSONObject("data")
                                                    .optJSONObject(
                                                            "myclassraking");
                                            dengji = js.optInt("game_grade");
                                            duanwei = js.optInt("dan");
                                            sumscore = js.optInt("sumscore");
                                            before = js.optInt("before");
                                            // For game_grade 3, dan 2, sumscore 150 and before 20,
                                            // this gives "3级-2段   150分" and "距离班级上一名还差：20分".
                                            tvUpSredit.setText(dengji + "级-"
                                                    + duanwei + "段   "
                                                    + sumscore + "分");
                                            tvsredit.setText("距离班级上一名还差："
                                                    + before + "分");
                                            // The total score is also saved as a string under
                                            // "sumscore" and committed at once.
                                            editor.putString("sumscore",
                                                    sumscore + "").commit();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            Toasts.showShort(this, "网络已断开，请重新连接");
        }
    }

    /**
     * description：发放烟花
     */
    private void getYanhua() {
        // Sent only on Saturday from onCreate; the popup appears only when the reply reports
        // success.
        if (new XutilsTask().isNetworkAvailable(this)) {
            String url = Constant.STATE_HOST + Constant.STU_YANHUA;
            RequestParams params = new RequestParams(url);
            params.addParameter("user_id", SPUserInfo.getInstance(this).getUserId());
            System.out.println(url + params.getQueryStringParams());
            cancelable7 = x.http().post(params,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(CancelledException arg0) {

                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            System.out.println("求情失败的原因="
                                    + arg0.toString());
                        }

                        @Override
                        public void onFinished() {
                            cancelable7.cancel();
                        }

                        @Override
                        public void onSuccess(String arg0) {
                            System.out.println("放烟花" + arg0);
                            if (!TextUtils.isEmpty(arg0)) {
                                try {
                                    JSONObject json = new JSONObject(arg0);
                                    Boolean success = json
                                            .optBoolean("success");
                                    if (success) {
                                        // No reward_info means no reward this week: the flag is
                                        // set to 1 and the encouragement popup is shown.
                                        if (json.optJSONObject("data").isNull("reward_info")) {
                                            System.out.println("=====================+++++++++++");
                                            yanhuaFlag = 1;
                                            dialogYanhua();
                                        } else {
                                            System.out.println("=====================");
                                            // With reward_info present, its name, standard and
                                            // translate values are read before the popup is built,
                                            // since dialogYanhua reads rewardName and translate.
                                            JSONObject reward_info = json.optJSONObject("data").optJSONObject("reward_info");
                                            rewardName = reward_info.optString("rewardName");
                                            standard = reward_info.optInt("standard");
                                            translate = reward_info.optString("translate");
                                            System.out.println("是" + translate);
                                            dialogYanhua();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            Toasts.showShort(this, "网络已断开，请重新连接");
        }
    }

    // 数字转换
    public String toStr(String number) {
        // Maps the strings "1" to "9" to the matching Chinese numerals; any other input, such as
        // "0" or "10", returns null, and a null argument throws on equals.
        String result = null;
        if (number.equals("1")) {
            result = "一";
        } else if (number.equals("2")) {
            result = "二";
        } else if (number.equals("3")) {
            result = "三";
        } else if (number.equals("4")) {
            result = "四";
        } else if (number.equals("5")) {
            result = "五";
        } else if (number.equals("6")) {
            result = "六";
        } else if (number.equals("7")) {
            result = "七";
        } else if (number.equals("8")) {
            result = "八";
        } else if (number.equals("9")) {
            result = "九";
        }
        return result;

    }


    // 退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the two-press exit; the method returns false for every key,
        // so the event is not reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        // The first press only arms the flag and shows a hint; a second press within two seconds
        // leaves through the else branch.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The timer task runs on the timer's own thread, clears the flag after 2000 ms, and
            // cancels the timer so its thread ends.
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel(); // 结束计时线程
                }
            }, 2000);
        } else {
            // Sends the user to the home screen first, then closes the app's activities through
            // ExitApplication.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            ExitApplication.getInstance().exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the reward popup if it is still open before the activity goes away.
        if (dialogYanhua.isShowing()) {
            dialogYanhua.dismiss();
        }
        // Replies still on their way end with the screen.
        XutilsTask.cancelAll(cancelable1, cancelable2, cancelable3, cancelable6, cancelable7, cancelablev);
        super.onDestroy();
    }

    /**
     * 检查版本更新
     */
    private void updateVersion() {
        // Unlike the other requests, this one is sent without checking the network first, so
        // failures go to onError.
        String url = Constant.STATE_HOST + Constant.GetVersion;
        RequestParams params = new RequestParams(url);
        cancelablev = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                System.out.println("============版本更新被取消：" + arg0.toString());
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // The handle is cancelled on error and again in onFinished.
                cancelablev.cancel();
                System.out.println("==========版本更新失败：" + arg0.toString());
            }

            @Override
            public void onFinished() {
                cancelablev.cancel();
            }

            @Override
            public void onSuccess(String arg0) {
                // Cancelling inside onSuccess does not stop this method from running to the end.
                cancelablev.cancel();
                System.out.println("版本更新=====" + arg0);
                SharePreferenceUtil s = new SharePreferenceUtil(context);
                SharedPreferences.Editor eUp = s.getSP().edit();
                int localVersion;
                try {
                    // The installed versionCode from the package manager is compared with the
                    // server value.
                    localVersion = getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionCode;
                    JSONObject j = new JSONObject(arg0);
                    JSONObject j1 = j.optJSONObject("entity");
                    EntityVersion version = JSON.parseObject(
                            j1.toString(), EntityVersion.class);
                    // The server sends the version code as text that may hold a decimal; it is
                    // parsed as a double and cut to an int, so "12.0" becomes 12.
                    int serviceVersion = (int) Double.parseDouble(version
                            .getVersionCode());
                    System.out.println("版本code=====" + serviceVersion);
                    System.out.println("版本code=====" + localVersion);
                    // Change notes are kept in strInfo only when non-empty; otherwise the previous
                    // value, at first the empty string, is passed to VersionUpdate.
                    if (!TextUtils.isEmpty(version.getModifyContent())) {
                        strInfo = version.getModifyContent();
                    }
                    // A confirmation dialog appears only when the server version is strictly
                    // higher; equal or lower versions show nothing.
                    if (localVersion < serviceVersion) {
                        System.out.println("dcadad");
                        AlertDialog.Builder aDialog = new AlertDialog.Builder(
                                StuMainActivity.this);
                        aDialog.setTitle("提示");
                        aDialog.setMessage("您，确定要更新吗?");
                        aDialog.setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The download URL from the server reply is passed to
                                        // VersionUpdate, which receives the change notes and true.
                                        VersionUpdate veUpdate = new VersionUpdate(
                                                StuMainActivity.this,
                                                version.getDownloadUrl());
                                        veUpdate.checkUpdateInfo(strInfo, true);
                                        dialog.dismiss();
                                    }
                                });
                        aDialog.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        aDialog.create().show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 更新内容
    String strInfo = "";
}
