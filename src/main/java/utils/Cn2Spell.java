/*
 * Turns a string into lowercase pinyin without tones, one character at a time, using pinyin4j and
 * copying any character it cannot romanise unchanged.
 */
package utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，其他字符原样保留
 */
public class Cn2Spell {

	public static String getPinYin(String chinese) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		// The input must not be null, because toCharArray is called on it.
		for (char c : chinese.toCharArray()) {
			try {
				String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
				// A null array means the character has no pinyin and it is copied as is. When a
				// character has several readings, only the first is used.
				sb.append(pinyin != null ? pinyin[0] : String.valueOf(c));
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
