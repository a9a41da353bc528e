package orderdialog;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import res.ResourceUtils2;

/**
 * Shows how an order's review ended: who reviewed it, when, and the reviewer's note.
 */
public class ReviewResultDialog {
    private final ConfirmDialog2 dialog;

    public ReviewResultDialog(Context context, String reviewerName, String reviewDate, String note) {
        dialog = new ConfirmDialog2(context);
        dialog.setTitle(ResourceUtils2.getString(R.string.order_review_result_title));
        StringBuilder message = new StringBuilder();
        message.append(String.format(ResourceUtils2.getString(R.string.order_reviewer), orDash(reviewerName)));
        message.append('\n').append(String.format(ResourceUtils2.getString(R.string.order_review_time), orDash(reviewDate)));
        if (!TextUtils.isEmpty(note)) {
            message.append('\n').append(String.format(ResourceUtils2.getString(R.string.order_review_note), note));
        }
        dialog.setMessage(message.toString());
        dialog.setSingleButton(ResourceUtils2.getString(R.string.button_q_ding), null);
    }

    private static String orDash(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }

    public void show() {
        dialog.show();
    }
}
