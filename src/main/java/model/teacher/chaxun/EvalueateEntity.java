/*
 * Holds one evaluation record as five plain strings: score, date-time, detail text and two names,
 * each with a getter and setter. The expandable list adapter in this package reads every field to
 * fill one child row.
 */
package model.teacher.chaxun;

public class EvalueateEntity {
	
	
	/**
	 * Kept as text, but the adapter passes it to Integer.parseInt, so it must hold a whole number
	 * such as "5" or "-3".
	 */
	private String evalScore;
	/**
	 * The adapter takes characters 11 to 16 as the HH:mm time, so shorter strings fail there.
	 */
	private String evalDate2;
	private String evalDetail;
	private String evalName1;
	private String evalName2;
	

	public String getEvalScore() {
		return evalScore;
	}

	public void setEvalScore(String evalScore) {
		this.evalScore = evalScore;
	}

	public String getEvalDate2() {
		return evalDate2;
	}

	public void setEvalDate2(String evalDate2) {
		this.evalDate2 = evalDate2;
	}

	public String getEvalDetail() {
		return evalDetail;
	}

	public void setEvalDetail(String evalDetail) {
		this.evalDetail = evalDetail;
	}

	public String getEvalName1() {
		return evalName1;
	}

	public void setEvalName1(String evalName1) {
		this.evalName1 = evalName1;
	}

	public String getEvalName2() {
		return evalName2;
	}

	public void setEvalName2(String evalName2) {
		this.evalName2 = evalName2;
	}
}
