package pages;

import android.app.Activity;

import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.user.model.SUser;

import java.util.List;

import owner.OwnerKey;

/**
 * The homework of a serial assignment on one day, with the progress of the given user's own
 * homework of that day handed to a listener each time a day loads.
 */
public class SerialStatisticsPage extends SerialHomeworkPage {
    private final SUser user;
    private PlanStatisticsPage.StatisticsListener statisticsListener;

    public SerialStatisticsPage(Activity activity, String ownerId, String groupId, OwnerKey owner, SUser user, SerialPageOptions options) {
        super(activity, null, owner, user, options);
        this.user = user;
    }

    public void setStatisticsListener(PlanStatisticsPage.StatisticsListener listener) {
        this.statisticsListener = listener;
    }

    /** Shows the day (yyyy-MM-dd) first. */
    public void loadForDate(String date) {
        selectDate(date);
    }

    /** A day picked on the calendar. */
    public void onDateSelected(String date) {
        selectDate(date);
    }

    @Override
    protected void onAssignmentsShown(List<SAssignment> shown) {
        if (statisticsListener != null) {
            statisticsListener.onStatisticsLoaded(PlanStatisticsPage.statisticsOf(user, shown));
        }
    }
}
