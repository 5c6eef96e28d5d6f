/*
 * Holds one card type's id, name, relative image path, and owned and total counts as a
 * Serializable bean, so the whole object can travel as a single value. No relation between
 * ctypeNow and ctypeSum is enforced, so an owned count above the total is accepted as is.
 */
package entity;

import java.io.Serializable;

/**
 * 卡片类型信息（cardTypeInfo 的 CardTypeList 一项），作为 Intent 的 Serializable 参数传给卡片详情
 */
public class KaPianXinXi implements Serializable {
	private static final long serialVersionUID = 1L;
	private int ctypeId;
	private String ctypeName;
	/**
	 * 相对于服务器根地址的图片路径
	 */
	private String imgUrl;
	/**
	 * 已拥有的张数
	 */
	private int ctypeNow;
	/**
	 * 该类型的总张数
	 */
	private int ctypeSum;

	public int getCtypeId() {
		return ctypeId;
	}

	public void setCtypeId(int ctypeId) {
		this.ctypeId = ctypeId;
	}

	public String getCtypeName() {
		return ctypeName;
	}

	public void setCtypeName(String ctypeName) {
		this.ctypeName = ctypeName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getCtypeNow() {
		return ctypeNow;
	}

	public void setCtypeNow(int ctypeNow) {
		this.ctypeNow = ctypeNow;
	}

	public int getCtypeSum() {
		return ctypeSum;
	}

	public void setCtypeSum(int ctypeSum) {
		this.ctypeSum = ctypeSum;
	}
}
