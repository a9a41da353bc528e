package dialog;

import android.content.Context;

/**
 * The confirm dialog under the name its message-style callers use.
 */
public class MessageDialog extends ConfirmDialog2 {

    public MessageDialog(Context context) {
        super(context);
    }
}
