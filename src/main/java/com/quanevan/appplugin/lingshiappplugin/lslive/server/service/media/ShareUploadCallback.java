/*
 * Serves two unrelated callbacks from one set of six untyped fields. When SwitchServiceUtilsV2
 * delivers ServiceUrls, the fields are read as a content request and passed to
 * MediaService.fetchContent. When an image upload finishes, the same fields are read as live-view
 * objects and passed, with the url and thumbnail, to LiveViewHelper. The field names match only
 * the first use.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.CourseHistoryDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.iWhiteboardDocument;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShareUploadCallback implements SwitchServiceUtilsV2.DoEveryThingCallBack,
        CourseHistoryDialog.OnImagePathUploadListener {

    public final Object owner;
    public final Object listener;
    /**
     * Typed Serializable because it holds an eContentType enum in one use and an ArrayList in the
     * other, and both of those are Serializable.
     */
    public final Serializable attachment;
    public final Object contentId;
    public final Object tracker;
    public final Object param;

    /**
     * Stores the values without checks. The argument types the caller passes decide which of the
     * two callbacks the instance can serve without a ClassCastException.
     */
    public ShareUploadCallback(
            Object owner,
            Object listener,
            Serializable attachment,
            Object contentId,
            Object tracker,
            Object param) {
        this.owner = owner;
        this.listener = listener;
        this.attachment = attachment;
        this.contentId = contentId;
        this.tracker = tracker;
        this.param = param;
    }

    @Override
    public void doEveryThing(ServiceUrls urls) {
        MediaService.fetchContent(
                (MediaService) this.owner,
                (onServiceListener) this.listener,
                (eContentType) this.attachment,
                (String) this.contentId,
                (iTimeTrackerCreator) this.tracker,
                (ServiceParam) this.param,
                urls);
    }

    @Override
    public void onImagePathUpload(String url, String thumbnail) {
        LiveViewHelper.forwardImagePathUploaded(
                (LiveViewHelper) this.owner,
                (iWhiteboardDocument) this.listener,
                (ArrayList) this.attachment,
                (ShareData) this.contentId,
                (OpenSource) this.tracker,
                (LiveTeaController) this.param, url, thumbnail);
    }
}
