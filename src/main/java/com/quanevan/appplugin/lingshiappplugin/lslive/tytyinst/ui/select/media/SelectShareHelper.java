package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetMediaResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MLoadingDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;

/**
 * Resolves a shared item into a media record and one of its lessons by chaining two service calls,
 * then hands the pair to a listener supplied by the caller. getLesson picks the chain from the
 * share's content type: book shares fetch the media first and then its lesson list, while lesson
 * shares fetch the lesson first and then its media. Every path in both loaders ends in onFinish,
 * so the loading dialog is dismissed. The caller's listener fires only when both values are
 * non-null, and other content types do nothing.
 */
public class SelectShareHelper {

    /**
     * Used to build the loading dialog and passed to checkServiceResponse with each response.
     */
    private Context mContext;
    /**
     * Supplies the content type, domain, server id, media id and lesson id, read on each getLesson
     * call.
     */
    private SShare mShare;

    public SelectShareHelper(Context context, SShare share){
        mContext = context;
        mShare = share;
    }

    /**
     * Receives a media and a lesson only when both were loaded.
     */
    public interface iGetLessonListener {
        void getLesson(SMedia media, SSimpleLesson lesson);
    }

    public void getLesson(iGetLessonListener listener){
        // A new dialog is created per call, so overlapping calls each show and dismiss their own.
        MLoadingDialog loadingDialog = new MLoadingDialog(mContext);
        switch (mShare.contentType){
            case EduBook:
            case EduBookURL:{
                // Shown before the first request so it covers the whole two-step chain.
                loadingDialog.show();
                loadEduBook((media, lesson) -> {
                    loadingDialog.dismiss();
                    // Partial results, such as a media with no lessons, are dropped silently and
                    // the caller is never notified.
                    if(media!=null && lesson!=null){
                        listener.getLesson(media, lesson);
                    }
                });
                break;
            }
            case EduLesson:{
                loadingDialog.show();
                loadEduLesson((media, lesson) -> {
                    loadingDialog.dismiss();
                    if(media!=null && lesson!=null){
                        listener.getLesson(media, lesson);
                    }
                });
                break;
            }

            // Any other content type returns without showing the dialog or calling the listener.
            default:
                break;
        }
    }

    /**
     * Fetches the media by the share's media id, then asks for that media's simple lessons and
     * reports the first one.
     */
    private void loadEduBook(iAsyncCallP2Listener<SMedia, SSimpleLesson> listener){
        // One service parameter, built from the share's domain and server id, is reused for both
        // requests so they target the same server.
        ServiceParam salfServiceParam = BookUtils.getSafeServiceParam(mShare.domain, mShare.serverId);
        DCPService.mediaService.getMedia(salfServiceParam, mShare.mediaId, null, new onServiceListener<GetMediaResponse>() {
            @Override
            public void onFinish(final GetMediaResponse getMediaResponse, Exception e) {

                if (ServiceUtils.checkServiceResponse(mContext, getMediaResponse, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqzpszkb))) {

                    // Kept final so the inner callback can still report the media if the lesson
                    // request fails.
                    final SMedia media = getMediaResponse.media;

                    DCPService.lessonService.SimplelessonsOfMedia(salfServiceParam,
                            0, 0, media.mediaId, null, new onServiceListener<SimpleLessonResponse>() {
                                @Override
                                public void onFinish(SimpleLessonResponse simpleLessonResponse, Exception e) {

                                    if (ServiceUtils.checkServiceResponse(mContext, simpleLessonResponse, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqkwxx))) {

                                        // Only the first lesson is used: a book with three lessons
                                        // reports the one at index 0, and an empty list reports
                                        // the media with a null lesson.
                                        if(simpleLessonResponse.simpleLessons.size() > 0 ) {

                                            SSimpleLesson lesson = simpleLessonResponse.simpleLessons.get(0);
                                            listener.onFinish(media, lesson);
                                        }else{
                                            listener.onFinish(media, null);
                                        }
                                    }else {
                                        // A failed lesson request still reports the media, which
                                        // getLesson then discards.
                                        listener.onFinish(media, null);
                                    }
                                }
                            });
                }else {
                    // A failed media request skips the lesson request entirely.
                    listener.onFinish(null, null);
                }
            }
        });
    }

    /**
     * Runs in the reverse order of loadEduBook, fetching the lesson by the share's lesson id and
     * then the media it belongs to.
     */
    private void loadEduLesson(iAsyncCallP2Listener<SMedia, SSimpleLesson> listener){

        ServiceParam salfServiceParam = BookUtils.getSafeServiceParam(mShare.domain, mShare.serverId);
        DCPService.lessonService.getLesson(salfServiceParam, mShare.lessonId, 0, null, (onServiceListener<LessonResponse>) (lessonResponse, e) -> {
                    if (ServiceUtils.checkServiceResponse(mContext, lessonResponse, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqkwxx))) {

                        // An empty lesson list ends the chain with two nulls and no media request.
                        if(lessonResponse.lessons.size()>0) {

                            final SSimpleLesson l = lessonResponse.lessons.get(0);

                            // The media id comes from the fetched lesson, not from the share.
                            DCPService.mediaService.getMedia(salfServiceParam, l.mediaId, null, new onServiceListener<GetMediaResponse>() {
                                @Override
                                public void onFinish(GetMediaResponse getMediaResponse, Exception e) {

                                    if (ServiceUtils.checkServiceResponse(mContext, getMediaResponse, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqzpszkb))) {

                                        SMedia media = getMediaResponse.media;

                                        listener.onFinish(media, l);
                                    }else {
                                        // Reports the lesson even when its media fails to load.
                                        listener.onFinish(null, l);
                                    }
                                }
                            });
                        }else{
                            listener.onFinish(null, null);
                        }
                    }else {
                        listener.onFinish(null, null);
                    }
                });
    }
}
