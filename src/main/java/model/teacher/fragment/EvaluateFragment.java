/*
 * Teacher's evaluation entry screen: fetches the regular classes and elective course classes for
 * the logged-in user and shows them in two grids, where tapping an item opens EvaluateTeaActivity.
 * The fragment keeps one inflated view across view recreation: onCreateView builds it once,
 * onDestroyView detaches it from its old parent, and onResume requests the data again each time
 * the fragment resumes. getData's response sets yearId and refills the two lists that the grid
 * click handlers read from.
 */
package model.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import entity.TeaPJclass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.evaluate.EvaluateTeaActivity;
import model.evaluate.HistroyActivity;
import model.teacher.fragment.adapter.EvaluateGradeAdapter;
import model.teacher.fragment.adapter.EvaluateXuanAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.SPUserInfo;
import utils.Toasts;
import utils.XutilsTask;
import utils.listview.GridViewScroll;

public class EvaluateFragment extends Fragment {
	private GridViewScroll gridView,xuangridView;
	private EvaluateGradeAdapter adapter;
	private EvaluateXuanAdapter xuanadapter;
	private List<TeaPJclass.MyEvaluationClasssBean> list;
	private List<TeaPJclass.MySelectiveCourseClasssBean> xuanlist;
	private List<TeaPJclass.MyEvaluationClasssBean> addList;
	private View view;
	private Callback.Cancelable cancelable;
	private List<TeaPJclass.MySelectiveCourseClasssBean> addssList;
	private LinearLayout layout;
	private TextView jilu;
	private String yearId="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and wired only on the first call; later calls return the cached
		// view, which can be reattached because onDestroyView removes it from its previous parent.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_evaluate, null);
			initView();
			getData();
			return view;
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		((ViewGroup) view.getParent()).removeView(view);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	private void initView() {

		gridView = (GridViewScroll) view.findViewById(R.id.evaluate_gridview);
		addList = new ArrayList<TeaPJclass.MyEvaluationClasssBean>();
		list = new ArrayList<TeaPJclass.MyEvaluationClasssBean>();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Type "1" marks a regular class; the tapped bean and the yearId from the latest
				// response go along as extras, so yearId is still empty if no response has arrived
				// yet.
				Intent  intent1 = new Intent(getActivity(),EvaluateTeaActivity.class);
				intent1.putExtra("type","1");
				intent1.putExtra("classinfo",(Serializable) list.get(position));
				intent1.putExtra("yearId", yearId);
				startActivity(intent1);
			}
		});
		
		jilu = (TextView) view.findViewById(R.id.fanxuan_stime);
		jilu.setText("评价记录");
		jilu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentsss = new Intent(getActivity(),HistroyActivity.class);
				startActivity(intentsss);
			}
		});
		

		layout = (LinearLayout) view.findViewById(R.id.xuanxiu_layout);
		xuangridView = (GridViewScroll) view.findViewById(R.id.xuanxiu_gridview);
		addssList = new ArrayList<TeaPJclass.MySelectiveCourseClasssBean>();
		xuanlist = new ArrayList<TeaPJclass.MySelectiveCourseClasssBean>();

		xuangridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Electives whose student-count text is exactly "0个学生" only show a toast; all
				// others open EvaluateTeaActivity with type "2".
				if(xuanlist.get(position).getSelective_course_studen_number().equals("0个学生")){
					Toasts.showShort(getActivity(), "暂无学生信息!");
				}else{
					Intent  intent1 = new Intent(getActivity(),EvaluateTeaActivity.class);
					intent1.putExtra("type","2");
					intent1.putExtra("xuaninfo",(Serializable) xuanlist.get(position));		
					intent1.putExtra("yearId", yearId);
					startActivity(intent1);
				}
			}
		});
	}

	/**
	 * Sends the stored user id as a GET query parameter; without a network connection only a toast
	 * is shown and both grids keep their current contents.
	 */
	public void getData() {
		// 判断网络是否连接
		if (new XutilsTask().isNetworkAvailable(getActivity())) {

			String STU_PATH2 = Constant.STATE_HOST + Constant.TEA_PJ_CLASS;

			RequestParams params2 = new RequestParams(STU_PATH2);
			params2.addQueryStringParameter("user_id", SPUserInfo.getInstance(getActivity()).getUserId());			

			System.out.println("请求地址--------" + STU_PATH2);
			System.out.println("请求参数--------" + params2.getQueryStringParams());

			cancelable = x.http().get(params2, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException ex) {

					System.out.println("=============请求被取消：" + ex.toString());
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					System.out.println("=================请求失败：" + ex.toString());
					Toasts.showShort(getActivity(), "请求失败!");

				}

				@Override
				public void onFinished() {
					cancelable.cancel();

				}

				@Override
				public void onSuccess(String result) {
					cancelable.cancel();
					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject json = new JSONObject(result);
							
							// getString makes yearId required: a response without it goes to the
							// JSONException branch and neither grid is updated.
							yearId = json.getJSONObject("data").getString("yearId");
							System.out.println("ssssssss"+yearId);
							
							addList = JSON.parseArray(json.getJSONObject("data").optString("MyEvaluationClasss"),
									TeaPJclass.MyEvaluationClasssBean.class);
							// An empty class list empties the grid; a missing one leaves it as it was.
							if (null != addList) {
								list.clear();
								list.addAll(addList);
								System.out.println(list.size());
								adapter = new EvaluateGradeAdapter(getActivity(), list);
								gridView.setAdapter(adapter);
							}
							addssList = JSON.parseArray(json.getJSONObject("data").optString("MySelectiveCourseClasss"),
									TeaPJclass.MySelectiveCourseClasssBean.class);
							// The elective section, heading and grid together, is shown only when
							// the list is non-empty, and is hidden otherwise, including when the
							// field is missing from the response.
							if (null != addssList && addssList.size() > 0) {
								xuangridView.setVisibility(View.VISIBLE);
								layout.setVisibility(View.VISIBLE);
								xuanlist.clear();
								xuanlist.addAll(addssList);
								System.out.println(xuanlist.size());
								xuanadapter = new EvaluateXuanAdapter(getActivity(), xuanlist);
								xuangridView.setAdapter(xuanadapter);
							}else{
								xuangridView.setVisibility(View.GONE);
								layout.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}

			});
		} else {
			Toasts.showShort(getActivity(), "请检查网络连接!");
		}
	}

}
