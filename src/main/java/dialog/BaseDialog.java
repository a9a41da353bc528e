package dialog;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;

/**
 * The framed dialog (title bar, content, buttons) typed for a screen's view and presenter: the
 * message stands in the title bar, a button added takes the positive place.
 */
public class BaseDialog<V extends BaseView, P extends BasePresenter<V>> extends basedialog.BaseDialog {

    public BaseDialog(BaseActivity activity) {
        super(activity);
    }

    public void setMessage(String message) {
        setDialogTitle(message);
    }

    /** The style is kept for callers; the button takes the positive place. */
    public void addButton(String text, int style, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }
}
