/*
 * Text view whose words can be tapped: setClickText passes the string, a SpannableStringBuilder
 * over it and the listener to SpanUtils.buildClickableWords and shows the result.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import words.OnWordClickListener;

import android.text.method.LinkMovementMethod;

import y9.SpanUtils;
public class WordsClickTextView extends AppCompatTextView {
    public WordsClickTextView(@NonNull Context context) {
        this(context, null);
    }

    public WordsClickTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WordsClickTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // LinkMovementMethod sends touches to clickable spans, and highlight colour 0 is fully
        // transparent, so a tapped word is not tinted.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
    }

    public void setClickText(String allTxt, OnWordClickListener clickListener) {
        // Null or empty text clears the view without calling the span builder.
        if (TextUtils.isEmpty(allTxt)){
            this.setText("");
        }else {
            this.setText(SpanUtils.buildClickableWords(this, allTxt, new SpannableStringBuilder(allTxt), clickListener));
        }
    }

}
