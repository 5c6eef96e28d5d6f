/*
 * Plain holder for one ranking row: seven private String fields, each with a getter and setter,
 * and no other behaviour.
 */
package entity;

/**
 * Unlike the other beans, it does not implement Serializable, so writing it to a Java object
 * stream throws NotSerializableException.
 */
public class RankInfo {
	/**
	 * ranking and sum_score are kept as text, so ordering them as numbers needs parsing first. In
	 * text order "10" comes before "9".
	 */
	private String ranking;
	
	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	private String class_grade_name;
	
	public String getClass_grade_name() {
		return class_grade_name;
	}

	public void setClass_grade_name(String class_grade_name) {
		this.class_grade_name = class_grade_name;
	}

	private String stu_name;

	public String getStu_name() {
		return stu_name;
	}

	public void setStu_name(String stu_name) {
		this.stu_name = stu_name;
	}

	private String sum_score;

	public String getSum_score() {
		return sum_score;
	}

	public void setSum_score(String sum_score) {
		this.sum_score = sum_score;
	}

	
	private String game_grade;
	
	public String getGame_grade() {
		return game_grade;
	}

	public void setGame_grade(String game_grade) {
		this.game_grade = game_grade;
	}

	private String dan;

	public String getDan() {
		return dan;
	}

	public void setDan(String dan) {
		this.dan = dan;
	}
	
	private String class_grade;

	public String getClass_grade() {
		return class_grade;
	}

	public void setClass_grade(String class_grade) {
		this.class_grade = class_grade;
	}
	
	
	
}
