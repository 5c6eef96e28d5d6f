/*
 * Serializable holder for three int totals and a list of EvalInfo entries, each entry being a row
 * of five strings. Nothing here computes the totals from the list, so they can disagree with it.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class SeekNumBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The three ints default to 0, so an unset count cannot be told apart from a real zero.
	 */
	private int just;
	private int negative;
	private int studentScore;
	/**
	 * Null until setEvalInfo is called. The getter returns the same list object, so edits through
	 * it change this bean. Serialization succeeds only if the list implementation itself is
	 * serializable, as ArrayList is.
	 */
	private List<EvalInfo> evalInfo;
	public int getJust() {
		return just;
	}
	public void setJust(int just) {
		this.just = just;
	}
	public int getNegative() {
		return negative;
	}
	public void setNegative(int negative) {
		this.negative = negative;
	}
	public int getStudentScore() {
		return studentScore;
	}
	public void setStudentScore(int studentScore) {
		this.studentScore = studentScore;
	}
	public List<EvalInfo> getEvalInfo() {
		return evalInfo;
	}
	public void setEvalInfo(List<EvalInfo> evalInfo) {
		this.evalInfo = evalInfo;
	}
	public static class EvalInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String classname;
		private String stu_name;
		private String eval_sub_name;
		private String evaluation_detail;
		/**
		 * A String, while studentScore above is an int, so totalling entry scores means parsing
		 * each one first.
		 */
		private String score;
		public String getClassname() {
			return classname;
		}
		public void setClassname(String classname) {
			this.classname = classname;
		}
		public String getStu_name() {
			return stu_name;
		}
		public void setStu_name(String stu_name) {
			this.stu_name = stu_name;
		}
		public String getEval_sub_name() {
			return eval_sub_name;
		}
		public void setEval_sub_name(String eval_sub_name) {
			this.eval_sub_name = eval_sub_name;
		}
		public String getEvaluation_detail() {
			return evaluation_detail;
		}
		public void setEvaluation_detail(String evaluation_detail) {
			this.evaluation_detail = evaluation_detail;
		}
		public String getScore() {
			return score;
		}
		public void setScore(String score) {
			this.score = score;
		}

	}

}
