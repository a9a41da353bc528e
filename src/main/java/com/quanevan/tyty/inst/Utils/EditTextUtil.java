package com.quanevan.tyty.inst.Utils;

import android.text.InputFilter;

import com.quanevan.tyty.common.tools.NumberUtils;

/**
 * Input helpers for the number fields of the course and price screens.
 */
public class EditTextUtil {

    /**
     * A filter that takes an edit only when the field's text afterwards is empty or a whole number
     * from min to max.
     */
    public static InputFilter[] rangeFilters(int min, int max) {
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (result.isEmpty()) return null;
            if (!NumberUtils.isNumber(result) || result.length() > 10) return "";
            long value = Long.parseLong(result);
            return value >= min && value <= max ? null : "";
        }};
    }

    /** Whether the text is made of digits only. */
    public static boolean isNumber(String text) {
        return NumberUtils.isNumber(text);
    }
}
