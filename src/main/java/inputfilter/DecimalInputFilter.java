package inputfilter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Keeps the number typed into an EditText to two decimals and inside [min, max]: a value above max is
 * replaced by max (with the toast text, unless turned off); in strict mode a value below min is replaced
 * by min (with the min toast text). Set the bounds, then attach(); attaching again only updates them.
 */
public class DecimalInputFilter implements TextWatcher {

    public interface OnLimitListener {
        void onLimit(float value);
    }

    private static final int DECIMALS = 2;

    private final EditText editText;
    private Double min;
    private Double max;
    private boolean strict;
    private boolean toastMaxDisabled;
    private String toastText;
    private String minToastText;
    private OnLimitListener limitListener;
    private boolean attached;
    private boolean editing;
    private int decimals = DECIMALS;
    private boolean enabled = true;

    private DecimalInputFilter(EditText editText) {
        this.editText = editText;
    }

    public static DecimalInputFilter of(EditText editText) {
        return new DecimalInputFilter(editText);
    }

    public DecimalInputFilter setMin(Number min) {
        this.min = min == null ? null : min.doubleValue();
        return this;
    }

    public DecimalInputFilter setMax(Number max) {
        this.max = max == null ? null : max.doubleValue();
        return this;
    }

    public DecimalInputFilter setStrict(boolean strict) {
        this.strict = strict;
        return this;
    }

    /** How many decimals may be typed (two unless set). */
    public DecimalInputFilter digits(int decimals) {
        this.decimals = decimals;
        return this;
    }

    /** With false the text is left as typed. */
    public DecimalInputFilter enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DecimalInputFilter disableToastMax(boolean disabled) {
        this.toastMaxDisabled = disabled;
        return this;
    }

    public DecimalInputFilter setToastText(String toastText) {
        this.toastText = toastText;
        return this;
    }

    public DecimalInputFilter setMinToastText(String minToastText) {
        this.minToastText = minToastText;
        return this;
    }

    public DecimalInputFilter setOnLimitListener(OnLimitListener listener) {
        this.limitListener = listener;
        return this;
    }

    /** Drops the bounds and the listener; the watcher stays attached and then only limits decimals. */
    public DecimalInputFilter reset() {
        min = null;
        max = null;
        limitListener = null;
        return this;
    }

    public DecimalInputFilter attach() {
        if (!attached) {
            editText.addTextChangedListener(this);
            attached = true;
        }
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing || s == null || !enabled) return;
        String text = s.toString();
        String limited = limitDecimals(text, decimals);
        Double value = parse(limited);
        Double bounded = null;
        String toast = null;
        if (value != null && max != null && value > max) {
            bounded = max;
            toast = toastMaxDisabled ? null : toastText;
        } else if (value != null && strict && min != null && value < min) {
            bounded = min;
            toast = minToastText != null ? minToastText : toastText;
        }
        if (bounded != null) limited = format(bounded);
        if (!limited.equals(text)) {
            editing = true;
            editText.setText(limited);
            editText.setSelection(limited.length());
            editing = false;
        }
        if (bounded != null) {
            if (!TextUtils.isEmpty(toast)) Toast.makeText(editText.getContext(), toast, Toast.LENGTH_SHORT).show();
            if (limitListener != null) limitListener.onLimit(bounded.floatValue());
        }
    }

    /** "12.345" -> "12.34"; "." -> "0." */
    static String limitDecimals(String text) {
        return limitDecimals(text, DECIMALS);
    }

    /** With no decimals allowed the point goes too: "12.3" -> "12". */
    static String limitDecimals(String text, int decimals) {
        if (text.startsWith(".")) text = "0" + text;
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > decimals) {
            text = text.substring(0, decimals > 0 ? dot + 1 + decimals : dot);
        }
        return text;
    }

    private static Double parse(String text) {
        try {
            return TextUtils.isEmpty(text) ? null : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String format(double value) {
        return BigDecimal.valueOf(value).setScale(DECIMALS, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
    }
}
