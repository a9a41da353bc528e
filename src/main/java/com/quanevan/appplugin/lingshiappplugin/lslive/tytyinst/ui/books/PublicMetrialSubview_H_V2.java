/*
 * Subview variant that uses the right-side select-book layout and shows categories as tabs in a
 * header menu bar instead of a title. initTitle builds the bar with a search button and a fold
 * button. When the presenter delivers categories, the bar shows one category as a plain title, or
 * several as tabs. After layout the fold button appears if the tabs overflow, and it opens a popup
 * that lists the same titles. A tab click and a popup choice both make the presenter's category
 * current and reset the grid.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCategoryPopupView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;

public class PublicMetrialSubview_H_V2 extends PublicMetrialSubview_H {
    // Header components
    HeaderMenuBar mHeaderMenuBar;
    ColorFiltButton ivHeadSelectBookFold;
    SelectBookCategoryPopupView selectCategoryPopupWindow;

    public PublicMetrialSubview_H_V2(
            BaseActivity context,
            String title,
            String paidBookType,
            boolean isAllOfList,
            boolean showOrHideSearch,
            String isFrom,
            iSelectShareListener selectShareListener,
            boolean isTruncate) {
        // The layout is fixed here; every other argument is passed through unchanged.
        super(context,
              AppResources.layout.subview_right_select_book,
              title,
              paidBookType,
              isAllOfList,
              showOrHideSearch,
              isFrom,
              selectShareListener,
              isTruncate);
    }

    @Override
    public void setTitle(String subject) {
        // Category titles are shown in the header menu bar instead
    }

    @Override
    public void showCategoryTitles(String[] Titles) {
        // The title array is not used; the tabs are built straight from the presenter's category
        // list.
        initTabMenuData();
    }

    private void initTabMenuData() {
        // Nothing is built while the categories are unloaded; mHeaderMenuBar, created in
        // initTitle, must already exist.
        if (mPresenter.mCategories != null) {
            if (mPresenter.mCategories.size() == 1) {
                // 只有一个分类，显示标题而非标签
                mHeaderMenuBar.getLeftTitle().setText(mPresenter.mCategories.get(0).title);
                mHeaderMenuBar.getLeftTitle().setVisibility(View.VISIBLE);
                mHeaderMenuBar.getTabMenu().setVisibility(View.GONE);
            } else {
                mHeaderMenuBar.getLeftTitle().setVisibility(View.GONE);
                mHeaderMenuBar.getTabMenu().setVisibility(View.VISIBLE);

                // 添加标签到菜单栏
                for (int i = 0; i < mPresenter.mCategories.size(); i++) {
                    mHeaderMenuBar.getTabMenu().addTitle(mPresenter.mCategories.get(i).title);
                    // The loop variable changes on each pass, so the lambda captures a per-tab
                    // copy of the index.
                    final int index = i;
                    mHeaderMenuBar.getTabMenu().getTabMenuAtIndex(i).setOnClickListener(v -> onTabMenuItemClick(index, v));
                }
                // 布局后检查标签栏是否可横向滚动
                mHeaderMenuBar.getTabMenu().post(() -> {
                    refreshFoldButton();
                });
            }
        }
    }

    @Override
    public void initTitle() {
        // The category title is filled before the header bar is created.
        mPresenter.initCategoryTitle();
        if (!mIsDialog) {
            setHeaderResView(new HeaderTitleBar(""));
        }

        mHeaderMenuBar = new HeaderMenuBar(AppResources.layout.header_menu_select_book);
        setOtherHeaderResView(mHeaderMenuBar);
        // Setup tab menu style
        mHeaderMenuBar.getTabMenu().setSubTabSecondaryStyle();
        // Tab colors and backgrounds
        mHeaderMenuBar.getTabMenu().setCustomStyle(
                AppResources.color.ls_color_theme,
                AppResources.color.ls_color_light,
                AppResources.drawable.select_book_top_tab_selected,
                AppResources.drawable.select_book_top_tab_unselected);
        // Add header buttons
        mSearchBtn = mHeaderMenuBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 8, 0);
        // The fold button stays hidden until refreshFoldButton finds that the tabs overflow.
        ivHeadSelectBookFold = mHeaderMenuBar.addImageBtn(AppResources.drawable.icon_arrow_select_book_fold, 50, 50, 0, 0, 16, 0);
        ivHeadSelectBookFold.setVisibility(View.GONE);
        ivHeadSelectBookFold.setOnClickListener(v -> {
            // The popup is built once, on the first click, from a copy of the tab titles at that
            // moment.
            if (selectCategoryPopupWindow == null) {
                selectCategoryPopupWindow = new SelectBookCategoryPopupView(
                        getActivity(),
                        (ViewGroup) getView().findViewById(AppResources.id.right_subview_container),
                        new ArrayList<>(mHeaderMenuBar.getTabMenu().getTabTitles()),
                        382);
                selectCategoryPopupWindow.setOnItemClickListener(
                        (viewHolder, position, title) -> onTitleTabSelected(viewHolder, position, title));
            }
            // The popup opens with the currently selected tab highlighted.
            selectCategoryPopupWindow.show(mHeaderMenuBar.getTabMenu().getmSelectIndex());
        });

        GoneOperate();
    }

    private void refreshFoldButton() {
        // canScrollHorizontally(1) is true when tab content runs past the right edge; only then
        // are the fold button and the fading edge shown.
        if (mHeaderMenuBar.getTabMenu().canScrollHorizontally(1)) {
            ivHeadSelectBookFold.setVisibility(View.VISIBLE);
            mHeaderMenuBar.getTabMenu().setHorizontalFadingEdgeEnabled(true);
        } else {
            ivHeadSelectBookFold.setVisibility(View.GONE);
        }
    }

    /**
     * The order is select tab, scroll it into view, update the presenter, then reset the grid, so
     * the reload uses the new category id.
     */
    public void onTitleTabSelected(RecyclerView.ViewHolder viewHolder, int position, Object title) {
        mHeaderMenuBar.getTabMenu().select(position);
        mHeaderMenuBar.getTabMenu().scrollToXPosition(position);
        mPresenter.onItemClickCategory(position);
        mGridView.resetData();
    }

    public void onTabMenuItemClick(int position, View v) {
        // Unlike a popup choice, a tab click does not scroll, since the tapped tab is already
        // visible.
        mHeaderMenuBar.getTabMenu().select(position);
        mPresenter.onItemClickCategory(position);
        mGridView.resetData();
    }
}
