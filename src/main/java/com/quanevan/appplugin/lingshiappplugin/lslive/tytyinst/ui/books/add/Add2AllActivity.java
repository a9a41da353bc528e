/*
 * Builds a tabbed screen for picking content to add. The first tab always holds a book selector; a
 * second, courseware-group tab is added only when the subject config offers subject or general
 * courseware. Each tab is backed by its own StockSubviewHost stack of subviews, and closeSubview
 * pops the top of the book tab's stack.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add;

import android.os.Bundle;
import android.util.TypedValue;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.StockSubviewHost;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScrollButtonsView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabButtonSimple;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.SelectSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectAgcGroupsSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

public class Add2AllActivity extends SubviewSplitActivity implements iCloseSubview {

    /**
     * mStockSubview backs the book tab and is created on every onCreate; mCreateStock exists only
     * when the courseware tab is added.
     */
    private StockSubviewHost mStockSubview, mCreateStock;

    @Override
    public void closeSubview() {
        // The null check covers calls made before onCreate has built the stack.
        if (mStockSubview != null) {
            mStockSubview.popTop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultLeftView();

        ScrollButtonsView infoView = findViewById(AppResources.id.scrollview);

        TabButtonSimple tabLeft = (TabButtonSimple) infoView.createSimpleTabButton(this);
        tabLeft.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this, AppResources.dimen.text_tab_left_title_font));
        tabLeft.button.setTypeface(UIUtils.getTypeface(this));

        // The one-argument bundle carries no category id, so the selector it creates keeps its
        // default category "0".
        SelectAddToBooks.SelectBookBundle selectBookBundle = new SelectAddToBooks.SelectBookBundle(SkinResourcesUtils.getString(AppResources.string.title_xznr));
        mStockSubview = new StockSubviewHost(getActivity());
        SelectSubview selectSubview = new SelectSubview(mThisActivity, selectBookBundle.creator(getActivity()), null, mStockSubview, false);
        mStockSubview.push(selectSubview);
        // The subview is registered as its own open-folder listener.
        selectSubview.setmOpenFolderListener(selectSubview);

        addSubview(tabLeft, SkinResourcesUtils.getString(AppResources.string.button_zznr), mStockSubview);

        if (Global.subjectConfig.hasSubjectCourseWare() || Global.subjectConfig.hasGeneralCourseWare()) {
            mCreateStock = new StockSubviewHost(getActivity());
            SelectAgcGroupsSubview selectAgcBookSubview = new SelectAgcGroupsSubview(getActivity(), true, false, null, null, mCreateStock);
            mCreateStock.push(selectAgcBookSubview);
            addSubview(infoView.createSimpleTabButton(this), SkinResourcesUtils.getString(AppResources.string.message_tst_courseware), mCreateStock);
        }

        // Tab 0, the book selector, is shown first whichever tabs exist.
        selectTab(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the book tab's stack after the base activity has run its own onDestroy.
        if (mStockSubview != null) {
            mStockSubview.onDestoryView();
        }
    }
}
