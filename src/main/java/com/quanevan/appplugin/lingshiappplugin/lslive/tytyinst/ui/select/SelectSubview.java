/*
 * Right-side subview showing a pull-to-refresh grid whose data, titles and actions come from an
 * iSelectorListener. The header holds a tab title, a search toggle, a confirm button and, when
 * requested, a close button. Search text from an input dialog goes to the listener, after which
 * the grid restarts from its first page; cancelling does the reverse. Opening a folder pushes a
 * new SelectSubview onto the shared subview stack, giving nested navigation that closeSubview or
 * the close button pops. initView dereferences listener, which only the five-argument constructor
 * assigns.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add.SelectAddToBooks;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderMenuBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

public class SelectSubview<DATA_TYPE> extends RightBaseSubview implements iCloseSubview, OpenFolderListener {

    protected iSelectCreatorListener<DATA_TYPE> mSelectCreator;
    protected HeaderMenuBar mHeader;
    protected ColorFiltButton mSearchBtn;
    protected RefreshRecyclerView<DATA_TYPE> mGridSubview;
    /**
     * True while a search is applied; the search button then acts as cancel.
     */
    protected boolean mIsSearching;
    protected iSelectorListener listener;
    protected String mFolderId;
    /**
     * Shared navigation stack: openFolder pushes onto it, and closing pops its top.
     */
    protected iSubviewStock mSubviewStock;
    /**
     * When true, initView adds a close button; nested folder views are always created with true.
     */
    protected boolean mIsNeedClose;
    protected OpenFolderListener mOpenFolderListener;

    public SelectSubview(BaseActivity activity, iSelectCreatorListener<DATA_TYPE> selectCreator) {
        super(activity);
        mSelectCreator = selectCreator;
    }

    @Override
    public void closeSubview() {
        if (mSubviewStock != null) {
            mSubviewStock.popTop();
        }
    }

    /**
     * Adds one tab title from the listener; it needs mHeader, so it runs inside initView after the
     * header is created.
     */
    public void initTabMenu(){
        mHeader.getTabMenu().addTitle(listener.selectTitle());
    }

    @Override
    public void initView() {
        super.initView();
        // Registers this view with a SelectAddToBooks listener, so folder clicks there come back
        // to openFolder here.
        if (listener instanceof SelectAddToBooks) {
            ((SelectAddToBooks) listener).setmOpenFolderListener(this);
        }
        //initView
        mHeader = new HeaderMenuBar();
        setHeaderResView(mHeader);
        initTabMenu();
        // Buttons are added in order: search, then confirm, then the optional close button.
        mSearchBtn = mHeader.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo));
        LiveContentSubview.setSearchBtnText(mSearchBtn);
        mHeader.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_q_ding)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes a null business type to the listener.
                listener.SelectDone(null);
            }
        });

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsSearching) {
                    // Cancelling restores the button text, clears the listener's search,
                    // re-enables the empty-state view and reloads from the first page.
                    mIsSearching = false;
                    LiveContentSubview.setSearchBtnText(mSearchBtn);
                    listener.cancelSearch();
                    mGridSubview.setShowNoDataView(true);
                    mGridSubview.resetData();
                } else {
                    mGridSubview.setShowNoDataView(false);
                    MInputDialog inputDialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), new MInputDialog.MInputDialogListener() {
                        @Override
                        public void OnAcceptClick(String inputString) {
                            // Empty input leaves the view out of search mode and only shows a
                            // toast.
                            if (!TextUtils.isEmpty(inputString)) {
                                mIsSearching = true;
                                SkinResourcesUtils.setText(mSearchBtn, AppResources.string.button_q_xiao);
                                listener.search(inputString);
                                mGridSubview.resetData();
                            } else {
                                toastShort(SkinResourcesUtils.getString(AppResources.string.message_tst_qsrssgjz));
                            }
                        }
                    });
                    inputDialog.show();
                }
            }
        });

        if (mIsNeedClose) {
            // 按钮--关闭
            mHeader.addButton(AppResources.drawable.ls_close_chat_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSubviewStock != null) mSubviewStock.popTop();
                }
            });
        }

        // The grid binds the listener as both data source and item creator, then gets its click
        // handler and empty-state message before nextPage loads the first page.
        mGridSubview = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridSubview.bind(listener, new DefaultItemCreateAdapter<DATA_TYPE>(listener));
        mGridSubview.setOnClickItem(new iOnClickItem<DATA_TYPE>() {
            @Override
            public boolean onClickItem(int position, DATA_TYPE dataType) {
                // Each click is forwarded to the listener, and the grid then reloads so the
                // changed selection is redrawn.
                listener.onClickItem(position, dataType);
                mGridSubview.reloadData();
                return false;
            }
        });

        mGridSubview.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_own_made_textbook_yet), "");
        mGridSubview.nextPage();
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // Clearing the field makes a repeated destroy call skip the grid.
        if (mGridSubview != null) {
            mGridSubview.onDestoryView();
            mGridSubview = null;
        }
    }

    @Override
    public void openFolder(Paper object) {

        Paper structure = object;
        // Builds the nested adapter from the paper's title and contentId; the category id is
        // copied from the current listener only when it is also a SelectAddToBooks.
        SelectAddToBooks adapter = new SelectAddToBooks(object.title, getActivity(), structure.contentId, structure.title);

        if (listener instanceof SelectAddToBooks) {
            adapter.setCategoryId(((SelectAddToBooks) listener).getCategoryId());
        }
        // The paper title is passed as the new view's folderId; mSubviewStock must be set here, as
        // push has no null check.
        SelectSubview<?> subview = new SelectSubview<>(getActivity(), adapter, structure.title, mSubviewStock, true);
        mSubviewStock.push(subview);
    }

    /**
     * Constructor for views that get their listener and stack directly, as nested folder views do.
     */
    public SelectSubview(BaseActivity activity, iSelectorListener listener, String folderId, iSubviewStock subviewStock, boolean isNeedClose) {
        super(activity);
        this.listener = listener;
        mFolderId = folderId;
        mSubviewStock = subviewStock;
        mIsNeedClose = isNeedClose;
    }

    public void setmOpenFolderListener(OpenFolderListener mOpenFolderListener) {
        this.mOpenFolderListener = mOpenFolderListener;
    }
}
