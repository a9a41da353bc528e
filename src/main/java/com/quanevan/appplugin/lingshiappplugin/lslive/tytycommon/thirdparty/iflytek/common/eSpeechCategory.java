/*
 * Lists the reading categories a text can be evaluated as; EvaluateUtils.parseContent picks one
 * and passes it to the language test.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common;

public enum eSpeechCategory
{
    read_syllable,
    read_word,
    read_sentence,
    read_chapter;

    /**
     * Matches the exact, case-sensitive constant name and returns null for null or unknown input.
     */
    public static eSpeechCategory toEnum(String c)
    {
        if (read_syllable.toString().equals(c))
        {
            return read_syllable;
        }
        else if (read_word.toString().equals(c))
        {
            return read_word;
        }
        else if (read_sentence.toString().equals(c))
        {
            return read_sentence;
        }
        else if (read_chapter.toString().equals(c))
        {
            return read_chapter;
        }
        return null;
    }
}
