package contract;

import com.quanevan.common.UI.base.BaseView;

/**
 * One teacher's share list as its presenter sees it: the picked set or the data changed, a
 * message to show, and that a teacher has to be picked before sharing.
 */
public interface SelectTeacherSharesView extends BaseView {

    void notifySelectionChanged();

    void notifyDataChanged();

    void showMessage(String message);

    void showTeacherRequired();
}
