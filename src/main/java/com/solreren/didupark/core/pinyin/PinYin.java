/*
 * Converts Chinese text to lowercase toneless pinyin with pinyin4j, taking each character's first
 * reading and keeping characters without a reading as they are. A small table replaces the reading
 * of a leading character of city names.
 */
package com.solreren.didupark.core.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

public class PinYin {
    private static final Map<Character, String> CITY_FIRST = new HashMap<Character, String>();

    static {
        CITY_FIRST.put('长', "chang");
        CITY_FIRST.put('重', "chong");
        CITY_FIRST.put('厦', "xia");
    }

    /** 小写无声调拼音，如 "大连" -> "dalian"；非汉字原样保留 */
    public static String getPinYin(String text) {
        // 城市名首字的多音字，pinyin4j 的第一个读音不是地名读音
        if (text.length() > 0 && CITY_FIRST.containsKey(text.charAt(0))) {
            // The rest goes back through getPinYin, so a mapped character at the start of that
            // rest is also replaced; e.g. "重庆" gives "chong" followed by the reading of "庆".
            return CITY_FIRST.get(text.charAt(0)) + getPinYin(text.substring(1));
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, e.g. 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] py = null;
            try {
                // Returns null for characters that are not Chinese, such as digits, which then
                // fall to the else branch and are kept as they are.
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (py != null && py.length > 0) {
                sb.append(py[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
