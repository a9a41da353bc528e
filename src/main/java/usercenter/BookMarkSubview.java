package usercenter;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The reading bookmarks page of the user centre: the lessons the user left a bookmark in, by title.
 */
public class BookMarkSubview extends TextListPage {
    private static final int PAGE_SIZE = 50;

    public BookMarkSubview(Activity activity) {
        super(activity);
    }

    @Override
    protected void load() {
        ServiceApi.mediaService.getBookMarks(0, PAGE_SIZE, this::onLoaded);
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
