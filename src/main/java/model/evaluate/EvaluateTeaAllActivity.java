/*
 * Lets a teacher tick students in a grid and give all of them one evaluation score, in class mode
 * (type "1") or selective-course mode (any other type). onCreate reads the intent, builds views
 * and empty lists in initView, then loads students through getData or initData. A grid tap in
 * either mode toggles a checkbox in the adapter's static selection map, adjusts checkNum and
 * rebuilds stuId and list2 from the selected rows. Tapping the counter clears the checkboxes and
 * opens a popup that getDatas or getXuanDatas fills with evaluation items and their score options.
 * Choosing an option stores optionId, scoreId and score and checks them against maxscore; the
 * confirm popup's submit button then calls sumbit, which reloads the grid on success. These steps
 * share their data through fields, so a selection must exist before the popup opens.
 */
package model.evaluate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import entity.EvalAllBean;
import entity.StuInfoPJ;
import entity.StudentInfos;
import entity.TeaPJclass;
import entity.TeamStudents;
import entity.XuanXiuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.evaluate.adapter.AdapterteaWork;
import model.evaluate.adapter.AdapterteaXuanWork;
import model.evaluate.adapter.EvaluateTeaAdapter;
import model.evaluate.adapter.EvaluateXuanTeaAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.CustomProgressDialog;
import utils.SPUserInfo;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.TopBar;

public class EvaluateTeaAllActivity extends Activity{
    
    private TopBar topBar;
    private GridView gridView;
    private EvaluateTeaAdapter adapter;
    /**
     * Class passed in as the "classinfo" extra in class mode; its grade and class ids go into the
     * member, settings and submit requests. It stays null in selective mode.
     */
    private TeaPJclass.MyEvaluationClasssBean classbean;
    private RelativeLayout reLayout,ll_dialog;
    private List<StuInfoPJ> list;
    private List<StuInfoPJ> addlist;
    private List<StudentInfos> addsslist;
    private List<EvalAllBean> addevalList,evalList;
    private List<EvalAllBean.EvaItemBean.EvalValueBean> adsevalList;
    private List<EvalAllBean.EvaItemBean> nameList;
    private List<XuanXiuBean> addxuanList,xuanList;
    private List<XuanXiuBean.SChildrenBean> xuanitemList,xuannameList,xuanlList,xuanssList;
    /**
     * State shared by selection, popup and submit. stuId is the comma-joined ids of the selected
     * students. optionId, scoreId, courseId, message and sorces come from the chosen option.
     * limitState is "1" when the chosen score would take a selected student past maxscore and "2"
     * otherwise. yearId comes from the intent; kechenId is set only in class mode.
     */
    private String stuId="",stuidss="",scoreId = "",xiaozuId ="",message ="",sorces ="",optionId="",courseId ="",yearId,typeString,kechenId,limitState ="";
    /**
     * checkNum is the count of checked grid cells and is moved up or down by each toggle rather
     * than recounted. score is the chosen option's points, and maxscore is the cap read from the
     * loaded evaluation settings.
     */
    private int checkNum,score=0,maxscore=0,stuscore = 0;
    private TextView tv_show,xueshen,xiaozu,fanxuan;
    private LinearLayout ll_popup;
    private PopupWindow pop = null,popdialog = null;
    /**
     * Current score of each selected student, in grid order, used only for the maxscore check when
     * an option is picked.
     */
    private List<Integer> list2 = new ArrayList<Integer>();
    CustomProgressDialog cdialog;
    /**
     * clist holds, for each evaluation item, the score options shown under that group. clist1
     * receives the same inner list objects.
     */
    private List<List<EvalAllBean.EvaItemBean.EvalValueBean>> clist,clist1;
    private List<EvalAllBean.EvaItemBean> itemList;
    /**
     * One map per evaluation item with key "class" holding the item name and key "id" holding its
     * id; these form the group rows of the class-mode expandable list.
     */
    private List<Map<String,String>> glist;
    /**
     * Students shown in the selective-course grid. Their indices match the keys of
     * EvaluateXuanTeaAdapter's selection map, which inititem2 relies on.
     */
    private List<StudentInfos> xuanlist;
    /**
     * Selective-mode counterpart of clist and clist1: the score options under each item group,
     * with both lists holding the same inner lists.
     */
    private List<List<XuanXiuBean.SChildrenBean>> xuanclist,xuanclist1;
    private AdapterteaWork edadapter;
    private AdapterteaXuanWork xuanedadapter;
    private EvaluateXuanTeaAdapter xuanadapter;
    private List<EvalAllBean.EvaItemBean.EvalValueBean> vaelList;
    private List<Map<String,String>> xuanglist;
    private List<TeamStudents> teamaddlist,teamlist;
    /**
     * Request handles. cancelable is overwritten by whichever load started last, and cancelable1
     * by the last submit.
     */
    private Cancelable cancelable,cancelable1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_tea);
        // yearId is forwarded to the member query and to every submit.
        yearId = getIntent().getStringExtra("yearId");
        // The "type" extra must be present, because typeString.equals runs on it here and in
        // several click handlers.
        typeString = getIntent().getStringExtra("type");
        // initView must run before any load. It creates the lists that the response callbacks
        // clear and fill, and it wires tv_show and fanxuan for the current mode.
        initView();
        // The progress dialog is created after initView but before the first load, because getData
        // and initData call show on it straight away.
        cdialog = new CustomProgressDialog(this, "正在加载中...",
                 R.anim.frame);
            cdialog.setCanceledOnTouchOutside(false);
        if(typeString.equals("1")){
            classbean = (TeaPJclass.MyEvaluationClasssBean)getIntent().getSerializableExtra("classinfo");
            kechenId = getIntent().getStringExtra("kechenId");
            getData(); 
        }else{
            xuanbean = (TeaPJclass.MySelectiveCourseClasssBean)getIntent().getSerializableExtra("xuaninfo");
            initData();
        }
    }
    /**
     * Selective course passed in as "xuaninfo". Its selective_course_id keys the student list, the
     * option tree and the submit. It stays null in class mode.
     */
    private TeaPJclass.MySelectiveCourseClasssBean xuanbean;
    /**
     * Loads the students of the selective course and binds them to the grid. sumbit calls it again
     * after a successful evaluation so the grid shows fresh scores.
     */
    private void initData() {
        cdialog.show();
        if(new XutilsTask().isNetworkAvailable(this)){
            String url = Constant.STATE_HOST+ Constant.TEA_PJ_CLASS_XUAN;
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("selective_course_id", xuanbean.getSelective_course_id()+"");
            params.addQueryStringParameter("user_id", SPUserInfo.getInstance(this).getUserId());                            
            System.out.println("请求地址--------" + url);
            System.out.println("请求参数--------" + params.getQueryStringParams());
            // The one-element array lets the anonymous callback reach the Cancelable that get
            // returns, before that call has finished assigning it. onSuccess and onFinished both
            // cancel through it, and the same handle is kept in cancelable.
            final Cancelable[] own = new Cancelable[1];
            cancelable = own[0] = x.http().get(params, new CommonCallback<String>() {                
                @Override
                public void onSuccess(String result) {
                    own[0].cancel();
                    cdialog.dismiss();
                    System.out.println("返回的数据：" + result);
                    // An empty body leaves the grid unchanged. A JSONException, for example when
                    // "data" is missing or is not an array, is only printed, and no message is
                    // shown.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            addsslist.clear();
                            JSONObject jsonObject = new JSONObject(result);
                            // fastjson parses the "data" array into StudentInfos and replaces the
                            // list object that initView created.
                            addsslist = JSON.parseArray(jsonObject.getJSONArray("data").toString(), StudentInfos.class);
                            // Only a non-empty result replaces xuanlist and rebuilds the adapter
                            // and the click listener; an empty "data" keeps the previous grid.
                            if (addsslist!=null && addsslist.size()>0) {
                                xuanlist.clear();
                                xuanlist.addAll(addsslist);
                                xuanadapter = new EvaluateXuanTeaAdapter(EvaluateTeaAllActivity.this, xuanlist);
                                gridView.setAdapter(xuanadapter);
                                gridView.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                                        // The popup lists are cleared on every tap because
                                        // getXuanDatas only appends to them. Without this, the
                                        // next popup would list each option again after the old
                                        // ones.
                                        list2.clear();
                                        xuanitemList.clear();
                                        xuanlList.clear();
                                        xuanclist1.clear();
                                        xuanclist.clear();
                                        xuanglist.clear();
                                        // The tapped cell's ViewHolders tag gives access to its
                                        // checkbox. The new state is stored under the grid
                                        // position in the adapter's static map, which the adapter
                                        // reads when it redraws.
                                        EvaluateXuanTeaAdapter.ViewHolders holder = (EvaluateXuanTeaAdapter.ViewHolders) arg1.getTag();
                                        holder.checkBox.toggle();
                                        EvaluateXuanTeaAdapter.getIsSelected().put(arg2, holder.checkBox.isChecked());
                                        xuanadapter.notifyDataSetChanged();
                                        if(holder.checkBox.isChecked()) {
                                            checkNum++;
                                            }else {
                                                checkNum--;
                                            }
                                        // With nothing selected the counter is hidden, so the
                                        // option popup cannot be opened. Otherwise inititem2
                                        // rebuilds stuId and list2 from the whole selection map.
                                        if(checkNum<1){
                                            tv_show.setBackgroundResource(R.color.white);
                                            tv_show.setTextColor(Color.BLACK);
                                            tv_show.setVisibility(View.GONE); 
                                        }else{
                                            tv_show.setBackgroundResource(R.color.white);
                                            tv_show.setTextColor(Color.BLACK);
                                            tv_show.setVisibility(View.VISIBLE);
                                            inititem2();
                                        }
                                        tv_show.setText("已选中"+checkNum+"项");
                                    }
                                });                                
                            }                    
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFinished() {
                    own[0].cancel();
                }
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    // Only the progress dialog is closed on error; no message is shown and the
                    // grid keeps its previous contents.
                    cdialog.dismiss();
                }
                @Override
                public void onCancelled(CancelledException arg0) {
                    
                }
            });
        }else{
            // With no network the dialog shown at the start is closed at once and a toast is shown
            // instead.
            cdialog.dismiss();
            Toasts.showShort(this, "请检查网络连接!");
        }
        
    }
    /**
     * Rebuilds stuId and list2 by walking the selection map keys from 0 upward, in grid order. A
     * comma is appended after every selected id and the last character is cut off at the end. For
     * example, selected ids 12 and 15 give "12,15,", so stuId becomes "12,15", and list2 receives
     * those two students' scores.
     */
    private void inititem2() {
        stuidss ="";
        list2.clear();
        if (EvaluateXuanTeaAdapter.getIsSelected().size() > 0) {
            for (int i = 0; i < EvaluateXuanTeaAdapter.getIsSelected().size(); i++) {
                if (EvaluateXuanTeaAdapter.getIsSelected().get(i)) {
                        list2.add(xuanlist.get(i).getScore());
                        stuidss += xuanlist.get(i).getId();
                        if (i != xuanlist.size()) {
                            stuidss += ",";
                        }
                    }
                }
            stuId = stuidss.substring(0, stuidss.length() - 1);
        }
    }

    /**
     * Shows the option picker centred on screen at half the screen height and loads its contents
     * for the current mode. The counter click that opens it has already cleared the checkboxes, so
     * stuId and list2 still carry the earlier selection into the limit check and submit.
     */
    private void initPop() {
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.list_layout, null);
        pop.setWidth(LayoutParams.WRAP_CONTENT);
        pop.setHeight(height/2);
        pop.setBackgroundDrawable(new BitmapDrawable()); 
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);        
        pop.setContentView(view);
        // Dims the activity window while the picker is shown; poponDismissListener puts the alpha
        // back to 1 when the popup is dismissed.
        backgroundAlpha(0.6f);
        pop.setOnDismissListener(new poponDismissListener());
        pop.showAtLocation(view, Gravity.CENTER, 0, 0); 

        ImageView exit=(ImageView) view.findViewById(R.id.list_title_exit);
        TextView title=(TextView) view.findViewById(R.id.list_title_name);
        TextView chakan=(TextView) view.findViewById(R.id.list_title_chakan);
        ExpandableListView listview=(ExpandableListView) view.findViewById(R.id.list_expandable);
        chakan.setVisibility(View.GONE);
        // The list is filled asynchronously, so the popup is empty until getDatas or getXuanDatas
        // binds its adapter.
        if(typeString.equals("1")){
            getDatas(listview);
        }else{
            getXuanDatas(listview);
        }
        exit.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pop.dismiss();
            }
        });
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id)
            {
                if(typeString.equals("1")){
                    // In class mode, the tapped group's item supplies optionId, courseId and the
                    // name shown in the confirm popup, and the tapped child option supplies
                    // scoreId and score.
                    optionId = itemList.get(groupPosition).getId();
                    courseId = itemList.get(groupPosition).getCourseId();
                    scoreId = clist.get(groupPosition).get(childPosition).getId()+"";
                    score = clist.get(groupPosition).get(childPosition).getScore();
                    message = itemList.get(groupPosition).getEvaluationName();
                    sorces = score+"";
                    // Checks each selected student's current score plus the new score against
                    // maxscore and stops at the first one that is over. For example, with maxscore
                    // 10, list2 [4, 7] and score 5: 4+5=9 sets "2", then 7+5=12 sets "1" and the
                    // loop breaks. If list2 is empty the loop does not run and limitState keeps
                    // its previous value.
                    for(int i=0;i<list2.size();i++){
                        if(list2.get(i)+score<=maxscore){
                            limitState = "2";
                        }else{
                            limitState = "1";
                            break;
                        }
                    }
                    // Opens the confirm popup using the message and sorces that were just set.
                    inintpopul();
                }else{
                    // In selective mode the option id was set by getXuanDatas from the matching
                    // entry.
                    scoreId = xuanclist.get(groupPosition).get(childPosition).getS_id()+"";
                    score = xuanclist.get(groupPosition).get(childPosition).getS_score();
                    // The group label comes from xuanitemList, whose order matches the xuanglist
                    // rows that getXuanDatas built.
                    message = xuanitemList.get(groupPosition).getS_name();
                    sorces = score+"";                    
                    // Same limit check as in class mode, using the maxscore that getXuanDatas set.
                    for(int i=0;i<list2.size();i++){
                        if(list2.get(i)+score<=maxscore){
                            limitState = "2";
                        }else{
                            limitState = "1";
                            break;
                        }
                    }
                    inintpopul();
                }
                // The picker is dismissed after the confirm popup has been shown. Returning false
                // reports the child click as unhandled.
                pop.dismiss();  
                return false;
            }
        });
    }
    /**
     * Sends one evaluation covering every selected student in a single GET. The parameter shadows
     * the field typeString; callers pass "1" for class mode and "2" for selective mode.
     */
    private void sumbit(final String typeString) {
        if(new XutilsTask().isNetworkAvailable(this)){
            String url = Constant.STATE_HOST+ Constant.TEA_PJ_SUMBIT;
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("user_id", SPUserInfo.getInstance(this).getUserId());                            
            params.addQueryStringParameter("optionId", optionId);
            // stuId is the comma-joined list of ids built by inititem or inititem2.
            params.addQueryStringParameter("stuId", stuId);
            params.addQueryStringParameter("scoreId", scoreId);
            params.addQueryStringParameter("score", score+"");
            // Class mode sends type "N" with the item's courseId and the grade and class ids from
            // classbean. Any other value sends type "S" with the selective course id as courseId,
            // the course's grade id and an empty classId.
            if(typeString.equals("1")){
                params.addQueryStringParameter("courseId", courseId);
                params.addQueryStringParameter("type", "N");
                params.addQueryStringParameter("gradeId", classbean.getGrade_Id() + "");
                params.addQueryStringParameter("classId", classbean.getClassId() + "");
            }else{
                params.addQueryStringParameter("courseId", xuanbean.getSelective_course_id() + "");
                params.addQueryStringParameter("type", "S");
                params.addQueryStringParameter("gradeId", xuanbean.getGrade_Id() );
                params.addQueryStringParameter("classId", "");
            }
            params.addQueryStringParameter("yearId", yearId);
            System.out.println("请求地址--------" + url);
            System.out.println("请求参数--------" + params.getQueryStringParams());
            final Cancelable[] own = new Cancelable[1];
            cancelable1 = own[0] = x.http().get(params, new CommonCallback<String>() {                
                @Override
                public void onSuccess(String result) {
                    own[0].cancel();
                    System.out.println("返回的数据：" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Both "success" and "msg" must be present. Otherwise getString
                            // throws, the JSONException is only printed, and no toast appears.
                            String success = jsonObject.getString("success");
                            String msg = jsonObject.getString("msg");
                            // success is compared as the text "true", so a value of "false" or
                            // anything else shows the failure toast.
                            if(success.equals("true")){                                
                                Toasts.showShort(EvaluateTeaAllActivity.this, "评价成功");
                                if(typeString.equals("1")){
                                    // On success the grid is reloaded for the mode, which parses
                                    // fresh student data and builds a new adapter.
                                    getData();
                                }else{
                                    initData();
                                }
                            }else{
                                Toasts.showShort(EvaluateTeaAllActivity.this, "评价失败");                   
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFinished() {
                    own[0].cancel();
                }
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    // A transport failure gives the same failure toast as a "false" reply.
                    Toasts.showShort(EvaluateTeaAllActivity.this, "评价失败");
                }
                @Override
                public void onCancelled(CancelledException arg0) {
                    
                }
            });
        }else{
            Toasts.showShort(this, "请检查网络连接!");
        }
        
    }
    /**
     * Confirm popup showing the chosen item name and its score. Its submit button is the only path
     * from the UI to sumbit.
     */
    private void inintpopul() {
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        popdialog = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_item_new, null);
        TextView name=(TextView) view.findViewById(R.id.dialog_title);
        TextView soroe=(TextView) view.findViewById(R.id.dialog_soroe);
        TextView sumbit=(TextView) view.findViewById(R.id.dialog_sumbit);
        TextView cancel=(TextView) view.findViewById(R.id.dialog_cancel);
        name.setText(message);
        soroe.setText(sorces);
        popdialog.setWidth(LayoutParams.WRAP_CONTENT);
        popdialog.setHeight(LayoutParams.WRAP_CONTENT);
        popdialog.setBackgroundDrawable(new BitmapDrawable()); 
        popdialog.setFocusable(true);
        popdialog.setOutsideTouchable(false);        
        popdialog.setContentView(view);
        backgroundAlpha(0.6f);
        popdialog.setOnDismissListener(new poponDismissListener());
        popdialog.showAtLocation(view, Gravity.CENTER, 0, 0); 
        sumbit.setOnClickListener(new OnClickListener() {            
            @Override
            public void onClick(View arg0) {
                // Reads the field typeString to pick the mode. When limitState is "1" the request
                // is not sent, message is overwritten with the error text and a toast is shown.
                // The popup is dismissed in every case.
                if(typeString.equals("1")){
                    if(limitState.equals("1")){
                        message = "分数超出上限，评价失败！";
                        Toasts.showShort(EvaluateTeaAllActivity.this, "分数超出上限，评价失败！");
                    }else{
                        sumbit("1");
                    }
                }else{
                    if(limitState.equals("1")){
                        message = "分数超出上限，评价失败！";
                        Toasts.showShort(EvaluateTeaAllActivity.this, "分数超出上限，评价失败！");
                    }else{
                        sumbit("2");
                    }
                }
                popdialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {            
            @Override
            public void onClick(View arg0) {
                popdialog.dismiss();
            }
        });                
    }
    /**
     * Fetches the selective course's evaluation tree and flattens it into item groups and score
     * options for the picker.
     */
    private void getXuanDatas(final ExpandableListView listView) {
        if(new XutilsTask().isNetworkAvailable(this)){
            final String url = Constant.STATE_HOST+ Constant.TEA_PJ_XUAN_SETTUBG;
            // The course id is sent as a parameter and also used to pick the matching entry out of
            // the returned list.
            final String idString = xuanbean.getSelective_course_id()+"";
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("user_id", SPUserInfo.getInstance(this).getUserId());
            params.addQueryStringParameter("selective_course_id", idString);
            System.out.println("请求地址--------" + url);
            System.out.println("请求参数--------" + params.getQueryStringParams());
            final Cancelable[] own = new Cancelable[1];
            cancelable = own[0] = x.http().get(params, new CommonCallback<String>() {                
                @Override
                public void onSuccess(String result) {
                    own[0].cancel();
                    System.out.println("返回的数据：" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);                    
                            addxuanList.clear();
                            // The options sit under data.select_coures. If that key or "data" is
                            // missing, the JSONException is printed and the picker stays empty.
                            addxuanList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("select_coures").toString(), XuanXiuBean.class);
                            if (addxuanList!=null && addxuanList.size()>0) {
                                xuanList.clear();
                                xuanList.addAll(addxuanList);
                                // maxscore starts from the first entry and is overwritten by the
                                // entry whose parentId equals the course id. If no entry matches,
                                // it keeps the first entry's value, optionId keeps its previous
                                // value, and no groups are built.
                                maxscore = xuanList.get(0).getMaxscore();
                                for(int i=0;i<xuanList.size();i++){
                                    if(idString.equals(xuanList.get(i).getParentId()+"")){
                                        maxscore = xuanList.get(i).getMaxscore();
                                        // The matching entry's s_id becomes the optionId sent on
                                        // submit; in selective mode the child click does not set
                                        // it.
                                        optionId = xuanList.get(i).getS_id()+"";
                                        for(int j=0;j<xuanList.get(i).getS_children().size();j++){
                                            XuanXiuBean.SChildrenBean evalBean = new XuanXiuBean.SChildrenBean();
                                            // evalBean ends up pointing to the parsed child
                                            // itself, so setParentId changes the bean inside
                                            // xuanList.
                                            evalBean = xuanList.get(i).getS_children().get(j);
                                            evalBean.setParentId(xuanList.get(i).getParentId()+"");
                                            xuanitemList.add(evalBean);
                                            for(int l=0;l<xuanList.get(i).getS_children().get(j).getS_children().size();l++){
                                                XuanXiuBean.SChildrenBean evalbean = new XuanXiuBean.SChildrenBean();
                                                evalbean = xuanList.get(i).getS_children().get(j).getS_children().get(l);
                                                // Each grandchild is tagged with its parent item's
                                                // name, which is the key used below to group options
                                                // under their item.
                                                evalbean.setNameString(xuanList.get(i).getS_children().get(j).getS_name());
                                                xuanlList.add(evalbean);
                                            }
                                        }                                        
                                    }
                                }                            
                                // One group row per item, holding its name under "class" and its
                                // id under "id".
                                for(int i=0;i<xuanitemList.size();i++){
                                    Map<String,String> map = new HashMap<String,String>();
                                    map.put("class", xuanitemList.get(i).getS_name());
                                    map.put("id", xuanitemList.get(i).getS_id());
                                    xuanglist.add(map);
                                }                        
                                // Options are matched to groups by name text, not by id. For
                                // example, the group "A" receives every option whose nameString is
                                // "A", in the order they were collected.
                                for(int j=0;j<xuanitemList.size();j++){
                                    xuanssList = new ArrayList<XuanXiuBean.SChildrenBean>();
                                    for(int i=0;i<xuanlList.size();i++){
                                        if(xuanglist.get(j).get("class").equals(xuanlList.get(i).getNameString())){
                                            xuanssList.add(xuanlList.get(i));
                                        }
                                    }
                                    xuanclist1.add(xuanssList);
                                    xuanclist.add(xuanssList);
                                }
                                // The adapter is given xuanglist as groups and xuanclist as
                                // children, so a child click's group and child positions index
                                // those two lists.
                                xuanedadapter = new AdapterteaXuanWork(EvaluateTeaAllActivity.this, xuanglist, xuanclist);
                                listView.setAdapter(xuanedadapter);
                            }                    
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFinished() {
                    own[0].cancel();
                }
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    
                }
                @Override
                public void onCancelled(CancelledException arg0) {
                    
                }
            });
        }else{
            Toasts.showShort(this, "请检查网络连接!");
        }
    }
    /**
     * Class-mode counterpart of getXuanDatas: fetches the settings for the class's grade and keeps
     * only the course whose id equals kechenId.
     */
    private void getDatas(final ExpandableListView listView) {
        if(new XutilsTask().isNetworkAvailable(this)){
            String url = Constant.STATE_HOST+ Constant.TEA_PJ_SETTUBG;
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("user_id", SPUserInfo.getInstance(this).getUserId());
            params.addQueryStringParameter("gradeId", classbean.getGrade_Id() + "");
            System.out.println("请求地址--------" + url);
            System.out.println("请求参数--------" + params.getQueryStringParams());
            final Cancelable[] own = new Cancelable[1];
            cancelable = own[0] = x.http().get(params, new CommonCallback<String>() {                
                @Override
                public void onSuccess(String result) {
                    own[0].cancel();
                    System.out.println("返回的数据：" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);                    
                            addevalList.clear();
                            // The courses sit under data.eval_all. If that key or "data" is
                            // missing, the JSONException is printed and the picker stays empty.
                            addevalList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("eval_all").toString(), EvalAllBean.class);
                            if (addevalList!=null && addevalList.size()>0) {
                                evalList.clear();
                                evalList.addAll(addevalList);
                                for(int i=0;i<evalList.size();i++){
                                    // Only the matching course contributes items and sets
                                    // maxscore. If none matches, maxscore keeps its earlier value
                                    // and no groups are built.
                                    if(kechenId.equals(evalList.get(i).getId()+"")){
                                        maxscore = evalList.get(i).getMaxscore();
                                        for(int j=0;j<evalList.get(i).getEva_item().size();j++){
                                            EvalAllBean.EvaItemBean evalBean = new EvalAllBean.EvaItemBean();
                                            evalBean = evalList.get(i).getEva_item().get(j);
                                            // Each item is tagged with its course id, which the
                                            // child click later sends as courseId.
                                            evalBean.setCourseId(evalList.get(i).getId()+"");
                                            itemList.add(evalBean);
                                            for(int l=0;l<evalList.get(i).getEva_item().get(j).getEval_value().size();l++){
                                                EvalAllBean.EvaItemBean.EvalValueBean evalbean = new EvalAllBean.EvaItemBean.EvalValueBean();
                                                evalbean = evalList.get(i).getEva_item().get(j).getEval_value().get(l);
                                                // Each option is tagged with its item's evaluation
                                                // name, which the grouping loop below matches on.
                                                evalbean.setNameString(evalList.get(i).getEva_item().get(j).getEvaluationName());
                                                adsevalList.add(evalbean);
                                            }
                                        }                                        
                                    }
                                }                            
                                for(int i=0;i<itemList.size();i++){
                                    Map<String,String> map = new HashMap<String,String>();
                                    map.put("class", itemList.get(i).getEvaluationName());
                                    map.put("id", itemList.get(i).getId());
                                    glist.add(map);
                                }                        
                                // Groups options by name text. For example, the item "A" receives
                                // every option whose nameString is "A", and the same inner list is
                                // added to both clist1 and clist.
                                for(int j=0;j<itemList.size();j++){
                                    vaelList = new ArrayList<EvalAllBean.EvaItemBean.EvalValueBean>();
                                    for(int i=0;i<adsevalList.size();i++){
                                        if(glist.get(j).get("class").equals(adsevalList.get(i).getNameString())){
                                            vaelList.add(adsevalList.get(i));
                                        }
                                    }
                                    clist1.add(vaelList);
                                    clist.add(vaelList);
                                }
                                // The adapter is given glist as groups and clist as children, so a
                                // child click's positions index itemList and clist.
                                edadapter = new AdapterteaWork(EvaluateTeaAllActivity.this, glist, clist);
                                listView.setAdapter(edadapter);
                            }                    
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFinished() {
                    own[0].cancel();
                }
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    
                }
                @Override
                public void onCancelled(CancelledException arg0) {
                    
                }
            });
        }else{
            Toasts.showShort(this, "请检查网络连接!");
        }
        
    }
    /**
     * Fetches the settings URL with year, grade and class, and shows the parsed "data" array as
     * students with two empty StuInfoPJ entries placed before them. Its grid click listener does
     * nothing.
     */
    private void getDatas() {
        if(new XutilsTask().isNetworkAvailable(this)){
            String url = Constant.STATE_HOST+ Constant.TEA_PJ_SETTUBG;
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("yearId", yearId);
            params.addQueryStringParameter("gradeId", classbean.getGrade_Id() + "");
            params.addQueryStringParameter("classId", classbean.getClassId() + "");
            System.out.println("请求地址--------" + url);
            System.out.println("请求参数--------" + params.getQueryStringParams());
            final Cancelable[] own = new Cancelable[1];
            cancelable = own[0] = x.http().get(params, new CommonCallback<String>() {                
                @Override
                public void onSuccess(String result) {
                    own[0].cancel();
                    System.out.println("返回的数据：" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);                    
                            addlist = JSON.parseArray(jsonObject.getJSONArray("data").toString(), StuInfoPJ.class);
                            if (addlist!=null && addlist.size()>0) {
                                list.clear();
                                list.add(new StuInfoPJ());
                                list.add(new StuInfoPJ());
                                list.addAll(addlist);
                                adapter = new EvaluateTeaAdapter(EvaluateTeaAllActivity.this, list);
                                gridView.setAdapter(adapter);
                                gridView.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                                        
                                    }
                                });
                            }                    
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFinished() {
                    own[0].cancel();
                }
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    
                }
                @Override
                public void onCancelled(CancelledException arg0) {
                    
                }
            });
        }else{
            Toasts.showShort(this, "请检查网络连接!");
        }
        
    }
    
    /**
     * Binds the views, wires the back button, the invert button (fanxuan) and the counter for the
     * current mode, and creates every list the loaders use.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.evaluate_tea_topbar);
        topBar.getLl().setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        tv_show = (TextView) findViewById(R.id.tv_show);
        fanxuan = (TextView) findViewById(R.id.fanxuan);
        fanxuan.setVisibility(View.VISIBLE);
        // In class mode, the button inverts every checkbox. Each checked position is unchecked and
        // each unchecked one is checked, with checkNum moved by one per position. For example, 5
        // students with 2 checked and checkNum 2 end with 3 checked and checkNum 3.
        if(typeString.equals("1")){    
            fanxuan.setOnClickListener(new OnClickListener() {            
                @Override
                public void onClick(View arg0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (EvaluateTeaAdapter.getIsSelected().get(i)) {
                            EvaluateTeaAdapter.getIsSelected().put(i, false);
                            checkNum--;
                            } else {
                                EvaluateTeaAdapter.getIsSelected().put(i, true);
                                checkNum++;                    
                        }
                    }
                    if(checkNum<1){
                        tv_show.setBackgroundResource(R.color.white);
                        tv_show.setTextColor(Color.BLACK);
                        tv_show.setVisibility(View.GONE); 
                    }else{
                        tv_show.setTextColor(Color.BLACK);
                        tv_show.setBackgroundResource(R.color.white);
                        tv_show.setVisibility(View.VISIBLE); 
                        // After inverting, stuId and list2 are rebuilt so they match the new
                        // selection.
                        inititem();
                    }
                    dataChangeds();                
                }
            });
        }else{
            fanxuan.setOnClickListener(new OnClickListener() {            
                @Override
                public void onClick(View arg0) {
                    // Selective-mode version of the invert, walking xuanlist positions and the
                    // EvaluateXuanTeaAdapter map.
                    for (int i = 0; i < xuanlist.size(); i++) {
                        if (EvaluateXuanTeaAdapter.getIsSelected().get(i)) {
                            EvaluateXuanTeaAdapter.getIsSelected().put(i, false);
                            checkNum--;
                            } else {
                                EvaluateXuanTeaAdapter.getIsSelected().put(i, true);
                                checkNum++;                    
                        }
                    }
                    if(checkNum<1){
                        tv_show.setBackgroundResource(R.color.white);
                        tv_show.setTextColor(Color.BLACK);
                        tv_show.setVisibility(View.GONE); 
                    }else{
                        tv_show.setTextColor(Color.BLACK);
                        tv_show.setBackgroundResource(R.color.white);
                        tv_show.setVisibility(View.VISIBLE); 
                        inititem2();
                    }
                    dataChanged();                
                }
            });
        }
        tv_show.setOnClickListener(new OnClickListener() {            
            @Override
            public void onClick(View arg0) {
                if(typeString.equals("1")){
                    // Unchecks every selected student and lowers checkNum for each one. stuId and
                    // list2 are not rebuilt here, so the selection made before the click still
                    // feeds the limit check and the submit.
                    for (int i = 0; i < list.size(); i++) {
                        if (EvaluateTeaAdapter.getIsSelected().get(i)) {
                            EvaluateTeaAdapter.getIsSelected().put(i, false);
                            checkNum--;
                            } 
                        }
                    dataChangeds();
                }else{
                    for (int i = 0; i < xuanlist.size(); i++) {
                        if (EvaluateXuanTeaAdapter.getIsSelected().get(i)) {
                            EvaluateXuanTeaAdapter.getIsSelected().put(i, false);
                            checkNum--;
                            } 
                        }
                    dataChanged();
                }
                tv_show.setVisibility(View.GONE);
                // Only the class-mode picker lists are cleared here; the selective-mode ones are
                // cleared on each grid tap instead.
                itemList.clear();
                adsevalList.clear();
                clist1.clear();
                clist.clear();
                glist.clear(); 
                initPop();
            }
        });
        // All lists are created here, before any request. The response callbacks clear and append
        // to them without null checks.
        evalList = new ArrayList<EvalAllBean>();
        addevalList = new ArrayList<EvalAllBean>();
        adsevalList = new ArrayList<EvalAllBean.EvaItemBean.EvalValueBean>();
        nameList = new ArrayList<EvalAllBean.EvaItemBean>();   
        clist =new ArrayList<List<EvalAllBean.EvaItemBean.EvalValueBean>>();
        clist1 =new ArrayList<List<EvalAllBean.EvaItemBean.EvalValueBean>>();
        itemList =new ArrayList<EvalAllBean.EvaItemBean>();
        glist = new ArrayList<Map<String,String>>();
        xuanList = new ArrayList<XuanXiuBean>();
        addxuanList = new ArrayList<XuanXiuBean>(); 
        xuanlList = new ArrayList<XuanXiuBean.SChildrenBean>();
        xuanssList = new ArrayList<XuanXiuBean.SChildrenBean>();
        xuanglist = new ArrayList<Map<String,String>>();
        xuanclist = new ArrayList<List<XuanXiuBean.SChildrenBean>>();
        xuanclist1 = new ArrayList<List<XuanXiuBean.SChildrenBean>>();
        xuannameList = new ArrayList<XuanXiuBean.SChildrenBean>();
        xuanitemList = new ArrayList<XuanXiuBean.SChildrenBean>(); 
        teamaddlist = new ArrayList<TeamStudents>();
        teamlist = new ArrayList<TeamStudents>();
        reLayout = (RelativeLayout) findViewById(R.id.evaluate_tea_layout);
        // This layout is hidden when the screen starts.
        reLayout.setVisibility(View.GONE);
        list = new ArrayList<StuInfoPJ>();
        addlist = new ArrayList<StuInfoPJ>();
        addsslist = new ArrayList<StudentInfos>();
        xuanlist = new ArrayList<StudentInfos>();
        gridView = (GridView) findViewById(R.id.gridview_tea);        
    }    
    /**
     * Used by selective mode only. Before initData has built xuanadapter there is no grid to refresh.
     */
    private void dataChanged() {
        if (xuanadapter != null) xuanadapter.notifyDataSetChanged();
        tv_show.setText("已选中"+checkNum+"项");        
    }
    /**
     * Used by class mode only. Before getData has built adapter there is no grid to refresh.
     */
    private void dataChangeds() {
        if (adapter != null) adapter.notifyDataSetChanged();
        tv_show.setText("已选中"+checkNum+"项");        
    }
    /**
     * Loads the class members for course kechenId and binds them to the grid. sumbit calls it
     * again after a successful class-mode evaluation.
     */
    public void getData() {
        cdialog.show();
        if(new XutilsTask().isNetworkAvailable(this)){
            String url = Constant.STATE_HOST+ Constant.TEA_PJ_CLASS_MEMBER;
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("courseId", kechenId);
            params.addQueryStringParameter("user_id", SPUserInfo.getInstance(this).getUserId());            
            params.addQueryStringParameter("yearId", yearId);
            params.addQueryStringParameter("gradeId", classbean.getGrade_Id() + "");
            params.addQueryStringParameter("classId", classbean.getClassId() + "");
            System.out.println("请求地址--------" + url);
            System.out.println("请求参数--------" + params.getQueryStringParams());
            final Cancelable[] own = new Cancelable[1];
            cancelable = own[0] = x.http().get(params, new CommonCallback<String>() {                
                @Override
                public void onSuccess(String result) {
                    own[0].cancel();
                    cdialog.dismiss();
                    System.out.println("返回的数据：" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            addlist.clear();
                            JSONObject jsonObject = new JSONObject(result);
                            // fastjson parses the "data" array into StuInfoPJ and replaces
                            // addlist. A non-empty result then replaces list and rebuilds the
                            // adapter.
                            addlist = JSON.parseArray(jsonObject.getJSONArray("data").toString(), StuInfoPJ.class);
                            if (addlist!=null && addlist.size()>0) {
                                list.clear();
                                list.addAll(addlist);
                                adapter = new EvaluateTeaAdapter(EvaluateTeaAllActivity.this, list);
                                gridView.setAdapter(adapter);
                                gridView.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                                        // The picker lists are cleared on every tap, so the next
                                        // popup is rebuilt from scratch by getDatas.
                                        list2.clear(); 
                                        itemList.clear();
                                        adsevalList.clear();
                                        clist1.clear();
                                        clist.clear();
                                        glist.clear();
                                        // The cell's ViewHolder tag gives access to its checkbox.
                                        // The toggled state is stored under the grid position in
                                        // EvaluateTeaAdapter's static map, which inititem reads.
                                        EvaluateTeaAdapter.ViewHolder holder = (EvaluateTeaAdapter.ViewHolder) arg1.getTag();
                                        holder.checkBox.toggle();
                                        EvaluateTeaAdapter.getIsSelected().put(arg2, holder.checkBox.isChecked());
                                        adapter.notifyDataSetChanged();
                                        if(holder.checkBox.isChecked()) {
                                            checkNum++;
                                            }else {
                                                checkNum--;
                                            }
                                        if(checkNum<1){
                                            tv_show.setBackgroundResource(R.color.white);
                                            tv_show.setTextColor(Color.BLACK);
                                            tv_show.setVisibility(View.GONE); 
                                        }else{
                                            tv_show.setTextColor(Color.BLACK);
                                            tv_show.setBackgroundResource(R.color.white);
                                            tv_show.setVisibility(View.VISIBLE);
                                            // inititem rebuilds stuId and list2 from the whole
                                            // selection map each time something is still selected.
                                            inititem();
                                        }
                                        tv_show.setText("已选中"+checkNum+"项");
                                    }
                                });                                
                            }                    
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFinished() {
                    own[0].cancel();
                }
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    // Only the progress dialog is closed on error; the grid keeps its previous
                    // contents.
                    cdialog.dismiss();
                }
                @Override
                public void onCancelled(CancelledException arg0) {
                    
                }
            });
        }else{
            cdialog.dismiss();
            Toasts.showShort(this, "请检查网络连接!");
        }
    }    
    /**
     * Class-mode version of inititem2: walks the selection map keys from 0 upward and reads scores
     * and ids from list. For example, selected ids 3, 8 and 9 give "3,8,9,", so stuId becomes
     * "3,8,9", and list2 gets the three scores in that order.
     */
    private void inititem() {
        stuidss ="";
        list2.clear();
        if (EvaluateTeaAdapter.getIsSelected().size() > 0) {
            for (int i = 0; i < EvaluateTeaAdapter.getIsSelected().size(); i++) {
                if (EvaluateTeaAdapter.getIsSelected().get(i)) {
                    list2.add(list.get(i).getScore());
                    stuidss += list.get(i).getId();
                    if (i != list.size()) {
                        stuidss += ",";
                    }
                }
            }
            stuId = stuidss.substring(0, stuidss.length() - 1);
        }
    }
    /**
     * Shared by both popups to undo the dimming that backgroundAlpha applied when they opened.
     */
    public class poponDismissListener implements OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            backgroundAlpha(1f);
        }
    }
    /**
     * Sets the activity window's alpha (0.6f while a popup is up, 1f to restore) and adds
     * FLAG_DIM_BEHIND. The changed LayoutParams take effect only once setAttributes writes them
     * back to the window.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; 
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    
}
