package ye;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;

import workcell.StatusListPage;

/**
 * The check screen's member tab: how far each member has come with the homework (a serial
 * homework on its chosen day). initialized turns true once the members are shown.
 */
public class MemberListView extends StatusListPage {
    private final DataItem item;
    public boolean initialized;

    public MemberListView(BaseActivity activity, DataItem item) {
        super(activity);
        this.item = item;
        setup(item.id, item.teacherUserName, item.title, item.dateAtInit, item.endDate, item.date, item.dateAtInit,
                item.teamId, item.workcellType == eWorkcellType.serial);
    }

    /** The day the members' progress is shown for (yyyy-MM-dd). */
    public String getSelectedDate() {
        return item.dateAtInit;
    }

    @Override
    public void onLoadDone(presenter.ContentPresenter presenter) {
        super.onLoadDone(presenter);
        initialized = true;
    }

    /** Scrolls to the member's row at the position. */
    public void scrollToTime(long position) {
        locate(position);
    }
}
