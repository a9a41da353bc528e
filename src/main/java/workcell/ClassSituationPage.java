package workcell;

import com.quanevan.common.UI.activity.BaseActivity;

import parallel.ParallelCompletionPresenter;

/**
 * The class's situation in one homework: how far each member has come with its tasks.
 */
public class ClassSituationPage extends ParallelCompletionPresenter {

    public ClassSituationPage(BaseActivity activity, String shareId, String workCellName, String groupId) {
        super(groupId, activity, shareId);
    }
}
