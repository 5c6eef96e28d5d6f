/*
 * A serializable holder with an int tid and String fields such as tname, avgScore, opAvg and
 * stuTeams, each with a plain getter and setter. avgScore and opAvg are kept as text, so any
 * arithmetic needs the caller to parse them, and tvalidFlag is a String rather than a boolean.
 */
package entity;

import java.io.Serializable;

public class XiaoZuBean implements Serializable{

	/**
	 * Fixed so serialized instances stay readable after compatible edits to the field list.
	 */
	private static final long serialVersionUID = 1L;
	private int tid;
	private String tname;
	private String tclassId;
	private String tvalidFlag;
	private String avgScore;
	private String opAvg;
	private String teacherId;
	private String stuTeams;
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public String getTclassId() {
		return tclassId;
	}
	public void setTclassId(String tclassId) {
		this.tclassId = tclassId;
	}
	public String getTvalidFlag() {
		return tvalidFlag;
	}
	public void setTvalidFlag(String tvalidFlag) {
		this.tvalidFlag = tvalidFlag;
	}
	public String getAvgScore() {
		return avgScore;
	}
	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}
	public String getOpAvg() {
		return opAvg;
	}
	public void setOpAvg(String opAvg) {
		this.opAvg = opAvg;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getStuTeams() {
		return stuTeams;
	}
	public void setStuTeams(String stuTeams) {
		this.stuTeams = stuTeams;
	}
	public String getTeacherInfo() {
		return teacherInfo;
	}
	public void setTeacherInfo(String teacherInfo) {
		this.teacherInfo = teacherInfo;
	}
	/**
	 * teacherInfo is declared after its accessors but is serialized like the other fields.
	 */
	private String teacherInfo;
	

}
