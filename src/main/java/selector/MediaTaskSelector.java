package selector;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * The content selector of video and custom tasks (see TaskSelector).
 */
public class MediaTaskSelector extends TaskSelector {
    public MediaTaskSelector(BaseActivity activity, TaskSelectListener listener) {
        super(activity, listener);
    }
}
