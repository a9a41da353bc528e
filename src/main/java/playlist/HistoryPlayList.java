package playlist;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The play history page of the user centre: the lessons the user played last, by title.
 */
public class HistoryPlayList extends TextListPage {

    public HistoryPlayList(Activity activity) {
        super(activity);
    }

    @Override
    protected void load() {
        ServiceApi.mediaService.fetchHistory(this::onLoaded);
    }

    private void onLoaded(SimpleLessonResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.simpleLessons != null) {
            for (SSimpleLesson lesson : response.simpleLessons) {
                rows.add(lesson.title);
            }
        }
        showRows(rows);
    }
}
