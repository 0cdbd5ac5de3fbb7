/*
 * Turns Chinese characters into lowercase pinyin without tones using pinyin4j, taking the first
 * reading of each. All other characters pass through unchanged.
 */
package com.torterel.neighbour.image;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Spells Chinese names in pinyin, so friends sort and group by their first letter.
 */
public class PinyinHelper {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/** @return the text with each Chinese character replaced by its pinyin; other characters stay */
	public static String getPinyin(String text) {
		StringBuilder pinyin = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// Characters that are not Chinese give null. A conversion error is printed, and
				// the character is kept as it is.
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0) {
				// Syllables are joined with no space, so two characters read "zhang" and "san"
				// give "zhangsan".
				pinyin.append(readings[0]);
			} else {
				pinyin.append(c);
			}
		}
		return pinyin.toString();
	}
}
