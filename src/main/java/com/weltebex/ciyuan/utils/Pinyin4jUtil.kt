package com.weltebex.ciyuan.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

object Pinyin4jUtil {

    /**
     * Spells each Chinese character in lower-case pinyin without tones (the first reading of a
     * polyphone); every other character is kept as it is. "安A" gives "anA".
     */
    fun converterToSpell(chinese: String): String {
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE
        format.toneType = HanyuPinyinToneType.WITHOUT_TONE
        val spell = StringBuilder()
        for (c in chinese) {
            if (c.code > 128) {
                try {
                    val pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format)
                    if (pinyins != null && pinyins.isNotEmpty()) {
                        spell.append(pinyins[0])
                    } else {
                        spell.append(c)
                    }
                } catch (e: BadHanyuPinyinOutputFormatCombination) {
                    spell.append(c)
                }
            } else {
                spell.append(c)
            }
        }
        return spell.toString()
    }
}
