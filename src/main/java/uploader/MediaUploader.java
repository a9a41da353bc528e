package uploader;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.storage.LSUploadService;

import com.quanevan.common.ali.oss.eUploadFileType;

import callback.UploadCallback;
import download.ProgressListener;

/**
 * Puts a picture the user picked on the file server (the upload service's photo folder) and tells
 * its address. The upload service is made for each upload, so it reads the storage helpers set up
 * at that time.
 */
public class MediaUploader {

    public void upload(String path, ProgressListener progressListener, UploadCallback<String> callback) {
        new LSUploadService().uploadImage(path, progressListener != null ? progressListener::onProgress : null, callback::onResult);
    }

    /**
     * Puts a local file of the given type in the file server's folder and tells its address.
     */
    public void uploadFile(eUploadFileType type, String folder, String path, ProgressListener progressListener, UploadCallback<String> callback) {
        new LSUploadService().uploadContent(type, folder, path, progressListener != null ? progressListener::onProgress : null, callback::onResult);
    }
}
