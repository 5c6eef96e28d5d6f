/*
 * Pairs a name string with a double sorce value; the setters accept any value without checks.
 */
package entity;

/**
 * 折线图的一个点：日期（evalDate）和当天的分数
 */
public class StuPerSorce {
	private String name;
	private double sorce;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getSorce() {
		return sorce;
	}

	public void setSorce(double sorce) {
		this.sorce = sorce;
	}
}
