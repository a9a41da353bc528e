package dialogs;

import android.text.TextUtils;
import android.widget.EditText;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;
import tf.WorkcellEditDialog;

/**
 * Asked when a new workcell's editor is left: delete the workcell (left) or keep it with its
 * description and remark (right); the callback hears whether it has a cover (snapshot).
 */
public class PublishDialog extends WorkcellEditDialog {

    public interface ActionCallback {
        void onDelete();

        void onSave(boolean hasSnapshot);
    }

    public final EditText descInput;
    public final EditText remarkInput;

    public PublishDialog(BaseActivity activity, SWorkcell workcell) {
        super(activity, false);
        descInput = (EditText) findViewById(R.id.workcell_edit_desc);
        remarkInput = (EditText) findViewById(R.id.workcell_edit_remark);
        setWorkcellTitle(workcell.title);
        setDesc(workcell.desc);
        setRemark(workcell.remark);
        setLeftButtonText(ResourceUtils2.getString(R.string.button_s_chu));
        setRightButtonText(ResourceUtils2.getString(R.string.button_b_cun));
    }

    public void setSnapshotUrl(String snapshotUrl) {
        setCoverUrl(snapshotUrl);
    }

    public String getSnapshotUrl() {
        return getCoverUrl();
    }

    public void setActionCallback(ActionCallback callback) {
        setCallback(new Callback() {
            @Override
            public void onSave(String newTitle) {
                callback.onDelete();
            }

            @Override
            public void onSaveAndFinish(String newTitle) {
                callback.onSave(!TextUtils.isEmpty(getCoverUrl()));
            }
        });
    }
}
