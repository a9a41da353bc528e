package r7;

import android.app.Activity;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;

/** Shows the user's real dialogue level (the level service's answer), closed with its button. */
public class LevelSelectDialog {

    private final ConfirmDialog2 dialog;

    public LevelSelectDialog(Activity activity, String level) {
        dialog = new ConfirmDialog2(activity);
        dialog.setTitle(R.string.title_dialogue_level);
        dialog.setMessage(activity.getString(R.string.message_dialogue_level, level == null ? "-" : level));
        dialog.setPositiveButton(activity.getString(R.string.button_q_ding));
    }

    public void show() {
        dialog.show();
    }
}
