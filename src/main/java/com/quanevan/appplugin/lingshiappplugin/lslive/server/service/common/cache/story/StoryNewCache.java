/*
 * Keeps full story records in a ServiceCache keyed by server id and story id. StoryNewRequest is
 * the requester the cache is given for loading stories. The listener-based getStory goes through
 * the cache's asynchronous getData. The two-argument getStory and the update methods work only on
 * the story returned by getDataById. Each update method does nothing when no story comes back, and
 * only updateStory writes the changed object back with cacheData.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.story;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.ServiceCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SStory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SStoryFull;

public class StoryNewCache
{

    private static final int kCheckInterValel = 2 * 60000;
    private static final int kMinimumTimecheckAfterUpdate = 5000;

    /**
     * One cache per StoryNewCache instance, built with 120000 and 5000 as its two timing values
     * and a new StoryNewRequest as its requester.
     */
    private ServiceCache<SStoryFull> mServiceCache = new ServiceCache<>(new StoryNewRequest(), kCheckInterValel, kMinimumTimecheckAfterUpdate);

    public void getStory(ServiceParam serverInfo, String storyId, String tag, iTimeTrackerCreator timeTrackerHelper,
            iAsyncCallP1Listener<SStoryFull> listener)
    {

        mServiceCache.getData(serverInfo, storyId, tag, timeTrackerHelper, listener);
    }

    public void invalidCache(ServiceParam serverInfo, String storyId)
    {
        // Only serverId is taken from serverInfo, so any ServiceParam with the same server id
        // targets the same entry.
        mServiceCache.invalidCache(serverInfo.serverId, storyId);
    }

    /*
     *  更新缓存中story的recordUrl ，configs, reviewIds
     */
    public void updateStory(ServiceParam serverInfo, String storyId, String recordUrl, String configs, boolean resetReviewId)
    {
        SStoryFull story = mServiceCache.getDataById(serverInfo.serverId, storyId);
        if(story != null) {
            story.recordUrl = recordUrl;
            story.configs = configs;
            // When true, all three review ids are cleared, postilCommentId included; when false
            // they keep their held values.
            if(resetReviewId) {
                story.audioReviewId = null;
                story.textReviewId = null;
                story.postilCommentId = null;
            }

            // Stores the patched object again under the same server id and story id after the
            // field changes.
            mServiceCache.cacheData(serverInfo.serverId, storyId, story);
        }
    }

    public void updateStoryPostilId(ServiceParam serverInfo, String storyId, String postilCommentId)
    {
        // SStoryFull is assignable to SStory, so the field is set through the base type; unlike
        // updateStory, no cacheData call follows.
        SStory story = mServiceCache.getDataById(serverInfo.serverId, storyId);
        if(story != null) {
            story.postilCommentId = postilCommentId;
        }
    }

    /*
     *  更新评语Id
     */
    public void updateStoryReview(ServiceParam serverInfo, String storyId, String audioReviewId, String textReviewId, String postilCommentId)
    {
        // All three ids are overwritten as given, so passing null clears one.
        SStory story = mServiceCache.getDataById(serverInfo.serverId, storyId);
        if(story != null) {
            story.audioReviewId = audioReviewId;
            story.textReviewId = textReviewId;
            story.postilCommentId = postilCommentId;
        }
    }

    public SStoryFull getStory(ServiceParam serverInfo, String storyId)
    {
        // Synchronous counterpart of the listener-based getStory, returning straight from
        // getDataById with no listener.
        return mServiceCache.getDataById(serverInfo.serverId, storyId);
    }
}
