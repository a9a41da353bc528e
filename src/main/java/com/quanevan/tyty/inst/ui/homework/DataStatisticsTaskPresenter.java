/*
 * A presenter that turns one project detail into view data: a summary DataItem, and a TaskRow for
 * each task setting. It also opens the detail dialog when a row is clicked. Today's date, as
 * "yyyy-MM-dd", is worked out once at construction and stamped onto a row only when that row is
 * clicked. The assignments list passed to the dialog is the one held here, which starts empty.
 */
package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.SProjectDetail;
import com.quanevan.service.social.model.SProjectTaskSetting;
import y9.DateFormatUtils;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;

import java.util.ArrayList;
import java.util.List;

import views.TaskView;

public class DataStatisticsTaskPresenter extends BasePresenter<TaskView> {

    private SProjectDetail projectDetail;
    private String dateText;
    private List<SAssignment> assignments = new ArrayList<>();

    /**
     * Clicks are ignored while this is false; it starts true.
     */
    private boolean ready = true;

    public DataStatisticsTaskPresenter(SProjectDetail projectDetail) {
        this.projectDetail = projectDetail;
        this.dateText = DateFormatUtils.formatToday("yyyy-MM-dd");
    }

    /**
     * A null detail gives a null list instead of an empty one.
     */
    private List<TaskRow> buildTaskRows(SProjectDetail projectDetail){
        if (projectDetail == null){
            return null;
        }
        List<TaskRow> rows = new ArrayList<>(projectDetail.taskSettings.size());
        for (SProjectTaskSetting taskSetting : projectDetail.taskSettings) {
            // Each row wraps a new element and task that carry only the setting's title and type;
            // the counts are converted to strings.
            SElement element = new SElement();
            SElmTask task = new SElmTask();
            element.task = task;
            task.title = taskSetting.taskTitle;
            task.taskType = taskSetting.taskType;
            TaskRow row = new TaskRow(element,String.valueOf(taskSetting.userTotalCount),String.valueOf(taskSetting.userDoneCount),taskSetting.mediaTitle);
            rows.add(row);
        }
        return rows;
    }
    private DataItem buildDataItem(SProjectDetail projectDetail){
        DataItem dataItem = new DataItem(projectDetail.workcellId,projectDetail.title,projectDetail.workcellType,projectDetail.dateCreated
                ,projectDetail.workcellEndDate,projectDetail.createdUser.username,projectDetail.workcellStartDate).withFromProject(true);
        // Undone is user count minus done count, for example 30 and 24 gives "6".
        dataItem.undoneNum = String.valueOf(projectDetail.workcellUserCount - projectDetail.workcellUserDoneCount);
        dataItem.completedNum = String.valueOf(projectDetail.workcellUserDoneCount);
        return dataItem;
    }

    public void onRowClicked(TaskRow row) {
        if (!ready){
            return;
        }
        // The date is set at click time; the detail dialog shows it in the title for serial tasks.
        row.date = dateText;
        getView().showTaskDetailDialog(row,assignments);
    }

    public void loadData() {
        getView().showData(buildDataItem(projectDetail),buildTaskRows(projectDetail));
    }

    /**
     * A non-static inner class, so each row keeps a reference to its presenter and must be created
     * through a presenter instance.
     */
    public class TaskRow {
       public SElement element;
       public String totalCount;
       public String doneCount;
       public String mediaTitle;
       public String date;

        public TaskRow(SElement element,String totalCount,String doneCount,String mediaTitle) {
            this.element = element;
            this.totalCount = totalCount;
            this.doneCount = doneCount;
            this.mediaTitle = mediaTitle;
        }
    }
}
