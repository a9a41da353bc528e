package r7;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * A dialog of one of the app's screens: it keeps the screen it belongs to, and can be made to fill
 * the whole window.
 */
public class CommonDialog extends Dialog {
    private final BaseActivity activity;
    private boolean fullScreen;

    public CommonDialog(BaseActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    /** Takes effect when the dialog is created (before its first show). */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (fullScreen && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
