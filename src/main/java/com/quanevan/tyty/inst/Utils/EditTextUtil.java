package com.quanevan.tyty.inst.Utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quanevan.tyty.inst.R;

import com.quanevan.tyty.common.tools.NumberUtils;

/**
 * Input helpers for the number fields of the course and price screens.
 */
public class EditTextUtil {

    /**
     * A filter that takes an edit only when the field's text afterwards is empty or a whole number
     * from min to max, or the start of one that more typed digits can still bring into that range.
     */
    public static InputFilter[] rangeFilters(int min, int max) {
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (result.isEmpty()) return null;
            if (!NumberUtils.isNumber(result) || result.length() > 10) return "";
            long value = Long.parseLong(result);
            return canReach(value, min, max) ? null : "";
        }};
    }

    /** Whether value, with zero or more digits appended, can fall from min to max (0 takes none). */
    private static boolean canReach(long value, int min, int max) {
        for (long low = value, high = value; low <= max; low = low * 10, high = high * 10 + 9) {
            if (high >= min) return true;
            if (value == 0) break;
        }
        return false;
    }

    /** Whether the text is made of digits only. */
    public static boolean isNumber(String text) {
        return NumberUtils.isNumber(text);
    }

    /**
     * Filters for a class-period field: a number with at most two digits after the point.
     */
    public static InputFilter[] getInputFilters(Context context) {
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }};
    }

    /**
     * Caps the number typed into the field at max: a larger value is replaced by max, and without
     * decimals the part from the point on is dropped. A second call on the same field replaces the
     * first one's cap.
     */
    public static void limitInput(Context context, EditText editText, int max, boolean decimal) {
        Object old = editText.getTag(R.id.edit_text_limit_watcher);
        if (old instanceof TextWatcher)
            editText.removeTextChangedListener((TextWatcher) old);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                if (!decimal && point >= 0) {
                    s.replace(point, s.length(), "");
                    return;
                }
                try {
                    if (!text.isEmpty() && !text.equals(".") && Double.parseDouble(text) > max)
                        s.replace(0, s.length(), String.valueOf(max));
                } catch (NumberFormatException e) {
                    s.clear();
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.edit_text_limit_watcher, watcher);
    }

    /**
     * Readies a form field: in the landscape screens the keyboard edits in place, without the
     * full-screen extract editor, as the course forms set their fields.
     */
    public static void initEditText(EditText editText) {
        editText.setImeOptions(editText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }
}
