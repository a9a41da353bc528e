/*
 * Limits how many chars an EditText accepts by installing an InputFilter that trims each insertion
 * to the room left under a maximum, and that can also reject insertions matching a character-range
 * pattern. setLength is the entry point: it reports the maximum with a length of 0 to the
 * listener, replaces the field's filters and adds an LSTextWatcher that reports the length after
 * each edit. The emoji flag and warning message are instance state that the filter reads at input
 * time, so changing them later affects the next insertions. Static helpers also append the pattern
 * filter to a field, or cut text to its first laid-out lines.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：用于限制EditText的输入字符的长度。其原理是使用InputFilter进行过滤的方式来实现
 *
 */

public class EditTextLengthLimit {

    private static final String TAG = EditTextLengthLimit.class.getSimpleName();
    private EditText mEditText;

    private String mWarningMsg;

    private Toast mToast;
    private boolean mEmojiEnable = true;

    public EditTextLengthLimit(EditText editText) {
        mEditText = editText;
    }

    public static EditTextLengthLimit createInstance(EditText editText) {
        return new EditTextLengthLimit(editText);
    }

    /**
     * Appends a filter that drops the whole insertion when it matches the pattern, keeping the
     * field's existing filters in front of it in their order; they go through a list because the
     * array from getFilters has a fixed size.
     */
    public static void disableEmoje(EditText editText){
        String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        InputFilter fEmoje = (source, start, end, dest, dstart, dend) -> {
            Matcher matcher = p.matcher(source);
            // find searches all of source rather than just start..end, so a match anywhere in it
            // rejects the insertion.
            if (matcher.find()) {
                return "";
            }
            return source;
        };
        ArrayList<InputFilter> arrayList = new ArrayList<>();
        if(editText.getFilters()!=null){
            arrayList.addAll(Arrays.asList(editText.getFilters()));
        }
        arrayList.add(fEmoje);
        InputFilter[] nFilter = new InputFilter[arrayList.size()];
        for(int i=0;i<arrayList.size();i++){
            nFilter[i] = arrayList.get(i);
        }
        editText.setFilters(nFilter);
    }

    /**
     * Puts content into the view and rebuilds the text from its first count layout lines, each
     * running from the previous line's end to getLineEnd. getLayout returns null while the view
     * has not been laid out, so the view must already be measured. Example: count 2 with lines
     * ending at 10, 18 and 25 returns text[0,18).
     */
    public static String getMsgBrief(String content, int count, EditText textView) {
        StringBuffer sb = new StringBuffer("");
        textView.setText(content);
        // The text is read back from the view rather than taken from content, because setText runs
        // the view's filters and the layout offsets refer to the stored text.
        String text = textView.getText().toString();
        Layout layout = textView.getLayout();

        int start = 0;
        for (int i = 0; i < count && i < layout.getLineCount(); i++) {
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            sb.append(line);
            start = end;
        }
        return sb.toString();
    }

    public static EditTextLengthLimit getNewInstance(EditText editText) {
        return new EditTextLengthLimit(editText);
    }

    /**
     * Returns content itself when it fits in limit lines or fewer; otherwise returns the view's
     * stored text up to the end of line limit-1. Example: limit 3 with 5 lines returns text up to
     * getLineEnd(2).
     */
    public static String getPublicBrief(String content, int limit, EditText textView) {
        StringBuffer sb = new StringBuffer("");
        textView.setText(content);
        String text = textView.getText().toString();
        Layout layout = textView.getLayout();

        int count = layout.getLineCount();
        if (count <= limit) {
            return content;
        }

        int start = 0;
        for (int i = 0; i < count; i++) {
            if (i >= limit) {
                break;
            }
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            sb.append(line);
            start = end;
        }
        return sb.toString();
    }

    /**
     * The setLength filter reads this on each insertion, so it takes effect without reinstalling
     * the filter; returns this for chaining.
     */
    public EditTextLengthLimit setEmojiEnable(boolean enable) {
        mEmojiEnable = enable;
        return this;
    }

    public void setLength(int max, InputResultListener listener) {
        if (mEditText == null)
            return;
        // The first report gives a length of 0 whatever text the field already holds.
        listener.getTextLength(max, 0);
        String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        InputFilter f = (source, start, end, dest, dstart, dend) -> {
            int keep;
            Matcher matcher = p.matcher(source);
            if (!mEmojiEnable && matcher.find()) {
                return "";
            }
            // keep is the room left: max minus the length dest keeps once the replaced range
            // dstart..dend is removed. Example: max 10, dest of 8 chars, replacing 2 of them gives
            // 10-(8-2)=4.
            keep = max - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                if (mWarningMsg != null) {
                    showToast(mWarningMsg);
                }
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept source unchanged.
                return null;
            } else {
                // Cuts the insertion to keep chars, then steps back one if the last kept char is a
                // high surrogate so a surrogate pair isn't split. Example: keep 1 with source
                // starting with a pair gives tmpEnd == start, so nothing is inserted.
                int tmpEnd = start + keep;
                char tmp = source.charAt(tmpEnd - 1);
                if (Character.isHighSurrogate(tmp)) {
                    --tmpEnd;
                    if (tmpEnd == start) {
                        return "";
                    }
                }
                return source.subSequence(start, tmpEnd);
            }
        };
        // Replaces every filter on the field, so filters set earlier, including disableEmoje's or
        // an XML maxLength, are discarded.
        mEditText.setFilters(new InputFilter[]{f});
        mEditText.addTextChangedListener(new LSTextWatcher(mEditText, max, listener));
    }

    /**
     * Cancels the previous toast first, so repeated rejected keystrokes replace the message
     * instead of queueing several toasts.
     */
    private void showToast(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = ToastUtils.makeText(mEditText.getContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Turns the flag on so the content passes the pattern check, then turns it off; the length
     * limit still applies, and the flag ends false even if it was true before the call.
     */
    public void setText(String content) {
        setEmojiEnable(true);
        mEditText.setText(content);
        setEmojiEnable(false);
    }

    /**
     * @param msg 用于警告的消息
     */
    public EditTextLengthLimit setWarningMsg(String msg) {
        mWarningMsg = msg;

        return this;
    }

    /**
     * Receives the maximum and the current length: once from setLength with length 0, then after
     * each text change.
     */
    public interface InputResultListener {

        void getTextLength(int maxlenth, int inputLength);
    }

    public static final class LSTextWatcher implements TextWatcher {

        private EditText mEditText;
        private InputResultListener inputResultListener;
        private int maxLenth;
        private int editStart;
        private int editEnd;

        public LSTextWatcher(EditText editText, int maxLenth, InputResultListener inputResultListener) {
            mEditText = editText;
            this.maxLenth = maxLenth;
            this.inputResultListener = inputResultListener;
        }

        /**
         * Counts matches of the character range; the pattern has no groups, so groupCount is 0 and
         * the inner loop adds exactly one per match.
         */
        private int getChineseCount(String temp) {
            int count = 0;
            String regEx = "[\\u4e00-\\u9fa5]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(temp);
            while (m.find()) {
                for (int i = 0; i <= m.groupCount(); i++) {
                    count = count + 1;
                }
            }
            return count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // s.length() counts UTF-16 chars, so a surrogate pair counts as 2, the same way the
            // filter measures max.
            inputResultListener.getTextLength(maxLenth, s.length());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // count and after are joined with no separator, so start 4, count 0, after 3 logs as
            // 4/03.
            Log.i(TAG, start + "/" + count + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, start + "/" + before + count);
        }
    }

}
