package contract;

import com.quanevan.common.UI.base.BaseView;

/**
 * The dubbing picker as its presenter sees it: the category list changed, the titles to offer in
 * the category menu, and the title of the picked category.
 */
public interface SelectDubbingView extends BaseView {

    void updateCategories();

    void showCategoryTitles(String[] titles);

    void setCategoryTitle(String title);
}
