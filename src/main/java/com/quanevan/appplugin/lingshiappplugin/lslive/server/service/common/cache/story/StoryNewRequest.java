/*
 * Supplies stories to ServiceCache by asking DCPService.mediaService for one story and turning its
 * response into exactly one listener call. A successful response hands its story field to the
 * listener. A response that is not successful, or no response at all, hands null. The caller sees
 * no exception, only a story or null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.story;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.iObjRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SStoryFull;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.StoryInfoResponse;

public class StoryNewRequest implements iObjRequester<SStoryFull>
{
    @Override public void onRequestObj(ServiceParam serverInfo, String storyId, String tag,
            iTimeTrackerCreator timeTrackerHelper, final iAsyncCallP1Listener<SStoryFull> listener)
    {
        DCPService.mediaService.getStory(serverInfo, storyId, timeTrackerHelper, new onServiceListener<StoryInfoResponse>()
        {
            @Override
            public void onFinish(StoryInfoResponse result, Exception error)
            {
                // An empty or null tag skips response checking. With a tag, the check runs on
                // every path, with both the result and the error, before the listener is called.
                if (!TextUtils.isEmpty(tag)) {
                    ServiceUtils.checkServiceResponse(result, error, tag);
                }

                if (result != null) {
                    if (result.isSucess()) {
                        // Success is judged only by isSucess on the result; the error argument
                        // plays no part in what the listener gets.
                        listener.onFinish(result.story);
                    }
                    else {
                        listener.onFinish(null);

                    }

                }
                else {
                    // A missing result gives the same null as a failed one, so the listener cannot
                    // tell the two apart.
                    listener.onFinish(null);
                }
            }
        });
    }
}
