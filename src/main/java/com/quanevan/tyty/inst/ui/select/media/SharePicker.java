package com.quanevan.tyty.inst.ui.select.media;

import android.content.Context;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * Loads the media and the lesson a shared book or lesson points to (a book's first lesson), with a
 * loading dialog while the calls run. The listener hears only when both were found; other content
 * types load nothing.
 */
public class SharePicker {

    public interface Listener {
        void onPicked(SMedia media, SSimpleLesson lesson);
    }

    private final Context context;
    private final SShare share;

    public SharePicker(Context context, SShare share) {
        this.context = context;
        this.share = share;
    }

    public void pick(Listener listener) {
        switch (share.contentType) {
            case EduBook:
            case EduBookURL: {
                LoadingDialogView loading = new LoadingDialogView(context);
                loading.show();
                loadMedia(share.mediaId, media -> {
                    if (media == null) {
                        loading.dismiss();
                        return;
                    }
                    ServiceApi.mediaService.getMediaSimpleLessons(media.mediaId, null, 0, 1, (resp, e) -> {
                        loading.dismiss();
                        if (ResponseChecker2.check(context, resp, e, ResourceUtils2.getString(R.string.message_tst_hqkwxx))
                                && !resp.simpleLessons.isEmpty()) {
                            listener.onPicked(media, resp.simpleLessons.get(0));
                        }
                    });
                });
                break;
            }
            case EduLesson: {
                LoadingDialogView loading = new LoadingDialogView(context);
                loading.show();
                ServiceApi.mediaService.getLesson(share.lessonId, 0, (resp, e) -> {
                    if (!ResponseChecker2.check(context, resp, e, ResourceUtils2.getString(R.string.message_tst_hqkwxx))
                            || resp.lessons.isEmpty()) {
                        loading.dismiss();
                        return;
                    }
                    SSimpleLesson lesson = resp.lessons.get(0);
                    loadMedia(lesson.mediaId, media -> {
                        loading.dismiss();
                        if (media != null) {
                            listener.onPicked(media, lesson);
                        }
                    });
                });
                break;
            }
            default:
                break;
        }
    }

    private interface MediaListener {
        void onMedia(SMedia media);
    }

    /** The media, or null when it could not be loaded. */
    private void loadMedia(String mediaId, MediaListener listener) {
        ServiceApi.mediaService.getMedia(mediaId, (resp, e) ->
                listener.onMedia(ResponseChecker2.check(context, resp, e, ResourceUtils2.getString(R.string.message_tst_hqzpszkb)) ? resp.media : null));
    }
}
