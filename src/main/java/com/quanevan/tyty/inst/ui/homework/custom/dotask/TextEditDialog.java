package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanevan.tyty.inst.R;

/**
 * Asks for a page's text and its colour: a text field, a row of the colours (COLORS) to tap, and
 * OK, which hands the text and the colour to the listener (the caller closes the dialog).
 */
public class TextEditDialog extends Dialog {

    /** The colours a text may take (those of the text works), the first being the default. */
    public static final String[] COLORS = {"#ff1d2129", "#ff86909c", "#fff53f3f", "#ffff7d00", "#ff00b247", "#ff2e81ff", "#ffffd500",
            "#ff8800ff", "#ffff33ee"};

    public interface OnTextListener {
        void onText(String text, int color);
    }

    protected final EditText input;
    protected final LinearLayout content;
    private int color = Color.parseColor(COLORS[0]);
    private OnTextListener textListener;

    public TextEditDialog(Activity activity) {
        super(activity);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        input = new EditText(activity);
        input.setHint(R.string.message_tst_input_word_describe);
        content.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout swatches = new LinearLayout(activity);
        for (String hex : COLORS) {
            View swatch = new View(activity);
            int value = Color.parseColor(hex);
            swatch.setBackgroundColor(value);
            swatch.setOnClickListener(v -> setColor(value));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, pad * 3, 1);
            lp.setMargins(pad / 4, pad / 2, pad / 4, pad / 2);
            swatches.addView(swatch, lp);
        }
        content.addView(swatches, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(activity);
        ok.setText(R.string.button_q_ding);
        ok.setOnClickListener(v -> onConfirm());
        content.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(content);
    }

    /** The text the field starts with (none for null) and its colour. */
    public void setText(String text, int color) {
        input.setText(text);
        setColor(color);
    }

    public void setOnTextListener(OnTextListener listener) {
        this.textListener = listener;
    }

    protected void setColor(int color) {
        this.color = color;
        input.setTextColor(color);
    }

    protected int getColor() {
        return color;
    }

    protected void onConfirm() {
        if (textListener != null) {
            textListener.onText(input.getText().toString().trim(), color);
        }
    }
}
