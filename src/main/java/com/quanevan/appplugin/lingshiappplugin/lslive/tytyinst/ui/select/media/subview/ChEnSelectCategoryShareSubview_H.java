/*
 * Shows a pull-to-refresh grid of books from one category, lets the user switch category from a
 * sheet menu, search, and pick books for the caller's iSelectShareListener. initView builds the
 * headers and grid and then asks the presenter for categories. The grid requests pages through
 * onRequesterData, and the presenter's getListData supplies them. Public static on... methods
 * forward to private apply... methods on the given instance and are reached from listener objects
 * built with this instance and an integer code. The search button toggles: one tap opens a dialog,
 * and after a search the next tap clears it. A menu tap that arrives before categories load is
 * remembered and replayed once the menu exists.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.FinishDispatchListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.ISelectCategoryShareView;

import java.util.ArrayList;
import java.util.List;

public class ChEnSelectCategoryShareSubview_H extends RightBaseSubview<ISelectCategoryShareView, ChEnSelectCategorySharePresenter> implements
        iPageDataRequester<SShare>, iAdapterItem<SShare>, ISelectCategoryShareView {

    /**
     * True while a search key is applied; it makes the next search-button tap clear the search
     * instead of opening a dialog.
     */
    private boolean searchStatus = false;

    private ColorFiltButton mSearchBtn;
    private HeaderTitleBar headerBtnBar;

    private LSSheetMenu popupWindow;

    private String mTitle;

    private RefreshRecyclerView<SShare> mPulltoRefreshGridSubView;

    private eShowType mShowType = eShowType.eNormal;

    /**
     * Shares picked in multi-select mode; in this class entries are only added, never removed, and
     * updateCellView marks them once mShowType is eShare.
     */
    public List<SShare> mSelectList = new ArrayList<>();

    protected iSelectShareListener mSelectShareListener;

    private final String mPaidBookType;

    private final boolean isOnlySearchBook;

    public ChEnSelectCategoryShareSubview_H(BaseActivity activity , iSelectShareListener selectShareListener , String paidBookType, boolean onlySearchBook , boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_book,isDialog);
        this.mSelectShareListener = selectShareListener;
        mPaidBookType = paidBookType;
        isOnlySearchBook = onlySearchBook;
    }

    @Override
    public void initView() {
        super.initView();
        if (!mIsDialog) {
            setHeaderResView(new HeaderTitleBar(""));
        }
        headerBtnBar = new HeaderTitleBar(
                TextUtils.isEmpty(mTitle) ? SkinResourcesUtils.getString(AppResources.string.title_chinese) : mTitle,
                AppResources.layout.header_title_select_book);
        setOtherHeaderResView(headerBtnBar);

        mSearchBtn = headerBtnBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 52, 52, 0, 0, 16, 0);
        LiveContentSubview.setSearchBtnIcon(mSearchBtn);
        mSearchBtn.setOnClickListener(new SubviewClickDispatcher(this,1));

        mPulltoRefreshGridSubView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mPulltoRefreshGridSubView.bind(this, new DefaultItemCreateAdapter(this));
        mPulltoRefreshGridSubView.setOnClickItem(new ChEnCategoryShareListener(this,0));
        mPulltoRefreshGridSubView.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_for_this_category), "");
        mPresenter.getCategories();
    }

    public static void onSearchClick(ChEnSelectCategoryShareSubview_H chinese , View view) {
        chinese.applySearchClick(view);
    }

    private void applySearchClick(View view) {
        searchAction();
    }

    /**
     * The paid sign shows only when the share is paid, the view is not a dialog and the host is a
     * SelectBookActivity_H whose isFromTask is true.
     */
    private boolean showPaidSign(boolean showBySign){
        if (!showBySign) {
            // 如果不需要显示由showBySign 决定
            return false;
        }
        if (mIsDialog) {
            // 如果是dialog，不显示
            return false;
        }
        if (getActivity() != null && getActivity() instanceof SelectBookActivity_H) {
            // 根据类型显示是否需要
            boolean fromTask = ((SelectBookActivity_H) getActivity()).isFromTask() ;
            return fromTask ;
        }
        return false;
    }

    private void showSeachMoreTypeDialog() {
        SeachDialog seachDialog = new SeachDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), new ChEnCategoryShareListener(this, 2));
        seachDialog.setSeachBookTypeExChangeListener(new ChEnCategoryShareListener(this,3));
        seachDialog.show();
    }

    private void showSeachOneTypeDialog() {
        MInputDialog dialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), new ChEnCategoryShareListener(this, 1));
        dialog.show();
    }

    public void finishSelect(){
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK , intent);
        getActivity().finish();
    }


    @Override
    public void onRequesterData(int pageIndex, int pageSize, iArrayDataReceiver<SShare> receiver) {
        mPresenter.getListData(pageIndex, pageSize, new ArrayReceiverCallback(receiver, 0));
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
    }

    @Override
    public void updateCellView(int position, View cellView, SShare sShare) {
        if (cellView.getTag() instanceof BaseGridCell) {
            BaseGridCell cell = (BaseGridCell) cellView.getTag();
            if (!mIsDialog) {
                cell.showEvaluateFlag(sShare);
                if (SelectBookActivity_H.checkShowHasExam(mSelectShareListener.showSelectType(), cell.canTestView)) {
                    cell.showExerciseFlag(sShare);
                } else if (SelectBookActivity_H.checkShowHasVideo(mSelectShareListener.showSelectType(), cell.canTestView)) {
                    cell.showVideoFlag(sShare);
                } else if (SelectBookActivity_H.checkShowHasWord(mSelectShareListener.showSelectType(), cell.canTestView)) {
                    cell.showWordFlag(sShare);
                }
                cell.updateContentFlag(sShare.contentType , sShare.bookType);
                if (cell.paidSign != null) {
                    SkinResourcesUtils.setText(cell.paidSign, AppResources.string.description_pay);
                    cell.paidSign.setVisibility(showPaidSign(sShare.paid) ? View.VISIBLE : View.GONE);
                }
            }
            cell.updatePhoto(sShare.snapshotUrl);
            cell.bottomTitle.setText(sShare.title);
            if (sShare.hasAgeDesc()) {

                cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), " " + sShare.ageDesc));
                cell.mAgeTv.setVisibility(View.VISIBLE);
            } else {
                cell.mAgeTv.setVisibility(View.GONE);
            }

            if (mShowType == eShowType.eShare) {
                if (mSelectList.contains(sShare)) {
                    SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
                    cell.action.setVisibility(View.VISIBLE);
                } else {
                    cell.action.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {

    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    public static void onShareChecked(ChEnSelectCategoryShareSubview_H chinese , SShare share, boolean isChecked) {
        chinese.applyShareChecked(share, isChecked);
    }

    /**
     * An uncheck does nothing. A check adds the share once, so duplicates are skipped, and then
     * reloads the grid so the plus icons update.
     */
    private void applyShareChecked(SShare share, boolean isChecked) {
        if (isChecked) {
            if (!mSelectList.contains(share)) {
                mSelectList.add(share);
            }
            mPulltoRefreshGridSubView.reloadData();
        }
    }

    public static boolean onShareClicked(ChEnSelectCategoryShareSubview_H chinese , final int position, final SShare sShare) {
        return chinese.applyShareClicked(position, sShare);
    }

    /**
     * In multi-select mode the grid switches to eShare before notifying the listener, so selected
     * cells start showing the plus icon. Both branches return false.
     */
    private boolean applyShareClicked(final int position, final SShare sShare) {

        if (mSelectShareListener.canMultiSelect()) {
            mShowType = eShowType.eShare;
            mSelectShareListener.onSelectShare(sShare, new FinishDispatchListener(this , sShare , 21));
        } else {
            mSelectShareListener.onSelectShare(sShare, new AsyncFinishDispatcher(28));
        }
        return false;
    }

    public static void onDefaultCallback(boolean b) {
        applyDefaultCallback(b);
    }
    private static void applyDefaultCallback(boolean b){

    }

    public static void onMoreTypeSearch(ChEnSelectCategoryShareSubview_H chinese , String key) {
        chinese.applyMoreTypeSearch(key);
    }

    /**
     * An empty key is ignored here and the dialog result changes nothing, while the one-type
     * search below accepts any key, including an empty one.
     */
    private void applyMoreTypeSearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            searchStatus = true;
            mPresenter.setSearchKey(key);
            LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            mSearchBtn.resetState();
            resetData();
        }
    }

    public static void onOneTypeSearch(ChEnSelectCategoryShareSubview_H chinese , String key) {
        chinese.applyOneTypeSearch(key);
    }

    private void applyOneTypeSearch(String key) {
        searchStatus = true;
        mPresenter.setSearchKey(key);
        LiveContentSubview.setSearchBtnCancel(mSearchBtn);
        mSearchBtn.resetState();
        resetData();
    }

    /**
     * Returns true only when an active search was cleared; the key is dropped, the type goes back
     * to book and the list reloads. searchAction uses the result: with no active search it returns
     * false, so a dialog opens instead.
     */
    private boolean resetSearchBtn() {
        if (searchStatus && (mSearchBtn != null)) {
            searchStatus = false;
            mPresenter.setSearchKey(null);
            mPresenter.setSearchType(eSearchType.book);
            LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            mSearchBtn.resetState();
            resetData();
            return true;
        }
        return false;
    }
    private void searchAction() {
        if (!resetSearchBtn()) {
            if (isOnlySearchBook) {
                showSeachOneTypeDialog();
            } else {
                showSeachMoreTypeDialog();
            }

        }
    }


    public View.OnTouchListener showMenuView() {
        return new TouchRouter(0 , this);
    }

    private View mMenuAttachView;
    private boolean mNeedShowMenu;

    public static boolean onMenuTouch(ChEnSelectCategoryShareSubview_H chinese , View v, MotionEvent ev) {
        return chinese.applyMenuTouch(v, ev);
    }

    /**
     * Only ACTION_UP opens the menu, and false is always returned, so the touch is never consumed.
     */
    private boolean applyMenuTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            showCategoryMenu(v);
            return false;
        }
        ev.getAction();
        return false;
    }

    /**
     * With no menu yet, the view is stored and showing is deferred to showCategoryMenu(String[]).
     * offY is screenLength[1] minus the view's y in the window; for example, 1920 and 200 give
     * 1720.
     */
    private void showCategoryMenu(View v) {
        if (popupWindow == null) {
            mMenuAttachView = v;
            mNeedShowMenu = true;
            return;
        }
        int[] screenLength = UIUtils.getRealScreenLength(getActivity());
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        popupWindow.setSelectIndex(mSelectIndex);
        int offY = screenLength[1] - loc[1];
        popupWindow.setStyle(LSSheetMenu.Style.normal);
        popupWindow.showRightByMaxHeight(v, Global.var.scale.size().scaleX(250), 0, 5, true, offY);
        popupWindow.setItemClickListener(new ItemClickRouter(1 , this));
    }

    /**
     * Row highlighted when the menu opens; it is set together with the presenter's current
     * category on each menu pick.
     */
    private int mSelectIndex;

    public static void onCategoryItemSelected(ChEnSelectCategoryShareSubview_H chinese ,AdapterView<?> parent, View view, int position, long id) {
        chinese.applyCategoryItemSelected(parent, view, position, id);
    }

    /**
     * The menu position is used directly as the presenter's category index, which holds because
     * titles are built in category order.
     */
    private void applyCategoryItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mSelectIndex = position;
        mPresenter.setCurrentCategory(position);
        resetData();
    }

    @Override
    public void showCategoryMenu(String[] listDatas) {
        popupWindow = new LSSheetMenu(mHostActivity, listDatas);
        if (mNeedShowMenu) {
            mNeedShowMenu = false;
            showCategoryMenu(mMenuAttachView);
        }
    }

    @Override
    public void resetData() {
        mPulltoRefreshGridSubView.resetData();
    }

    @Override
    public void resetHeaderBtnTitle(String title) {
        headerBtnBar.getTitleTv().setText(title);
    }

    @Override
    public void onShowTab(boolean show) {
        super.onShowTab(show);
        resetSearchBtn();
    }


    public static void onSearchTypeChanged(ChEnSelectCategoryShareSubview_H chinese , eSearchType searchType) {
        chinese.applySearchType(searchType);
    }

    private void applySearchType(eSearchType searchType){
        mPresenter.setSearchType(searchType);
    }

    /**
     * Returns this for chaining; see initView for why it must come first.
     */
    public ChEnSelectCategoryShareSubview_H with(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public ChEnSelectCategorySharePresenter createPresenter() {
        return new ChEnSelectCategorySharePresenter(mPaidBookType);
    }

}
