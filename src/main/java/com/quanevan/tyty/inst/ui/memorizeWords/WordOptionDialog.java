package com.quanevan.tyty.inst.ui.memorizeWords;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quanevan.tyty.inst.R;

import tracking.ClickTracker;

/**
 * The options of a word, shown from the bottom of the screen: marking it as mastered, or
 * cancelling. The screen sets what the mark option does.
 */
public class WordOptionDialog extends Dialog {

    private final View markButton;

    public WordOptionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_word_option);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        markButton = findViewById(R.id.tv_word_option_mark);
        findViewById(R.id.tv_word_option_cancel).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            dismiss();
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        markButton.setOnClickListener(listener);
    }
}
