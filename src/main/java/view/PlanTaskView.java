package view;

import com.quanevan.common.UI.base.BaseView;

/**
 * What the plan template presenter asks its page to show: the template's fields, its task count
 * after settings were added, and the progress of a deletion.
 */
public interface PlanTaskView extends BaseView {

    void initViews();

    void showTitle(String title);

    void showDesc(String desc);

    void showRemark(String remark);

    /** empty is true when no template is bound yet. */
    void showSnapshot(boolean empty, String snapshotUrl);

    /** Settings were added to the template: show its tasks again. */
    void refreshTaskSettings();

    void showProgress();

    void hideProgress();
}
