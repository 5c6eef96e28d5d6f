/*
 * Shows one student's score for a course over a chosen period, together with a paged list of that
 * student's evaluation records. The course id, student id and a type flag come from the launching
 * intent. dateType picks the period and is changed from a popup opened by tapping benzhou. getData
 * sends these values with pageSize and pageIndex, and each reply refreshes the score labels and
 * appends its evalInfo rows to list before a new adapter is set. Pull-down and a period choice
 * restart at page 1 with both lists emptied, while pull-up moves to the next page unless
 * pageNumber says there is none.
 */
package model.evaluate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.schoolfortongbaoyujie.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import config.Constant;

import entity.SeekNumBean;

import java.util.ArrayList;
import java.util.List;

import model.evaluate.adapter.SeekNumAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.SPUserInfo;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.TopBar;

/**
 * 查看分数及评价记录
 */
public class SeekNumActivity extends Activity {

    private TopBar topBar;
    /**
     * Label that opens the period popup and shows the chosen period.
     */
    private TextView benzhou;
    /**
     * Heading whose text follows the chosen period.
     */
    private TextView title;
    private TextView jiafen;
    private TextView jianfen;
    /**
     * Second label that also shows the chosen period.
     */
    private TextView weekstype;
    /**
     * Total score taken from the reply.
     */
    private TextView titlefen;
    private LinearLayout layout;
    private PullToRefreshListView listView;
    private SeekNumAdapter adapter;
    /**
     * Every row shown. It grows by one page per reply and is emptied by a header pull or a period
     * choice.
     */
    private List<SeekNumBean.EvalInfo> list;
    /**
     * Rows of the newest reply, replaced by the parsed evalInfo array.
     */
    private List<SeekNumBean.EvalInfo> addlist;
    private String jiaString = "0";
    private String jianString = "0" ;
    private String stuString = "0";
    /**
     * A new popup is built each time the period label is tapped.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Period sent as dateType. The popup's three options set "1", "2" or "3", and "1" is used at
     * start.
     */
    private String dateType = "1";
    private int pageSize = 10;//每页显示数目
    private String typeString;//"1" 时请求类型为 N，否则为 S
    private String stuId = "";//请求参数
    private String kechenId;//课程的id
    private SeekNumBean seekNumBean; //解析成对象得到分数
    /**
     * Restarts at 1 on a header pull or a period choice, and grows by one on each pull up.
     */
    private int pageIndex = 1;//当前页数
    /**
     * The last page that may hold rows, set from each page received.
     */
    private int pageNumber = 2;//总页数
    private Callback.Cancelable cancelable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seek_histroy);
        initView();
        // The extras are read after initView but before getData, which sends them. "type" must be
        // present, because getData calls equals on it.
        kechenId = getIntent().getStringExtra("kechenId");
        typeString = getIntent().getStringExtra("type");
        stuId = getIntent().getStringExtra("stuid");
        getData();
    }

    private void getData() {
        // Without a network only a toast is shown, and the lists stay as the caller left them;
        // after a period choice, that means empty.
        if(new XutilsTask().isNetworkAvailable(SeekNumActivity.this)){
            String url = Constant.STATE_HOST + Constant.TEA_PJ_PRESONAL;
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("courseId",kechenId);
            params.addQueryStringParameter("user_id", SPUserInfo.getInstance(SeekNumActivity.this).getUserId());
            params.addQueryStringParameter("stuId",stuId);
            params.addQueryStringParameter("pageSize",pageSize+"");
            params.addQueryStringParameter("pageIndex",pageIndex+"");
            if(typeString.equals("1")){
                params.addQueryStringParameter("type","N");
            }else {
                params.addQueryStringParameter("type","S");
            }
            params.addQueryStringParameter("dateType",dateType);
            System.out.println("请求地址--------" + url);
            System.out.println("请求参数--------" + params.getQueryStringParams());
            // A one-element array lets the callback reach the handle that get() returns. The
            // callback exists before that value does, and a captured local must be effectively
            // final.
            final Callback.Cancelable[] own = new Callback.Cancelable[1];
            cancelable = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                        own[0].cancel();
                        System.out.println("返回的数据：" + s);
                        // An empty body changes neither the labels nor the list.
                        if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The "data" object holds the records under "evalInfo" and also the
                            // score fields. If a key is missing, JSONException is thrown and the
                            // failure toast shows before any label changes.
                            addlist = JSON.parseArray(object.getJSONObject("data").getJSONArray("evalInfo").toString(), SeekNumBean.EvalInfo.class);
                            // The same "data" object is parsed again as a whole to read the
                            // scores.
                            seekNumBean =  JSON.parseObject(object.getJSONObject("data").toString(), SeekNumBean.class);
                            // The score labels are rewritten on every page, including pages
                            // brought by a pull up.
                            titlefen.setText(seekNumBean.getStudentScore() + "分");
                            jiafen.setText("+" + seekNumBean.getJust() +"分");
                            // A zero deduction shows as "-0分"; any other value is printed as
                            // received, with no sign added.
                            if(seekNumBean.getNegative() == 0){
                                jianfen.setText("-" + seekNumBean.getNegative() +"分");
                            }else {
                                jianfen.setText(seekNumBean.getNegative() + "分");
                            }
                            // A full page may have a next one; a short page is the last.
                            pageNumber = addlist.size() == pageSize ? pageIndex + 1 : pageIndex;
                            // The page is added to the rows shown; a header pull or a period
                            // switch emptied them first.
                            list.addAll(addlist);
                            // An empty page also reaches here. With pageIndex 1 and no rows,
                            // pageNumber becomes 1 and the adapter is set over an empty list.
                            adapter = new SeekNumAdapter(SeekNumActivity.this, list);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                            e.printStackTrace();
                            Toasts.showShort(SeekNumActivity.this, "请求失败!");
                        }

                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed next page is asked again by the next pull up.
                    if (pageIndex > 1) pageIndex--;
                    Toasts.showShort(SeekNumActivity.this, "请求失败!");
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // Runs after success or error and cancels the handle again.
                    own[0].cancel();
                }
            });
        }else {
            Toasts.showShort(SeekNumActivity.this,"请检查网络连接!");
        }
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.seek_histroy_topbar);
        topBar.getLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layout = (LinearLayout) findViewById(R.id.seek_histroy_topll);
        benzhou = (TextView) findViewById(R.id.seek_benzhou);
        benzhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initpop();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.seek_listview);
        // BOTH enables the header pull (reload) and the footer pull (next page).
        listView.setMode( PullToRefreshBase.Mode.BOTH );
        getLoadingLayoutProxy();
        list = new ArrayList<>();
        addlist = new ArrayList<>();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A header pull restarts at page 1 with both lists emptied, so the reply replaces
                // the rows and redraws the score labels.
                if(refreshView.isHeaderShown()){
                    pageIndex = 1;
                    list.clear();
                    addlist.clear();
                    getData();
                    // The indicator closes with its toast after a fixed second, no matter when or
                    // whether the reply arrives.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                            Toasts.showShort(SeekNumActivity.this,"刷新完成！");
                        }
                    },1000);
                }
                if(refreshView.isFooterShown()){
                    pageIndex ++;
                    // Past the last known page nothing is requested. Example with pageSize 10:
                    // page 1 brings 10 rows, so pageNumber is 2. Page 2 brings 6, so pageNumber
                    // stays 2. The next pull up makes pageIndex 3 and stops here.
                    if(pageIndex > pageNumber) {
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                                Toasts.showShort(SeekNumActivity.this, "已经到底了...");
                            }
                        }, 1000);
                    }else {
                        addlist.clear();
                        getData();
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                            }
                        }, 1500);
                        // This toast shows as soon as the request is sent, before the reply.
                        Toasts.showShort(SeekNumActivity.this, "加载完成！");
                    }
                }
            }
        });


        // These labels are found before getData runs, because onCreate calls getData only after
        // initView returns.
        title = (TextView) findViewById(R.id.seek_histroy_toptitle);
        titlefen = (TextView) findViewById(R.id.seek_histroy_score) ;
        jiafen = (TextView) findViewById(R.id.seek_jia_score);
        jianfen = (TextView) findViewById(R.id.seek_jian_score);
        weekstype = (TextView) findViewById (R.id.seek_time);

    }

    /**
     * Sets the texts of the header loader (first proxy) and of the footer loader (second proxy).
     */
    private void getLoadingLayoutProxy() {
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("松开手指，开始刷新数据...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("松开立即加载更多数据...");
    }

    /**
     * Builds and shows the period popup, and dims the screen until it closes.
     */
    private void initpop(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // 状态栏高度，用于确定弹窗的纵向位置
        Rect rectangle= new Rect();
        Window window= getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int heightwindow= rectangle.top;
        pop = new PopupWindow(SeekNumActivity.this);
        View view = this.getLayoutInflater().inflate(R.layout.seek_num_item, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.seek_ll);

        pop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // A focusable popup takes key input such as Back while it is open.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setContentView(view);
        //添加透明度
        backgroundAlpha(0.6f);
        // The dismiss listener restores full opacity, so however the popup closes, the dimming
        // from backgroundAlpha(0.6f) is undone.
        pop.setOnDismissListener(new poponDismissListener());

        TextView text1 = (TextView) view.findViewById(R.id.seek_text1);
        TextView text2 = (TextView) view.findViewById(R.id.seek_text2);
        TextView text3 = (TextView) view.findViewById(R.id.seek_text3);

        // Each option sets the label, dateType and titles, then empties both lists and fetches
        // the period's first page.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "本周" sends dateType "1"; the other two options follow the same steps with "2"
                // and "3".
                benzhou.setText("本周");
                dateType ="1";
                pageIndex = 1;
                title.setText("本周得分");
                weekstype.setText("本周");
                list.clear();
                addlist.clear();
                getData();

                // The popup closes after the request starts; the reply then redraws the labels and
                // rows.
                pop.dismiss();
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                benzhou.setText("上周");
                dateType ="2";
                pageIndex = 1;
                title.setText("上周得分");
                weekstype.setText("上周");
                list.clear();
                addlist.clear();
                getData();

                pop.dismiss();
            }
        });

        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                benzhou.setText("本月");
                dateType = "3";
                pageIndex = 1;
                title.setText("本月得分");
                weekstype.setText("本月");
                list.clear();
                addlist.clear();
                getData();

                pop.dismiss();
            }
        });
        // Anchored at the window's top-right, 30 px in from the right edge and just below the
        // status bar and top bar. For example, a 60 px status bar and a 120 px top bar put it at y
        // 180.
        pop.showAtLocation(benzhou,Gravity.TOP|Gravity.RIGHT,30,topBar.getHeight()+heightwindow);
    }

    private void initData() {

    }

    /**
     * Sets the alpha of the whole activity window: 0.6 while the popup is open, 1 after it closes.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Dismiss listener that undoes the dimming.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
