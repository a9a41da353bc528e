package y9;

import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits styled text into its lines, keeping each line's spans.
 */
public class SpanLineUtils {

    private static final String LINE_BREAK = "\r\n";

    /**
     * The lines of text between "\r\n" breaks, as String.split gives them: trailing empty lines are
     * dropped. "A\r\nB" gives "A" and "B".
     */
    public static List<Spanned> splitLines(CharSequence text) {
        List<Spanned> lines = new ArrayList<>();
        String plain = text.toString();
        int start = 0;
        int end;
        while ((end = plain.indexOf(LINE_BREAK, start)) >= 0) {
            lines.add(new SpannableString(text.subSequence(start, end)));
            start = end + LINE_BREAK.length();
        }
        lines.add(new SpannableString(text.subSequence(start, plain.length())));
        while (!lines.isEmpty() && lines.get(lines.size() - 1).length() == 0) {
            lines.remove(lines.size() - 1);
        }
        return lines;
    }
}
