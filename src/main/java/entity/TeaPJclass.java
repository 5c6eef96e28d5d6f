/*
 * Carries a teacher's evaluation context together with weekly average scores per class, split into
 * elective-course classes and ordinary classes, each held as a list of nested Serializable beans.
 * Accessors only read and write their fields. The nested MyEvaluationClasssBean shares its simple
 * name with the one inside TeaClassInfo but is a different type with different fields, so imports
 * must pick the right one.
 */
package entity;

import java.io.Serializable;
import java.util.List;

/**
 * 教师评教专用的实体类
 */
public class TeaPJclass implements Serializable {
	/**
	 * 固定的序列化ID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive ids read as 0 when unset. tchId and teacherId are separate text ids, and this
	 * class does not keep them in step.
	 */
	private int userId;// 用户编号
	private String tchId;// 教师Id
	private int yearId;// 年份Id
	private String teacherId;// 代课老师的id
	/**
	 * Null until set. The getter returns the stored list itself, so changes made through it show
	 * up here.
	 */
	private List<MySelectiveCourseClasssBean> MySelectiveCourseClasss;// 选修课班级平均分
	private List<MyEvaluationClasssBean> MyEvaluationClasss;// 普通班级平均分 
	
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getTchId() {
		return tchId;
	}
	public void setTchId(String tchId) {
		this.tchId = tchId;
	}
	public int getYearId() {
		return yearId;
	}
	public void setYearId(int yearId) {
		this.yearId = yearId;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public List<MySelectiveCourseClasssBean> getMySelectiveCourseClasss() {
		return MySelectiveCourseClasss;
	}
	public void setMySelectiveCourseClasss(
			List<MySelectiveCourseClasssBean> mySelectiveCourseClasss) {
		MySelectiveCourseClasss = mySelectiveCourseClasss;
	}
	public List<MyEvaluationClasssBean> getMyEvaluationClasss() {
		return MyEvaluationClasss;
	}
	public void setMyEvaluationClasss(List<MyEvaluationClasssBean> myEvaluationClasss) {
		MyEvaluationClasss = myEvaluationClasss;
	}

	public static class MySelectiveCourseClasssBean implements Serializable {
	/**
	 * 固定的序列化ID
	 */
	private static final long serialVersionUID = 1L;
	/*选修课班级平均分*/
		private double selective_course_week_aver_score;// 选修班级平均分
		private int selective_course_id;// 选修课Id
		private String selective_course_name;// 选修课名称
		/**
		 * The student count is kept as text while the score is a double, so weighting an average
		 * by count needs Integer.parseInt(getSelective_course_studen_number()) first.
		 */
		private String selective_course_studen_number;// 选修班级中学生的数量
		/**
		 * A String here but an int in the ordinary-class bean below, so grouping both lists by
		 * grade needs one side converted.
		 */
		private String grade_Id;// 年级id
		
		public double getSelective_course_week_aver_score() {
			return selective_course_week_aver_score;
		}
		public void setSelective_course_week_aver_score(
				double selective_course_week_aver_score) {
			this.selective_course_week_aver_score = selective_course_week_aver_score;
		}
		public int getSelective_course_id() {
			return selective_course_id;
		}
		public void setSelective_course_id(int selective_course_id) {
			this.selective_course_id = selective_course_id;
		}
		public String getSelective_course_name() {
			return selective_course_name;
		}
		public void setSelective_course_name(String selective_course_name) {
			this.selective_course_name = selective_course_name;
		}
		public String getSelective_course_studen_number() {
			return selective_course_studen_number;
		}
		public void setSelective_course_studen_number(String selective_course_studen_number) {
			this.selective_course_studen_number = selective_course_studen_number;
		}
		public String getGrade_Id() {
			return grade_Id;
		}
		public void setGrade_Id(String grade_Id) {
			this.grade_Id = grade_Id;
		}
		
	}
	public static class MyEvaluationClasssBean implements Serializable{
	/**
	 * 固定的序列化ID
	 */
	private static final long serialVersionUID = 1L;
		/*
		 普通班级平均分*/
		private String grade_class_name;// 班级名称
		private String class_stude_number;// 班级学生数量
		/**
		 * A double that defaults to 0.0 when unset, so an unscored class reads the same as one
		 * averaging 0.
		 */
		private double class_week_aver_score;// 班级平均分
		private int classId;// 班级Id
		private int grade_Id;// 班级对应的年级Id
		
		public int getGrade_Id() {
			return grade_Id;
		}
		public void setGrade_Id(int grade_Id) {
			this.grade_Id = grade_Id;
		}
		public double getClass_week_aver_score() {
			return class_week_aver_score;
		}
		public void setClass_week_aver_score(double class_week_aver_score) {
			this.class_week_aver_score = class_week_aver_score;
		}
		public int getClassId() {
			return classId;
		}
		public void setClassId(int classId) {
			this.classId = classId;
		}
		public String getGrade_class_name() {
			return grade_class_name;
		}
		public void setGrade_class_name(String grade_class_name) {
			this.grade_class_name = grade_class_name;
		}
		public String getClass_stude_number() {
			return class_stude_number;
		}
		public void setClass_stude_number(String class_stude_number) {
			this.class_stude_number = class_stude_number;
		}
	}
}
