package model;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import util.SpanUtils;
import words.OnWordClickListener;

/**
 * The result of the item in play on a record bar: its text, its translation, the engine score of
 * the user's recording (0 until one is scored) and whether the evaluation is still running.
 */
public class DubResult {

    public String text;
    public String translation;
    public float score;
    public boolean evaluating;

    public DubResult(String text, String translation, float score) {
        this.text = text;
        this.translation = translation;
        this.score = score;
    }

    public float getScore() {
        return score;
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * The item's text for view; with clickable set each word of it is tappable and goes to the
     * listener.
     */
    public SpannableStringBuilder buildText(TextView view, Resources resources, boolean clickable, OnWordClickListener listener) {
        String value = TextUtils.isEmpty(text) ? "" : text;
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        if (clickable && listener != null) {
            return SpanUtils.buildClickableWords(view, value, builder, listener);
        }
        return builder;
    }
}
