/*
 * Holds one student's id, name, ranking, score, game grade and dan as a plain bean. ranking is a
 * String while score is an int, and no ordering is computed here.
 */
package model.teacher.chaxun;

/**
 * 班级排名中的一个学生
 */
public class StuEntity {

	private int stuId;
	private String stuName;
	private String ranking;
	private int score;
	private String gameGrade;
	private String dan;

	public int getStuId() {
		return stuId;
	}

	public void setStuId(int stuId) {
		this.stuId = stuId;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getGameGrade() {
		return gameGrade;
	}

	public void setGameGrade(String gameGrade) {
		this.gameGrade = gameGrade;
	}

	public String getDan() {
		return dan;
	}

	public void setDan(String dan) {
		this.dan = dan;
	}
}
