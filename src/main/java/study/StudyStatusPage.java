package study;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.StudyClockRecordResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import info.TextListPage;

/**
 * A user's study status this month: days and minutes of study, clock-ins and lessons, then the days
 * the user clocked in.
 */
public class StudyStatusPage extends TextListPage {
    private final String userId;

    public StudyStatusPage(Activity activity, String userId) {
        super(activity);
        this.userId = userId;
    }

    @Override
    protected void load() {
        Calendar now = Calendar.getInstance();
        ServiceApi.socialService.getStudyClockRecord(userId, String.valueOf(now.get(Calendar.YEAR)),
                String.valueOf(now.get(Calendar.MONTH) + 1), this::onLoaded);
    }

    private void onLoaded(StudyClockRecordResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        showHeader(response.learnDays + " d · " + response.learnTimeDur / 60 + " min · "
                + response.totalAgcNum + " / " + response.totalLessons);
        List<String> rows = new ArrayList<>();
        if (response.dates != null) {
            for (String date : response.dates) {
                rows.add(date);
            }
        }
        showRows(rows);
    }
}
