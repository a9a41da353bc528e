package pages;

import android.app.Activity;

import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.user.model.SUser;

import java.util.List;

import homework.HomeworkListPage;
import owner.OwnerKey;
import stats.StudentTaskInfo;

/**
 * The homework of a plan assignment, with the progress of the given user's own homework handed to
 * a listener each time the list loads (null when the list holds none of theirs).
 */
public class PlanStatisticsPage extends HomeworkListPage {
    private final SUser user;
    private StatisticsListener statisticsListener;

    public PlanStatisticsPage(Activity activity, String ownerId, String groupId, OwnerKey owner, SUser user, HomeworkListOptions options) {
        super(activity, null, owner, user, options);
        this.user = user;
    }

    public void setOnStatisticsListener(StatisticsListener listener) {
        this.statisticsListener = listener;
    }

    @Override
    protected void onAssignmentsShown(List<SAssignment> shown) {
        if (statisticsListener != null) {
            statisticsListener.onStatisticsLoaded(statisticsOf(user, shown));
        }
    }

    /**
     * The user's own homework among the shown ones, or null.
     */
    static StudentTaskInfo statisticsOf(SUser user, List<SAssignment> shown) {
        if (user == null || user.userId == null) {
            return null;
        }
        for (SAssignment assignment : shown) {
            if (assignment.toUser != null && user.userId.equals(assignment.toUser.userId)) {
                return new StudentTaskInfo(assignment);
            }
        }
        return null;
    }

    public interface StatisticsListener {
        void onStatisticsLoaded(StudentTaskInfo statistics);
    }
}
