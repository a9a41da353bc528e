package com.quanevan.service.common.cache;

import android.text.TextUtils;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SStoryFull;

import upload.ResultCallback2;

/**
 * Recorded stories by id, read through the media service.
 */
public class StoryCache extends ServiceCache<SStoryFull> {

    /**
     * session is the caller's download session the read belongs to; the request does not use it.
     */
    public void getStory(String storyId, String msgTag, Object session, ResultCallback2<SStoryFull> callback) {
        getData(storyId, msgTag, callback);
    }

    @Override
    protected void request(String storyId, String msgTag, ResultCallback2<SStoryFull> callback) {
        ServiceApi.mediaService.getStory(storyId, (response, e) -> {
            if (!TextUtils.isEmpty(msgTag)) {
                ResponseChecker2.check(response, e, msgTag);
            }
            callback.onResult(response != null && response.isSucess() ? response.story : null);
        });
    }
}
