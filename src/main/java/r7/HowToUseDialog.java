package r7;

import android.content.Context;

import com.quanevan.tyty.common.R;

import dialog.ConfirmDialog2;

/**
 * The exam papers' help: how to use the papers page, with one button that closes it.
 */
public class HowToUseDialog extends ConfirmDialog2 {

    public HowToUseDialog(Context context) {
        super(context);
        setTitle(R.string.button_how_to_use);
        setMessage(R.string.message_how_to_use_exam_paper);
        setSingleButton(context.getString(R.string.button_q_ding), null);
    }
}
