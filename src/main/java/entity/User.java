/*
 * A name with its pinyin and an index letter, ordered so that entries under # come last and the
 * rest sort by pinyin.
 */
package entity;

import utils.Cn2Spell;

public class User implements Comparable<User> {
	private String name;
	private String pinyin;
	private String firstLetter;

	@Override
	public int compareTo(User o) {
		// A # entry sorts after any lettered one; two # entries, or two lettered ones, fall
		// through to a case-insensitive pinyin comparison.
		if (this.firstLetter.equals("#") && !o.getFirstLetter().equals("#")) {
			return 1;
		} else if (!this.firstLetter.equals("#") && o.getFirstLetter().equals("#")) {
			return -1;
		} else {
			return pinyin.compareToIgnoreCase(o.getPinyin());
		}

	}
	public User(){}
	public User(String name) {
		this.name = name;
		this.pinyin = Cn2Spell.getPinYin(name);
		// 获取首字母，并变成大写字母
		this.firstLetter = pinyin.substring(0, 1).toUpperCase();
		// 判断取出的首字母是否为大写字母[A-Z]
		if (!firstLetter.matches("[A-Z]")) {
			firstLetter = "#";
		}
	}
	public String getFirstLetter() {
		return firstLetter;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
