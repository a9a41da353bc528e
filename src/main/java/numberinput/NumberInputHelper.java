package numberinput;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.ColorFiltImageView;

/** Reading a number from a text field, watching its changes, and a minus/plus pair kept inside a range. */
public class NumberInputHelper {

    public static boolean isEmpty(TextView tv) {
        return TextUtils.isEmpty(tv.getText());
    }

    /** The field's number; empty or unparseable text reads as 0. */
    public static double readNumber(TextView tv) {
        try {
            return isEmpty(tv) ? 0.0 : Double.parseDouble(tv.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** Reports each change of the field: onEmpty when it is cleared, else onTextChanged with the text. */
    public static TextWatcher watch(TextView tv, EditTextCallback callback) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    callback.onEmpty();
                } else {
                    callback.onTextChanged(s.toString());
                }
            }
        };
        tv.addTextChangedListener(watcher);
        return watcher;
    }

    /**
     * Keeps the minus button usable only above min and the plus button only below max, following the
     * field's value; the flag images show the same state. Returns the watcher, so a caller can remove it.
     */
    public static TextWatcher bindRange(TextView tv, double min, double max, View minusBtn, ColorFiltImageView minusFlag,
                                        View plusBtn, ColorFiltImageView plusFlag) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtons(readNumber(tv), min, max, minusBtn, minusFlag, plusBtn, plusFlag);
            }
        };
        tv.addTextChangedListener(watcher);
        updateButtons(readNumber(tv), min, max, minusBtn, minusFlag, plusBtn, plusFlag);
        return watcher;
    }

    private static void updateButtons(double value, double min, double max, View minusBtn, ColorFiltImageView minusFlag,
                                      View plusBtn, ColorFiltImageView plusFlag) {
        boolean canMinus = value > min;
        boolean canPlus = value < max;
        if (minusBtn != null) minusBtn.setEnabled(canMinus);
        if (minusFlag != null) minusFlag.setClickable(canMinus);
        if (plusBtn != null) plusBtn.setEnabled(canPlus);
        if (plusFlag != null) plusFlag.setClickable(canPlus);
    }
}
