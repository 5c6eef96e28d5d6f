/*
 * Shows a student's class and grade rankings in one list, with a switch between the two and a
 * panel for the student's own class rank. onCreate opens a progress dialog and sends two POST
 * requests to the same address, which differ only in their rankingtype value. The grade reply only
 * fills grankInfos. The class reply fills crankInfos, copies it into rankInfos so the class list
 * is shown first, and fills the own-rank panel. The two buttons later copy one of the two lists
 * into rankInfos and show or hide the own-rank views.
 */
package model.student;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import entity.RankInfo;

import java.util.ArrayList;
import java.util.List;

import model.student.adapter.AdapterMyRank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.CustomProgressDialog;
import utils.SPUserInfo;
import utils.StrokeTextView;
import utils.Toasts;
import utils.XutilsTask;

/**
 * 显示排名数据
 */
public class StuMyRankingActivity extends Activity {

    /**
     * Tapping this shows llMyRank. It is visible only while the class list is chosen, because the
     * own-rank row comes from class data alone.
     */
    private StrokeTextView  ivMyRank;

    private ImageView ivExit;
    private Button btn_class, btn_grade;
    private LinearLayout llMyRank; // 我的排名布局
    private ListView lvRank;

    private TextView tv_rank, tv_name, tv_sorce,tv_level;
    /**
     * The list the adapter was built over. It is refilled in place with clear and addAll and then
     * the adapter is notified, rather than the field being reassigned.
     */
    private List<RankInfo> rankInfos; // 更换的数据
    /**
     * Filled once by gradeRanking's reply and only ever appended to; it is read only when the
     * grade button is tapped.
     */
    private List<RankInfo> grankInfos; // 存放年级排名的数据
    /**
     * Filled once by classRanking's reply and only ever appended to; it is read by the class
     * button and after the class reply.
     */
    private List<RankInfo> crankInfos; // 存放班级排名的数据

    /**
     * Handles returned by the two posts; each onFinished calls cancel on its own handle.
     */
    private Callback.Cancelable cancelable1;
    private Callback.Cancelable cancelable2;
    CustomProgressDialog dialog;

    AdapterMyRank adapterRank;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_ranking);
        // The lists must exist before initView, which builds the adapter over rankInfos.
        grankInfos = new ArrayList<RankInfo>();
        crankInfos = new ArrayList<RankInfo>();
        rankInfos  = new ArrayList<RankInfo>();
        initView();
        // The dialog is closed when the class request ends (or at once without network) or by
        // either request's error. Grade success alone leaves it open.
        dialog =new CustomProgressDialog(StuMyRankingActivity.this, "正在加载中...", R.anim.frame);
        dialog.show();
        // Both requests are sent without waiting for each other, so either reply may arrive first.
        // A grade tap before the grade reply finds grankInfos empty and shows the "no grade
        // ranking" toast.
        gradeRanking();
        classRanking();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ivExit = (ImageView) findViewById(R.id.iv_rank_dialog_exit);
        ivMyRank = (StrokeTextView) findViewById(R.id.iv_center_dialog_my_rank);
        btn_class = (Button) findViewById(R.id.btn_center_dialog_my_rank_class);
        btn_grade = (Button) findViewById(R.id.btn_center_dialog_my_rank_grade);
        lvRank = (ListView) findViewById(R.id.lv_dialogcenter_rank);
        llMyRank = (LinearLayout) findViewById(R.id.ll_dialogcenter_rank);

        tv_rank = (TextView) findViewById(R.id.tv_dialogcenter_rank_rank);
        tv_name = (TextView) findViewById(R.id.tv_dialogcenter_rank_name);
        tv_sorce = (TextView) findViewById(R.id.tv_dialogcenter_rank_sorce);
        tv_level = (TextView) findViewById(R.id.tv_dialogcenter_rank_level);
        // The adapter starts over the empty rankInfos; rows appear once a reply or a button copies
        // data in.
        adapterRank =new AdapterMyRank(this,rankInfos);
        lvRank.setAdapter(adapterRank);
        // 退出事件
        ivExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        ivMyRank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                llMyRank.setVisibility(View.VISIBLE);
            }
        });
        // 班级排名
        btn_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pair of background images marks which tab is chosen; the grade handler sets
                // the opposite pair.
                btn_class.setBackgroundResource(R.drawable.banjipaiming);
                btn_grade.setBackgroundResource(R.drawable.nianjipaimingwei);
                ivMyRank.setVisibility(View.VISIBLE);
                // Clearing first means an empty class cache leaves the list blank, with a toast
                // instead of stale grade rows.
                rankInfos.clear();
                if(crankInfos.size()>0){
                    rankInfos.addAll(crankInfos);
                }else{
                    Toasts.showShort(StuMyRankingActivity.this,"暂无班级排名信息");
                }
                adapterRank.notifyDataSetChanged();
            }
        });
        // 年级排名
        btn_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_class.setBackgroundResource(R.drawable.banjipaimingwei);
                btn_grade.setBackgroundResource(R.drawable.nianjipaiming);
                // Both own-rank views are hidden in grade view, since tv_rank and the other panel
                // fields are set only from the class reply.
                ivMyRank.setVisibility(View.GONE);
                llMyRank.setVisibility(View.GONE);
                rankInfos.clear();
                // Each tap rebuilds rankInfos from the cache, so switching back and forth never
                // duplicates rows.
                if(grankInfos.size()>0){
                    rankInfos.addAll(grankInfos);
                }else{
                    Toasts.showShort(StuMyRankingActivity.this,"暂无年级排名信息");
                }
                adapterRank.notifyDataSetChanged();
            }
        });

    }

    /**
     * 获取年级排名数据
     *
     */
    private void gradeRanking() {
        XutilsTask task = new XutilsTask();
        // Without a network this only shows a toast. The dialog is then closed by classRanking's
        // own no-network branch, which also runs from onCreate.
        boolean state = task.isNetworkAvailable(this); // 检测是否有网络是否畅通
        if(state) {
            String url = Constant.STATE_HOST + Constant.MyRanking;
            RequestParams params = new RequestParams(url);
            params.addParameter("user_id", SPUserInfo.getInstance(StuMyRankingActivity.this).getUserId());
            // Type 1 here and type 2 in classRanking; the two replies are parsed into different
            // lists.
            params.addParameter("rankingtype", 1);
            cancelable1 = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {
                    System.out.println("===========请求被取消的原因是：" + arg0.getMessage());
                    Toasts.showShort(StuMyRankingActivity.this, "请求被取消！");
                }

                @Override
                public void onError(Throwable ex, boolean arg1) {
                    System.out.println("=============nianji请求失败的原因是：" + ex.toString());
                    Toasts.showShort(StuMyRankingActivity.this, "请求失败!");
                    dialog.dismiss();
                }

                @Override
                public void onFinished() {
                    // Runs after onSuccess, onError or onCancelled. Unlike the class request, it
                    // does not dismiss the dialog.
                    cancelable1.cancel();
                }

                @Override
                public void onSuccess(String arg0) {
                    // An empty reply is ignored: grankInfos stays empty and no toast is shown.
                    if (!TextUtils.isEmpty(arg0)) {
                        System.out.println(arg0);
                        try {
                            JSONObject json = new JSONObject(arg0);// 注意判断解析失败
                            // A false or missing "success" flag shows the server's "msg" text
                            // instead of parsing data.
                            boolean state = json.optBoolean("success");
                            if (state) {
                                JSONObject jsonData = json.optJSONObject("data");
                                JSONArray greadRanking = jsonData.optJSONArray("mygraderaking_three");
                                for (int i = 0; i < greadRanking.length(); i++) {
                                    RankInfo info = new RankInfo();
                                    JSONObject jsonInfo = greadRanking.optJSONObject(i);
                                    info.setStu_name(jsonInfo.optString("stu_name"));
                                    info.setSum_score(jsonInfo.optString("sumscore"));
                                    info.setGame_grade(jsonInfo.optString("game_grade"));
                                    info.setDan(jsonInfo.optString("dan"));
                                    // The JSON key is "rangking" as the server spells it, in both
                                    // this request and the class request.
                                    info.setRanking(jsonInfo.optString("rangking"));
                                    // Rows are only stored here and are not shown until the grade
                                    // button copies them into rankInfos.
                                    grankInfos.add(info);
                                }
                            } else {
                                Toasts.showShort(StuMyRankingActivity.this, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            System.out.println(e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            });

        }else{
            Toasts.showShort(StuMyRankingActivity.this, "网络已断开，请重新连接");
        }
    }

    /**
     * 获取数据，显示班级排名信息
     *
     */
    private void classRanking() {
        XutilsTask task = new XutilsTask();
        // With no network a toast is shown and the dialog is closed at once, which also covers
        // gradeRanking's no-network case.
        boolean state = task.isNetworkAvailable(this); // 检测是否有网络是否畅通
        if(state) {
            String url = Constant.STATE_HOST + Constant.MyRanking;
            RequestParams params = new RequestParams(url);
            params.addParameter("user_id", SPUserInfo.getInstance(StuMyRankingActivity.this).getUserId());
            params.addParameter("rankingtype", 2);
            cancelable2 = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {
                    System.out.println("===========请求被取消的原因是：" + arg0.getMessage());
                    Toasts.showShort(StuMyRankingActivity.this, "请求被取消！");
                }

                @Override
                public void onError(Throwable ex, boolean arg1) {
                    System.out.println("=============banji请求失败的原因是：" + ex.toString());
                    Toasts.showShort(StuMyRankingActivity.this, "请求失败!");
                    dialog.dismiss();
                }

                @Override
                public void onFinished() {
                    cancelable2.cancel();
                    // Closes the dialog after every way the class request ends, including an empty
                    // reply or a JSON error in onSuccess.
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(String arg0) {
                    if (!TextUtils.isEmpty(arg0)) {
                        System.out.println("班级"+arg0);
                        try {
                            JSONObject json = new JSONObject(arg0);// 注意判断解析失败
                            boolean state = json.optBoolean("success");
                            if (state) {
                                // One new RankInfo is made on each loop pass; declaring the
                                // variable outside the loop does not share objects between rows.
                                RankInfo info = null;
                                JSONObject jsonData = json.optJSONObject("data");
                                // Holds the current student's record, whose stu_Id picks out the
                                // own-rank row from the list below.
                                JSONObject jsonMy = jsonData.optJSONObject("myclassraking");
                                JSONArray classRanking = jsonData.optJSONArray("myclassraking_twenty");
                                for (int i = 0; i < classRanking.length(); i++) {
                                    info = new RankInfo();
                                    JSONObject jsonInfo = classRanking.optJSONObject(i);
                                    // When a row's stu_Id matches, the four panel views are filled
                                    // from it. For example, game_grade "3" and dan "2" give the
                                    // level text "3级-2段". If no row matches, the panel keeps its
                                    // layout text.
                                    if(jsonInfo.optString("stu_Id").equals(jsonMy.optString("stu_Id"))){
                                        tv_rank.setText(jsonInfo.optString("rangking"));
                                        tv_name.setText(jsonInfo.optString("stu_name"));
                                        tv_sorce.setText(jsonInfo.optString("sumscore"));
                                        String gameGrade = jsonInfo.optString("game_grade");
                                        String dan = jsonInfo.optString("dan");
                                        tv_level.setText(gameGrade+"级-"+dan+"段");
                                    }
                                    info.setStu_name(jsonInfo.optString("stu_name"));
                                    info.setSum_score(jsonInfo.optString("sumscore"));
                                    info.setGame_grade(jsonInfo.optString("game_grade"));
                                    info.setDan(jsonInfo.optString("dan"));
                                    info.setRanking(jsonInfo.optString("rangking"));
                                    crankInfos.add(info);
                                }
                                // The class list is copied for display only when it has rows;
                                // otherwise the list stays blank with no toast.
                                if(crankInfos.size()>0){
                                    rankInfos.clear();
                                    rankInfos.addAll(crankInfos);
                                    adapterRank.notifyDataSetChanged();
                                }
                            } else {
                                Toasts.showShort(StuMyRankingActivity.this, json.optString("msg"));
                            }
                            // Runs for both success and failure flags; onFinished also closes it
                            // after an empty or unreadable reply.
                            dialog.dismiss();
                        } catch (JSONException e) {
                            System.out.println(e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else{
            Toasts.showShort(StuMyRankingActivity.this, "网络已断开，请重新连接");
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {//非横屏时设为竖屏
        // Any requested orientation other than landscape, including unspecified, is replaced by
        // portrait. A landscape request is left as it is. This runs before super.onResume.
        if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onResume();
    }
}
