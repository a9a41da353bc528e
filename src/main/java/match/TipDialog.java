package match;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.LevelQuestion;
import com.quanevan.tyty.inst.R;

import java.util.List;

import dialog.ConfirmDialog;
import resources.ResourceUtils2;
import upload.FinishCallback;

/**
 * Told before the first real dialogue that the server wants the level questions answered: it says
 * how many there are; its button hands on true, closing it otherwise hands on false.
 */
public class TipDialog extends ConfirmDialog {

    public TipDialog(BaseActivity activity, List<LevelQuestion> questions, FinishCallback callback) {
        super(activity);
        int count = questions == null ? 0 : questions.size();
        setMessage(String.format(ResourceUtils2.getString(R.string.message_dialogue_level_questions_admin), count));
        setPositiveButton(ResourceUtils2.getString(R.string.message_dig_dialogue_comfirm));
        setOnConfirmListener(new ClickListener() {
            @Override
            public void onClick() {
                callback.onFinish(true);
            }
        });
        setOnCancelListener(dialog -> callback.onFinish(false));
    }
}
