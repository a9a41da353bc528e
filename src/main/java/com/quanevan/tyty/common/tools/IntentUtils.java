package com.quanevan.tyty.common.tools;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.R;

import resources.ResourceUtils2;

/**
 * The startup steps and intent helpers under the name most callers use; see IntentHelper.
 */
public class IntentUtils extends IntentHelper {

    /** The name a share dialog gives content of this type; empty for a type it does not name. */
    public static String getContentTypeName(eContentType type) {
        if (type == null) return "";
        switch (type) {
            case EduBook:
            case EduBookURL:
                return ResourceUtils2.getString(R.string.content_type_book);
            case EduStory:
                return ResourceUtils2.getString(R.string.content_type_story);
            case EduShow:
            case Show:
                return ResourceUtils2.getString(R.string.content_type_show);
            case EduLesson:
                return ResourceUtils2.getString(R.string.content_type_lesson);
            case ExaminationPaper:
            case Exam:
                return ResourceUtils2.getString(R.string.description_exampaper);
            case CoursewareGroup:
                return ResourceUtils2.getString(R.string.content_type_courseware);
            default:
                return "";
        }
    }

    /** The name a share dialog gives a book of this type; empty for all types at once. */
    public static String getBookTypeName(eBookType type) {
        if (type == null) return "";
        switch (type) {
            case book:
                return ResourceUtils2.getString(R.string.content_type_book);
            case slide:
                return ResourceUtils2.getString(R.string.book_type_slide);
            case audio:
                return ResourceUtils2.getString(R.string.book_type_audio);
            case video:
            case dubbing_video:
                return ResourceUtils2.getString(R.string.book_type_video);
            case exam:
                return ResourceUtils2.getString(R.string.description_exampaper);
            case musicScore:
                return ResourceUtils2.getString(R.string.book_type_music_score);
            default:
                return "";
        }
    }
}
