/*
 * Shows the teacher's regular classes and elective courses in two lists and opens
 * ClassInfoActivity for a tapped entry. onCreateView inflates the layout once, wires both lists in
 * initView and then requests the class list with getData. Its response fills list_class and
 * list_xuanxiuke, which the fragment shares with its two ChaxunAdapter instances, and sets yearId.
 * A tap copies that entry's id, name, grade and type into fields and intent extras. getData1 posts
 * those same fields to fetch score series, so its request depends on a tap having set them first.
 */
package model.teacher.chaxun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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

import utils.ListViewScroll;
import utils.SPUserInfo;
import utils.Toasts;
import utils.TopBar;
import utils.XutilsTask;

public class FragmentChaxunNew extends Fragment{
	/**
	 * Cached layout root; kept across onCreateView calls so the lists and loaded data survive the
	 * fragment's view being torn down and rebuilt.
	 */
	private View view;
	private TopBar topbar;
	/**
	 * Class score series: data_class holds the scores and str_class the matching two-character
	 * date labels, filled only by getData1.
	 */
	private ArrayList<Integer> data_class;
	private ArrayList<String> str_class;
	/**
	 * Grade series with the same layout as data_class and str_class.
	 */
	private ArrayList<Integer> data_grade;
	private ArrayList<String> str_grade;
	private ListViewScroll listview;
	private ListViewScroll listview_xuanxiuke;
	private ChaxunAdapter adapter_class;
	private ChaxunAdapter adapter_xuanxiuke;
	private Callback.Cancelable cancelable;
	private Callback.Cancelable cancelable1;
	private List<ClassEntity> list_class;
	private List<ClassEntity> list_xuanxiuke;
	/**
	 * Set by either list's click handler and read by getData1 as request parameters, so they
	 * always describe the last tapped entry.
	 */
	private int classId;
	private String className;
	/**
	 * Passed to each adapter's constructor: 0 for the class list, then 1 for the elective list.
	 */
	private int flag = 0;
	private String type_class;
	private int yearId;
	private int gradeId;
	/**
	 * Header above the elective list, set VISIBLE once the response holds at least one elective.
	 */
	private TextView tv_xuanxiuke;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates, wires listeners and sends the request; later calls return
		// the same view, so the lists are not refetched or filled twice.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_chaxun_new, null);
			initView();
			getData();
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		// 从父容器中移除子view
		ViewGroup parent = (ViewGroup) view.getParent();
		// Detaches the cached view from its old container; adding a view that still has a parent
		// throws IllegalStateException, so the next onCreateView could not reuse it.
		parent.removeView(view);
		super.onDestroyView();
	}

	private void initView() {
		topbar = (TopBar) view.findViewById(R.id.tea_topbar);
		topbar.getLl().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		data_class = new ArrayList<Integer>();
		str_class = new ArrayList<String>();
		data_grade = new ArrayList<Integer>();
		str_grade = new ArrayList<String>();
		tv_xuanxiuke = (TextView) view.findViewById(R.id.tv_xuanxiuke);
		list_class = new ArrayList<ClassEntity>();
		list_xuanxiuke = new ArrayList<ClassEntity>();
		listview = (ListViewScroll) view.findViewById(R.id.listview);
		listview_xuanxiuke = (ListViewScroll) view.findViewById(R.id.listview_xuanxiuke);
		// Java passes flag by value, so the first adapter receives 0 and keeps it; flag must
		// change to 1 only after this line for the two adapters to differ.
		adapter_class = new ChaxunAdapter(getActivity(), list_class,flag);
		flag = 1;
		adapter_xuanxiuke = new ChaxunAdapter(getActivity(), list_xuanxiuke,flag);
		listview.setAdapter(adapter_class);
		listview_xuanxiuke.setAdapter(adapter_xuanxiuke);
		// Tapping a regular class opens ClassInfoActivity directly with its id, name, grade and
		// type.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				className = list_class.get(position).getGrade_class_name();
				classId = list_class.get(position).getClassId();
				gradeId = list_class.get(position).getGrade_Id();
				type_class = list_class.get(position).getType();
				Intent intent = new Intent(getActivity(),ClassInfoActivity.class);
				intent.putExtra("classId", classId);
				intent.putExtra("className", className);
				// yearId stays 0, the int default, until getData's response has arrived.
				intent.putExtra("yearId", yearId);
				intent.putExtra("gradeId", gradeId);
				intent.putExtra("type_class", type_class);
				startActivity(intent);
			}

		});
		// Same as the class-list handler, but the fields come from list_xuanxiuke, so ids here are
		// elective course ids.
		listview_xuanxiuke.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				className = list_xuanxiuke.get(position).getGrade_class_name();
				classId = list_xuanxiuke.get(position).getClassId();
				gradeId = list_xuanxiuke.get(position).getGrade_Id();
				type_class = list_xuanxiuke.get(position).getType();
				Intent intent = new Intent(getActivity(),ClassInfoActivity.class);
				intent.putExtra("classId", classId);
				intent.putExtra("className", className);
				intent.putExtra("yearId", yearId);
				intent.putExtra("gradeId", gradeId);
				intent.putExtra("type_class", type_class);
				startActivity(intent);
			}
		});
	}

	private void getData() {
		// With no network, no request is sent and only the disconnection toast appears.
		boolean state = new XutilsTask().isNetworkAvailable(getActivity());

		if (state) {
			String url = Constant.STATE_HOST + Constant.CLASS_LIST;
			RequestParams params = new RequestParams(url);
			// The class list is requested for the user id stored by SPUserInfo.
			params.addParameter("user_id", SPUserInfo.getInstance(getActivity())
					.getUserId());

			System.out.println(url + params.getQueryStringParams());
			cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					System.out.println("求情失败的原因=" + arg0.toString());
				}

				@Override
				public void onFinished() {
					cancelable.cancel();
				}

				@Override
				public void onSuccess(String result) {
					System.out.println(result);
					// This local flag hides the field of the same name and only records whether
					// the body is empty.
					boolean flag = TextUtils.isEmpty(result);
					try {
						if (!flag) {
							JSONObject json = new JSONObject(result);
							JSONObject jsonObject = json.optJSONObject("data");
							// optJSONObject returns null when "data" is missing, and then nothing is
							// listed; a missing class or elective array lists none of that kind.
							// getInt("yearId") throws JSONException when the key is absent.
							if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
								// Stored for later clicks and getData1.
								yearId = jsonObject.getInt("yearId");
								JSONArray jsonArray = jsonObject.optJSONArray("MyEvaluationClasss");

								// The null check in the condition makes a missing array list no
								// classes instead of throwing.
								for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
									ClassEntity classEntity = new ClassEntity();
									// getInt throws JSONException when classId is missing, which
									// jumps to the catch, skipping the remaining entries and the
									// later notifyDataSetChanged calls.
									int classId = jsonArray.optJSONObject(i).getInt("classId");
									String class_stude_number = jsonArray.optJSONObject(i).optString("class_stude_number");
									String class_week_aver_score = jsonArray.optJSONObject(i).optString("class_week_aver_score");
									String grade_class_name = jsonArray.optJSONObject(i).optString("grade_class_name");
									int grade_Id =  jsonArray.optJSONObject(i).optInt("grade_Id");
									String type = jsonArray.optJSONObject(i).optString("type");
									classEntity.setClass_stude_number(class_stude_number);
									classEntity.setClass_week_aver_score(class_week_aver_score);
									classEntity.setClassId(classId);
									classEntity.setGrade_class_name(grade_class_name);
									classEntity.setGrade_Id(grade_Id);
									classEntity.setType(type);
									list_class.add(classEntity);
								}

								// Refreshes the class list before electives are parsed, so classes
								// still show if parsing the electives then throws.
								adapter_class.notifyDataSetChanged();
								// Electives reuse ClassEntity: selective_course_id becomes
								// classId, selective_course_name the display name and
								// selective_course_studen_number the student count.
								JSONArray jsonArray1 = jsonObject.optJSONArray("MySelectiveCourseClasss");
								for (int i = 0; jsonArray1 != null && i < jsonArray1.length(); i++) {
									ClassEntity classEntity = new ClassEntity();
									int grade_Id =  jsonArray1.optJSONObject(i).optInt("grade_Id");
									int classId = jsonArray1.optJSONObject(i).getInt("selective_course_id");
									// Unlike optString, getString throws when the key is missing,
									// ending the elective parse.
									String class_stude_number = jsonArray1.optJSONObject(i).getString("selective_course_studen_number");
									String class_week_aver_score = jsonArray1.optJSONObject(i).optString("selective_course_week_aver_score");
									String grade_class_name = jsonArray1.optJSONObject(i).getString("selective_course_name");
									String type = jsonArray1.optJSONObject(i).optString("type");
									classEntity.setClass_stude_number(class_stude_number);
									classEntity.setClass_week_aver_score(class_week_aver_score);
									classEntity.setClassId(classId);
									classEntity.setGrade_class_name(grade_class_name);
									classEntity.setGrade_Id(grade_Id);
									classEntity.setType(type);
									list_xuanxiuke.add(classEntity);
								}
								if(list_xuanxiuke.size() > 0){
									tv_xuanxiuke.setVisibility(View.VISIBLE);
								}
								adapter_xuanxiuke.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toasts.showShort(getActivity(), "网络已断开，请重新连接");
		}

	}

	/**
	 * Fetches class and grade score series for the selected class, then opens ClassInfoActivity
	 * with the series as extras. Nothing calls it.
	 */
	private void getData1() {

		boolean state = new XutilsTask().isNetworkAvailable(getActivity());

		// Same network check as getData; the request carries the four fields set by the last tap.
		if (state) {
			String url = Constant.STATE_HOST + Constant.CLASS_SCROR_LIST;
			RequestParams params = new RequestParams(url);

			params.addParameter("classId", classId);
			params.addParameter("yearId", yearId);
			params.addParameter("gradeId", gradeId);
			params.addParameter("type", type_class);

			System.out.println(url + params.getQueryStringParams());
			cancelable1 = x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					System.out.println("求情失败的原因=" + arg0.toString());
				}

				@Override
				public void onFinished() {
					cancelable1.cancel();
				}

				@Override
				public void onSuccess(String result) {
					System.out.println(result);
					boolean flag = TextUtils.isEmpty(result);
					try {
						if (!flag) {
							// Clearing first keeps a repeated call from appending to the previous
							// series.
							data_class.clear();
							str_class.clear();
							data_grade.clear();
							str_grade.clear();
							JSONObject json = new JSONObject(result);
							JSONArray jsonArray = json.optJSONArray("class");
							// The intent is built before parsing; the series extras are added only
							// inside the blocks that parse each array.
							Intent intent = new Intent(getActivity(),
									ClassInfoActivity.class);
							intent.putExtra("classId", classId);
							intent.putExtra("className", className);
							intent.putExtra("yearId", yearId);
							intent.putExtra("gradeId", gradeId);
							intent.putExtra("type_class", type_class);

							if (!TextUtils.isEmpty(jsonArray.toString())) {
								for (int i = 0; i < jsonArray.length(); i++) {
									data_class.add(jsonArray.getJSONObject(i)
											.getInt("score"));
									String date = jsonArray.getJSONObject(i)
											.getString("evalDate");
									// Keeps only the last two characters of evalDate as the axis
									// label, for example a value ending in "07" gives "07".
									str_class.add(date.substring(date.length() - 2));
								}
								intent.putIntegerArrayListExtra("data_class",
										data_class);
								System.out.println("传递数据+=" + data_class);
								intent.putStringArrayListExtra("str_class",
										str_class);
							}
							JSONArray jsonArray_grade = json.optJSONArray("grade");
							if (!TextUtils.isEmpty(jsonArray_grade.toString())) {
								for (int i = 0; i < jsonArray_grade.length(); i++) {
									data_grade.add(jsonArray_grade
											.getJSONObject(i).getInt("score"));
									String date = jsonArray_grade
											.getJSONObject(i)
											.getString("evalDate");
									str_grade.add(date.substring(date.length() - 2));
								}
								intent.putIntegerArrayListExtra("data_grade",
										data_grade);
								System.out.println("传递数据+=" + data_grade);
								intent.putStringArrayListExtra("str_grade",
										str_grade);
							}

							// Sums the first data_grade.size() scores of each series; data_class
							// is read at the same indexes, so it needs at least that many entries.
							int num_class = 0, num_grade = 0;
							for (int i = 0; i < data_grade.size(); i++) {
								num_class += data_class.get(i);
								num_grade += data_grade.get(i);
							}
							// Opens the activity only when both totals are positive; for class
							// scores 3 and -1 (sum 2) and grade scores 0 and 0 (sum 0), the
							// no-data toast appears instead.
							if (num_class > 0 && num_grade > 0) {
								startActivity(intent);
							} else {
								Toasts.showShort(getActivity(), "暂无班级数据");
							}
							System.out.println("数据大小+++++++++++++++"
									+ data_class.size());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toasts.showShort(getActivity(), "网络已断开，请重新连接");
		}

	}

}
