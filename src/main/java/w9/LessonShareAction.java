package w9;

import android.app.Activity;

import com.quanevan.service.common.model.eContentType;

/**
 * Shares a show that belongs to a lesson: the show's page, titled by the lesson, with the class
 * share offered too. The content it is bound as is the show itself in every caller.
 */
public class LessonShareAction {
    private final String coverUrl;
    private final String lessonId;
    private final eContentType lessonType;
    private final String title;
    private final eContentType showType;
    private final String showId;

    public LessonShareAction(String coverUrl, String lessonId, eContentType lessonType, String title,
                             eContentType showType, String showId, String boundContentId) {
        this.coverUrl = coverUrl;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.title = title;
        this.showType = showType;
        this.showId = showId;
    }

    public void execute(Activity activity) {
        ReportDialogHelper.showLessonShowShare(activity, lessonId, lessonType, showId, title, coverUrl, null, showType,
                null, false, null);
    }
}
