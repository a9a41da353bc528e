package intention;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.IntentionRecordsResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * A student's intention records of one kind: 1 the notes on the student, 2 the follow-up log. The
 * header names the student; each row gives the date, the writer and the text. The intention level
 * and the edit flag are the callers' options of the record editor; this page only lists.
 */
public class IntentionPage extends TextListPage {
    private static final int PAGE_SIZE = 50;
    private final int recordType;
    private final String userId;
    private final String username;
    private final String nickname;

    public IntentionPage(Activity activity, int recordType, String userId, String username, String nickname, int intentionLevel, boolean editable) {
        super(activity);
        this.recordType = recordType;
        this.userId = userId;
        this.username = username;
        this.nickname = nickname;
    }

    @Override
    protected void load() {
        showHeader(nickname != null && !nickname.isEmpty() ? nickname + " (" + username + ")" : username);
        ServiceApi.userService.getIntentionRecords(userId, recordType, 0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(IntentionRecordsResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.records != null) {
            for (IntentionRecordsResponse.IntentionRecord record : response.records) {
                StringBuilder row = new StringBuilder();
                if (record.date != null) row.append(record.date).append("  ");
                if (record.operatorName != null) row.append(record.operatorName).append(": ");
                row.append(record.content != null ? record.content : "");
                rows.add(row.toString());
            }
        }
        showRows(rows);
    }
}
