package r7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.RegCodeResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * Shows a class's join code, loaded from the server: Share hands the code on, Copy puts it on the
 * clipboard, Reset asks the server for a new one and shows it. Each action is told to the callback.
 */
public class GroupCodeDialog {

    public interface CodeActionListener {
        void onShare(String code);

        void onCopied();

        void onReset();
    }

    private final Activity activity;
    private final SGroupInfo groupInfo;
    private CodeActionListener callback;
    private String code;
    private TextView codeView;

    public GroupCodeDialog(Activity activity, SGroupInfo groupInfo) {
        this.activity = activity;
        this.groupInfo = groupInfo;
    }

    public void setCallback(CodeActionListener callback) {
        this.callback = callback;
    }

    private void showCode(RegCodeResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e) && response.regCode != null) {
            code = response.regCode.code;
            codeView.setText(code);
        }
    }

    public void show() {
        codeView = new TextView(activity);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        codeView.setPadding(padding, padding, padding, padding);
        codeView.setTextSize(24);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.title_class_code_crm)
                .setView(codeView)
                .setPositiveButton(R.string.button_share_crm, (d, which) -> {
                    if (callback != null) {
                        callback.onShare(code);
                    }
                })
                .setNeutralButton(R.string.button_copy_crm, (d, which) -> {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("code", code == null ? "" : code));
                    if (callback != null) {
                        callback.onCopied();
                    }
                })
                .setNegativeButton(R.string.button_reset_crm, null)
                .show();
        // Reset keeps the dialog open and shows the new code.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> ServiceApi.groupService.resetRegCode(groupInfo.id, (response, e) -> {
            String previous = code;
            showCode(response, e);
            // showCode assigns a new code object only when the reset succeeded.
            if (callback != null && code != null && code != previous) {
                callback.onReset();
            }
        }));
        ServiceApi.groupService.getRegCode(groupInfo.id, this::showCode);
    }
}
