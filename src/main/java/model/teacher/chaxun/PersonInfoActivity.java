/*
 * Shows one student's result page for a course: the name, rank, score and level passed in by the
 * caller, a line chart comparing class and personal score series, and an expandable list of
 * evaluation records fetched from the server. onCreate copies the Intent extras into fields,
 * starts the detail request in getData, then builds the views in initView. The request's success
 * handler fills list_eval and calls saveJson, which groups the records by date and binds them to
 * the expandable list. getData1 posts a second request that reloads the personal score series into
 * data_person and str_person.
 */
package model.teacher.chaxun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.Toasts;
import utils.TopBar;
import utils.XutilsTask;
import utils.lineChart.ChartData;
import utils.lineChart.FancyChart;

public class PersonInfoActivity extends FragmentActivity {
	
	private String stuName;
	private int stuId;
	private TopBar topbar;
	private String className;
	private int classId;
	private String mingci;
	private TextView name,rank,score,tv_stuname;
	private int scorebig;
	private int yearId;
	private int gradeId;
	private int courseId;
	private String courseName;
	private String type_class;
	private String duanweibig;
	private TextView tv2;
	private ArrayList<Integer> data_person = new ArrayList<Integer>();
	private ArrayList<String> str_person = new ArrayList<>();
	private ArrayList<Integer> data_class = new ArrayList<Integer>();
	private ArrayList<String> str_class = new ArrayList<>();
	private FancyChart fancyChart;
	
	
	private Cancelable cancelable;
	private List<String> list_parent;
	private List<List<EvalueateEntity>> list_child;
	private ExpandableListView listview;
	private ExpandableListViewAdapter adapter;
	private List<EvalueateEntity> list_eval;
	private Cancelable cancelable1;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personinfo);
		
		
		Intent i = getIntent();
		stuName = i.getStringExtra("stuName");
		stuId = i.getIntExtra("stuId", 0);
		classId = i.getIntExtra("classId", 0);
		yearId = i.getIntExtra("yearId", 0);
		gradeId = i.getIntExtra("gradeId", 0);
		type_class = i.getStringExtra("type_class");
		// type_class must be present in the Intent; a course id is read only when it is "N", and
		// getData sends courseId under the same condition.
		if(type_class.equals("N")){
			courseId = i.getIntExtra("courseId", 0);
		}
		className = i.getStringExtra("className");
		mingci = i.getStringExtra("mingci");
		courseName = i.getStringExtra("courseName");
		// These four lists come from the caller and feed the chart directly; initView reads
		// data_class at every index of data_person, so the class list must be at least as long as
		// the personal one.
		data_class = i.getIntegerArrayListExtra("data_class");
		str_class = i.getStringArrayListExtra("str_class");
		data_person = i.getIntegerArrayListExtra("data_person");
        str_person = i.getStringArrayListExtra("str_person");
        scorebig = i.getIntExtra("score", 0);
        duanweibig = i.getStringExtra("duanweibig");

        // The request is asynchronous, so starting it before initView works as long as its
        // response is handled after initView has created list_eval, list_parent and listview.
        getData();
		
		initView();
		
	}



	private void initView() {
		
		list_parent = new ArrayList<>();
		list_child = new ArrayList<>();
		list_eval = new ArrayList<>();
		
		topbar = (TopBar) findViewById(R.id.tea_topbar);
		topbar.getLl().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topbar.setMText(courseName);
		tv_stuname = (TextView) findViewById(R.id.tv_stuname);
		tv_stuname.setText(stuName);
		rank = (TextView) findViewById(R.id.rank);
		rank.setText(mingci);
		name = (TextView) findViewById(R.id.name);
		name.setText(stuName);
		score = (TextView) findViewById(R.id.score);
		score.setText(scorebig+"分");
		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setText(duanweibig);
		fancyChart = (FancyChart) findViewById(R.id.chart);
		
		// The class series is drawn in green and the personal series in yellow; points use 1-based
		// x positions with the label from the same index, e.g. data_class [80, 90] with str_class
		// ["01", "02"] gives points (1, 80) and (2, 90).
		ChartData chartData = new ChartData("#00be3a");
		// These totals decide whether a series is drawn at all: a series whose scores sum to zero
		// or less is left off the chart.
		int num_person = 0;
		int num_class = 0;
		for (int i = 0; i < data_person.size(); i++) {
			num_person += data_person.get(i);
			num_class += data_class.get(i);
		} 
		System.out.println("num_person+"+num_person);
		for (int i = 1; i < data_class.size()+1; i++) {
			chartData.addPoint(i, data_class.get(i-1));
			chartData.addXValue(i, str_class.get(i-1));
		}
		if(num_class > 0){
			fancyChart.addData(chartData);
		}
		
		ChartData chartData2 = new ChartData("#f4d236");
		
		for (int i = 1; i < data_person.size()+1; i++) {
			chartData2.addPoint(i, data_person.get(i-1));
			chartData2.addXValue(i, str_person.get(i-1));
		}
		if(num_person > 0){
			fancyChart.addData(chartData2);
		}
		listview = (ExpandableListView) findViewById(R.id.listview);
		
		
		
	}
	
	
	/**
	 * Posts the student id, the type and, for type "N", the course id to the score-detail
	 * endpoint; when the network check fails nothing is requested and only a toast is shown.
	 */
	private void getData() {
		// 判断网络是否连接
		if (new XutilsTask().isNetworkAvailable(this)) {

			String STU_PATH2 = Constant.STATE_HOST + Constant.PERSON_SCROR_DETAIL;
			RequestParams params2 = new RequestParams(STU_PATH2);
			
			if(type_class.equals("N")){
				params2.addParameter("courseId",courseId);
			}
			params2.addParameter("stuId",stuId);
			params2.addParameter("type",type_class);
			
			System.out.println(STU_PATH2+params2.getQueryStringParams());
			cancelable = x.http().post(params2, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException ex) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					
					System.out.println("求情失败的原因="+ex.toString());
					Toasts.showShort(PersonInfoActivity.this, "请求失败!");
				}

				@Override
				public void onFinished() {
					// Cancels the stored handle once the request ends, whether it succeeded or
					// failed.
					cancelable.cancel();					
				}

				@Override
				public void onSuccess(String result) {
					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {
						try{
						JSONObject job = new JSONObject(result);
						JSONObject jsonobject = job.optJSONObject("data");
						// Each evalDetail entry becomes one EvalueateEntity holding its date,
						// detail text, two names and score as strings; saveJson then runs once on
						// the full list.
						if (!TextUtils.isEmpty(jsonobject.toString())) {
							jsonobject.optJSONObject("stu");
							JSONArray evalDetail = jsonobject.optJSONArray("evalDetail");
							for (int i = 0; i < evalDetail.length(); i++) {
								String evalDate2 = evalDetail.optJSONObject(i).optString("evalDate2");
								String evalDetail1 = evalDetail.optJSONObject(i).optString("evalDetail");
								String evalName1 = evalDetail.optJSONObject(i).optString("evalName1");
								String evalName2 = evalDetail.optJSONObject(i).optString("evalName2");
								String score = evalDetail.optJSONObject(i).optString("evalScore");
								
								EvalueateEntity evalentity = new EvalueateEntity();
								evalentity.setEvalDate2(evalDate2);
								evalentity.setEvalDetail(evalDetail1);
								evalentity.setEvalName1(evalName1);
								evalentity.setEvalName2(evalName2);
								evalentity.setEvalScore(score);
								
								list_eval.add(evalentity);
								
							}
							
							saveJson();
						}
					}catch (JSONException e) {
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
	 * Maps the single digits "1" to "9" to the Chinese numerals 一 to 九; any other input, such as
	 * "0" or "10", returns null, and a null argument throws.
	 */
	public String toStr(String string) {
		String str = null;
		if(string.equals("1")){
			str = "一";
		} else if (string.equals("2")) {
			str = "二";
		} else if (string.equals("3")) {
			str = "三";
		} else if (string.equals("4")) {
			str = "四";
		} else if (string.equals("5")) {
			str = "五";
		} else if (string.equals("6")) {
			str = "六";
		} else if (string.equals("7")) {
			str = "七";
		} else if (string.equals("8")) {
			str = "八";
		} else if (string.equals("9")) {
			str = "九";
		}
		return str;
	}
	
	
	
	/**
	 * Groups list_eval by the first ten characters of each evalDate2: list_parent holds the
	 * distinct keys in first-seen order and list_child holds the matching records for each key.
	 * Example: records whose prefixes are A, B, A give groups [A, B] with two and one records.
	 */
	public void saveJson() {
		
		
		for (int i = 0; i < list_eval.size(); i++) {
			String timestr = list_eval.get(i).getEvalDate2().substring(0, 10);
			if (list_parent.size() > 0) {
				// A key is added only the first time it appears, so each date prefix becomes
				// exactly one group.
				if (!list_parent.contains(timestr)) {
					list_parent.add(timestr);
				}
			}else{
				list_parent.add(timestr);
			}
		}
		
		System.out.println("时间列表长度+"+list_parent.size());
		
		// With no records nothing is bound, so the list is left without an adapter.
		if(list_parent.size() >0){
			
			for (int i = 0; i < list_parent.size(); i++) {
				List<EvalueateEntity> list_ev = new ArrayList<>();
				for (int j = 0; j < list_eval.size(); j++) {
					String timestr = list_eval.get(j).getEvalDate2().substring(0, 10);
					if (timestr.equals(list_parent.get(i))) {
						list_ev.add(list_eval.get(j));
					}
					
				}
				list_child.add(list_ev);
			}
			adapter = new ExpandableListViewAdapter(this, list_parent, list_child);
			listview.setAdapter(adapter);
			// Every group is opened, and the click handler below returns true to consume group
			// clicks, so the user cannot collapse them.
			for (int i = 0; i < list_parent.size(); i++) {
				listview.expandGroup(i);
			}
			listview.expandGroup(0);
			
			listview.setGroupIndicator(null);
			listview.setOnGroupClickListener(new OnGroupClickListener() {

				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

					return true;
				}
			});
		}
			
	}
	
	
	/**
	 * Posts the class id, student id and type to the score-list endpoint and replaces the personal
	 * chart series with the response's "person" array.
	 */
	private void getData1() {
		// 判断网络是否连接
		if (new XutilsTask().isNetworkAvailable(this)) {

			String STU_PATH = Constant.STATE_HOST + Constant.PERSON_SCROR_LIST;
			RequestParams params = new RequestParams(STU_PATH);
			params.addParameter("classId",classId );
			params.addParameter("stuId",stuId);
			params.addParameter("type",type_class);
			System.out.println(STU_PATH+params.getQueryStringParams());
			cancelable1 = x.http().post(params, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException ex) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					
					System.out.println("求情失败的原因="+ex.toString());
				}

				@Override
				public void onFinished() {
					cancelable1.cancel();
				}

				@Override
				public void onSuccess(String result) {
					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject json = new JSONObject(result);
							str_person.clear();
							data_person.clear();
							JSONArray personarray = json.optJSONArray("person"); 
							if(!TextUtils.isEmpty(personarray.toString())){ 
								
								for (int i = 0; i < personarray.length(); i++) {
									data_person.add(personarray.getJSONObject(i).getInt("score"));
									String datetime = personarray.getJSONObject(i).getString("evalDate");
									// Each label is the last two characters of evalDate, e.g. a
									// date ending in "15" gives "15"; scores are read with getInt,
									// so an entry without a numeric score stops parsing through
									// the JSONException branch.
									str_person.add(datetime.substring(datetime.length()-2));
								}
						}
							int num_person = 0;
							for (int i = 0; i < data_person.size(); i++) {
								num_person += data_person.get(i);
								
							} 
							// A zero or negative total is treated as no personal data and only
							// produces a toast; both personal lists were already cleared above.
							if (num_person <= 0) {
								Toasts.showShort(PersonInfoActivity.this, "暂无个人数据");
							}
							
							System.out.println("数据大小+++++++++++++++"+data_class.size());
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
	

}
