/*
 * A serializable tree of scored items. The top-level bean holds maxscore, parentId, s_name, s_id
 * and a list of SChildrenBean, and each child can hold its own s_children list, so nesting can go
 * to any depth. The setters store the given list reference and the getters return that same
 * reference, so edits made through a getter change the bean's contents.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class XuanXiuBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int maxscore;
	private int parentId;
	private String s_name;
	private int s_id;
	private List<SChildrenBean> s_children;

	public int getMaxscore() {
		return maxscore;
	}

	public void setMaxscore(int maxscore) {
		this.maxscore = maxscore;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public int getS_id() {
		return s_id;
	}

	public void setS_id(int s_id) {
		this.s_id = s_id;
	}

	public List<SChildrenBean> getS_children() {
		return s_children;
	}

	public void setS_children(List<SChildrenBean> s_children) {
		this.s_children = s_children;
	}

	/**
	 * Mirrors the top level with different types: its s_id and parentId are Strings where the
	 * outer ones are ints, and it carries s_score, pid and nameString instead of maxscore.
	 */
	public static class SChildrenBean implements Serializable {

		private static final long serialVersionUID = 1L;
		private int pid;
		private String s_id;
		private int s_score;
		private String parentId;
		private String s_name;
		private String nameString;
		/**
		 * Left unset, this list is null, so code walking the tree must handle null as well as
		 * empty lists.
		 */
		private List<SChildrenBean> s_children;

		public String getParentId() {
			return parentId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public String getNameString() {
			return nameString;
		}

		public void setNameString(String nameString) {
			this.nameString = nameString;
		}

		public int getS_score() {
			return s_score;
		}

		public void setS_score(int s_score) {
			this.s_score = s_score;
		}

		public String getS_name() {
			return s_name;
		}

		public void setS_name(String s_name) {
			this.s_name = s_name;
		}

		public int getPid() {
			return pid;
		}

		public void setPid(int pid) {
			this.pid = pid;
		}

		public String getS_id() {
			return s_id;
		}

		public void setS_id(String s_id) {
			this.s_id = s_id;
		}

		public List<SChildrenBean> getS_children() {
			return s_children;
		}

		public void setS_children(List<SChildrenBean> s_children) {
			this.s_children = s_children;
		}
	}

}
