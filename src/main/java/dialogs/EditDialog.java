package dialogs;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;
import tf.WorkcellEditDialog;

/**
 * The workcell edit dialog with cancel (left) and confirm (right): confirm hands the title on
 * (the description and remark are read from the dialog), cancel only tells the listener.
 */
public class EditDialog extends WorkcellEditDialog {

    public interface ActionListener {
        void onConfirm(String title);

        void onCancel();
    }

    public EditDialog(BaseActivity activity) {
        super(activity, true);
        setLeftButtonText(ResourceUtils2.getString(R.string.button_q_xiao));
        setRightButtonText(ResourceUtils2.getString(R.string.button_q_ding));
    }

    public void setTitle(String title) {
        setWorkcellTitle(title);
    }

    public void setRemarkVisible(boolean visible) {
        findViewById(R.id.workcell_edit_remark).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The dialog has no cover picker: the cover stays the one set with setCoverUrl. */
    public void setSnapshotVisible(boolean visible) {
    }

    public void setOnActionListener(ActionListener listener) {
        setCallback(new Callback() {
            @Override
            public void onSave(String newTitle) {
                listener.onCancel();
            }

            @Override
            public void onSaveAndFinish(String newTitle) {
                listener.onConfirm(newTitle);
            }
        });
        findViewById(R.id.workcell_edit_left).setOnClickListener(v -> listener.onCancel());
    }
}
