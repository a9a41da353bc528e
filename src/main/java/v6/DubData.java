package v6;

import android.app.Activity;

import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentAttributionType;
import com.quanevan.service.common.model.eContentType;

import download.ProgressListener;
import upload.AssignedSharesCallback;

/**
 * Uploads a lesson's recording: the file goes to the app's storage (through the upload service
 * every other upload uses), and the story (or a teacher's show) is saved on the server with the
 * stored file's address and the page times.
 */
public class DubData {

    /** Told how an upload ended: the story and its file address, or null ones and the reason. */
    public abstract static class UploadListener {
        final ProgressListener progressListener;

        public UploadListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        public abstract void onUploaded(String storyId, String storyUrl, String errorMsg);
    }

    /**
     * Uploads the recording and saves it as the lesson's story of contentType; storyId names the
     * story it replaces (null makes a new one). With showError the server's message is passed on
     * when the save fails.
     */
    public static void upload(Activity activity, boolean showError, eContentType contentType, String storyId, String lessonId,
                              String title, String record, String times, eContentAttributionType attributionType,
                              UploadListener listener) {
        uploadFile(contentType, record, listener.progressListener, url -> {
            if (url == null) {
                listener.onUploaded(null, null, null);
                return;
            }
            ServiceApi.mediaService.addStory(storyId, lessonId, contentType, title, url, times, attributionType, (response, e) -> {
                if (response != null && response.isSucess() && response.story != null) {
                    listener.onUploaded(response.story.mediaId, url, null);
                } else {
                    listener.onUploaded(null, null, showError && response != null ? response.message : null);
                }
            });
        });
    }

    /**
     * As upload, but reports only the new story's id (null on failure) and the type it was saved
     * as; the local recording is left as it is.
     */
    public static void uploadForResult(Activity activity, boolean showError, eContentType contentType, String storyId,
                                       String lessonId, String title, String record, String times,
                                       eContentAttributionType attributionType, ProgressListener progressListener,
                                       AssignedSharesCallback<String, eContentType> callback) {
        upload(activity, showError, contentType, storyId, lessonId, title, record, times, attributionType,
                new UploadListener(progressListener) {
                    @Override
                    public void onUploaded(String newStoryId, String storyUrl, String errorMsg) {
                        callback.onResult(newStoryId, newStoryId != null ? contentType : null);
                    }
                });
    }

    /**
     * Uploads only the recording file, for a story the caller already has (storyId of
     * storyType): no story is saved on the server. Reports that story id with the file's address.
     */
    public static void uploadRecordFile(Activity activity, String record, eContentType contentType, String storyId,
                                        eContentType storyType, String lessonId, String times,
                                        eContentAttributionType attributionType, UploadListener listener) {
        uploadFile(contentType, record, listener.progressListener,
                url -> listener.onUploaded(url != null ? storyId : null, url, null));
    }

    private interface UrlCallback {
        void onUrl(String url);
    }

    private static void uploadFile(eContentType contentType, String record, ProgressListener progressListener, UrlCallback callback) {
        DCPService.sUploadService.uploadContent(eUploadFileType.record,
                com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType.valueOf(contentType.name()),
                record,
                (path, complete, target) -> {
                    if (progressListener != null) {
                        progressListener.onProgress(path, complete, target);
                    }
                },
                (success, url) -> callback.onUrl(success ? url : null));
    }
}
