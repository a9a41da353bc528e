/*
 * Checks text for accents in two ways. One is a fixed table of code points tested one character at
 * a time. The other is Unicode NFD decomposition followed by removal of all combining marks, and
 * the NFD helpers build on removeAccentsNFD. One shared Collator at PRIMARY strength backs
 * compareIgnoreAccent. A null input is read as empty text, or as text with no accent.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui

import java.text.Collator
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

object AccentsUtil {

    // 判断一个字符序列中是否有变音符和指定字符是不是变音符的范围

    // 生成一个表示变音符数值范围的列表
    private val accentRange: List<Int> by lazy {
        (0x00C0..0x00D6 step 1) +
                (0x00D8..0x00DE step 1) +
                (0x00E0..0x00F6 step 1) +
                (0x00F8..0x00FE step 1)
    }

    // 默认以Locale.ROOT为区域设置
    private val collator: Collator = Collator.getInstance(Locale.ROOT)

    init {
        // 只比较基本字符，忽略变音符和大小写差异
        collator.strength = Collator.PRIMARY
    }

    /**
     * 比较戴有变音符字符是否等效，衡量方式为collator比较结果为0。
     */
    fun compareIgnoreAccent(input: String?, with: String?, trim: Boolean = true): Boolean {
        // When trim is true both sides are lowercased with Locale.ROOT, and no whitespace is
        // removed.
        val newInput = if (trim) input.orEmpty().lowercase(Locale.ROOT) else input.orEmpty()

        val newWith = if (trim) with.orEmpty().lowercase(Locale.ROOT) else with.orEmpty()

        // PRIMARY strength ignores accents and case, so "résumé" and "Resume" give 0 and return
        // true.
        return collator.compare(newInput, newWith) == 0
    }

    /**
     * 将input与移除变音符后的with做相等比较，trim为true时先都转为小写。
     */
    fun compareIgnoreAccentNFD(input: String?, with: String?, trim: Boolean = true): Boolean {
        val newInput = if (trim) input.orEmpty().lowercase(Locale.ROOT) else input.orEmpty()

        val newWith = if (trim) with.orEmpty().lowercase(Locale.ROOT) else with.orEmpty()

        // Marks are removed only from with: input "cafe" with "café" is true, but input "café"
        // with "cafe" is false.
        return newInput == removeAccentsNFD(newWith)
    }

    /**
     * 判断一个非 NFD 格式的文字，是否有变音符号 如果文字是 NFD 格式，请使用[hasAccentNFD]
     */
    fun hasAccent(input: String?): Boolean {
        if (input == null) return false

        input.forEach {
            // This return leaves hasAccent at the first match in the table.
            if (isAccent(it)) return true
        }
        return false
    }

    /**
     * 判断文字是否有变音符号：移除变音符号后与原文不同即认为有
     */
    fun hasAccentNFD(input: String?): Boolean {
        if (input == null) return false
        // "é" becomes "e" and returns true. The result is in NFD, so any input that NFD rewrites
        // also counts, such as a precomposed Hangul syllable.
        return input != removeAccentsNFD(input)
    }

    // 判断一个字符是不是变音符
    fun isAccent(c: Char): Boolean {
        // A linear scan of the list; the gaps at 0x00D7 and 0x00F7 leave those two code points
        // out.
        return c.code in accentRange
    }

    /**
     * 按NFD方式判断单个字符是否含有变音符号
     */
    fun isAccentNFD(c: Char): Boolean {
        return hasAccentNFD(c.toString())
    }

    /**
     * 移除所有变音符号，返回NFD格式的字符串
     */
    fun removeAccentsNFD(input: String?): String {
        if (input == null) return ""

        val normalized = Normalizer.normalize(input, Normalizer.Form.NFD)
        // Compiled again on each call.
        val pattern = Pattern.compile("\\p{M}")
        return pattern.matcher(normalized).replaceAll("")
    }
}
