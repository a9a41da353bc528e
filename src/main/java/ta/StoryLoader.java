package ta;

import android.text.TextUtils;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.service.social.model.SAgcContent;

import upload.AssignedSharesCallback;

/**
 * Loads a recorded story with what it was recorded on: a lesson (EduLesson, or no source type)
 * goes to the lesson callback with its lesson, any other source (a created work) to the Agc
 * callback with its content. A story or source that cannot be read gives null in its place;
 * a story that cannot be read is reported to the lesson callback.
 */
public class StoryLoader {

    public void load(String storyId, String msgTag, AssignedSharesCallback<SStoryFull, SLesson> lessonCallback,
                     AssignedSharesCallback<SStoryFull, SAgcContent> agcCallback) {
        GlobalConfig.storyCache.getStory(storyId, msgTag, null, story -> {
            if (story == null) {
                lessonCallback.onResult(null, null);
                return;
            }
            if (story.sourceContentType == null || story.sourceContentType == eContentType.EduLesson
                    || TextUtils.isEmpty(story.sourceContentId) || "0".equals(story.sourceContentId)) {
                loadLesson(story, msgTag, lessonCallback);
            } else {
                ServiceApi.socialService.getAgc(story.sourceContentType, story.sourceContentId, (response, e) -> {
                    if (!TextUtils.isEmpty(msgTag)) {
                        ResponseChecker2.check(response, e, msgTag);
                    }
                    agcCallback.onResult(story, response != null && response.isSucess() ? response.content : null);
                });
            }
        });
    }

    private void loadLesson(SStoryFull story, String msgTag, AssignedSharesCallback<SStoryFull, SLesson> callback) {
        ServiceApi.mediaService.getLesson(story.lessonId, story.lessonVersion, (response, e) -> {
            if (!TextUtils.isEmpty(msgTag)) {
                ResponseChecker2.check(response, e, msgTag);
            }
            boolean ok = response != null && response.isSucess() && response.lessons != null && !response.lessons.isEmpty();
            callback.onResult(story, ok ? response.lessons.get(0) : null);
        });
    }
}
