/*
 * Shows a paged, pull-to-refresh grid of exam papers and books for one module and category, and
 * passes taps on them to a selection listener. initView binds the grid to this object, which both
 * requests the pages and fills the cells, and asks for the first page unless both ids are empty.
 * onRequesterData calls the share service, and onExercisePapersLoaded turns each Paper into an
 * SShare and hands the list to the grid's receiver. Taps arrive through ItemClickCallback kind 3
 * and forwardItemClick; depending on multi-select and entry type they go straight to the listener,
 * through a confirmation dialog, or back into initViewSelect. Selections are kept either in the
 * local mSSelectShares list or in the host activity's examTotalSelectList map, keyed by mediaId.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructPaperResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectExamTaskCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

// 试卷列表，用于选择试卷内容
public class ExamChildNewSubview extends RightBaseSubview implements iPageDataRequester<SShare>, iAdapterItem<SShare> {

    /**
     * Query keys sent with every page request; refreshSubview replaces them.
     */
    private String moduleId;
    private String categoryId;
    private final int defaultPageSize = 20;
    private RefreshRecyclerView<SShare> mPulltoRefreshGridSubView;
    /**
     * Sent as the search text of each page request, where null means no filter; onShowTab clears
     * it back to null.
     */
    private String mSearchKey = null;
    /**
     * Used only as the empty list that refreshSubview hands to the adapter to clear the grid.
     */
    private final List<SShare> mShares = new ArrayList<>();
    /**
     * Passed as the allInst argument of every page request.
     */
    private int allInst = 0;//aistudyroom 入口时为1
    protected iSelectShareListener mSelectShareListener;
    /**
     * Holds the providerType constructor argument and is forwarded to the service under that role.
     */
    private String groupId;
    /**
     * Compared against eWorkcellEnterType values to choose the cell badge, the click routing and
     * where selections are stored, so it must not be null.
     */
    private String needWorkcellEnterType;//表示当前ExamChildNewSubview使用于哪里
    /**
     * The value "teachMaterial" keeps this tab out of the fix-up exam path in isFixUpExam.
     */
    private String tabType;
    /**
     * Notified after initViewSelect records a selection; may be null.
     */
    private SelectExamTaskCallback selectExamTaskCallback;


    /**
     * needWorkcellEnterType must be non-null, because equals is called on it here and in most
     * later checks.
     */
    public ExamChildNewSubview(String tabType, BaseActivity mBaseActivity, String moduleId, String categoryId, iSelectShareListener listener, boolean isMultiSelect, String needWorkcellEnterType, String providerType, SelectExamTaskCallback selectExamTaskCallback) {
        super(mBaseActivity, isMultiSelect);
        this.moduleId = moduleId;
        this.categoryId = categoryId;
        this.mSelectShareListener = listener;
        this.groupId = providerType;
        if (needWorkcellEnterType.equals(eWorkcellEnterType.aistudyroom.name())) {
            this.allInst = 1;
        }

        this.selectExamTaskCallback = selectExamTaskCallback;
        this.tabType = tabType;
        this.needWorkcellEnterType = needWorkcellEnterType;
    }

    // 以下静态方法供回调分发类调用
    public static void dispatchInitViewSelect(ExamChildNewSubview subview, SShare share, boolean isSelect) {
        subview.initViewSelect(share, isSelect);
    }

    public static void dispatchHomeWorkChange(ExamChildNewSubview subview, SShare share, boolean isSelect) {
        subview.handleHomeWorkChange(share, isSelect);
    }

    /**
     * This and dispatchSelectResult forward to handlers with empty bodies, so results passed in
     * have no effect.
     */
    public static void dispatchHomeWorkChangeResult(boolean result) {
        onHomeWorkChangeResult(result);
    }

    public static void dispatchSelectResult(boolean result) {
        onSelectResult(result);
    }

    public static boolean forwardItemClick(int position, SShare share, ExamChildNewSubview subview) {
        return subview.onItemClicked(position, share);
    }

    public static void dispatchRequesterData(ExamChildNewSubview subview, iArrayDataReceiver receiver, ExerciseStructPaperResponse response, Exception e) {
        subview.onExercisePapersLoaded(receiver, response, e);
    }


    @Override
    public View createCellView(ViewGroup parent) {
        // The BookCell is expected in the view's tag, which updateCellView reads back.
        return BookCell.createView(getLayoutInflater(), parent, R.layout.book_item_layout_select_book);
    }

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {

    }

    public List<SShare> getMSSelectShares() {
        return mSSelectShares;
    }

    /**
     * Shares selected outside the fix-up exam path, added at most once each by initViewSelect;
     * list membership drives the plus badge in the web add-exercise entry.
     */
    private final List<SShare> mSSelectShares = new ArrayList<>();

    @Override
    public void updateCellView(int position, View cellView, SShare share) {
        // Views whose tag is not a BookCell are left untouched.
        Object o = cellView.getTag();
        if (o instanceof BookCell) {
            BookCell bookCell = (BookCell) o;
            bookCell.setDefaultImageId(R.drawable.button_live_open_final_exercises_placeholder);
            bookCell.updatePhoto(share.snapshotUrl);
            bookCell.title.setText(share.title);
            if (bookCell.examCount != null) {
                // Only ExaminationPaper items show a question count, which is share.lessonCount
                // formatted into the skin string.
                if (share.contentType == eContentType.ExaminationPaper) {
                    bookCell.examCount.setVisibility(View.VISIBLE);
                    bookCell.examCount.setText(String.format(SkinResourcesUtils.getString(R.string.description_paper_question_count), share.lessonCount));
                } else {
                    bookCell.examCount.setVisibility(View.GONE);
                }
            }
            // The badge has three modes: the web add-exercise entry shows a plus icon for locally
            // selected shares only; a multi-select practice entry shows a selected or normal mark
            // on papers; every other case hides it.
            if (needWorkcellEnterType.equals(eWorkcellEnterType.webAddExerciseEnter.toString())) {
                if (mSSelectShares.contains(share)) {
                    SkinResourcesUtils.setImageResource(bookCell.collect, R.drawable.ls_plus_btn);
                    bookCell.collect.setVisibility(View.VISIBLE);
                } else {
                    bookCell.collect.setVisibility(View.INVISIBLE);
                }
            } else if (isPracticeEnter() && mSelectShareListener.canMultiSelect() && share.contentType == eContentType.ExaminationPaper) {
                //点击练习之后会出现这个
                bookCell.collect.setVisibility(View.VISIBLE);
                // The mark reflects the host activity's map, so a paper stays marked after its
                // page is reloaded, as long as the host is SelectBookActivity_H.
                SkinResourcesUtils.setImageResource(bookCell.collect, getExamTotalSelectList().containsKey(share.mediaId) ? R.drawable.ls_cell_theme_new_selected : R.drawable.ls_cell_theme_new_normal);
            } else {
                bookCell.collect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {

        super.initView();

        mPulltoRefreshGridSubView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        // This object serves as both the page requester and the cell adapter, and each request
        // asks for 20 items.
        mPulltoRefreshGridSubView.bind(this, new DefaultItemCreateAdapter(this)).setPageSize(defaultPageSize);
        mPulltoRefreshGridSubView.setNoDataMessage(R.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(R.string.nodata_message_header_no_paper_for_this_category), "", new String[]{});
        mPulltoRefreshGridSubView.setPreventDuplicate(false);
        // Kind 3 makes ItemClickCallback send taps to forwardItemClick and so to onItemClicked.
        mPulltoRefreshGridSubView.setOnClickItem(new ItemClickCallback(this, 3));
        // With neither id set, no request is made and the empty view is shown until new ids
        // arrive.
        if (TextUtils.isEmpty(this.moduleId) && TextUtils.isEmpty(this.categoryId)) {
            mPulltoRefreshGridSubView.setShowNoDataView(true);
        } else {
            mPulltoRefreshGridSubView.nextPage();
        }
    }

    /**
     * For example, webPunchPracticeEnter with tabType "exam" and multi-select gives true, so
     * selections toggle in the host map rather than the local list; tabType must be non-null.
     */
    private boolean isFixUpExam() {
        return isPracticeEnter() && !tabType.equals("teachMaterial") && mSelectShareListener.canMultiSelect();
    }

    /**
     * Always returns false, whichever branch handles the tap.
     */
    private boolean onItemClicked(int position, final SShare share) {

        if (mSelectShareListener.canMultiSelect()) {
            // In multi-select mode every tap goes to the listener, and ExamShareFinishListener
            // kind 1 carries the result back.
            mSelectShareListener.onSelectShare(share, new ExamShareFinishListener(1, share, this));
        } else {
            // Single-select practice entries confirm through a dialog before switching homework,
            // except ExamBook items, which go straight to the listener.
            if (isPracticeEnterAndHomeWorkChange()) {
                if (share.contentType == eContentType.ExamBook) {
                    mSelectShareListener.onSelectShare(share, new FinishBoolRouter(0));
                } else {
                    showChangeHomeWorkDialog(share);
                }
            } else {
                mSelectShareListener.onSelectShare(share, new FinishBoolRouter(0));
            }
        }

        return false;
    }

    @Override
    public void onRequesterData(int pageIndex, int pageSize, final iArrayDataReceiver<SShare> dataReceiver) {

        // The lambda keeps dataReceiver so the loaded page reaches the grid that asked for it.
        DCPService.shareService.getExerciseStructPapersOrBooks(this.moduleId, this.categoryId, pageIndex, pageSize, mSearchKey, this.allInst,
                this.needWorkcellEnterType, this.groupId,
                (result, e) -> onExercisePapersLoaded(dataReceiver, result, e));
    }

    /**
     * Success with papers gives the receiver a converted list; success with none shows the no-data
     * view and passes a null array; failure passes an LSError built from the response if there is
     * one, otherwise from the exception.
     */
    private void onExercisePapersLoaded(iArrayDataReceiver dataReceiver, ExerciseStructPaperResponse response, Exception e) {

        List<SShare> shares = new ArrayList<>();

        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(R.string.message_tst_get_examparper_list))) {
            if (response.papers != null && !response.papers.isEmpty()) {
                for (Paper paper : response.papers) {
                    // Set before toSShare so the flag is carried into the converted share.
                    paper.isFixUpBook = true;// 标示为需要补全的资源类型
                    SShare sShare = paper.toSShare();
                    // Papers in a multi-select practice entry are marked as courseware-menu items;
                    // other content types are left as converted.
                    if (mSelectShareListener.canMultiSelect() && isPracticeEnter() && sShare.contentType == eContentType.ExaminationPaper) {
                        sShare.isCoursewareMenu = true;
                    }
                    shares.add(sShare);
                }
                // Overwritten by each non-empty successful page, so it holds the last loaded
                // page's value.
                basketPageUrl = response.basketPageUrl;
                dataReceiver.receiveArray(shares, null);
            } else {
                mPulltoRefreshGridSubView.setShowNoDataView(true);
                dataReceiver.receiveArray(null, null);
            }
        } else if (response != null) {
            dataReceiver.receiveArray(null, new LSError(response));
        } else {
            LSError error = new LSError(e);
            dataReceiver.receiveArray(null, error);
        }
    }

    private boolean isPracticeEnter() {
        return needWorkcellEnterType.equals(eWorkcellEnterType.webClassroomPracticeEnter.toString())
                || needWorkcellEnterType.equals(eWorkcellEnterType.webPunchPracticeEnter.toString());
    }

    /**
     * Same entry check as isPracticeEnter, limited to single-select mode; only this case goes
     * through the confirmation dialog.
     */
    private boolean isPracticeEnterAndHomeWorkChange() {
        return (needWorkcellEnterType.equals(eWorkcellEnterType.webClassroomPracticeEnter.toString())
                || needWorkcellEnterType.equals(eWorkcellEnterType.webPunchPracticeEnter.toString())) && !mSelectShareListener.canMultiSelect();
    }

    public void setSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }

    /**
     * Swaps in new ids and empties the grid, but does not request a page itself.
     */
    public void refreshSubview(String moduleId, String categoryId) {
        this.moduleId = moduleId;
        this.categoryId = categoryId;
        mShares.clear();
        mPulltoRefreshGridSubView.setShowNoDataView(true);
        mPulltoRefreshGridSubView.getAdapter().setNewData(mShares);
    }


    public void resetData() {

        if (mPulltoRefreshGridSubView != null) {
            mPulltoRefreshGridSubView.resetData();
        }
    }

    public void recyclerviewNotify() {
        if (mPulltoRefreshGridSubView != null) {
            mPulltoRefreshGridSubView.notifyDataSetChanged();
        }
    }

    public String basketPageUrl;

    @Override
    public void onShowTab(boolean isShowTab) {
        super.onShowTab(isShowTab);
        // Each time the tab appears, the search filter is dropped and the grid data is reset.
        if (isShowTab) {
            setSearchKey(null);
            resetData();
        }
    }

    /**
     * Does nothing when isSelect is false; otherwise it records the share, refreshes the badges
     * and fires the callback.
     */
    private void initViewSelect(SShare share, boolean isSelect) {
        if (isSelect) {
            if (isFixUpExam()) {
                mangeExamTotalSelectList(share);
                recyclerviewNotify();
            } else {
                // The contains check keeps the share from being added twice.
                if (!mSSelectShares.contains(share)) {
                    mSSelectShares.add(share);
                }
                // 刷新列表中的选中状态
                recyclerviewNotify();
            }
            if (selectExamTaskCallback != null) {
                selectExamTaskCallback.callBack();
            }
        }
    }

    /**
     * Toggles by mediaId: a first tap on a paper puts it and a second tap removes it; an empty
     * mediaId never matches the remove check, so it is always put.
     */
    public void mangeExamTotalSelectList(SShare share) {
        HashMap map = getExamTotalSelectList();
        if (!TextUtils.isEmpty(share.mediaId) && map.containsKey(share.mediaId)) {
            map.remove(share.mediaId);
        } else {
            map.put(share.mediaId, share);
        }
    }

    /**
     * Returns the host activity's shared map when the host is SelectBookActivity_H; otherwise it
     * returns a fresh empty map on each call, so toggles are discarded and every badge shows as
     * unselected.
     */
    public LinkedHashMap<String, SShare> getExamTotalSelectList() {
        if (mHostActivity instanceof SelectBookActivity_H) {
            return ((SelectBookActivity_H)mHostActivity).examTotalSelectList;
        }
        return new LinkedHashMap<>();
    }

    private void showChangeHomeWorkDialog(SShare selectedShare) {

        // ExamShareFinishListener kind 0 receives the confirmation and continues the homework
        // change.
        showDialog(selectedShare.title, new ExamShareFinishListener(0, selectedShare, this));
    }

    private void showDialog(String title, final iAsyncCallListener listener) {
        MDialog dialog = MDialog.newInstance(mHostActivity);
        dialog.setTitle(SkinResourcesUtils.getString(R.string.title_xzkw));
        // The message is the selected title placed between two skin strings.
        dialog.setMessage(new StringBuilder()
                .append(SkinResourcesUtils.getString(R.string.message_dig_x_ze))
                .append(title)
                .append(SkinResourcesUtils.getString(R.string.message_zwgxzydkw)).toString());

        dialog.addNoAction(SkinResourcesUtils.getString(R.string.button_q_xiao));
        // Only the confirm button calls the listener, always with true.
        dialog.addYesAction(SkinResourcesUtils.getString(R.string.button_q_ding), new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onFinish(true);
            }
        });
        dialog.show();
    }

    private void handleHomeWorkChange(SShare selectedShare, boolean isSelect) {
        // isSelect is ignored; the share is passed on and the result goes to an empty handler.
        mSelectShareListener.onSelectShare(selectedShare, result -> onHomeWorkChangeResult(result));
    }

    // 选择结果无需处理
    private static void onSelectResult(boolean result) {
    }

    // 选择结果无需处理
    private static void onHomeWorkChangeResult(boolean result) {
    }

}
