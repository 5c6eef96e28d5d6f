/*
 * Holds two image path strings and an int type code o, each with plain accessors; the fields are
 * package-private, so other entity classes can read them directly.
 */
package entity;

public class TuPianLujing {
	/**
	 * cardImgPathA : 正面 cardImgPathB : 背面
	 */
	String cardImgPathA;
	String cardImgPathB;
	/**
	 * 类型 1:小组 3：发文
	 */
	int o;

	public int getO() {
		return o;
	}

	public void setO(int o) {
		this.o = o;
	}

	public String getCardImgPathA() {
		return cardImgPathA;
	}

	public void setCardImgPathA(String cardImgPathA) {
		this.cardImgPathA = cardImgPathA;
	}

	public String getCardImgPathB() {
		return cardImgPathB;
	}

	public void setCardImgPathB(String cardImgPathB) {
		this.cardImgPathB = cardImgPathB;
	}

}
