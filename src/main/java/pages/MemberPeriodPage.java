package pages;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.StuPeriodResponse;
import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * A student's purchased periods: each course's title and its number of periods. The page opens on
 * the row at the index the caller asks for.
 */
public class MemberPeriodPage extends TextListPage {
    private final String userId;
    private final SUser user;
    private final int openIndex;

    public MemberPeriodPage(Activity activity, String userId, SUser user, int openIndex) {
        super(activity);
        this.userId = userId;
        this.user = user;
        this.openIndex = openIndex;
    }

    @Override
    protected void load() {
        showHeader(user != null ? user.nickname : null);
        ServiceApi.socialService.getStudentPeriods(userId, null, this::onLoaded);
    }

    private void onLoaded(StuPeriodResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.studentPeriod != null && response.studentPeriod.userPeriodInfoList != null) {
            for (com.quanevan.service.social.model.PeriodInfo info : response.studentPeriod.userPeriodInfoList) {
                rows.add(info.courseTitle + "  " + info.periodNumber);
            }
        }
        showRows(rows);
        scrollToRow(openIndex);
    }
}
