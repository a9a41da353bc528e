package ze;

import android.content.Context;

import dialog.ConfirmDialog;

/**
 * The homework's topic in a dialog, closed with its confirm button.
 */
public class CommentDialog extends ConfirmDialog {

    public CommentDialog(Context context) {
        super(context);
    }

    public CommentDialog setContent(String content) {
        setMessage(content);
        return this;
    }
}
