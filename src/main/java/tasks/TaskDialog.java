package tasks;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog the serial task screen holds over its task list; the screen closes it when it goes.
 */
public class TaskDialog extends Dialog {
    public TaskDialog(Context context) {
        super(context);
    }
}
