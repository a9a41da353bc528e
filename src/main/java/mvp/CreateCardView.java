package mvp;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.STaskSetting;

import java.util.List;

import rf.SelectedBooks;

/**
 * The day-by-day task editor of a card workcell, as its presenter drives it.
 */
public interface CreateCardView extends BaseView {

    void onSaved(String workcellId, int pages, SelectedBooks selectedBooks);

    void refreshTaskList(boolean isFromAdd, boolean reloadAll);

    void refreshTaskTypes(boolean stopData);

    void setDaySelected(int pos, boolean selected);

    void onDayChanged(int day);

    void onBatchFinished(boolean pastMode);

    void showTasks(List<STaskSetting> tasks);

    void saveAndFinish();
}
