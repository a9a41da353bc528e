package subviews;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The page of one chapter of a help lesson: the chapter's lessons (loaded by the chapter's id),
 * one title a row. What a tapped row opens is nowhere in the tree, so the rows only list.
 */
public class ChapterClickListener extends TextListPage {
    static final int PAGE = 100;

    private final String chapterId;

    public ChapterClickListener(Activity activity, String lessonId, String chapterId) {
        super(activity);
        this.chapterId = chapterId;
    }

    @Override
    protected void load() {
        ServiceApi.mediaService.getSimpleLessons(chapterId, null, 0, PAGE - 1, this::onLoaded);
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
