package leveltestviews;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.Remind;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.activity.LevelTestWebActivity;

import subview.ListItem;

/**
 * A user's level test page. startTest opens the level test the start-up data names (the test page
 * adds the token and the common parameters to its link). The request for the report list is
 * nowhere in the tree, so the page itself shows an empty pane.
 */
public class LevelTestReportView extends ListItem {
    private final BaseActivity baseActivity;
    private final String userId;
    private final boolean isCurrentUser;

    public LevelTestReportView(BaseActivity activity, String userId, boolean isCurrentUser) {
        super(activity);
        this.baseActivity = activity;
        this.userId = userId;
        this.isCurrentUser = isCurrentUser;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return new FrameLayout(activity);
    }

    /** Opens the level test; needStart is handed to the test page. No test link, no test. */
    public void startTest(boolean needStart) {
        Remind levelTest = AppContext.session.extra.levelTest;
        if (levelTest == null || TextUtils.isEmpty(levelTest.levelTestUrl)) {
            return;
        }
        LevelTestWebActivity.start(baseActivity, levelTest.levelTestUrl, needStart);
    }
}
