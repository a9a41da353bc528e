package contract;

import com.quanevan.common.UI.base.BaseView;

/**
 * The create-campus screen as its presenter sees it: the loading state while the campus is made,
 * then the move on to the check-info screen with the new campus's code.
 */
public interface CreateCampusView extends BaseView {

    void navigateToCheckInfo(String instCode);
}
