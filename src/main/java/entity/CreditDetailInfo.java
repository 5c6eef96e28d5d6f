/*
 * Carries one credit-detail row as seven String fields behind paired getters and setters, with no
 * validation or conversion, so dates, times and the sorce value all stay as text.
 */
package entity;

/**
 * 学分明细的一条记录，也用作明细筛选的评价项/课程项（id、type 回传给明细查询）
 */
public class CreditDetailInfo {
	private String id;
	private String name;
	private String sorce;
	private String type;
	private String content;
	/**
	 * Date and time are separate fields and are never combined or parsed here.
	 */
	private String date;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSorce() {
		return sorce;
	}

	public void setSorce(String sorce) {
		this.sorce = sorce;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
