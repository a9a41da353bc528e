/*
 * A variant of the dubbing picker whose header shows the categories as a horizontal tab strip
 * instead of a single title and sheet menu. When the presenter delivers categories,
 * showCategoryMenu fills the tabs. Drama dubbing shows a fixed drama title and loads data, and a
 * single category is shown as a plain title. Tapping a tab or a row in the fold popup runs the
 * same steps: select the tab, store mSelectIndex, set the presenter's category and reset the list.
 * The fold button appears only when the tabs overflow to the right.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCategoryPopupView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;

public class SelectDubbingSubview_H_V2 extends SelectDubbingSubview_H {
    HeaderMenuBar mHeaderMenuBar;
    ColorFiltButton ivHeadSelectBookFold;
    SelectBookCategoryPopupView selectCategoryPopupWindow;
    public SelectDubbingSubview_H_V2(BaseActivity parentActivity, iSelectShareListener selectListener, boolean isDramaDubbing, boolean isdialog) {
        // Always uses the select-book layout and passes the drama flag through to the base class.
        super(parentActivity, AppResources.layout.subview_right_select_book, selectListener,isDramaDubbing,isdialog);
    }


    @Override
    public void initTitle() {
        if (!mIsDialog) {
            setHeaderResView(new HeaderTitleBar(""));
        }
        mHeaderMenuBar = new HeaderMenuBar(AppResources.layout.header_menu_select_book);
        setOtherHeaderResView(mHeaderMenuBar);
        mHeaderMenuBar.getTabMenu().setSubTabSecondaryStyle();
        mHeaderMenuBar.getTabMenu().setCustomStyle(AppResources.color.ls_color_theme, AppResources.color.ls_color_light, AppResources.drawable.select_book_top_tab_selected, AppResources.drawable.select_book_top_tab_unselected);
        // The search button gets a smaller margin than in the base class, which leaves room for
        // the fold button next to it; the fold button stays hidden until the tabs overflow.
        mSearchBtn = mHeaderMenuBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 8, 0);
        ivHeadSelectBookFold = mHeaderMenuBar.addImageBtn(AppResources.drawable.icon_arrow_select_book_fold, 50, 50, 0, 0, 16, 0);
        ivHeadSelectBookFold.setVisibility(View.GONE);
        ivHeadSelectBookFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the presenter has categories. The popup is built once,
                // from a copy of the tab titles at the first tap, then reused; each show
                // highlights the currently selected tab.
                if(mPresenter==null || mPresenter.mCategories == null){
                    return;
                }
                if (selectCategoryPopupWindow == null){
                    ArrayList<String> data = new ArrayList<>(mHeaderMenuBar.getTabMenu().getTabTitles());
                    selectCategoryPopupWindow = new SelectBookCategoryPopupView(getActivity(),(ViewGroup)getView().findViewById(AppResources.id.right_subview_container), data,382);
                    selectCategoryPopupWindow.setOnItemClickListener(SelectDubbingSubview_H_V2.this::selectCategory);
                }
                selectCategoryPopupWindow.show(mHeaderMenuBar.getTabMenu().getmSelectIndex());
            }
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAction();
            }
        });
    }

    /**
     * Also scrolls the strip so the tab chosen in the popup is visible, then runs the same steps
     * as a tab tap.
     */
    void selectCategory(RecyclerView.ViewHolder v, int position, Object o){
        mHeaderMenuBar.getTabMenu().select(position);
        mHeaderMenuBar.getTabMenu().scrollToXPosition(position);
        SelectDubbingSubview_H_V2.this.mSelectIndex = position;
        mPresenter.setCurrentCategory(position);
        resetData();
    }

    /**
     * This header has no single title bar, so there is nothing to retitle.
     */
    @Override
    public void resetHeaderBtnTitle(String content) {
    }

    /**
     * The names passed in are ignored; the tabs are built from the presenter's category list.
     */
    @Override
    public void showCategoryMenu(String[] popItems) {
        initTabMenuData();
    }

    private void initTabMenuData() {
        // Drama dubbing hides the tabs and shows the drama title, then resets data here so the
        // grid loads.
        if (isDramaDubbing){
            mHeaderMenuBar.getLeftTitle().setText(MainDataHelper.getDramaTitle(eMainItemActionType.dramaDubbing.toString()));
            mHeaderMenuBar.getLeftTitle().setVisibility(View.VISIBLE);
            mHeaderMenuBar.getTabMenu().setVisibility(View.GONE);
            resetData();
            return;
        }
        if (mPresenter.mCategories!=null) {
            // With exactly one category its title stands in for the tab strip and no tap handlers
            // are added.
            if (mPresenter.mCategories.size() == 1) {
                mHeaderMenuBar.getLeftTitle().setText(mPresenter.mCategories.get(0).title);
                mHeaderMenuBar.getLeftTitle().setVisibility(View.VISIBLE);
                mHeaderMenuBar.getTabMenu().setVisibility(View.GONE);
                return;
            }
            else {
                mHeaderMenuBar.getLeftTitle().setVisibility(View.GONE);
                mHeaderMenuBar.getTabMenu().setVisibility(View.VISIBLE);
                // Tabs are added in category order, so a tab's index is the index given to
                // setCurrentCategory; position is copied per loop so each listener keeps its own
                // index.
                for (int i = 0; i < mPresenter.mCategories.size(); i++) {
                    mHeaderMenuBar.getTabMenu().addTitle(mPresenter.mCategories.get(i).title);
                    int position=i;
                    mHeaderMenuBar.getTabMenu().getTabMenuAtIndex(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mHeaderMenuBar.getTabMenu().select(position);
                            mSelectIndex = position;
                            mPresenter.setCurrentCategory(position);
                            resetData();
                        }
                    });
                }
                // Posted so the check runs after layout, when canScrollHorizontally(1) reflects
                // the measured tab widths; the fold button is shown only if the tabs overflow to
                // the right.
                mHeaderMenuBar.getTabMenu().post(new Runnable() {
                    @Override
                    public void run() {
                        if(mHeaderMenuBar.getTabMenu().canScrollHorizontally(1)){
                            ivHeadSelectBookFold.setVisibility(View.VISIBLE);
                            mHeaderMenuBar.getTabMenu().setHorizontalFadingEdgeEnabled(true);
                        }
                        else {
                            ivHeadSelectBookFold.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

}
