package fd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;
import upload.FinishCallback;

/**
 * A screen's prompt, named by its key: the string resource of that name, shown in a message dialog
 * before the screen goes on. The callback comes when the prompt is closed, or at once when the app
 * has no prompt of that name (or showOnce has shown it before).
 */
public class PromptHelper {

    private static final String PREFS = "prompt_helper";

    public static void show(Activity activity, String key, FinishCallback callback) {
        String text = ResourceUtils2.getStringByKey(key, null);
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            callback.onFinish(true);
            return;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage(text);
        dialog.setSingleButton(ResourceUtils2.getString(R.string.button_q_ding), null);
        dialog.setOnDismissListener(d -> callback.onFinish(true));
        dialog.show();
    }

    /** As show, but only the first time for the key on this device. */
    public static void showOnce(Activity activity, String key, FinishCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            callback.onFinish(true);
            return;
        }
        if (!activity.isFinishing()) {
            prefs.edit().putBoolean(key, true).apply();
        }
        show(activity, key, callback);
    }
}
