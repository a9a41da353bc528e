package route;

import android.content.Context;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;
import com.quanevan.tyty.inst.ui.opw.ui.TeachFlowActivity;

import java.util.HashMap;

/**
 * Opens a content in the classroom by its type name and id: the classroom's lecture data manager
 * loads the lesson (downloading it unless offline), then the teaching flow opens it. A type name
 * that names no content type opens nothing.
 */
public class CourseRouter {

    public static void open(Context context, String contentType, String contentId, String bookId, boolean isOffline) {
        eContentType type;
        try {
            type = eContentType.valueOf(contentType);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).openLessonInstance(context, contentId, type, true, !isOffline, info -> {
            if (info == null || !(context instanceof BaseActivity)) {
                return;
            }
            HashMap<String, Object> extraData = new HashMap<>();
            extraData.put("content_id", contentId);
            extraData.put("content_type", type);
            extraData.put("book_id", bookId);
            TeachFlowActivity.launchWithLecture((BaseActivity) context, contentId, false, isOffline, info.hasRelated, null, extraData, false, false);
        });
    }
}
