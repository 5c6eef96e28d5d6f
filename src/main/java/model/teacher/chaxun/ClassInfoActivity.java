/*
 * Shows one class's evaluation results to a teacher: a line chart of class and grade scores, a
 * list of students, and a course picker for type "N" classes. The launch extras fix the class,
 * year, grade and type. For type "N" the course list is fetched first, and the chart (getData3)
 * and student list (getData) are requested only once a course is selected; type "S" requests both
 * at once. Tapping a student fetches that student's score history (getData1) and opens
 * PersonInfoActivity with it, together with the class series kept from the last chart request.
 * Choosing another course in the popup re-runs the chart and list requests.
 */
package model.teacher.chaxun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import java.util.ArrayList;
import java.util.List;

import model.teacher.look.ChaxunpopAdapter;
import model.teacher.look.MyPopuWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.ListViewScroll;
import utils.SPUserInfo;
import utils.Toasts;
import utils.XutilsTask;
import utils.lineChart.ChartData;
import utils.lineChart.FancyChart;

public class ClassInfoActivity extends FragmentActivity {
	private LinearLayout ll_topbar;
	private TextView tv_title;

	private ListViewScroll listview;
	/**
	 * Students shown by the adapter; getData clears and refills this same list, and the row click
	 * reads from it by position.
	 */
	private List<StuEntity> list;
	private ClasslistviewAdapter adapter;
	private String className;// 班級名稱
	/**
	 * Latest request from getData; cancelable1 to cancelable3 hold those of getData1, getData2 and
	 * getData3, and onDestroy cancels all four.
	 */
	private Cancelable cancelable;
	private Cancelable cancelable1;
	private Cancelable cancelable2;
	private Cancelable cancelable3;

	private ArrayList<Integer> data_person;// 学生成绩得分
	private ArrayList<Integer> data_grade; // 年级成绩得分
	private ArrayList<Integer> data_class; // 班级成绩得分
	private ArrayList<String> str_person;// 学生评议时间
	private ArrayList<String> str_class; // 班级评议时间
	private ArrayList<String> str_grade; // 年级评议时间

	/**
	 * Decides the flow: "N" loads courses first and sends courseId with the requests, "S" skips
	 * courses; initView calls equals on it, so a launch without this extra throws.
	 */
	private String type_class;// 班级类型

	/**
	 * Read from the launch extras, staying 0 when an extra is absent, then sent with the requests
	 * and passed on to PersonInfoActivity.
	 */
	private int classId = 0;
	private int yearId = 0;
	private int gradeId = 0;

	/**
	 * Set by the student row click just before getData1 runs; its callback reads these fields when
	 * building the intent.
	 */
	private int stuId;

	private String stuName;

	/**
	 * Selected course, set to the first course by getData2 and changed by the popup; only sent
	 * when type_class is "N".
	 */
	private int courseId;
	/**
	 * Parallel lists: the name at each index belongs to the id at the same index.
	 */
	private List<String> courseName_list = new ArrayList<String>();
	private List<Integer> courseId_list = new ArrayList<Integer>();
	private FancyChart afreeChart;
	private TextView tv_classname;// 班级名称
	private TextView tv_nianjijunshu;// 年级平均分
	private String mingci;// 名次
	/**
	 * getData also overwrites this for each parsed student; the row click sets it again before
	 * getData1 reads it.
	 */
	private int score;// 分数
	private String duanweibig;// 大段
	/*悬浮窗*/
	private PopupWindow popupWindow;
	private ListView listview_pop;
	private ChaxunpopAdapter chaxunpopAdapter;
	private View view_pop;
	private String duanwei_grade;// 年级的段位
	
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classinfo);

		// The chart series are created here because getData3 clears and fills them and getData1
		// passes the class series on, even before any response.
		data_class = new ArrayList<Integer>();
		str_class = new ArrayList<String>();
		data_grade = new ArrayList<Integer>();
		str_grade = new ArrayList<String>();
		data_class.clear();
		data_class.clear();
		data_grade.clear();
		str_grade.clear();
		Intent i = getIntent();
		classId = i.getIntExtra("classId", 0);
		yearId = i.getIntExtra("yearId", 0);
		gradeId = i.getIntExtra("gradeId", 0);
		className = i.getStringExtra("className");
		type_class = i.getStringExtra("type_class");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Requests still running when the screen closes are cancelled, so none opens a student or
		// fills the views after the user has left.
		XutilsTask.cancelAll(cancelable, cancelable1, cancelable2, cancelable3);
		super.onDestroy();
	}

	private void initView() {
		data_person = new ArrayList<Integer>();
		str_person = new ArrayList<String>();
		ll_topbar = (LinearLayout) findViewById(R.id.ll_topbar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The course popup only opens when there is more than one course to choose from.
		tv_title.setOnClickListener(new OnClickListener() {
			
		
			@Override
			public void onClick(View v) {
				if(courseName_list.size()>1){
					ininpopuwindow();
				}
			}
		});

		ll_topbar.setOnClickListener(new OnClickListener() {
 
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_classname = (TextView) findViewById(R.id.classname);
		tv_classname.setText(className);
		tv_nianjijunshu = (TextView) findViewById(R.id.tv_nianjijunshu);
		listview = (ListViewScroll) findViewById(R.id.listview);
		list = new ArrayList<StuEntity>();
		adapter = new ClasslistviewAdapter(ClassInfoActivity.this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				   // getData1's callback reads these fields rather than the row, so a second tap
				   // before the first reply changes what the opened screen receives.
				   stuName = list.get(position).getStuName();
				   stuId = list.get(position).getStuId();
			       mingci  = list.get(position).getRanking();
				   score  = list.get(position).getScore(); 
				   String gradr10 = list.get(position).getGameGrade();
				   String duanwei10 = list.get(position).getDan();
				   // Builds a label like "三级-五段" from the digit strings; any value other than "1"
				   // to "9" shows as it is, for example "10级-三段".
				   duanweibig =  toStr(gradr10)+"级-"+toStr(duanwei10)+"段";
				   getData1(); 
			}
		});
		// Types other than "N" and "S" load nothing.
		if (type_class.equals("N")) {
			getData2();
		} else if (type_class.equals("S")) {
			// Without courses, the chart and list are requested together; for "N", getData2 starts
			// them once a course is known.
			getData3();
			getData();
		}

	}

	private void getData() {
		if (new XutilsTask().isNetworkAvailable(ClassInfoActivity.this)) {
			String url = Constant.STATE_HOST + Constant.PERSON_LIST;
			RequestParams params = new RequestParams(url);
			if (type_class.equals("N")) {
				params.addParameter("courseId", courseId);
				System.out.println("courseId2+" + courseId);
			}
			params.addParameter("yearId", yearId);
			params.addParameter("gradeId", gradeId);
			params.addParameter("classId", classId);
			params.addParameter("type", type_class);

			System.out.println(url + params.getQueryStringParams());

			// The field keeps the newest request; each request's callbacks release their own, so an
			// older request ending does not cancel a newer one.
			final Cancelable[] own = new Cancelable[1];
			cancelable = own[0] = x.http().post(params, new CommonCallback<String>() {
				@Override
				public void onError(Throwable throwable, boolean b) {
					System.out.println("求情失败的原因=" + throwable.toString());
				}

				@Override
				public void onCancelled(CancelledException e) {
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String result) {

					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {

						try {
							JSONObject json = new JSONObject(result);
							JSONArray data = json.optJSONArray("data");

							// The list is cleared only after the outer object parses, so an empty
							// or unparsable response leaves the previous students shown.
							list.clear();
							if (!TextUtils.isEmpty(data.toString())) {
								for (int i = 0; i < data.length(); i++) {
									int stuId = data.optJSONObject(i).optInt(
											"stuId");
									String ranking = data.optJSONObject(i)
											.optString("ranking");
									String stuNames = data.optJSONObject(i)
											.optString("stuName");
									score = data.optJSONObject(i).optInt(
											"score");
									
									String gameGrade = data.optJSONObject(i).optString("gameGrade");
									String dan = data.optJSONObject(i).optString("dan");
									StuEntity stu = new StuEntity();
									stu.setDan(dan);
									stu.setGameGrade(gameGrade);
									stu.setRanking(ranking);
								 	stu.setScore(score);
									stu.setStuId(stuId);				
									stu.setStuName(stuNames);
									list.add(stu);
								}
							
								System.out.println("班级学生长度+" + list.size());
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}
			});
		} else {
			Toasts.showShort(ClassInfoActivity.this, "网络已断开，请重新连接");
		}
	}
	
	
	private void getData1() {
		System.out.println("///////////////////////");
		if (new XutilsTask().isNetworkAvailable(ClassInfoActivity.this)) {
			// Fetches the tapped student's score history; PersonInfoActivity opens only if the
			// reply holds a "person" array that parses fully.
			String url = Constant.STATE_HOST + Constant.PERSON_SCROR_LIST;
			RequestParams params = new RequestParams(url);
			if (type_class.equals("N")) {
				params.addParameter("courseId", courseId);
			}
			params.addParameter("classId", classId);
			params.addParameter("stuId", stuId);
			params.addParameter("type", type_class);

			System.out.println(url + params.getQueryStringParams());

			final Cancelable[] own = new Cancelable[1];
			cancelable1 = own[0] = x.http().post(params, new CommonCallback<String>() {
				@Override
				public void onError(Throwable throwable, boolean b) {
					System.out.println("求情失败的原因=" + throwable.toString());
				}

				@Override
				public void onCancelled(CancelledException e) {
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String result) {

					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {

						try {
							JSONObject json = new JSONObject(result);
							 
							
							Intent intent = new Intent(ClassInfoActivity.this, PersonInfoActivity.class);
							intent.putExtra("stuId", stuId);
							intent.putExtra("stuName", stuName);
							intent.putExtra("classId", classId);
							intent.putExtra("className",className);
							intent.putExtra("yearId", yearId);
							intent.putExtra("gradeId", gradeId);
							intent.putExtra("type_class", type_class);
							intent.putExtra("mingci",mingci);
							// The course name is read from the title view, which getData2 and the
							// popup set for type "N".
							intent.putExtra("courseName",tv_title.getText().toString());
							if(type_class.equals("N")){
								intent.putExtra("courseId",courseId);
							}
							intent.putExtra("score",score);
							intent.putExtra("duanweibig",duanweibig);
							// These hold whatever the last getData3 reply filled, and stay empty
							// if it has not answered yet.
							intent.putIntegerArrayListExtra("data_class", data_class);
							System.out.println("传递数据+=" + String.valueOf(data_class));
							intent.putStringArrayListExtra("str_class", str_class);
							// Cleared before parsing so that one student's history never carries
							// into the next.
							str_person.clear();
							data_person.clear();
							JSONArray person_list = json.optJSONArray("person");
							if (!TextUtils.isEmpty(person_list.toString())) {

								for (int i = 0; i < person_list.length(); i++) {
									// A missing "score" or "evalDate" makes getInt or getString
									// throw JSONException, which is caught, so no screen opens.
									data_person.add(person_list.getJSONObject(i).getInt("score"));
									String date = person_list.getJSONObject(i).getString("evalDate");
									// Keeps only the last two characters of evalDate as the axis
									// label; a string shorter than two characters makes substring
									// throw outside the JSONException catch.
									str_person.add(date.substring(date.length()-2));
								}
								intent.putIntegerArrayListExtra("data_person", data_person);
								System.out.println("传递数据+=" + String.valueOf(data_person));
								intent.putStringArrayListExtra("str_person", str_person);
								startActivity(intent);
							
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}
			});
		} else {
			Toasts.showShort(ClassInfoActivity.this, "网络已断开，请重新连接");
		}
	}

	/*
	 * 查询课程列表数据
	 */
	private void getData2() {
		if (new XutilsTask().isNetworkAvailable(ClassInfoActivity.this)) {
			// Fetches the evaluation courses for the signed-in user and this grade.
			String url = Constant.STATE_HOST + Constant.TEA_PJ_SETTUBG;
			RequestParams params = new RequestParams(url);
			params.addParameter("user_id", SPUserInfo.getInstance(ClassInfoActivity.this).getUserId());
			params.addParameter("gradeId", gradeId);
			System.out.println(url + params.getQueryStringParams());
			cancelable2 = x.http().post(params, new CommonCallback<String>() {
				@Override
				public void onError(Throwable throwable, boolean b) {
					System.out.println("求情失败的原因=" + throwable.toString());
				}

				@Override
				public void onCancelled(CancelledException e) {
				}

				@Override
				public void onFinished() {
					cancelable2.cancel();
				}

				@Override
				public void onSuccess(String result) {

					System.out.println("课程列表" + result);
					if (!result.equals("") && !result.equals("{}")
							&& !TextUtils.isEmpty(result)) {

						try {
							JSONObject json = new JSONObject(result);
							JSONObject data = json.optJSONObject("data");
							if (!TextUtils.isEmpty(data.toString())
									|| !data.toString().equals("[]")) {
								JSONArray array = data
										.optJSONArray("eval_all");
								// Cleared before filling, so each reply replaces the course
								// choices.
								courseId_list.clear();
								courseName_list.clear();
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject courseJson = array
												.optJSONObject(i);
										if (!TextUtils.isEmpty(courseJson
												.toString())) {
											courseName_list.add(courseJson
													.optString("evaluationName"));
											courseId_list.add(courseJson
													.optInt("id"));
										}
									}
									// Both branches select the first course; with several, a
									// drawable is also placed to the right of the title.
									if (courseName_list.size() == 1) {
										tv_title.setText(courseName_list.get(0));
										courseId = courseId_list.get(0);
									} else {
										tv_title.setText(courseName_list.get(0));
										courseId = courseId_list.get(0);
										Drawable drawable = getResources()
												.getDrawable(R.drawable.seek_xianxia);// 取得图片资源
										// setCompoundDrawables draws with the drawable's own
										// bounds, so they are set to its minimum size first.
										drawable.setBounds(0, 0,
												drawable.getMinimumWidth(),
												drawable.getMinimumHeight());
										tv_title.setCompoundDrawables(null,
												null, drawable, null);
									}
									// The course-dependent requests start only here, after
									// courseId holds a course from the reply.
									getData3();
									getData();

								} else {
									// With no courses, neither the chart nor the student list is
									// requested.
									Toasts.showShort(ClassInfoActivity.this,
											"暂无课表数据");
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else {
			Toasts.showShort(ClassInfoActivity.this, "网络已断开，请重新连接");
		}
	}

	/*
	 * 查询评议结果分析 折线图
	 * */
	private void getData3() {
		if (new XutilsTask().isNetworkAvailable(ClassInfoActivity.this)) {
			String url = Constant.STATE_HOST + Constant.CLASS_SCROR_LIST;
			RequestParams params = new RequestParams(url);
			if (type_class.equals("N")) {
				params.addParameter("courseId", courseId);
				System.out.println("course3+" + courseId);
			}
			params.addParameter("classId", classId);
			params.addParameter("yearId", yearId);
			params.addParameter("gradeId", gradeId);
			params.addParameter("type", type_class);

			System.out.println(url + params.getQueryStringParams());

			final Cancelable[] own = new Cancelable[1];
			cancelable3 = own[0] = x.http().post(params, new CommonCallback<String>() {
				@Override
				public void onError(Throwable throwable, boolean b) {
					System.out.println("求情失败的原因=" + throwable.toString());
				}

				@Override
				public void onCancelled(CancelledException e) {
				}

				@Override
				public void onFinished() {
					own[0].cancel();
				}

				@Override
				public void onSuccess(String result) {

					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {

						try {

							// All four series are cleared before parsing, so each reply replaces
							// the previous chart data, including what getData1 later passes on.
							data_class.clear();
							str_class.clear();
							data_grade.clear();
							str_grade.clear();

							JSONObject json = new JSONObject(result);
							JSONArray class_list = json.optJSONArray("class");
							if (!TextUtils.isEmpty(class_list.toString())) {

								for (int i = 0; i < class_list.length(); i++) {
									data_class.add(class_list.getJSONObject(i)
											.getInt("score"));
									String date = class_list.getJSONObject(i).getString("evalDate");
									// Same labelling as the person history: the last two
									// characters of evalDate become the x label.
									str_class.add(date.substring(date.length()-2));
								  
								}
							}

							JSONArray grade_list = json.optJSONArray("grade");
							if (!TextUtils.isEmpty(grade_list.toString())) {

								for (int i = 0; i < grade_list.length(); i++) {
									data_grade
											.add(grade_list.getJSONObject(i)
													.getInt("score"));
									String date = grade_list.getJSONObject(i).getString("evalDate");
									str_grade.add(date.substring(date.length()-2));
								}

							}
							// Redraws the chart from the series just filled.
							toPichart();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}
			});

		} else {
			Toasts.showShort(ClassInfoActivity.this, "网络已断开，请重新连接");
		}

	}

	/*
	 *  绘制班级与年级的折线图
	 *  */
	public void toPichart() {
		// Rebuilds the chart from scratch: it is cleared, then receives the class series, the
		// grade series, or a placeholder line.
		afreeChart = (FancyChart) findViewById(R.id.chart);
		afreeChart.clearValues();
		 
		ChartData data = new ChartData("#f4d236");
		System.out.println("data_class" + data_class.toString());
		System.out.println("data_grade" + data_grade.toString());
		System.out.println("str_class" + str_class.toString());
		int num_class=0,num_grade=0;
		// Runs to the longer list's length; for example data_class [80, 90] and data_grade [70]
		// give num_class 170 and num_grade 70.
		for(int i=0;i<data_grade.size()||i<data_class.size();i++){
			
			
			// Each series is summed over its own points; the two may differ in length.
			num_class = num_class + (i<data_class.size() ? data_class.get(i) : 0);
			num_grade = num_grade + (i<data_grade.size() ? data_grade.get(i) : 0);
		}
		// X positions start at 1, so [80, 90] becomes points (1, 80) and (2, 90); str_class is
		// filled alongside data_class, so the labels line up.
		for (int i = 1; i < data_class.size()+1; i++) {
			data.addPoint(i, data_class.get(i-1));
			data.addXValue(i, str_class.get(i-1));
		}
		// A series whose scores sum to zero is not added.
		if(num_class>0){
			afreeChart.addData(data);
			afreeChart.invalidate();
			System.out.println("njnjnjnjnjnjn");
		}else{
			System.out.println("nerererererer");
		}
		
		ChartData data2 = new ChartData("#00be3a");
		for (int i = 1; i < data_grade.size()+1; i++) {
			data2.addPoint(i, data_grade.get(i-1));
			data2.addXValue(i, str_grade.get(i-1));
		}
		
		System.out.println("data_grade++++++++"+data_grade);
		
		// For type "S" the grade series is never added and the grade-average view is hidden,
		// though num_grade still counts in the placeholder check below.
		if(type_class.equals("S")){
			tv_nianjijunshu.setVisibility(View.INVISIBLE);
			
		}else{
			
			if(num_grade>0){
				afreeChart.addData(data2);
				afreeChart.invalidate();
	         }
		}
		
		// With both totals zero the chart gets a flat line of seven points at 100, labelled from
		// str_grade; points past its last entry have no label.
		if(num_class==0&&num_grade==0){
			ChartData data3 = new ChartData("#ffffff");
			int[] data_arg = {100,100,100,100,100,100,100};
			for (int i = 1; i < data_arg.length+1; i++) {
				data3.addPoint(i, data_arg[i-1]);
				data3.addXValue(i, i<=str_grade.size() ? str_grade.get(i-1) : "");
			}
			afreeChart.addData(data3);
			afreeChart.invalidate();
			System.out.println("sssssssssssssssssss");
			return;
		}
	
		
	}

	/**
	 * Maps the digit strings "1" to "9" to Chinese numerals; anything else is returned as it is,
	 * and a null argument throws.
	 */
	public String toStr(String str) {
		String st = str;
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
		} else if (str.equals("6")) {
			st = "六";
		} else if (str.equals("7")) {
			st = "七";
		} else if (str.equals("8")) {
			st = "八";
		} else if (str.equals("9")) {
			st = "九";
		}
		return st;
	}

	/*
	 * 课程下拉悬浮窗
	 */
	protected void ininpopuwindow() {
		 
		// A new popup is built on every call; its list shows courseName_list directly.
		view_pop = getLayoutInflater().inflate(R.layout.pop_class, null); 
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// The popup is a third of the display width, for example 360 on a 1080-pixel-wide screen.
		int width = wm.getDefaultDisplay().getWidth()/3;
		popupWindow = new MyPopuWindow(view_pop,width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.biankuang_white_no));
		listview_pop = (ListView) view_pop.findViewById(R.id.listview);
		Rect rectangle = new Rect();
		// The visible frame's top edge lies below the status bar, so adding the top bar's height
		// puts the popup just under the top bar.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int heightwindow = rectangle.top;

		popupWindow.showAtLocation(tv_title, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
				0,  ll_topbar.getHeight()+heightwindow);
		
		// Dims the whole window while the popup is open; poponDismissListener restores it on any
		// dismissal, including taps outside.
		backgroundAlpha(0.6f);
		popupWindow.setOnDismissListener(new poponDismissListener());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ClassInfoActivity.this,R.layout.pop_item,courseName_list);
		listview_pop.setAdapter(adapter);
		listview_pop.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a course reloads the student list and chart for that course, then closes
				// the popup.
				if(courseName_list.size()>1){
					tv_title.setText(courseName_list.get(position));
					courseId= courseId_list.get(position);
					System.out.println("courseId+"+courseId);
				 	getData();
					getData3();
					popupWindow.dismiss();
		    	}
				
			}
		});
	}
 
	/*
	 * 设置窗口背景透明度
	 */
	public void backgroundAlpha(float alpha) {
		// The alpha applies to the whole activity window: 0.6 while dimmed, 1.0 otherwise.
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	// 悬浮窗关闭时将背景透明度恢复为1
	public class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1.0f);

		}

	}

}
