package inputfilter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Binds an EditText to number input: the decimal number keyboard, and typed text kept a plain number
 * (no leading zeros as in "007", a leading "." read as "0.", at most one point).
 */
public class NumberInputBinder implements TextWatcher {

    private final EditText editText;
    private boolean editing;

    private NumberInputBinder(EditText editText) {
        this.editText = editText;
    }

    public static NumberInputBinder of(EditText editText) {
        return new NumberInputBinder(editText);
    }

    public NumberInputBinder attach() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(this);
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
        if (editing || s == null) return;
        String text = s.toString();
        String clean = normalize(text);
        if (!clean.equals(text)) {
            editing = true;
            editText.setText(clean);
            editText.setSelection(clean.length());
            editing = false;
        }
    }

    static String normalize(String text) {
        StringBuilder sb = new StringBuilder();
        boolean dot = false;
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if (c == '.' && !dot) {
                dot = true;
                if (sb.length() == 0) sb.append('0');
                sb.append(c);
            }
        }
        // "007" -> "7", "00.5" -> "0.5"
        while (sb.length() > 1 && sb.charAt(0) == '0' && sb.charAt(1) != '.') {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }
}
