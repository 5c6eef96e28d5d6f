/*
 * Models an evaluation scheme as a three-level tree: the outer bean holds a list of EvaItemBean,
 * and each item holds a list of EvalValueBean. All three levels implement Serializable with a
 * fixed serialVersionUID, so the tree can be serialized whole as long as the lists it holds are
 * serializable. Every level is a plain data holder with getters and setters and no logic.
 */
package entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评价方案：一个方案含多个评价项（eva_item），每项含可选的分值（eval_value）
 */
public class EvalAllBean implements Serializable {
	/**
	 * Kept fixed at 1, so serialized data stays readable only while the field set is compatible;
	 * changing fields without revisiting it can break reading of old data.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String evaluationName;
	private int maxscore;
	/**
	 * Null until set, so code that iterates the items must check for null first.
	 */
	private List<EvaItemBean> eva_item;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEvaluationName() {
		return evaluationName;
	}

	public void setEvaluationName(String evaluationName) {
		this.evaluationName = evaluationName;
	}

	public int getMaxscore() {
		return maxscore;
	}

	public void setMaxscore(int maxscore) {
		this.maxscore = maxscore;
	}

	public List<EvaItemBean> getEva_item() {
		return eva_item;
	}

	public void setEva_item(List<EvaItemBean> eva_item) {
		this.eva_item = eva_item;
	}

	/**
	 * 评价项；courseId 不来自服务器，由客户端填入所属方案的 id
	 */
	public static class EvaItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String evaluationName;
		private String courseId;
		/**
		 * Null until set; an item may carry no values at all.
		 */
		private List<EvalValueBean> eval_value;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getEvaluationName() {
			return evaluationName;
		}

		public void setEvaluationName(String evaluationName) {
			this.evaluationName = evaluationName;
		}

		public String getCourseId() {
			return courseId;
		}

		public void setCourseId(String courseId) {
			this.courseId = courseId;
		}

		public List<EvalValueBean> getEval_value() {
			return eval_value;
		}

		public void setEval_value(List<EvalValueBean> eval_value) {
			this.eval_value = eval_value;
		}

		/**
		 * 评价项的一个分值；nameString 不来自服务器，由客户端填入所属评价项的名称
		 */
		public static class EvalValueBean implements Serializable {
			private static final long serialVersionUID = 1L;
			/**
			 * This id is an int, while EvaItemBean's id is a String, so the two cannot be compared
			 * directly.
			 */
			private int id;
			private int score;
			private String nameString;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getScore() {
				return score;
			}

			public void setScore(int score) {
				this.score = score;
			}

			public String getNameString() {
				return nameString;
			}

			public void setNameString(String nameString) {
				this.nameString = nameString;
			}
		}
	}
}
