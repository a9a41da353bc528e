package uploader;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.storage.LSUploadService;

import callback.UploadCallback;

/**
 * Puts a log archive on the file server under the live lesson's folder: the upload service's
 * live-log upload under the name the app's log senders use. The callback gets the file's address.
 */
public class LogUploader extends LSUploadService {

    public void upload(String liveId, String path, UploadCallback<String> callback) {
        uploadLiveLog(liveId, path, callback::onResult);
    }
}
