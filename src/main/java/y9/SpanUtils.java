package y9;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import words.OnWordClickListener;
import wordsearch.WordSearchHandler;

import density.DensityUtils;
import resources.ResourceUtils2;

/**
 * Text with some of its parts set off: each given part, wherever it occurs in the text, drawn in
 * a colour (and, where a size is given, at that size in pixels). Parts that are empty, null or
 * absent from the text are passed over.
 */
public class SpanUtils {
    /** A colour value that leaves the colour of a part as it is. */
    private static final int KEEP_COLOR = -1;

    /**
     * The text with one part (its first occurrence) drawn with the given span, colour and size in
     * pixels; a part that is empty or absent leaves the text plain.
     */
    public static SpannableString buildSpannable(CharSequence text, CharSequence part, Object span, int color, int sizePx) {
        SpannableString result = new SpannableString(text);
        int start = TextUtils.isEmpty(part) ? -1 : text.toString().indexOf(part.toString());
        if (start >= 0) {
            int end = start + part.length();
            result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * A format argument drawn in a colour resource.
     */
    public static class ColorArg {
        final String text;
        final int colorRes;

        public ColorArg(String text, int colorRes) {
            this.text = text;
            this.colorRes = colorRes;
        }
    }

    public SpanUtils() {
    }

    private static void style(SpannableString span, CharSequence part, int color, int sizePx, boolean bold) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        String text = span.toString();
        String p = part.toString();
        for (int at = text.indexOf(p); at >= 0; at = text.indexOf(p, at + p.length())) {
            int end = at + p.length();
            if (color != KEEP_COLOR) {
                span.setSpan(new ForegroundColorSpan(color), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizePx > 0) {
                span.setSpan(new AbsoluteSizeSpan(sizePx), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                span.setSpan(new StyleSpan(Typeface.BOLD), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static SpannableString span(CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }

    // ---- one colour, any number of parts ----

    public static SpannableString highlight(CharSequence text, int color, CharSequence... parts) {
        SpannableString span = span(text);
        for (CharSequence part : parts) {
            style(span, part, color, 0, false);
        }
        return span;
    }

    public static SpannableString highlight(CharSequence text, CharSequence part, int color) {
        return highlight(text, color, part);
    }

    public static SpannableString highlight(CharSequence text, CharSequence part, int color, int sizePx) {
        SpannableString span = span(text);
        style(span, part, color, sizePx, false);
        return span;
    }

    /**
     * The part at a text size given in design pixels.
     */
    public static SpannableString highlight(Context context, CharSequence text, CharSequence part, int textSize, int color) {
        return highlight(text, part, color, DensityUtils.scale(textSize));
    }

    /**
     * format filled with the arguments, each drawn in its colour.
     */
    public static SpannableString highlight(String format, ColorArg... args) {
        Object[] texts = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            texts[i] = args[i].text;
        }
        SpannableString span = span(String.format(format, texts));
        for (ColorArg arg : args) {
            style(span, arg.text, ResourceUtils2.getColor(arg.colorRes), 0, false);
        }
        return span;
    }

    public static SpannableString highlightText(CharSequence text, CharSequence part, int color) {
        return highlight(text, color, part);
    }

    public static SpannableString highlightKeyword(CharSequence text, CharSequence part, int color) {
        return highlight(text, color, part);
    }

    public static SpannableString colorize(CharSequence text, CharSequence part, int color) {
        return highlight(text, color, part);
    }

    public static SpannableString colorText(CharSequence text, CharSequence part, int color) {
        return highlight(text, color, part);
    }

    // ---- colour and size ----

    public static SpannableString createStyledSpan(CharSequence text, CharSequence part, int color, int sizePx, boolean bold) {
        SpannableString span = span(text);
        style(span, part, color, sizePx, bold);
        return span;
    }

    /**
     * The length characters from start drawn in the colour at the size.
     */
    public static SpannableString buildHighlightSpan(CharSequence text, int start, int length, int color, int sizePx) {
        SpannableString span = span(text);
        int end = Math.min(span.length(), start + length);
        if (start >= 0 && start < end) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sizePx > 0) {
                span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * The characters from start up to end drawn in the colour.
     */
    public static SpannableString colorRange(CharSequence text, int start, int end, int color) {
        return buildHighlightSpan(text, start, end - start, color, 0);
    }

    // ---- two colours ----

    public static SpannableString twoColorSpan(CharSequence text, CharSequence part1, CharSequence part2, int color1, int color2) {
        SpannableString span = span(text);
        style(span, part1, color1, 0, false);
        style(span, part2, color2, 0, false);
        return span;
    }

    public static SpannableString colorKeywords(CharSequence text, int color1, CharSequence[] parts1, int color2, CharSequence[] parts2) {
        SpannableString span = span(text);
        for (CharSequence part : parts1) {
            style(span, part, color1, 0, false);
        }
        for (CharSequence part : parts2) {
            style(span, part, color2, 0, false);
        }
        return span;
    }

    /**
     * The head drawn in the colour, the tail after it as it is.
     */
    public static SpannableString buildColoredText(CharSequence head, int color, CharSequence tail) {
        SpannableString span = span(TextUtils.concat(head, tail));
        if (!TextUtils.isEmpty(head)) {
            span.setSpan(new ForegroundColorSpan(color), 0, head.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    // ---- images and words ----

    /**
     * The text after an image drawn at the text's start, sized to its own bounds.
     */
    public static SpannableString withImage(CharSequence text, Drawable image) {
        SpannableString span = span(TextUtils.concat("  ", text));
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        span.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * A word taken from running text, without the punctuation around it.
     */
    public static String cleanWord(String token) {
        return token == null ? "" : token.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
    }

    /** Told which linked part of the text was tapped. */
    public interface ClickSpanListener {
        void onSpanClick(View view, String text);
    }

    /**
     * The text with each occurrence of each key made a link in the colour (no underline); a tap
     * on one tells the listener the key. The text view needs a LinkMovementMethod for the taps.
     */
    public static SpannableStringBuilder buildClickableSpan(CharSequence text, final int color, final ClickSpanListener listener,
                                                            String... keys) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String plain = text.toString();
        for (final String key : keys) {
            if (TextUtils.isEmpty(key)) continue;
            for (int start = plain.indexOf(key); start >= 0; start = plain.indexOf(key, start + key.length())) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) listener.onSpanClick(widget, key);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(color);
                        paint.setUnderlineText(false);
                    }
                }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** The tint under a tapped word. */
    private static final int WORD_TAP_COLOR = 0x3300A0FF;

    /**
     * Makes each word of text (a run of letters, digits and apostrophes) in builder tappable, with
     * its look unchanged. A tap tints the word in view and hands it to listener, with a Runnable that
     * takes the tint away again.
     */
    public static SpannableStringBuilder buildClickableWords(final TextView view, String text, final SpannableStringBuilder builder,
                                                             final OnWordClickListener listener) {
        Matcher matcher = Pattern.compile("[\\p{L}\\p{N}']+").matcher(text);
        while (matcher.find()) {
            final String word = matcher.group();
            final int start = matcher.start(), end = matcher.end();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    final BackgroundColorSpan tint = new BackgroundColorSpan(WORD_TAP_COLOR);
                    builder.setSpan(tint, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(builder);
                    listener.onWordClick(word, () -> {
                        builder.removeSpan(tint);
                        view.setText(builder);
                    });
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
    /**
     * A text of tappable words (see buildClickableWords) in which each of the given forms of a word
     * stands out: in color when highlight is set, underlined and bold as asked. A tapped word goes
     * to handler.
     */
    public SpannableString buildSpan(String text, int color, boolean highlight, boolean underline, boolean bold,
                                     TextView view, WordSearchHandler handler, String[] forms) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String form : forms) {
            if (TextUtils.isEmpty(form)) continue;
            Matcher matcher = Pattern.compile("(?<![\\p{L}\\p{N}'])" + Pattern.quote(form) + "(?![\\p{L}\\p{N}'])",
                    Pattern.CASE_INSENSITIVE).matcher(text);
            while (matcher.find()) {
                if (highlight) {
                    builder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (underline) {
                    builder.setSpan(new UnderlineSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (bold) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return SpannableString.valueOf(buildClickableWords(view, text, builder, handler));
    }
}
