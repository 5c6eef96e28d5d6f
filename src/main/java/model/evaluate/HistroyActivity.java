/*
 * Shows the user's evaluation history as a list filled page by page from an HTTP endpoint, with
 * pull-down to reload and pull-up to load more. onCreate builds the views and then asks for page
 * 1. Each pull changes pageIndex before calling getData, which sends pageSize, pageIndex and the
 * user id held in SPUserInfo. A non-empty reply's "data" array becomes addlist, is appended to
 * list, and a new adapter over list is set on the view. list, addlist, pageIndex and pageNumber
 * are shared by the pull listener and the request callback, so a pull changes them before the
 * reply lands.
 */
package model.evaluate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.schoolfortongbaoyujie.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import config.Constant;

import entity.SeekNumBean;

import java.util.ArrayList;
import java.util.List;

import model.evaluate.adapter.ListviewAdapter;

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
 * 评价历史记录
 */
public class HistroyActivity extends Activity {
    private TopBar topBar;
    private PullToRefreshListView listView;
    /**
     * Every row shown. It grows by one page per reply and is emptied only by a header pull.
     */
    private List<SeekNumBean.EvalInfo> list;
    /**
     * Rows of the newest page; onSuccess replaces it with the parsed array.
     */
    private List<SeekNumBean.EvalInfo> addlist;
    private ListviewAdapter adapter;
    /**
     * Paging state shared by both pull directions. pageIndex starts at 1 for the first request.
     * pageNumber is the last page that may hold rows, set from each page received.
     */
    private int pageSize = 10;//每页显示数目
    private int pageIndex = 1;//当前页数
    /**
     * Before any reply arrives, 2 lets a first pull up ask for page 2. Example with pageSize 10:
     * page 1 brings 10 rows, so pageNumber becomes 2. Page 2 brings 4, so it stays 2. The next
     * pull up makes pageIndex 3, which is above 2, and no request is sent.
     */
    private int pageNumber = 2;//总页数
    private Callback.Cancelable cancelable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
        // Runs after initView because getData and its callback use list, addlist and listView.
        getData();
    }

    private void getData() {
        // Without a network only a toast is shown, and pageIndex keeps whatever value the pull
        // gave it.
        if(new XutilsTask().isNetworkAvailable(HistroyActivity.this)){
            String url = Constant.STATE_HOST + Constant.TEA_PJ_HISTORY;
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("pageSize",pageSize+"");
            params.addQueryStringParameter("pageIndex",pageIndex+"");
            params.addQueryStringParameter("user_id", SPUserInfo.getInstance(HistroyActivity.this).getUserId());
            System.out.println("请求地址--------" + url);
            System.out.println("请求参数--------" + params.getQueryStringParams());
            // A one-element array lets the callback reach the handle that get() returns. The
            // callback is built before that value exists, and a captured local must be effectively
            // final.
            final Callback.Cancelable[] own = new Callback.Cancelable[1];
            cancelable = own[0] = x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    own[0].cancel();
                    System.out.println("返回的数据：" + s);
                    // An empty body changes nothing and shows no message.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            addlist.clear();//添加之前重置数据
                            JSONObject object = new JSONObject(s);
                            // getJSONArray throws JSONException when "data" is absent or not an
                            // array; that lands in the catch below, which shows the failure toast.
                            addlist = JSON.parseArray(object.getJSONArray("data").toString(), SeekNumBean.EvalInfo.class);
                            if(addlist != null){
                                // An empty page leaves list and pageNumber as they were, so the
                                // next pull up compares against the earlier value.
                                if(addlist.size() > 0){
                                    // A full page may have a next one; a short page is the last.
                                    pageNumber = addlist.size() == pageSize ? pageIndex + 1 : pageIndex;
                                    // The page is added to the rows shown; a header pull emptied
                                    // them first.
                                    list.addAll(addlist);
                                    // The adapter is rebuilt over the whole of list on each page
                                    // rather than updated in place.
                                    adapter = new ListviewAdapter(HistroyActivity.this,list);
                                    listView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasts.showShort(HistroyActivity.this, "请求失败!");
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed next page is asked again by the next pull up.
                    if (pageIndex > 1) pageIndex--;
                    Toasts.showShort(HistroyActivity.this, "请求失败!");
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // Runs after success or error alike and cancels the request handle again.
                    own[0].cancel();
                }
            });
        }else {
            Toasts.showShort(HistroyActivity.this,"请检查网络连接!");
        }
    }

    private void initView() {
        topBar = (TopBar) findViewById (R.id.history_topbar);
        topBar.getLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        list = new ArrayList<>();
        addlist = new ArrayList<>();
        listView = (PullToRefreshListView) findViewById (R.id.history_list);
        // BOTH turns on the header pull (reload) and the footer pull (next page).
        listView.setMode( PullToRefreshBase.Mode.BOTH );
        getLoadingLayoutProxy();

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A header pull restarts at page 1 with both lists emptied, so the reply replaces
                // what was shown.
                if(refreshView.isHeaderShown()){
                    pageIndex = 1;
                    list.clear();
                    addlist.clear();
                    getData();
                    // The indicator closes and the toast shows after a fixed second, whether or
                    // not the reply has arrived or succeeded.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                            Toasts.showShort(HistroyActivity.this,"刷新完成！");
                        }
                    },1000);
                }
                if(refreshView.isFooterShown()){
                    pageIndex ++;
                    // Past the last known page no request is sent; the footer just closes after a
                    // second.
                    if(pageIndex > pageNumber) {
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                                Toasts.showShort(HistroyActivity.this, "已经到底了...");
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
                        // This toast appears as soon as the request is sent, before any reply.
                        Toasts.showShort(HistroyActivity.this, "加载完成！");
                    }
                }
            }
        });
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
}
