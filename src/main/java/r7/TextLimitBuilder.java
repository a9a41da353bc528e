package r7;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import toast.ToastUtils;

/**
 * Caps the length of an edit box: input past the maximum is cut (with the limit tip shown as a
 * toast, when one is set), and after every change the callback gets the maximum and the current
 * length, once at once for the text already there.
 */
public class TextLimitBuilder {

    public interface TextLimitCallback {
        void onLengthChanged(int maxLength, int length);
    }

    private final EditText editText;
    private String limitTip;
    private boolean allowEmpty = true;
    private InputFilter filter;
    private TextWatcher watcher;

    private TextLimitBuilder(EditText editText) {
        this.editText = editText;
    }

    public static TextLimitBuilder of(EditText editText) {
        return new TextLimitBuilder(editText);
    }

    public static TextLimitBuilder with(EditText editText) {
        return new TextLimitBuilder(editText);
    }

    public static TextLimitBuilder from(EditText editText) {
        return new TextLimitBuilder(editText);
    }

    /** The toast shown when input is cut at the maximum. */
    public TextLimitBuilder setLimitTip(String tip) {
        this.limitTip = tip;
        return this;
    }

    public TextLimitBuilder setLimitMessage(String tip) {
        return setLimitTip(tip);
    }

    public TextLimitBuilder setOverflowTip(String tip) {
        return setLimitTip(tip);
    }

    public TextLimitBuilder setOverLimitTip(String tip) {
        return setLimitTip(tip);
    }

    public TextLimitBuilder setTip(String tip) {
        return setLimitTip(tip);
    }

    public TextLimitBuilder setHint(String tip) {
        return setLimitTip(tip);
    }

    /** With false, input that would leave the box holding only blanks is refused. */
    public TextLimitBuilder setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
        return this;
    }

    public TextLimitBuilder limit(int maxLength, TextLimitCallback callback) {
        return setMaxLength(maxLength, callback);
    }

    public TextLimitBuilder setLimit(int maxLength, TextLimitCallback callback) {
        return setMaxLength(maxLength, callback);
    }

    public TextLimitBuilder maxLength(int maxLength, TextLimitCallback callback) {
        return setMaxLength(maxLength, callback);
    }

    public TextLimitBuilder setMaxLength(final int maxLength, final TextLimitCallback callback) {
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.remove(filter);
        filter = (source, start, end, dest, dstart, dend) -> filter(maxLength, source, start, end, dest, dstart, dend);
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));

        if (watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    callback.onLengthChanged(maxLength, s.length());
                }
            }
        };
        editText.addTextChangedListener(watcher);
        if (callback != null) {
            callback.onLengthChanged(maxLength, editText.length());
        }
        return this;
    }

    private CharSequence filter(int maxLength, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!allowEmpty && dest.length() - (dend - dstart) == 0 && TextUtils.getTrimmedLength(source.subSequence(start, end)) == 0
                && end > start) {
            return "";
        }
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room >= end - start) {
            return null;
        }
        if (!TextUtils.isEmpty(limitTip)) {
            ToastUtils.show(editText.getContext(), limitTip);
        }
        if (room <= 0) {
            return "";
        }
        int keep = start + room;
        // A surrogate pair is kept whole or not at all.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
