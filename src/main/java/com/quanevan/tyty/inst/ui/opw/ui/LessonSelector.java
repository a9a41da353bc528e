package com.quanevan.tyty.inst.ui.opw.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

import java.util.ArrayList;
import java.util.List;

import lesson.ContentItem;
import lesson.UrlContentItem;
import resource.ResourceUtils2;

/**
 * The classroom's lesson picker: opens the book picker (with the lecture's books when a lecture is
 * given), loads the picked lesson and hands it back as a Selection with the items to show.
 */
public class LessonSelector {

    public interface Callback {
        void onSelected(Selection selection);
    }

    /**
     * A picked lesson: what it was picked for, the lesson, the classroom items it opens as, and
     * whether its book has related ("watch and say") lessons.
     */
    public static class Selection {
        public SelectType selectType;
        public Lesson lesson;
        public List<ContentItem> contents = new ArrayList<>();
        public boolean hasRelated;
    }

    private final BaseActivity activity;

    public LessonSelector(BaseActivity activity) {
        this.activity = activity;
    }

    public void show(Callback callback, String lectureId) {
        SelectBookPresenter.Parameter parameter = new SelectBookPresenter.Parameter();
        parameter.fromTeachFlow = true;
        parameter.lectureId = lectureId;
        parameter.hasLectureBook = !TextUtils.isEmpty(lectureId);
        SelectBookActivity_H.launch(activity, new SelectBookToOPW.Parameter(), parameter, eActiveOrigin.course,
                (resultCode, data) -> onPicked(resultCode, data, callback));
    }

    private void onPicked(int resultCode, Intent data, Callback callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        SelectBookToOPW.Parameter picked = IntentHelper.readFromIntent(data, SelectBookToOPW.Parameter.class);
        if (picked == null || picked.lesson == null) {
            return;
        }
        ServiceApi.mediaService.getLesson(picked.lesson.lessonId, 0, (response, e) -> {
            if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_content))
                    || response.lessons == null || response.lessons.isEmpty()) {
                return;
            }
            Selection selection = new Selection();
            selection.selectType = picked.selectType == null ? SelectType.Def : picked.selectType;
            selection.lesson = new Lesson(response.lessons.get(0));
            selection.hasRelated = picked.share != null && picked.share.hasRelated;
            if (selection.selectType == SelectType.Exam) {
                selection.contents.add(new UrlContentItem(eCourseOpenType.exam, selection.lesson.getExamUrl(), null));
            } else if (selection.lesson.getPictures() != null && !selection.lesson.getPictures().isEmpty()) {
                selection.contents.add(new ContentItem(eCourseOpenType.photosAndRadio, null));
            } else if (selection.lesson.hasVideo()) {
                selection.contents.add(new UrlContentItem(selection.lesson.getVideoUrl(), selection.lesson.getCoverUrl()));
            }
            callback.onSelected(selection);
        });
    }
}
