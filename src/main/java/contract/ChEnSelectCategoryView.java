package contract;

import com.quanevan.common.UI.base.BaseView;

/**
 * The Chinese/English category share picker as its presenter sees it: the category list changed,
 * the titles to offer in the category menu, and the title of the picked category.
 */
public interface ChEnSelectCategoryView extends BaseView {

    void updateCategories();

    void showCategoryTitles(String[] titles);

    void setCategoryTitle(String title);
}
