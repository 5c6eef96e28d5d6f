/*
 * Holds one lottery cell's id, name, icon bitmap and background color. id has only a setter, so
 * nothing in this class reads it back.
 */
package model.pumpprize;

import android.graphics.Bitmap;

/**
 * 九宫格抽奖的一格：卡片名称（不含扩展名的文件名）、图标和背景色
 */
public class Prize {
	private int id;
	private String name;
	private Bitmap icon;
	/**
	 * An ARGB color int that LotteryView passes straight to Paint.setColor.
	 */
	private int bgColor;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
}
