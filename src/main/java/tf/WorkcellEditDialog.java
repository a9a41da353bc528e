package tf;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

/**
 * The save dialog of a task template being previewed: its title, description (serial templates)
 * and remark, with two buttons. The left button saves; the right one saves and finishes. A save
 * needs a title, and a description where one is required; the cover is kept as given.
 */
public class WorkcellEditDialog extends Dialog {

    public interface Callback {
        void onSave(String newTitle);

        void onSaveAndFinish(String newTitle);
    }

    private final EditText titleEdit;
    private final EditText descEdit;
    private final EditText remarkEdit;
    private final Button leftButton;
    private final Button rightButton;
    private final View buttons;
    private boolean descRequired;
    private String coverUrl;
    private Callback callback;

    public WorkcellEditDialog(BaseActivity activity, boolean titleEditable) {
        super(activity);
        setContentView(R.layout.dialog_workcell_edit_homework);
        titleEdit = (EditText) findViewById(R.id.workcell_edit_title);
        descEdit = (EditText) findViewById(R.id.workcell_edit_desc);
        remarkEdit = (EditText) findViewById(R.id.workcell_edit_remark);
        leftButton = (Button) findViewById(R.id.workcell_edit_left);
        rightButton = (Button) findViewById(R.id.workcell_edit_right);
        buttons = findViewById(R.id.workcell_edit_buttons);
        titleEdit.setEnabled(titleEditable);
        leftButton.setOnClickListener(v -> {
            if (callback != null && checkInput()) {
                callback.onSave(getWorkcellTitle());
            }
        });
        rightButton.setOnClickListener(v -> {
            if (callback != null && checkInput()) {
                callback.onSaveAndFinish(getWorkcellTitle());
            }
        });
    }

    private boolean checkInput() {
        if (TextUtils.isEmpty(getWorkcellTitle())) {
            Toast.makeText(getContext(), R.string.message_workcell_title_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (descRequired && descEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getDesc())) {
            Toast.makeText(getContext(), R.string.message_workcell_desc_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setWorkcellTitle(String title) {
        titleEdit.setText(title);
    }

    public String getWorkcellTitle() {
        return titleEdit.getText().toString().trim();
    }

    public void setDescEditable(boolean editable) {
        descEdit.setEnabled(editable);
    }

    public void setDescVisible(boolean visible) {
        descEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDescRequired(boolean required) {
        this.descRequired = required;
    }

    public void setDesc(String desc) {
        descEdit.setText(desc);
    }

    public String getDesc() {
        return descEdit.getText().toString().trim();
    }

    public void setRemark(String remark) {
        remarkEdit.setText(remark);
    }

    public String getRemark() {
        return remarkEdit.getText().toString().trim();
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /** The view a popup shown after a save is anchored to: the dialog's buttons. */
    public View getAnchorView() {
        return buttons;
    }
}
