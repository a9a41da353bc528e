/*
 * Static TextView helpers that choose between ViewCompat delegation and local computation by
 * Build.VERSION.SDK_INT. Two of them set padding so that the first or last baseline sits a given
 * distance from the view's edge. One builds TextLayoutParams from the view's paint, line-break
 * settings and text direction. Two wrap or unwrap an ActionMode.Callback in j_2. No state is kept
 * between calls.
 */
package app.codec;

import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import compat.ViewCompat;
import text.TextLayoutParams;
import util.Preconditions;

public abstract class TextViewCompatHelper {

    /**
     * height is the wanted distance from the view's top edge to the first baseline.
     */
    public static void setFirstBaselineToTop(TextView textView, int height) {
        Preconditions.checkNonNegative(height);
        if (Build.VERSION.SDK_INT >= 28) {
            ViewCompat.setFirstBaselineToTopHeight(textView, height);
        } else {
            // top and ascent are negative, measured up from the baseline. For example, height 40
            // with top -30 gives top padding 10, so the baseline lands 40 below the edge.
            android.graphics.Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            int top = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
            // When height does not exceed |top|, the padding is left as it was, since a smaller
            // value would need negative padding.
            if (height > Math.abs(top)) {
                textView.setPadding(
                        textView.getPaddingLeft(),
                        height + top,
                        textView.getPaddingRight(),
                        textView.getPaddingBottom());
            }
        }
    }

    /**
     * height is the wanted distance from the last baseline to the view's bottom edge, and this
     * computation runs on every SDK level.
     */
    public static void setLastBaselineToBottom(TextView textView, int height) {
        Preconditions.checkNonNegative(height);
        android.graphics.Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // bottom and descent are positive, so height 20 with descent 5 gives bottom padding 15;
        // other padding sides are kept.
        int bottom = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
        if (height > Math.abs(bottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), height - bottom);
        }
    }

    public static TextLayoutParams getTextMetricsParams(AppCompatTextView appCompatTextView) {
        // On SDK 28 and above, ViewCompat supplies the params; below that they are assembled from
        // the view's own settings.
        if (Build.VERSION.SDK_INT >= 28) {
            return new TextLayoutParams(ViewCompat.textMetricsParams(appCompatTextView));
        }
        // The paint is copied so that later changes to the view's paint do not alter the returned
        // params.
        TextPaint textPaint = new TextPaint(appCompatTextView.getPaint());
        int breakStrategy = appCompatTextView.getBreakStrategy();
        int hyphenationFrequency = appCompatTextView.getHyphenationFrequency();
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // Password-transformed text always lays out left to right, whatever direction the view
        // asks for.
        if (appCompatTextView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else if (Build.VERSION.SDK_INT >= 28 && (appCompatTextView.getInputType() & 15) == 3) {
            byte directionality = Character.getDirectionality(ViewCompat.digitStrings(DecimalFormatSymbols.getInstance(appCompatTextView.getTextLocale()))[0].codePointAt(0));
            textDirectionHeuristic = (directionality == 1 || directionality == 2) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        } else {
            // Layout direction 1 is right-to-left, and it only matters in the default case below.
            boolean rtlLayout = appCompatTextView.getLayoutDirection() == 1;
            // Direction values 2 to 7 map to fixed heuristics. Any other value uses first-strong
            // detection, which falls back to the layout direction when no strong character is
            // found.
            switch (appCompatTextView.getTextDirection()) {
                case 2:
                    textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case 7:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                case 6:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                default:
                    textDirectionHeuristic = rtlLayout ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
            }
        }
        return new TextLayoutParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
    }

    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        // On SDK 26 and above, a j_2 wrapper is replaced by its field a, and any other callback is
        // returned unchanged; this undoes wrapCallback.
        return (((callback instanceof androidx.core.widget.j_2) && Build.VERSION.SDK_INT >= 26)) ? ((androidx.core.widget.j_2) callback).a : callback;
    }

    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView textView) {
        // Wrapping happens only on SDK 26 and 27. Null callbacks and ones that are already j_2
        // come back as they are, which keeps wrappers from nesting.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT > 27 || (callback instanceof androidx.core.widget.j_2) || callback == null) {
            return callback;
        }
        return new androidx.core.widget.j_2(callback, textView);
    }
}
