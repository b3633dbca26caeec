/*
 * Turns Chinese text into toneless lowercase pinyin, one character at a time, with pinyin4j.
 */
package tv.evvonia.tencent.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class ChnToSpell {

    /**
     * mode 1: 每个汉字只取首字母; 其他: 全拼. 非汉字原样保留.
     */
    public static String MakeSpellCode(String s, int mode) {
        // The format is built anew on every call: lowercase, with no tone marks.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // s must not be null.
        for (char c : s.toCharArray()) {
            String[] spells = null;
            try {
                // pinyin4j returns null for a char that is not Chinese, which leaves spells as
                // null.
                spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // Non-Chinese chars are kept as they are, so "A中" becomes "Az" in mode 1.
            if (spells == null || spells.length == 0) {
                sb.append(c);
            } else if (mode == 1) {
                // "中国" gives "zg" here and "zhongguo" in any other mode.
                sb.append(spells[0].charAt(0));
            } else {
                // A character with several readings always takes its first one.
                sb.append(spells[0]);
            }
        }
        return sb.toString();
    }
}
