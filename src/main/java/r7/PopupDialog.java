package r7;

import android.app.Dialog;
import android.content.Context;

/**
 * A popup menu shown as a dialog at a place on the screen; its content is the menu layout its
 * creator sets.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
    }

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
