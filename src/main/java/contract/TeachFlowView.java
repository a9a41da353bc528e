package contract;

import com.quanevan.common.UI.base.BaseView;

/**
 * The classroom screen as its presenter sees it: told which page to show and what page
 * information to display.
 */
public interface TeachFlowView extends BaseView {

    /**
     * Shows the page (from 1) of the lesson, in the step whose title stands at titlePageIndex.
     */
    void selectPage(int page, int titlePageIndex);

    /**
     * Shows "page of pageCount" for the current item.
     */
    void showPageInfo(int page, int pageCount);
}
