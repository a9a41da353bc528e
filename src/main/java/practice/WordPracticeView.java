package practice;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SUserUsageRecord;
import com.quanevan.service.social.model.UserRecordResponse;
import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

import pages.TextBoardPage;

/**
 * A user's usage records of one content type (word practice, say), newest as the server gives
 * them: the book, the lesson and when it was last used.
 */
public class WordPracticeView extends TextBoardPage {
    private final eContentType contentType;
    private final SUser user;

    public WordPracticeView(BaseActivity activity, eContentType contentType, SUser user) {
        super(activity);
        this.contentType = contentType;
        this.user = user;
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getUserRecords(user.userId, null, contentType, this::onLoaded);
    }

    private void onLoaded(UserRecordResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.records != null) {
            for (SUserUsageRecord record : response.records) {
                String title = TextUtils.isEmpty(record.mediaTitle) ? record.lessonTitle
                        : TextUtils.isEmpty(record.lessonTitle) ? record.mediaTitle : record.mediaTitle + "  " + record.lessonTitle;
                rows.add(record.modifyDate != null ? title + "  " + record.modifyDate : title);
            }
        }
        showRows(rows);
    }
}
