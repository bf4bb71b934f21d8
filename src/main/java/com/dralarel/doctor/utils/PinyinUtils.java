/*
 * Turns Chinese text into lowercase pinyin without tone marks using pinyin4j. getFirstSpell keeps
 * one initial letter per character, while getPingYin writes out full syllables. Each method builds
 * its own output format and walks the input one char at a time, so they share no state.
 */
package com.dralarel.doctor.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 获取中文字符串的首字母缩写
     *
     * @param chineseCharacters 待转换字符串
     * @return 转换后的字符串
     */
    public static String getFirstSpell(String chineseCharacters) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chineseCharacters.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // Chars above '?' in code order go to the pinyin lookup, and a null result adds
            // nothing; digits, space and punctuation below '?' are copied here and filtered at the
            // end.
            if (curchar > '?') {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (temp != null) {
                        // A character with several readings uses only the first reading returned.
                        pybf.append(temp[0].charAt(0));   //值截取第一个字符
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // On a format error the stack trace is printed and the character is skipped.
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }
        // \W strips everything but letters, digits and underscore, e.g. "张三 1" becomes "zs 1" and
        // then "zs1".
        return pybf.toString().replaceAll("\\W", "").trim();   //正则表达式
    }

    /**
     * getPingYin:把汉字转换成不带声调的汉语拼音. <br/>
     *
     * @param src 汉字
     * @return 汉语拼音
     * <p>
     */
    public static String getPingYin(String src) {
        char[] t1 = null;
        // src must be non-null; only its outer whitespace is trimmed.
        t1 = src.trim().toCharArray();

        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 yields "lv".
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);

        String[] t4;
        String t0 = "";
        try {
            for (char aT1 : t1) {
                // 判断是否为汉字字符
                if (java.lang.Character.toString(aT1).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    t4 = PinyinHelper.toHanyuPinyinStringArray(aT1, t3);
                    // The first reading is appended as a whole syllable, with no separator between
                    // characters.
                    t0 += t4[0];
                } else {
                    t0 += java.lang.Character.toString(aT1);
                }
            }
            return t0;
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        return t0;
    }
}
