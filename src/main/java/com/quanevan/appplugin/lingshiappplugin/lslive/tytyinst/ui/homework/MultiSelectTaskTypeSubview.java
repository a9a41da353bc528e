/*
 * Right-side panel for choosing task types for one lesson, shown in a grid with a select-all
 * button and a done button. The candidate list is built once in the constructor. It keeps only
 * types enabled by TaskConfigs, and TaskUtils.checkCanSelectLesson marks each as available or not.
 * initView builds the headers, buttons and grid, then requests the single page, which
 * onRequesterData fills with that list. Clicking a cell or its icon toggles an available item,
 * then redraws the grid and refreshes both buttons. The done button's enabled state and the
 * returned settings come from OnDoneListener, not from this list. Finishing stores those settings
 * in DataHolder and closes the activity with RESULT_OK.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChapterLessonRelationshipResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.task.TaskUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.MultiSelectTaskTypeCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.model.MultiSelectTaskTypeItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 作业添加时选择作业形式
 */
public class MultiSelectTaskTypeSubview extends RightBaseSubview implements iPageDataRequester<MultiSelectTaskTypeItemData>, iAdapterItem<MultiSelectTaskTypeItemData> {

    /**
     * Null until initView runs, so the click handlers that call reloadData depend on initView
     * having run first.
     */
    private RefreshRecyclerView<MultiSelectTaskTypeItemData> mGridDataHelper ;

    /**
     * Candidate types in display order; generateData keeps this order and drops those the
     * configuration does not enable.
     */
    private static final eTaskType[] mAllTaskTypes = new eTaskType[]{
            eTaskType.listen,
            eTaskType.read,
            eTaskType.record,
            eTaskType.watchVideo,
            eTaskType.lessonWord,
            eTaskType.exam
    };

    private final OnDoneListener mDoneListener;
    /**
     * Items are changed in place: handleData and onClickItemChecked flip flags on the same objects
     * the grid shows.
     */
    private List<MultiSelectTaskTypeItemData> dataList;
    private ColorFiltButton checkAllBtn;  //全选
    private ColorFiltButton doneBtn;  //完成
    private final STaskSetting mTaskSetting;

    public MultiSelectTaskTypeSubview(BaseActivity activity, STaskSetting taskSetting,
                                      ChapterLessonRelationshipResponse.LessonBean taskLesson,
                                      OnDoneListener doneListener) {
        super(activity, AppResources.layout.subview_right_select_lessons);
        this.mTaskSetting = taskSetting;
        this.mDoneListener = doneListener;
        // generateData reads mTaskSetting.bookType, so mTaskSetting must be assigned before this
        // call.
        dataList = generateData(mAllTaskTypes,taskLesson);
    }

    /*
     * components
     */
    @Override
    public void initView(){
        super.initView();

        // The untitled main header carries the done button; the secondary header with the lesson
        // title carries the select-all button.
        HeaderBaseBar headerResView = new HeaderTitleBar("");
        setHeaderResView(headerResView);
        HeaderBaseBar otherHeaderResView = new HeaderTitleBar(mTaskSetting.lessonTitle,
                AppResources.layout.header_title_secondary);
        setOtherHeaderResView(otherHeaderResView);

        checkAllBtn = otherHeaderResView.addSecondaryLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_all_selected), 16);
        doneBtn = headerResView.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_sure_add),
                AppResources.drawable.bg_button_common,AppResources.color.ls_color_white);

        // Needs doneBtn to exist; its enabled state comes from the listener's hasSelectedData.
        setDoneBtnStatus();

        checkAllBtn.setOnClickListener(this::onCheckAllClick);

        doneBtn.setOnClickListener(this::onFinishSelectClick);

        // 作业形式列表
        mGridDataHelper =this.getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid,4);

        mGridDataHelper.setEnableRefresh(false); //不支持刷新
        mGridDataHelper.setEnableLoadMore(false); //不支持分页
        mGridDataHelper.bind(this, new DefaultItemCreateAdapter(this));
        mGridDataHelper.setPageSize(-1); //显示全部
        mGridDataHelper.setGridDividerHeight(0, Global.var.scale.margin().scaleY(38));
        mGridDataHelper.setOnClickItem(this::onGridItemClick);
        // With paging off and page size -1, this single request makes onRequesterData hand over
        // the whole list.
        mGridDataHelper.nextPage();
        // Sets the select-all button from whatever flags generateData gave the items, before any
        // user click.
        checkSelectAllBtn();
    }

    private List<MultiSelectTaskTypeItemData> generateData(eTaskType[] taskTypes,
                                                           ChapterLessonRelationshipResponse.LessonBean taskLesson) {
        //根据设置文件筛选
        TaskConfigs taskConfigs = new TaskConfigs();
        taskConfigs.init(false);
        List<eTaskType> taskTypeConfigs = Arrays.asList(taskConfigs.getTaskType());
        ArrayList<eTaskType> taskTypeList = new ArrayList<>(6);
        // Keeps candidates in mAllTaskTypes order. For example, a configuration of [exam, listen]
        // yields [listen, exam].
        for (eTaskType taskType : taskTypes) {
            if (taskTypeConfigs.contains(taskType)) {
                taskTypeList.add(taskType);
            }
        }
        ArrayList<MultiSelectTaskTypeItemData> dataList = new ArrayList<>();
        for (eTaskType taskType : taskTypeList) {
            boolean available = TaskUtils.checkCanSelectLesson(taskType, mTaskSetting.bookType, taskLesson);
            dataList.add(new MultiSelectTaskTypeItemData(taskType, available, available));
        }
        return dataList;
    }

    /**
     * Select-all marks only available items. Deselect clears every item. The returned list is new
     * but holds the same objects.
     */
    private List<MultiSelectTaskTypeItemData> handleData(List<MultiSelectTaskTypeItemData> dataList, boolean isSelect) {
        List<MultiSelectTaskTypeItemData> newDatas = new ArrayList<>();
        for (MultiSelectTaskTypeItemData data : dataList) {
            data.selected = isSelect && data.available;
            newDatas.add(data);
        }
        return newDatas;
    }

    private boolean hasCheckedData() {
        return mDoneListener.hasSelectedData();
    }

    /**
     * 全选与取消全选的点击事件
     */
    public void onCheckAllClick(View view) {
        // With a null or empty list the click does nothing, not even a button text change.
        if(dataList!=null&&!dataList.isEmpty()){
            // The button's selected state remembers whether the last action was select-all.
            if (checkAllBtn.isSelected()) {  //取消全选
                dataList = handleData(dataList, false);
                checkAllBtn.setSelected(false);
                checkAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_all_selected));//全选
            } else {  //上一次未选中
                dataList = handleData(dataList, true);
                checkAllBtn.setSelected(true);
                checkAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_deselect_all));//取消全选
            }
            setDoneBtnStatus();
            // The grid is reloaded after the flags change so the cells redraw with them.
            mGridDataHelper.reloadData();
        }
    }

    /**
     * 根据选中状态刷新全选按钮
     */
    private void checkSelectAllBtn(){
        // checkAllBtn is null before initView, so this does nothing then.
        if (checkAllBtn != null) {
            if (checkIsAllSelected(dataList)) {  //说明全选
                checkAllBtn.setSelected(true);
                checkAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_deselect_all));//取消全选
            } else {
                checkAllBtn.setSelected(false);
                checkAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_all_selected));//全选
            }
        }
    }

    /**
     * 列表item的 点击事件
     */
    boolean onGridItemClick(int pos, MultiSelectTaskTypeItemData data) {
        onClickItemChecked(data);
        return false;
    }

    /**
     * item中checkBox图标的 点击事件
     */
    private void onIconClick(MultiSelectTaskTypeItemData data, View view) {
        onClickItemChecked(data);

    }

    /**
     * 判断可选项是否已全部选中
     */
    private boolean checkIsAllSelected(List<MultiSelectTaskTypeItemData> data){
        // selectNum counts every flagged item and allSize counts available ones. For example, 3
        // available and 3 selected gives true, while 3 available and 2 selected gives false. With
        // nothing selected the result is false even when no item is available.
        int allSize = 0;
        int selectNum = 0;
        for (MultiSelectTaskTypeItemData itemData : data) {
            if( itemData.selected){
                selectNum ++;
            }
            if(itemData.available){
                allSize ++;
            }
        }
        if(selectNum > 0 ){
            return selectNum == allSize;
        }else {
            return false;
        }
    }

    /**
     * 点击item进行状态切换（选择、不选择）
     */
    private void onClickItemChecked(MultiSelectTaskTypeItemData data){
        // Clicks on unavailable items are ignored without any redraw.
        if (!data.available) {  //不可选的项无法选择
            return;
        }
        // The flag is flipped first so the redraw and both button refreshes see the new state.
        data.selected=!data.selected;
        mGridDataHelper.reloadData();
        setDoneBtnStatus();
        checkSelectAllBtn();
    }

    /**
     * 点击头部的添加按钮后的点击事件
     */
    public void onFinishSelectClick(View view) {
        onFinishSelect();
    }

    private void onFinishSelect() {
        // Does nothing when the subview has no activity.
        if(getActivity() != null) {
            Intent intent = new Intent();
            // The result data comes from the listener, not from this panel's list. The empty
            // intent only signals RESULT_OK. The settings travel through DataHolder under a fixed
            // key, cleared and then written again.
            ArrayList<STaskSetting> dataOnFinish = mDoneListener.getAllDataOnFinishSelect();
            DataHolder.getInstance().clearData("task_settings_MultiSelectTaskTypeWithLessonActivity");
            DataHolder.getInstance().saveData("task_settings_MultiSelectTaskTypeWithLessonActivity",dataOnFinish);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private void setDoneBtnStatus() {
        // doneBtn must already exist; this is first called in initView after the button is
        // created.
        doneBtn.setCanClickable(hasCheckedData());
    }

    /**
     * iAdapterItem
     */
    @Override
    public View createCellView(ViewGroup parentView) {
        return MultiSelectTaskTypeCell.createView(getLayoutInflater(), parentView);
    }

    @Override
    public Class<?> getCellClass() {
        return MultiSelectTaskTypeCell.class;
    }

    @Override
    public void updateCellView(int position, View cellView, MultiSelectTaskTypeItemData data) {
        MultiSelectTaskTypeCell cell = (MultiSelectTaskTypeCell) cellView.getTag();
        cell.updateCellView(position, data, false);
        // The icon's click handler is set on every update, replacing the previous one, so it
        // toggles the item currently shown in that cell.
        cell.getViewIconBg().setOnClickListener(view -> onIconClick(data, view));
    }

    @Override
    public void setCellVisible(View cellView, boolean visibility) {

    }

    @Override
    public void onRequesterData(int page, int step, iArrayDataReceiver<MultiSelectTaskTypeItemData> dataResultReceiver) {
        // Ignores page and step and always hands over the whole list.
        dataResultReceiver.receiveArray(dataList, null);
    }

    /**
     * datas
     */
    public interface OnDoneListener {
        ArrayList<STaskSetting> getAllDataOnFinishSelect(); //获取所有选中的数据

        boolean hasSelectedData(); //是否有选中的数据
    }

    public String getLessonId() {
        return mTaskSetting.lessonId;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it returns a possibly empty list of
     * the selected, available types in grid order.
     */
    public List<eTaskType> getSelectedTaskTypes(){
        if(dataList!=null&&!dataList.isEmpty()){
            ArrayList<eTaskType> taskTypes=new ArrayList<>();
            for(MultiSelectTaskTypeItemData itemdata:dataList){
                if(itemdata.selected&&itemdata.available){
                    taskTypes.add(itemdata.taskType);
                }
            }
            return taskTypes;
        }
        return null;
    }

    /**
     * 将选中的作业类型写入设置并返回
     */
    public STaskSetting getTaskSettingAfterSelect(){
        // Overwrites taskTypes on the same STaskSetting passed to the constructor and returns that
        // object; taskTypes may become null.
        mTaskSetting.taskTypes=getSelectedTaskTypes();
        return mTaskSetting;
    }
}
