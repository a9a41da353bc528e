package views;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;
import com.quanevan.tyty.inst.ui.homework.DataStatisticsTaskPresenter;

import java.util.List;

/**
 * The screen of a project's statistics: the header item with its task rows, and the detail of one
 * task row with the assignments behind it.
 */
public interface TaskView extends BaseView {

    void showData(DataItem header, List<DataStatisticsTaskPresenter.TaskRow> rows);

    void showTaskDetailDialog(DataStatisticsTaskPresenter.TaskRow row, List<SAssignment> assignments);
}
