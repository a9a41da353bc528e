package editdialog;

import com.quanevan.common.UI.activity.BaseActivity;

import tf.WorkcellEditDialog;

/**
 * The save dialog of the task editor: the template's title, remark and (serial templates)
 * description, with two buttons. The left button confirms, the right one saves.
 */
public class EditDialog extends WorkcellEditDialog {

    public interface ActionListener {
        void onConfirm(String value);

        void onSave(String value);
    }

    /**
     * newCreate (a template being created) keeps the dialog's plain form; the description shows
     * only when descVisible is set or serial mode turns it on.
     */
    public EditDialog(BaseActivity activity, boolean titleEditable, boolean descVisible, boolean newCreate) {
        super(activity, titleEditable);
        setDescVisible(descVisible);
    }

    public void setTitleText(String title) {
        setWorkcellTitle(title);
    }

    public void setDescEnabled(boolean enabled) {
        setDescEditable(enabled);
    }

    /** A serial template needs its description. */
    public void setSerialMode(boolean serial) {
        setDescRequired(serial);
    }

    public void setActionListener(ActionListener listener) {
        setCallback(new Callback() {
            @Override
            public void onSave(String newTitle) {
                listener.onConfirm(newTitle);
            }

            @Override
            public void onSaveAndFinish(String newTitle) {
                listener.onSave(newTitle);
            }
        });
    }
}
