/*
 * Uploads local files to cloud storage and reports the resulting URL through the caller's finish
 * listener. Each entry point first builds an object key from a folder name, the current day, a
 * user identifier and either a random UUID or the original file name. It then hands the file to
 * one of two helpers read from ServiceGlobal.common at construction: video goes to the Qcloud COS
 * helper and every other upload to the Ali OSS helper. The completion callbacks log only failures
 * and then pass the success flag and URL to the listener unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.storage;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss.AliOSSHelper;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.qcloud.cos.QcloudCOSHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * LSUploadService 根据不同的类型上传文件。
 */
public class LSUploadService {
    public static final String UPLOAD_TYPE_EVALUATE = "evaluationXML";
    public static final String UPLOAD_TYPE_REVIEW = "review";
    /**
     * Folder prefix used by uploadImage, giving keys shaped like photo/yyyyMMdd/userId/uuid plus
     * the extension.
     */
    public static final String UPLOAD_TYPE_PHOTO = "photo";

    /**
     * Ali OSS helper that receives every upload except video, including plain files and live logs.
     */
    private final AliOSSHelper mUploadBase;
    /**
     * Qcloud COS helper that is used only when the upload type is video.
     */
    private final QcloudCOSHelper mUploadQcloud;

    /**
     * Eight-digit day stamp (yyyyMMdd) for the UUID-based keys built by getNewKey and
     * getNewKeyByMediaType.
     */
    private final SimpleDateFormat mDateNumber = new SimpleDateFormat("yyyyMMdd");

    /**
     * The helpers are read once here, so ServiceGlobal.common must already be set up before
     * construction, and later replacement of its helpers is not seen by this instance.
     */
    public LSUploadService() {
        CommonGlobal common = ServiceGlobal.common;
        mUploadBase = common.aliOss;
        mUploadQcloud = common.qcloudCos;
    }

    /**
     * The four overloads differ only in whether the folder comes from an eContentType via toString
     * or as a raw string, and whether a fallback extension is passed on to the extension-aware key
     * builder.
     */
    public void uploadContent(eUploadFileType type, eContentType contentType, String sourcePath, iGroupProgressListener progressListener, iLoadingFinishListener<String> finishListener) {
        uploadFile(type, contentType.toString(), sourcePath, progressListener, finishListener);
    }

    public void uploadContent(eUploadFileType type, eContentType contentType, String sourcePath, String ext, iGroupProgressListener progressListener, iLoadingFinishListener<String> finishListener) {
        uploadFile(type, contentType.toString(), sourcePath, ext, progressListener, finishListener);
    }

    public void uploadContent(eUploadFileType type, String contentTypePath, String sourcePath, iGroupProgressListener progressListener, iLoadingFinishListener<String> finishListener) {
        uploadFile(type, contentTypePath, sourcePath, progressListener, finishListener);
    }
    public void uploadContent(eUploadFileType type, String contentTypePath, String sourcePath, String ext, iGroupProgressListener progressListener, iLoadingFinishListener<String> finishListener) {
        uploadFile(type, contentTypePath, sourcePath, ext, progressListener, finishListener);
    }
    private void uploadFile(eUploadFileType type, String pathContentType, String sourcePath, iGroupProgressListener progressListener, final iLoadingFinishListener<String> finishListener) {

        // The key is built before the backend is chosen, so COS and OSS uploads share the same
        // folder/day/user/uuid layout.
        String key = getNewKey(pathContentType, sourcePath);


        // Only video takes the COS branch; image and every other eUploadFileType go to OSS.
        if (type == eUploadFileType.video) {
            //上传到腾讯
            mUploadQcloud.upload(type, sourcePath, key, progressListener, (isSuccess, url) -> logQcloudUploadFinish(sourcePath, key, finishListener, isSuccess, url));
        } else {
            mUploadBase.upload(type, sourcePath, key, progressListener, (isSuccess, url) -> logOssUploadFinish(sourcePath, key, finishListener, isSuccess, url));
        }
    }

    //带后缀
    private void uploadFile(eUploadFileType type, String pathContentType, String sourcePath, String ext ,iGroupProgressListener progressListener, final iLoadingFinishListener<String> finishListener) {

        // If the path has no extension, ext is used in its place; for example, a path with no
        // suffix and ext ".mp4" gives a key ending in uuid.mp4.
        String key = getNewKeyByMediaType(pathContentType, sourcePath , ext);


        if (type == eUploadFileType.video) {
            //上传到腾讯
            mUploadQcloud.upload(type, sourcePath, key, progressListener, (isSuccess, url) -> logOssMediaFileFinish(sourcePath, key, finishListener, isSuccess, url));
        } else {
            mUploadBase.upload(type, sourcePath, key, progressListener, (isSuccess, url) -> logOssMediaTypeFinish(sourcePath, key, finishListener, isSuccess, url));
        }


    }
    /**
     * Public plain-file upload to OSS with no progress listener; it keeps the original file name
     * instead of a UUID, so the same user uploading the same name on the same day gets the same
     * key.
     */
    public void uploadFile(String pathContentType, String sourcePath,  final iLoadingFinishListener<String> finishListener) {

        String key = getNewKeyByType(pathContentType, sourcePath);


        mUploadBase.upload(eUploadFileType.normalFile, sourcePath, key, null, (isSuccess, url) -> logOssFileFinish(sourcePath, key, finishListener, isSuccess, url));

    }

    /**
     * 上传直播相关日志到阿里
     * @param liveId 直播的id
     * @param filePath 文件路径
     */
    public void uploadLiveLog(String liveId ,String filePath,final iLoadingFinishListener<String>  finishListener){
        // Keys live logs under log/android/day/user/live/liveId/fileName, so each live session
        // gets its own folder.
        String key = getLiveKey(liveId,filePath);
        mUploadBase.upload(eUploadFileType.normalFile,filePath,key,null,(isSuccess, url) -> logLiveLogUploadFinish(filePath, key, finishListener, isSuccess, url));
    }

    public void uploadImage(String sourcePath, iGroupProgressListener progressListener, iLoadingFinishListener<String> finishListener) {
        // Images go through the default path: a UUID key under the photo folder, uploaded to OSS.
        uploadFile(eUploadFileType.image, UPLOAD_TYPE_PHOTO, sourcePath, progressListener, finishListener);
    }


    /**
     * Builds folder/day/userId/uuid and appends the extension exactly as FileUtils returns it,
     * with no separator added; an empty extension is only logged, so the key then ends at the
     * UUID.
     */
    private String getNewKey(String folder, String filePath) {
        String extension = FileUtils.getExtensionName(filePath);
        if (TextUtils.isEmpty(extension)) {
            LSLogUtils.dAli("后缀名未取到，可能导致某些问题, FileName:%s", filePath);
        }
        String date = mDateNumber.format(new Date());

        // Uses config.userId directly, unlike the name-based keys, which fall back from mobile to
        // userName.
        String userId = ServiceGlobal.common.config.userId;
        String guid = UUID.randomUUID().toString();

        return folder + "/" + date + "/" + userId + "/" + guid + extension;
    }

    /**
     * Same layout as getNewKey, but a missing extension is replaced by defaulExt instead of being
     * left out.
     */
    private String getNewKeyByMediaType(String folder, String filePath , String defaulExt) {
        String extension = FileUtils.getExtensionName(filePath);
        if (TextUtils.isEmpty(extension)) {
            LSLogUtils.dAli("后缀名未取到，添加后缀:%s, FileName:%s" ,defaulExt, filePath);
            extension = defaulExt;
        }
        String date = mDateNumber.format(new Date());

        String userId = ServiceGlobal.common.config.userId;
        String guid = UUID.randomUUID().toString();

        return folder + "/" + date + "/" + userId + "/" + guid + extension;
    }

    /**
     * Gives type/android/day/user/fileName, where user is the mobile number when it is non-empty
     * and otherwise userName.
     */
    private String getNewKeyByType(String type, String filePath){
        String fileName = FileUtils.getFileName(filePath);
        String date = getStringToday();
        String userId = TextUtils.isEmpty(ServiceGlobal.common.config.mobile) ? ServiceGlobal.common.config.userName : ServiceGlobal.common.config.mobile;
        String folder = type + "/android/" + date + "/" + userId;
        return folder + "/" + fileName;
    }

    private String getLiveKey(String liveId,String filePath){
        String fileName = FileUtils.getFileName(filePath);
        String date = getStringToday();
        String userId = TextUtils.isEmpty(ServiceGlobal.common.config.mobile) ? ServiceGlobal.common.config.userName : ServiceGlobal.common.config.mobile;
        String folder = "log/android/"+date+"/"+userId+"/"+"live"+"/"+liveId;
        return folder + "/" + fileName;
    }

    /**
     * Creates a new formatter on every call instead of sharing the instance field, which keeps
     * this static method usable without an instance.
     */
    public static String getStringToday() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }


    /**
     * Logs only on failure, then always forwards the flag and URL; finishListener must be non-null
     * or this throws inside the upload callback.
     */
    private static void logQcloudUploadFinish(String sourcePath, String key, iLoadingFinishListener finishListener, boolean isSuccess, String urlOnQcloud) {
        if (!isSuccess) {
            LSLogUtils.dUpload("uploadFile1%s上传到腾讯的目标路径:%s\nURL: %s,success：%s", sourcePath, key,urlOnQcloud, String.valueOf(isSuccess));
        }
        finishListener.onFinish(isSuccess, urlOnQcloud);
    }

    /**
     * The callback for the default OSS path; it logs failures under the uploadFile2 tag.
     */
    private static void logOssUploadFinish(String sourcePath, String key, iLoadingFinishListener finishListener, boolean isSuccess, String urlOnAli) {
        if (!isSuccess) {
            LSLogUtils.dUpload("uploadFile2%s上传到阿里的目标路径:%s\nURL: %s,success：%s", sourcePath, key,urlOnAli, String.valueOf(isSuccess));
        }
        finishListener.onFinish(isSuccess, urlOnAli);
    }

    private static void logOssFileFinish(String sourcePath, String key, iLoadingFinishListener finishListener, boolean isSuccess, String urlOnAli) {
        if (!isSuccess) {
            // This shares the uploadFile2 tag with logOssUploadFinish, so a failure log alone
            // cannot tell the plain-file path from the default OSS path.
            LSLogUtils.dUpload("uploadFile2%s上传到阿里的目标路径:%s\nURL: %s,success：%s", sourcePath, key,urlOnAli, String.valueOf(isSuccess));
        }
        finishListener.onFinish(isSuccess, urlOnAli);
    }

    /**
     * The callback for the video (COS) branch of the extension-taking uploadFile; like the others,
     * it logs only failures.
     */
    private static void logOssMediaFileFinish(String sourcePath, String key, iLoadingFinishListener finishListener, boolean isSuccess, String urlOnAli) {
        if (!isSuccess) {
            LSLogUtils.dUpload("uploadFile2%s上传到阿里的目标路径:%s\nURL: %s,success：%s", sourcePath, key,urlOnAli, String.valueOf(isSuccess));
        }
        finishListener.onFinish(isSuccess, urlOnAli);
    }

    private static void logOssMediaTypeFinish(String sourcePath, String key, iLoadingFinishListener finishListener, boolean isSuccess, String urlOnAli) {
        if (!isSuccess) {
            // The uploadFile3 tag marks failures from the non-video branch of the extension-taking
            // path.
            LSLogUtils.dUpload("uploadFile3%s上传到阿里的目标路径:%s\nURL: %s,success：%s", sourcePath, key,urlOnAli, String.valueOf(isSuccess));
        }
        finishListener.onFinish(isSuccess, urlOnAli);
    }

    private static void logLiveLogUploadFinish(String sourcePath, String key, iLoadingFinishListener finishListener, boolean isSuccess, String urlOnAli) {
        if (!isSuccess) {
            // The uploadLiveLog tag separates live-log failures from general file upload failures.
            LSLogUtils.dUpload("uploadLiveLog%s上传到阿里的目标路径:%s\nURL: %s,success：%s", sourcePath, key,urlOnAli, String.valueOf(isSuccess));
        }
        finishListener.onFinish(isSuccess, urlOnAli);
    }
}
