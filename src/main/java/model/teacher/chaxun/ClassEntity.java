/*
 * Holds one class record: its id, display name, student count, grade id, type and weekly average
 * score, each with a getter and setter. ChaxunAdapter reads only the name, the count and the
 * score.
 */
package model.teacher.chaxun;

public class ClassEntity {
	
	private int classId;
	private String grade_class_name;
	/**
	 * This is a String because the adapter passes it straight to TextView.setText, which would
	 * read an int as a resource id.
	 */
	private String class_stude_number;
	private int grade_Id;
	private String type;
	private String class_week_aver_score;
	public String getClass_week_aver_score() {
		return class_week_aver_score;
	}
	public void setClass_week_aver_score(String class_week_aver_score) {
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
	public int getGrade_Id() {
		return grade_Id;
	}
	public void setGrade_Id(int grade_Id) {
		this.grade_Id = grade_Id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
