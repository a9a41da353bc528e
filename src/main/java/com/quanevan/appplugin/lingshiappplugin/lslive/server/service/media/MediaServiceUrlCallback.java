/*
 * Defers one MediaService request until SwitchServiceUtilsV2 calls back with a ServiceUrls, then
 * passes those urls and the stored request values to one of three static MediaService fetch
 * methods. Every field is final and set once by a constructor, so the target method and its
 * arguments are fixed when the instance is built. The six-argument constructor takes the selector
 * explicitly, while the five-argument one pins it to the lesson story request.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;

public final class MediaServiceUrlCallback implements SwitchServiceUtilsV2.DoEveryThingCallBack {

    // selects which MediaService request this callback forwards to
    public final int kind;
    public final MediaService service;
    public final onServiceListener listener;
    public final String contentId;
    public final iTimeTrackerCreator tracker;
    public final ServiceParam param;

    /**
     * Stores every argument as given with no checks, so null values reach the MediaService call
     * unchanged.
     */
    public MediaServiceUrlCallback(MediaService service, onServiceListener listener, String contentId,
                            iTimeTrackerCreator tracker, ServiceParam param, int kind) {
        this.kind = kind;
        this.service = service;
        this.listener = listener;
        this.contentId = contentId;
        this.tracker = tracker;
        this.param = param;
    }

    @Override
    public final void doEveryThing(ServiceUrls urls) {
        // kind 0 goes to fetchStory and 1 to fetchMyLatestStoryOfLesson; any other value,
        // including negatives, goes to fetchMedia.
        switch (kind) {
            case 0:
                MediaService.fetchStory(tracker, urls, param, listener, service, contentId);
                return;
            case 1:
                MediaService.fetchMyLatestStoryOfLesson(tracker, urls, param, listener, service, contentId);
                return;
            default:
                MediaService.fetchMedia(tracker, urls, param, listener, service, contentId);
                return;
        }
    }

    /**
     * Always kind 1, so this form always reaches fetchMyLatestStoryOfLesson. contentId comes before
     * listener here, unlike the six-argument constructor.
     */
    public MediaServiceUrlCallback(MediaService service, String contentId, onServiceListener listener,
                            iTimeTrackerCreator tracker, ServiceParam param) {
        this.kind = 1;
        this.service = service;
        this.contentId = contentId;
        this.listener = listener;
        this.tracker = tracker;
        this.param = param;
    }
}
