/*
 * Lists dubbing shares in a pull-to-refresh grid so the user can pick one or several, and hands
 * each pick to the select listener. The presenter owns the categories, the paging and the search
 * key; this view draws the header and the cells and forwards user actions to it. Applying or
 * clearing a search, or choosing a category, calls resetData so the list starts again from its
 * first page. A category menu may be requested before the presenter has sent its items; the
 * request is stored and replayed once showCategoryMenu(String[]) builds the popup.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.ISelectDubbingView;

import java.util.ArrayList;
import java.util.List;

public class SelectDubbingSubview_H extends RightBaseSubview<ISelectDubbingView, SelectDubbingPresenter> implements iPageDataRequester<SShare>, iAdapterItem<SShare>, ISelectDubbingView {
    /**
     * Shares the listener confirmed in multi-select mode, kept without duplicates; in eShare mode
     * each cell in this list gets the plus icon.
     */
    public List<SShare> mSelectList;
    /**
     * Starts as eNormal and becomes eShare on the first pick made while multi-select is allowed;
     * the shown code never sets it back.
     */
    private eShowType mShowType;
    private RefreshRecyclerView<SShare> mMedias;
    private iSelectShareListener mSelectListener;
    protected ColorFiltButton mSearchBtn;
    protected HeaderTitleBar headerBtnBar;
    /**
     * True while a search key is applied; it decides whether the search button clears the search
     * or opens the input dialog.
     */
    private boolean searchStatus = false;
    /**
     * Index of the last chosen category, passed to the popup so it highlights that row.
     */
    protected int mSelectIndex;
    /**
     * Menu request made before the popup existed: the view to anchor to and a flag to replay it.
     */
    private View mMenuAttachView;
    private boolean mNeedShowMenu;
    /**
     * Stays null until the presenter delivers category names through showCategoryMenu(String[]).
     */
    private LSSheetMenu popupWindow;
    public boolean isDramaDubbing;
    /**
     * Uses the select-book layout and leaves isDramaDubbing false, so initView fetches categories
     * rather than showing the drama menu.
     */
    public SelectDubbingSubview_H(BaseActivity parentActivity, iSelectShareListener selectListener, boolean isdialog) {
        super(parentActivity, AppResources.layout.subview_right_select_book,isdialog);
        mShowType = eShowType.eNormal;
        mSelectList = new ArrayList<>();
        mSelectListener = selectListener;
    }

    public SelectDubbingSubview_H(BaseActivity parentActivity, int resId, iSelectShareListener selectListener, boolean isDramaDubbing,boolean isdialog) {
        super(parentActivity, resId,isdialog);
        mShowType = eShowType.eNormal;
        mSelectList = new ArrayList<>();
        mSelectListener = selectListener;
        this.isDramaDubbing = isDramaDubbing;
    }

    /**
     * Outside dialog mode an empty primary header is set; the title bar with the search button is
     * added as the other header in both modes.
     */
    public void initTitle() {
        if(!mIsDialog) {
            setHeaderResView(new HeaderTitleBar(""));
        }
        String title = SkinResourcesUtils.getString(AppResources.string.enum_etasktype_dubbing);
        setOtherHeaderResView(headerBtnBar = new HeaderTitleBar(title, AppResources.layout.header_title_select_book));
        mSearchBtn = headerBtnBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16,0);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAction();
            }
        });
    }

    @Override
    public void resetHeaderBtnTitle(String content) {
        headerBtnBar.getTitleTv().setText(content);
    }

    /**
     * While a search is active, a click only clears it; otherwise the dialog's entered text goes
     * to applySearchKey.
     */
    public void searchAction() {
        if(resetSearchBtn()) return;
        new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), this::applySearchKey).show();
    }

    /**
     * Returns true only when it actually cleared an active search. SelectBookActivity_H hosts swap
     * the button icon, other hosts swap its text label; resetData then reloads without a key.
     */
    private boolean resetSearchBtn() {
        if(searchStatus && null != mSearchBtn) {
            searchStatus = false;
            mPresenter.setSearchKey(null);
            if (getActivity() instanceof SelectBookActivity_H){
                mSearchBtn.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_search_btn));
            }else {
                SkinResourcesUtils.setText(mSearchBtn, AppResources.string.button_s_suo);
            }
            mSearchBtn.resetState();
            resetData();
            return true;
        }
        return false;
    }

    /**
     * Mirror of resetSearchBtn: stores the key in the presenter, turns the button into a cancel
     * control and reloads the list from the start.
     */
    public void applySearchKey(String searchKey) {
        searchStatus = true;
        mPresenter.setSearchKey(searchKey);
        if (getActivity() instanceof SelectBookActivity_H){
            mSearchBtn.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_search_cancel_btn));
        }else {
            SkinResourcesUtils.setText(mSearchBtn, AppResources.string.button_q_xiao);
        }
        mSearchBtn.resetState();
        resetData();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // The grid is bound to this object as both page requester and cell source, and its item
        // clicks go to onShareChosen.
        mMedias = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mMedias.bind(this, new DefaultItemCreateAdapter(this));
        mMedias.setOnClickItem(this::onShareChosen);
        // Drama dubbing skips the category fetch and asks the presenter to show the category menu
        // straight away.
        if (isDramaDubbing){
            mPresenter.setIsDramaDubbing(isDramaDubbing);
            mPresenter.showCategoryMenu();
        }else {
            mPresenter.getCategoriesData();
        }
        mMedias.setNoDataMessage(AppResources.drawable.ls_default_homework_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_for_this_category));
        // Pushes the empty-state content down by a scaled 80 units from the top.
        mMedias.getAdapter().getEmptyView().setPadding(0, Global.var.scale.margin().scaleY(80),0,0);
    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
    }

    @Override
    public SelectDubbingPresenter createPresenter() {
        return new SelectDubbingPresenter();
    }

    @Override
    public void updateCellView(int position, View convertView, SShare data) {
        // Only views tagged with a BaseGridCell are filled; any other view is left unchanged.
        if(convertView.getTag() instanceof BaseGridCell) {
            BaseGridCell cell = (BaseGridCell) convertView.getTag();
            cell.updatePhoto(data.snapshotUrl);
            // Evaluate, content-type and paid flags are set only outside dialog mode.
            if(!mIsDialog) {
                cell.showEvaluateFlag(data);
                cell.updateContentFlag(data.contentType, data.bookType);
                if(null != cell.paidSign) {
                    SkinResourcesUtils.setText(cell.paidSign, AppResources.string.description_pay);
                    cell.paidSign.setVisibility(showPaidSign(data.paid) ? View.VISIBLE : View.GONE);
                }
            }
            cell.bottomTitle.setText(data.title);

            // Shows the age label only when the share has an age text; " " plus ageDesc is
            // inserted into the age format string.
            if (data.hasAgeDesc()) {
                cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), " " + data.ageDesc));
                cell.mAgeTv.setVisibility(View.VISIBLE);
            } else {
                cell.mAgeTv.setVisibility(View.GONE);
            }

            // The action icon is changed only in eShare mode; in eNormal mode its visibility is
            // left as it was.
            if(mShowType == eShowType.eShare) {
                if(mSelectList.contains(data)) {
                    SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
                    cell.action.setVisibility(View.VISIBLE);
                } else {
                    cell.action.setVisibility(View.INVISIBLE);
                }
            }
            cell.updateSelect(data.isFolder(),data.toPaper().getContentId());
        }
    }

    /**
     * True only when the share is paid, the view is not a dialog, the host is a
     * SelectBookActivity_H and that activity's isFromTask() is true.
     */
    private boolean showPaidSign(boolean paid) {
        if (!paid) return false;
        if (mIsDialog) return false;
        if (getActivity() != null && getActivity() instanceof SelectBookActivity_H) {
            return ((SelectBookActivity_H) getActivity()).isFromTask();
        }
        return false;
    }

    @Override
    public void setCellVisible(View convertView, boolean isVisible) {

    }

    /**
     * Paging is left to the presenter, which passes each fetched page straight to the grid's
     * receiver.
     */
    @Override
    public void onRequesterData(int start, int pageSize, iArrayDataReceiver<SShare> dataReceiver) {
        mPresenter.getListData(start, pageSize, dataReceiver::receiveArray);
    }

    @Override
    public void onShowTab(boolean isShow) {
        // Switching tabs clears an active search, which also reloads the list; with no search
        // active nothing else happens.
        super.onShowTab(isShow);
        resetSearchBtn();
    }

    /**
     * With multi-select, the share is added to mSelectList only if the listener reports success;
     * with single select the result is ignored. Always returns false.
     */
    public boolean onShareChosen(int adapterPosition, final SShare share) {
        if(mSelectListener.canMultiSelect()) {
            mShowType = eShowType.eShare;
            mSelectListener.onSelectShare(share, success -> addShareToSelection(share, success));
        }
        else {
            // 单选时不处理回调结果
            mSelectListener.onSelectShare(share, success -> { });
        }
        return false;
    }

    private void addShareToSelection(SShare share, boolean success) {
        if (success) {
            if(!mSelectList.contains(share)) {
                mSelectList.add(share);
            }
            // The reload redraws the cells so the newly added share shows its plus icon.
            mMedias.reloadData();
        }
    }

    @Override
    public void resetData() {
        mMedias.resetData();
    }

    @Override
    public void showCategoryMenu(String[] popItems) {

        // A new popup is built on every call; a menu the user asked for earlier is shown now on
        // the stored view.
        popupWindow = new LSSheetMenu(mHostActivity, popItems);
        if (mNeedShowMenu){
            mNeedShowMenu = false;
            showCategoryMenu(this.mMenuAttachView);
        }
    }

    void showCategoryMenu(final View menuAttachView){

        // Example: a tap that comes before categories arrive only records the view; the popup
        // opens later, once the presenter supplies the items.
        if (popupWindow == null){
            this.mMenuAttachView = menuAttachView;
            mNeedShowMenu = true;
            return;
        }

        // 最大高度为 整屏高度 - 目标位置的高度
        int[] screenLen = UIUtils.getScreenLength(this.getActivity());
        int[] menuAttachViewWAndH = new int[2];
        menuAttachView.getLocationInWindow(menuAttachViewWAndH);

        popupWindow.setSelectIndex(mSelectIndex);
        // Caps the popup at the space below the anchor: with a screen 1920 high and the view's top
        // at y 300, maxHeight is 1620.
        int maxHeight = screenLen[1]- menuAttachViewWAndH[1];
        popupWindow.showRightByMaxHeight(menuAttachView, Global.var.scale.size().scaleX(250), 0, 5,true,maxHeight);
        popupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked row becomes the current category and the list reloads from its first
                // page.
                SelectDubbingSubview_H.this.mSelectIndex = position;
                mPresenter.setCurrentCategory(position);
                resetData();
            }
        });
    }

    /**
     * Opens the category menu when the finger lifts and returns false, so the touch is not
     * consumed and the view still handles it.
     */
    public View.OnTouchListener showMenuView() {

        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showCategoryMenu(view);
                    return false;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                }
                return false;

            }
        };
    }

}
