/*
 * Shows one lesson's pages as a grid and lets the user check whole pages, either one or many,
 * preview them, and confirm. initView builds the header buttons, binds the grid with this object
 * as both data requester and cell adapter, and calls nextPage. That call leads to onRequesterData,
 * which asks DCPService for the pages. handlePagesResponse wraps the pages into LessonAssets in
 * mShowLessonAssetsList, re-applies earlier checks through reloadUpdate, and hands the list to the
 * grid. Check state lives on the LessonAssets objects, while the done button and finishing read
 * every lesson's checked pages through OnDoneListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.CheckedPagesMapExpress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagePointReadItemArgus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.LessonPageCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.BaseSearchSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves its own grid twice over: the grid pulls rows through onRequesterData and builds and binds
 * cells through the iAdapterItem methods below.
 */
public class SelectLessonPagesSubview extends BaseSearchSubview implements iPageDataRequester<LessonAssets>, iAdapterItem<LessonAssets> {

    /**
     * When null, onRequesterData answers the grid with no data and no error, and makes no service
     * call.
     */
    public String mLessonId;
    private final String mLessonName;
    /**
     * Set from the pages response and passed to the preview activity; it stays null until the
     * first non-empty response.
     */
    public String lessonUrl;

    /**
     * DataHolder key under which setResultWhenFinishSelect stores the CheckedPagesMapExpress
     * before it finishes the activity.
     */
    public final static String CHECKED_PAGES = "checkedPages";

    public RefreshRecyclerView<LessonAssets> mGridDataHelper;
    private ColorFiltButton checkAllBtn;
    private ColorFiltButton doneBtn;

    private final OnDoneListener mDoneListener;
    private ServiceParam mServiceParam;
    /**
     * Page positions to check once pages arrive; reloadUpdate uses each value directly as an index
     * into mShowLessonAssetsList.
     */
    private Integer[] mFromUpdateCheckedArray;
    /**
     * Saved per-page selected items; reloadUpdate matches each one to a checked index by parsing
     * its contentIndex.
     */
    private List<PagePointReadItemArgus> mFromUpdateWorkReadItems;
    /**
     * Only the first constructor sets this; with the second it stays null, so
     * needCustomPointWithPagesPreview depends on mIsUpdate there.
     */
    private eTaskType mTaskType;
    private boolean mIsUpdate;
    private boolean mCanMultiSelect;
    /**
     * Null until the first non-empty response; all selection state for this lesson is read from
     * and written to these objects.
     */
    private List<LessonAssets> mShowLessonAssetsList = null; //当前显示数据

    /**
     * Gives access to selections across all lessons: the per-lesson checked-page map drives the
     * done button and the final result, the name list feeds the confirmation dialog, and
     * doneUpdate receives the result in update mode.
     */
    public interface OnDoneListener {
        Map<String, List<LessonAssets>> getAllCheckedLessonPages();

        List<String> getAllUncheckedLessonName();

        void doneUpdate(List<LessonAssets> list);
    }

    /**
     * Selection mode: mIsUpdate stays false and there are no saved read items, so a finish ends
     * through setResultWhenFinishSelect unless the dialog path is taken.
     */
    public SelectLessonPagesSubview(BaseActivity context, ServiceParam serviceParam, SSimpleLesson simpleLesson, eTaskType taskType,
                                    boolean canMultiSelect, Integer[] checkedArray, OnDoneListener doneListener) {
        super(context, AppResources.layout.subview_right_select_lessons);
        mServiceParam = serviceParam;
        mLessonId = simpleLesson.lessonId;
        mLessonName = simpleLesson.title;
        mDoneListener = doneListener;
        mTaskType = taskType;
        mCanMultiSelect = canMultiSelect;
        mFromUpdateCheckedArray = checkedArray;
    }

    /**
     * Update mode when isUpdate is true: the saved read items restore per-page selections, and
     * finishing hands the checked pages to doneUpdate.
     */
    public SelectLessonPagesSubview(BaseActivity context, ServiceParam serviceParam, String lessonId, String lessonName,
                                    Integer[] checkedIndexes, List<PagePointReadItemArgus> list, boolean isUpdate, boolean canMultiSelect, OnDoneListener doneListener) {
        super(context, AppResources.layout.subview_right_select_lessons);
        mServiceParam = serviceParam;
        mLessonId = lessonId;
        mLessonName = lessonName;
        mDoneListener = doneListener;
        mIsUpdate = isUpdate;
        mFromUpdateCheckedArray = checkedIndexes;
        mCanMultiSelect = canMultiSelect;
        mFromUpdateWorkReadItems = list;
    }

    @Override
    public void initView() {
        super.initView();

        // This title-less bar only carries the done button added further down.
        HeaderTitleBar headerTitleBar = new HeaderTitleBar("");
        setHeaderResView(headerTitleBar);

        HeaderTitleBar evaluationBar = new HeaderTitleBar(mLessonName, AppResources.layout.header_title_secondary);
        View headerBtnLinearLayout = getActivity().getLayoutInflater().inflate(AppResources.layout.header_btn_preview_and_select_sentence, null);
        Button previewBtn = headerBtnLinearLayout.findViewById(AppResources.id.header_btn);
        previewBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_preview_and_edit));
        previewBtn.setOnClickListener(view -> handlePreviewClick(view));
        // Single select hides the preview button and the check-all button and relabels the done
        // button, so pages are picked only by tapping.
        if (!mCanMultiSelect) {
            previewBtn.setVisibility(View.GONE);
        }
        setOtherHeaderResView(evaluationBar);

        evaluationBar.addView(headerBtnLinearLayout);

        checkAllBtn = evaluationBar.addSecondaryLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_all_selected), 16);
        if (!mCanMultiSelect) {
            checkAllBtn.setVisibility(View.GONE);
        }

        doneBtn = headerTitleBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_sure_add), AppResources.drawable.bg_button_common, AppResources.color.ls_color_white);
        if (!mCanMultiSelect) {
            doneBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_q_ding));
        }
        // Has to follow the creation of doneBtn, because setDoneBtnStatus calls into it.
        setDoneBtnStatus();
        checkAllBtn.setOnClickListener(view -> handleCheckAllClick(view));
        doneBtn.setOnClickListener(view -> handleDoneClick(view));


        mGridDataHelper = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridDataHelper.bind(this, new DefaultItemCreateAdapter(SelectLessonPagesSubview.this));
        mGridDataHelper.setPageSize(-1);
        mGridDataHelper.setGridDividerHeight(0, Global.var.scale.margin().scaleY(38));
        mGridDataHelper.setPadding(Global.var.scale.margin().scaleX(10), 0, Global.var.scale.margin().scaleX(10), 0);
        mGridDataHelper.setOnClickItem((position, info) -> onClickItemAction(position, info));

        // Starts the first load; the grid then calls onRequesterData.
        mGridDataHelper.nextPage();
    }

    /**
     * Shows "deselect all" only when the grid's row count equals the checked count; for example,
     * 10 rows with 10 checked selects the button and 10 rows with 9 checked does not. This relies
     * on the grid holding mShowLessonAssetsList.
     */
    private void checkSelectAllBtn() {
        if (checkAllBtn != null) {
            if (mGridDataHelper.getDataList() != null && !mGridDataHelper.getDataList().isEmpty() && mGridDataHelper.getDataCount() == pickOutChecked(mShowLessonAssetsList).size()) {
                checkAllBtn.setSelected(true);
                checkAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_deselect_all));
            } else {
                checkAllBtn.setSelected(false);
                checkAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_all_selected));
            }
        }
    }

    /**
     * Dropping the point-read item selection leaves each page marked as a whole page with no
     * range.
     */
    private void clearSelectItems(List<LessonAssets> list) {
        if (list != null && !list.isEmpty()) {
            for (LessonAssets tMedia : list) {
                tMedia.clearSelectItems();
            }
        }
    }

    /**
     * Sets the check flag on the same objects and returns a new list that holds them, so the
     * grid's objects are updated as well.
     */
    private List<LessonAssets> handleData(List<LessonAssets> list, boolean isAllChecked) {
        List<LessonAssets> allCheckedPages = new ArrayList<>();
        for (LessonAssets page : list) {
            page.setAllChecked(isAllChecked);
            allCheckedPages.add(page);
        }
        return allCheckedPages;
    }

    private List<LessonAssets> handleResData(List<SLessonAssets> list) {
        List<LessonAssets> lessonAssetsList = new ArrayList<>();
        for (SLessonAssets pages : list) {
            lessonAssetsList.add(new LessonAssets(pages));
        }
        return lessonAssetsList;
    }

    /**
     * Looks at every lesson in the listener's map, not only this one, so the done button can be
     * enabled while no page here is checked.
     */
    private boolean hasCheckedData() {
        Map<String, List<LessonAssets>> lessonPagesMap = mDoneListener.getAllCheckedLessonPages();
        for (Map.Entry<String, List<LessonAssets>> entry : lessonPagesMap.entrySet()) {
            List<LessonAssets> values = entry.getValue();
            if (values != null && !values.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Previews only this lesson's checked pages and opens them at position 0 of that shorter list.
     */
    public void handlePreviewClick(View view) {
        List<LessonAssets> checkedPages = pickOutChecked(mShowLessonAssetsList);
        if (checkedPages.isEmpty()) {
            ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_not_selecte_lesson);
        } else {
            startActivityForResult(checkedPages, needCustomPointWithPagesPreview(), 0);
        }
    }

    /**
     * Decides by the button's selected state, not by counting checks, then refreshes the done
     * button and redraws the grid.
     */
    public void handleCheckAllClick(View view) {
        if (mShowLessonAssetsList != null && !mShowLessonAssetsList.isEmpty()) {
            if (checkAllBtn.isSelected()) {
                mShowLessonAssetsList = handleData(mShowLessonAssetsList, false);
                checkAllBtn.setSelected(false);
                checkAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_all_selected));
            } else {
                mShowLessonAssetsList = handleData(mShowLessonAssetsList, true);
                checkAllBtn.setSelected(true);
                checkAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_deselect_all));
            }
            setDoneBtnStatus();
            mGridDataHelper.reloadData();
        }
    }

    public void handleDoneClick(View view) {
        if (!hasCheckedData()) {
            ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_not_selecte_lesson);
        } else {
            onFinishSelect();
        }
    }

    /**
     * Confirming the dialog always ends through setResultWhenFinishSelect, whatever the value of
     * mIsUpdate.
     */
    public void handleSelectFinish(View view) {
        setResultWhenFinishSelect();
    }

    /**
     * There are three outcomes: a failed check and an empty page list both send an LSError to the
     * grid. On success, reloadUpdate runs after the list is assigned and before receiveArray, so
     * the grid's first draw already shows the restored checks.
     */
    void handlePagesResponse(iArrayDataReceiver<LessonAssets> lessonReceiver, PagesResponse pagesResponse, Exception e) {
        if (ServiceUtils.checkServiceResponse(getActivity(), pagesResponse, e)) {
            List<SLessonAssets> lessonAssetList = pagesResponse.getLessonAssets();
            if (lessonAssetList != null && !lessonAssetList.isEmpty()) {
                lessonUrl = pagesResponse.getWholeResourceUrl();
                mShowLessonAssetsList = handleResData(lessonAssetList);
                reloadUpdate(mFromUpdateCheckedArray, mFromUpdateWorkReadItems);
                lessonReceiver.receiveArray(mShowLessonAssetsList, null);
            } else {
                lessonReceiver.receiveArray(null, new LSError(pagesResponse, e));
            }
        } else {
            lessonReceiver.receiveArray(null, new LSError(pagesResponse, e));
        }
    }

    /**
     * Edited pages come back through DataHolder under "lessonAssetsList", and the key is cleared
     * at once so a later result cannot reuse them. Each contentIndex is parsed as a position in
     * mShowLessonAssetsList; for example, "3" copies onto the fourth page. A null extras bundle or
     * an empty list changes nothing.
     */
    void handleActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            List<LessonAssets> assets = (List<LessonAssets>) DataHolder.getInstance().getData("lessonAssetsList");
            DataHolder.getInstance().clearData("lessonAssetsList");
            if (assets != null && !assets.isEmpty()) {
                for (LessonAssets ass : assets) {
                    int index = Integer.parseInt(ass.getContentIndex());
                    LessonAssets mass = mShowLessonAssetsList.get(index);
                    mass.copyData(ass);
                }
                mGridDataHelper.reloadData();
                setDoneBtnStatus();

                // 单选时 预览选中后直接完成 不需要再次点击确认
                if (!mCanMultiSelect) {
                    doneBtn.callOnClick();
                }
            }
        }
    }

    void handleCellClick(LessonAssets info, View view) {
        onClickItemChecked(info);
    }

    /**
     * For example, multi-select with task type listen gives true, single select gives false for
     * any task type, and multi-select with no task type outside update mode gives false.
     */
    private boolean needCustomPointWithPagesPreview() {
        // 可多选 且为更新或指定的作业类型时 才可以选择自定义点选范围
        if (!mCanMultiSelect) return false;
        if (mIsUpdate) return true;

        if (mTaskType != null && (
                mTaskType == eTaskType.read || mTaskType == eTaskType.record ||
                        mTaskType == eTaskType.listen || mTaskType == eTaskType.airecite)) {
            return true;
        }
        return false;
    }

    /**
     * Tapping a row outside its icon opens the preview of all of this lesson's pages at the tapped
     * position; the false return goes back to the grid.
     */
    public boolean onClickItemAction(int position, LessonAssets page) {
        startActivityForResult(mShowLessonAssetsList, needCustomPointWithPagesPreview(), position);
        return false;
    }

    /**
     * In single select the reset clears every page in the listener's map before the toggle. If
     * this page is in that map and was checked, the reset clears it and the toggle checks it
     * again, so a second tap does not uncheck it.
     */
    private void onClickItemChecked(LessonAssets page) {
        if (!mCanMultiSelect) { //单选时先清除已选
            resetAllSelectData();
        }
        page.setAllChecked(!page.isAllChecked());
        mGridDataHelper.reloadData();
        setDoneBtnStatus();
        checkSelectAllBtn();
    }

    /**
     * Each lesson name is wrapped in quotes with the description string appended, and the result
     * fills the format slot of the message. A non-empty list needs confirmation; otherwise the
     * flow finishes at once.
     */
    private void onFinishSelect() {
        String message = SkinResourcesUtils.getString(AppResources.string.on_page_done_message);
        List<String> checkedPages = mDoneListener.getAllUncheckedLessonName();
        if (checkedPages != null && !checkedPages.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < checkedPages.size(); ++index) {
                String name = checkedPages.get(index);
                builder.append("“")
                        .append(name)
                        .append(SkinResourcesUtils.getString(AppResources.string.description_k_wen))
                        .append("” ");
            }
            // The message string must contain a format specifier; extra arguments are ignored, but
            // a second specifier would throw.
            message = String.format(message, builder);
            MDialog.showAlert(getActivity(), SkinResourcesUtils.getString(AppResources.string.title_t_shi), message,
                    SkinResourcesUtils.getString(AppResources.string.button_q_xiao),
                    SkinResourcesUtils.getString(AppResources.string.button_c_jian), view -> handleSelectFinish(view));

        } else {
            finishSelectPage();
        }
    }

    /**
     * Update mode hands over only this lesson's checked pages. Their range selections are cleared
     * only when every one of them is fully selected.
     */
    private void finishSelectPage() {
        if (mIsUpdate) {
            List<LessonAssets> checkedPages = getCheckedPages();
            if (pageIsAllCheck(checkedPages)) {
                clearSelectItems(checkedPages);
            }
            mDoneListener.doneUpdate(checkedPages);
        } else {
            setResultWhenFinishSelect();
        }
    }

    /**
     * Pages without point-read items are skipped, and a null or empty list gives true. For
     * example, a page with 5 items and 5 selected passes, while one with 3 selected makes the
     * whole list false.
     */
    private boolean pageIsAllCheck(List<LessonAssets> list) {
        if (list != null && !list.isEmpty()) {
            for (LessonAssets assets : list) {
                if (assets.getPointRead() != null && assets.getPointRead().getItems() != null) {
                    if (assets.getSelectItems().size() != assets.getPointRead().getItems().size()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns an empty list for null input, so preview, check-all and getLessonName can call it
     * before any load.
     */
    private List<LessonAssets> pickOutChecked(List<LessonAssets> list) {
        List<LessonAssets> checkedList = new ArrayList<>();
        if (list == null) return checkedList;
        for (LessonAssets assets : list) {
            if (assets.hasChecked()) {
                checkedList.add(assets);
            }
        }
        return checkedList;
    }

    /**
     * Unlike pickOutChecked, null input gives null, so getCheckedPages, and through it doneUpdate,
     * can receive null before pages load.
     */
    private List<LessonAssets> pickOutCheckedOnFinish(List<LessonAssets> list) {
        if (list == null) return null;
        List<LessonAssets> checkedList = new ArrayList<>();
        for (LessonAssets assets : list) {
            if (assets.hasChecked()) {
                checkedList.add(assets);
            }
        }
        return checkedList;
    }


    /**
     * Clears only pages that appear in the listener's map; pages missing from it keep their check.
     */
    private void resetAllSelectData() {
        Map<String, List<LessonAssets>> lessonPagesMap = mDoneListener.getAllCheckedLessonPages();
        for (Map.Entry<String, List<LessonAssets>> entry : lessonPagesMap.entrySet()) {
            List<LessonAssets> values = entry.getValue();
            if (values != null && !values.isEmpty()) {
                for (LessonAssets assets : values) {
                    assets.setAllChecked(false);
                }
            }
        }
    }

    private void setDoneBtnStatus() {
        // Enables the button according to checks across all lessons, so it has to be called after
        // every change to a check.
        doneBtn.setCanClickable(hasCheckedData());
    }

    /**
     * Lessons whose pages are all fully selected lose their ranges and are reported as whole
     * pages. The result goes out through DataHolder, and the returned Intent has no extras. The
     * data is saved even when no activity is attached, but the activity is only finished when one
     * exists.
     */
    private void setResultWhenFinishSelect() {
        Intent data = new Intent();

        Map<String, List<LessonAssets>> lessonPagesMap = mDoneListener.getAllCheckedLessonPages();
        // 如果选整个文档 就不要点选范围
        for (Map.Entry<String, List<LessonAssets>> entry : lessonPagesMap.entrySet()) {
            List<LessonAssets> values = entry.getValue();
            if (pageIsAllCheck(values)) {
                clearSelectItems(values);
            }
        }

        CheckedPagesMapExpress express = new CheckedPagesMapExpress(lessonPagesMap);
        DataHolder.getInstance().saveData(CHECKED_PAGES, express);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * The preview reports back through the callback into handleActivityResult, not through
     * onActivityResult.
     */
    private void startActivityForResult(List<LessonAssets> list, boolean needCustomPoint, int position) {
        PagesPreviewActivity.start(getActivity(), list, needCustomPoint, position, lessonUrl, mCanMultiSelect, mCanMultiSelect,
                (resultCode, data) -> handleActivityResult(resultCode, data));
    }

    /**
     * page and size come from the grid. A null lesson id answers at once with no data; otherwise
     * the reply is handled in handlePagesResponse.
     */
    @Override
    public void onRequesterData(int page, int size, iArrayDataReceiver<LessonAssets> dataReceiver) {
        if (mLessonId == null) {
            dataReceiver.receiveArray(null, null);
        } else {
            DCPService.lessonService.getBookPages(mServiceParam, mLessonId, page, size,
                    (response, e) -> handlePagesResponse(dataReceiver, response, e));
        }
    }

    public List<LessonAssets> getCheckedPages() {
        return pickOutCheckedOnFinish(mShowLessonAssetsList);
    }

    /**
     * Each index must be a valid position in mShowLessonAssetsList, which therefore has to be
     * loaded first. For example, index 2 with an entry whose contentIndex is "2" gets that entry's
     * items; then it is checked as a whole page if the restored items left it unchecked. The done
     * button is refreshed even when there are no indexes.
     */
    public void reloadUpdate(Integer[] checkedIndexes, List<PagePointReadItemArgus> list) {
        if (checkedIndexes == null) return;
        for (int index : checkedIndexes) {
            LessonAssets lessonAsset = mShowLessonAssetsList.get(index);
            if (lessonAsset != null) {
                if (list != null && !list.isEmpty()) {
                    for (PagePointReadItemArgus argus : list) {
                        if (index == Integer.parseInt(argus.contentIndex)) {
                            lessonAsset.setSelectItems(argus.items);
                            break;
                        }
                    }
                }
                if (!lessonAsset.hasChecked()) {
                    lessonAsset.setAllChecked(true);
                }
            }
        }
        setDoneBtnStatus();
    }

    /**
     * Gives the lesson name before pages load or when nothing here is checked; once any page is
     * checked it gives null.
     */
    public String getLessonName() {
        if (mShowLessonAssetsList == null) return mLessonName;
        List<LessonAssets> checkedPages = pickOutChecked(mShowLessonAssetsList);
        // 没有选中的页时返回课程名字，否则返回null
        return checkedPages.isEmpty() ? mLessonName : null;
    }

    public boolean isItSelectedPages() {
        if (mShowLessonAssetsList != null && !mShowLessonAssetsList.isEmpty()) {
            for (LessonAssets assets : mShowLessonAssetsList) {
                if (assets.hasChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    //================ implements iAdapterItem<LessonAssets> ================
    //bind ui
    @Override
    public void setCellVisible(View convertView, boolean visible) {
        // Cells that were not tagged with an iCell are left untouched.
        if (convertView.getTag() instanceof iCell) {
            ((iCell) convertView.getTag()).setCellVisiable(visible);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return LessonPageCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Logs a failure to build a cell and returns null instead of throwing.
        try {
            return LessonPageCell.createView(getLayoutInflater(), parent);
        } catch (Exception e) {

            LSLogUtils.d(e);
            return null;
        }
    }

    @Override
    public void updateCellView(int position, View convertView, LessonAssets data) {
        // The view's tag must be a LessonPageCell, as set by createCellView. Tapping the icon
        // background toggles the check; the rest of the cell opens the preview. The handler is set
        // again on every bind so it points at the current data. Page numbers start at 1, so
        // contentIndex "0" shows "1".
        LessonPageCell cell = (LessonPageCell) convertView.getTag();
        cell.setChecked(data.hasChecked());
        cell.getViewIconBg().setOnClickListener(view -> handleCellClick(data, view));
        cell.updatePhoto(data.getContentUtil().getPhotoUrl());
        int index = Integer.parseInt(data.getContentIndex()) + 1;
        cell.getTvPageNum().setText(String.valueOf(index));
    }

}
