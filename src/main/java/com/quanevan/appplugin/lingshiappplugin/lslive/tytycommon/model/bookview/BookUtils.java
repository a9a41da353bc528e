/*
 * Maps content and book types to label colors, label texts, display names and an open mode, and
 * runs the group-share and move-to-folder requests for books, lessons and shares. The mapping
 * methods only read their arguments and string resources, and fall back to a default when a type
 * is not listed. Each share method sends a share request and, when a target folder is given,
 * passes the returned share to moveContent, so the caller's listener hears the result of the move
 * rather than of the share. moveContent hands its reply to ServiceFinishDispatcher, which routes
 * it back through onMoveContentResult to onMoveContentFinish. The two getPicturesBitmap overloads
 * turn picture URLs into bitmap holders: one at once from whatever is already stored, the other
 * after downloading what is missing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderContentArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderContentArguRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareBookResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.PhotoShowSizeBitmapCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookUtils {

    // 供 ServiceFinishDispatcher 回调移动内容的结果
    public static void onMoveContentResult(BaseActivity activity, iAsyncCallListener listener, ServiceResponse resp, Exception e) {
        // onMoveContentFinish is private, so this public wrapper is the only route to it from
        // another class.
        onMoveContentFinish(activity, listener, resp, e);
    }

    /**
     * Maps a book type to a color resource id: audio, video, slide and dubbing_video have their
     * own colors, any other value returns normal, and null returns 0 whatever normal is. For
     * example getBookType(eBookType.book, 5) gives 5 while getBookType(null, 5) gives 0.
     */
    public static int getBookType(eBookType bookType, int normal) {
        if (bookType == null) return 0;
        switch (bookType) {
            case audio:
                return R.color.ls_color_taskType_listen;
            case video:
                return R.color.ls_color_taskType_video;
            case slide:
                return R.color.ls_color_book_label_orange;
            case dubbing_video:
                return R.color.ls_color_taskType_watch_video;
        }
        return normal;
    }

    /**
     * Text counterpart of getBookType with the same four types, read through SkinResourcesUtils;
     * other types return normal, and null returns an empty string, not normal.
     */
    public static String getBookTypeString(eBookType bookType, String normal) {
        if (bookType == null) return "";
        switch (bookType) {
            case audio:
                return SkinResourcesUtils.getString(R.string.title_y_pin);
            case video:
                return SkinResourcesUtils.getString(R.string.title_s_pin);
            case slide:
                return SkinResourcesUtils.getString(R.string.description_ppt);
            case dubbing_video:
                return SkinResourcesUtils.getString(R.string.description_dub);
        }
        return normal;
    }

    /**
     * Picks the label color for content, where 0 means no color. EduBook with an unlisted book
     * type gets 0, while EduLesson falls back to the exam color: EduLesson with book gives the
     * exam color, with video gives the video color, and with null gives 0 because getBookType
     * checks null first.
     */
    public static int getContentFlag(eContentType contentType, eBookType bookType) {
        if (contentType == null) return 0;
        switch (contentType) {
            case AgcShow:
            case EduShow:
                return R.color.ls_color_taskType_listen;
            case EduBookURL:
            case EduBook:
                return getBookType(bookType, 0);
            case EduLesson:
                return getBookType(bookType, R.color.ls_color_taskType_exam);
            case Folder:
                return R.color.ls_color_book_label_yellow;
            case CoursewareGroup:
                return R.color.ls_color_book_label_red;
        }
        return 0;
    }

    /**
     * Starts from photosAndRadio and overrides it by content type; paper and its contentType must
     * be non-null, since switching on a null enum throws NullPointerException.
     */
    public static eCourseOpenType getContentFlagOpenType(Paper paper) {
        eCourseOpenType openType = eCourseOpenType.photosAndRadio;
        eContentType contentType = paper.contentType;
        eBookType bookType = paper.bookType;
        switch (contentType) {
            case Agc:
                // Agc media flags are tested in the order photo, video, audio, so a photo keeps
                // the default even when video or audio is also present, and a paper with no media
                // keeps it too.
                if (paper.hasPhoto){
                    // 有图片时保持默认的图文打开方式
                }else if (paper.hasVideo) {
                    openType = eCourseOpenType.video;
                } else if (paper.hasAudio) {
                    openType = eCourseOpenType.radio;
                }
                break;
            case LectureLiveContent:
                openType = eCourseOpenType.ppt;
                break;
            case ExaminationPaper:
                openType = eCourseOpenType.exam;
                break;
            default:
                // Each of these three flags is true only when exactly one of the four kinds is
                // present, so a paper with both video and audio matches none and only the bookType
                // tests can change the result.
                boolean hasExam = !paper.hasPhoto              // 只有题目
                        && !paper.hasVideo
                        && !paper.hasAudio
                        && paper.hasExam;

                boolean hasAudio = !paper.hasPhoto              // 音频课
                        && !paper.hasVideo
                        && paper.hasAudio
                        && !paper.hasExam;

                boolean hasVideoOnly = !paper.hasPhoto              // 视频课
                        && paper.hasVideo
                        && !paper.hasAudio
                        && !paper.hasExam;

                // Exam wins over video and video over audio. Example: bookType slide with only
                // hasAudio set gives radio; bookType audio with hasPhoto set still gives radio,
                // because the bookType test alone is enough; nothing matching leaves
                // photosAndRadio.
                if (bookType == eBookType.exam || hasExam){
                    openType = eCourseOpenType.exam;
                }else if (bookType == eBookType.video || hasVideoOnly || bookType == eBookType.dubbing_video){
                    openType = eCourseOpenType.video;
                }else if (bookType == eBookType.audio || hasAudio){
                    openType = eCourseOpenType.radio;
                }
                break;


        }
        return openType;
    }

    /**
     * Text companion to getContentFlag with matching cases, but unlisted content types fall back
     * to the lesson text instead of nothing. A null contentType gives an empty string, and book or
     * lesson content with a null book type also gives an empty string.
     */
    public static String getContentFlagString(eContentType contentType, eBookType bookType) {
        if (contentType == null) return "";
        switch (contentType) {
            case AgcShow:
            case EduShow:
                return SkinResourcesUtils.getString(R.string.button_jiang_jie);
            case EduBookURL:
            case EduBook:
                return getBookTypeString(bookType, "");
            case EduLesson:
                return getBookTypeString(bookType, SkinResourcesUtils.getString(R.string.description_k_wen));
            case Folder:
                return SkinResourcesUtils.getString(R.string.description_wjj);
            case CoursewareGroup:
                return SkinResourcesUtils.getString(R.string.description_kjj);
        }
        return SkinResourcesUtils.getString(R.string.description_k_wen);
    }

    /**
     * getContentNameByType with the generic content text as the fallback.
     */
    public static String getContentName(eContentType contentType, eBookType bookType) {
        return getContentNameByType(contentType, bookType, SkinResourcesUtils.getString(R.string.button_n_rong));
    }

    /**
     * contentType must be non-null because it is switched on directly. Book content is named by
     * bookType; a null bookType returns normal, and dubbing_video or any other unlisted type
     * breaks out of the inner switch and also returns normal.
     */
    public static String getContentNameByType(eContentType contentType, eBookType bookType, String normal) {
        switch (contentType) {
            case EduBook:
            case EduBookURL:
                if (bookType == null) return normal;
                switch (bookType) {
                    case audio:
                        return SkinResourcesUtils.getString(R.string.title_y_pin);
                    case video:
                        return SkinResourcesUtils.getString(R.string.title_s_pin);
                    case slide:
                        return SkinResourcesUtils.getString(R.string.description_ppt);
                    case book:
                        return SkinResourcesUtils.getString(R.string.description_k_ben);
                }
                break;
            case EduLesson:
                return SkinResourcesUtils.getString(R.string.description_k_wen);
            case EduShow:
                return SkinResourcesUtils.getString(R.string.button_jiang_jie);
            case Agc:
                return SkinResourcesUtils.getString(R.string.message_tst_courseware);
        }
        return normal;
    }

    /**
     * Builds holders without downloading anything. Null or empty input returns null, but a list
     * whose entries are all empty returns an empty list. Empty entries are skipped, so indices
     * need not match picList: for "a", "", "b" it returns two holders.
     */
    public static ArrayList<iBitmapHolder> getPicturesBitmap(List<String> picList) {
        if (picList == null || picList.size() == 0) return null;
        ArrayList<iBitmapHolder> images = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            String picUrl = picList.get(i);
            if (!TextUtils.isEmpty(picUrl)) {
                // A stored file is shown from its local target path with its stored encryption
                // flag; otherwise the holder gets the URL itself and encrypted stays false.
                LoadFileResult result = Global.downloadedFileManager.getLocalFileResult(picUrl);
                boolean encrypted = false;
                if (result != null) {
                    picUrl = result.targetFile;
                    encrypted = result.isEncrypted;
                } else {
                    Log.i("lesson", "file not download: " + picUrl);
                }
                iBitmapHolder photo = PhotoShowSizeBitmapCreator.createHolder(picUrl, encrypted);
                images.add(photo);
            }
        }
        return images;
    }

    /**
     * On success the listener hears true, then a toast is shown and message 66 is posted on the
     * global handler; on failure the listener only hears false. A null listener is allowed on both
     * paths.
     */
    private static void onMoveContentFinish(BaseActivity activity,iAsyncCallListener listener,ServiceResponse resp,Exception e) {
        if (ServiceUtils.checkServiceResponse(activity, resp, e, SkinResourcesUtils.getString(R.string.button_move))) {
            if(listener != null){
                listener.onFinish(true);
            }
            ToastUtils.toastShort(activity, R.string.message_tst_add_success);
            Global.var.messageHandler.sendMessage(66);
        }else{
            if(listener != null){
                listener.onFinish(false);
            }
        }
    }

    /**
     * 移动内容(课件、作业、课文)
     * @param activity  activity
     * @param toFolderId 目标文件夹
     * @param fromFolderId  来源文件夹，如果是分享来的，则可用字符“0”
     * @param paper 需要移动的内容
     */
    public static void moveContent(BaseActivity activity,String toFolderId,String fromFolderId,List<SShare> paper,iAsyncCallListener listener) {
        FolderContentArguRequest argu = new FolderContentArguRequest();
        FolderContentArgu argu1 = new FolderContentArgu();
        argu1.setToFolderId(toFolderId);
        argu1.setFromFolderId(fromFolderId);
        ArrayList<FolderContentArgu.PapersBean> list = new ArrayList<>(paper.size());
        // Each share becomes a PapersBean with its shareId and the enum names of its types; a null
        // bookType is sent as null, but contentType must be non-null or name() throws
        // NullPointerException. An empty list still sends a request with no papers.
        for (int i=0; i<paper.size(); i++) {
            FolderContentArgu.PapersBean temp = new FolderContentArgu.PapersBean(paper.get(i).shareId,paper.get(i).bookType == null ? null :paper.get(i).bookType.name(), paper.get(i).contentType.name());
            list.add(temp);
        }
        argu1.setPapers(list);
        argu.setFolderContentArgu(argu1);
        // The reply goes through ServiceFinishDispatcher in move mode and ends in
        // onMoveContentFinish, which is where listener gets called.
        DCPService.sFolderService.moveContent(argu, new ServiceFinishDispatcher(activity, listener, ServiceFinishDispatcher.REQUEST_MOVE_CONTENT_TO_FOLDER));
    }

    /**
     * 分享内容到群组，指定了文件夹时再移入该文件夹
     */
    public static boolean shareBookToGroup(final BaseActivity activity, String id, eBookType bookType, String name, eContentType contentType, String message, String areaId, final String toFolderId, final iAsyncCallListener listener) {
        ShareOption shareOption = ShareOption.createShareOptionNotToReadingArea(id, ShareOption.eShareType.group, contentType, message);

        DCPService.shareService.shareMediaV2(shareOption, new onServiceListener<ShareBookResponse>() {
            @Override
            public void onFinish(ShareBookResponse response, Exception e) {
                if (ServiceUtils.checkServiceResponse(activity, response, e, SkinResourcesUtils.getString(R.string.button_f_xiang), false, true)) {
                    // Without a target folder the share is the final step; with one, the new share
                    // is moved there and the move answers listener.
                    if (TextUtils.isEmpty(toFolderId)) {
                        if(listener != null){
                            listener.onFinish(true);
                        }
                        Global.var.messageHandler.sendMessage(66);
                        ToastUtils.toastShort(activity, R.string.message_tst_add_success);
                    } else {

                        // moveContent needs the id and types of the share the server just created,
                        // not the source id, so they are copied from the response.
                        SShare sShare = new SShare();
                        sShare.shareId = response.getShare().getId();
                        sShare.bookType = response.getShare().getBookType();
                        sShare.contentType = response.getShare().getContentType();

                        // "0" is the source folder id for content that came from a share; the
                        // single share is wrapped in a read-only one-element list.
                        moveContent(activity,toFolderId,"0",Collections.unmodifiableList(new ArrayList<SShare>(1){{add(sShare);}}), listener);
                    }

                }else {
                    if(listener != null){
                        listener.onFinish(false);
                    }
                }
            }
        });
        // Returns before the service replies, so the outcome reaches the caller only through
        // listener.
        return false;
    }


    /**
     * Same share-then-move flow as shareBookToGroup. Agc lessons are shared by mediaId and all
     * others by lessonId; a null content type counts as non-Agc, so it uses lessonId and is sent
     * as EduLesson.
     */
    public static void shareLessonToGroup(final BaseActivity activity, SSimpleLesson mLesson, String message, String areaId, String folderId, final iAsyncCallListener listener) {
        ShareOption shareOption = ShareOption.createShareOptionNotToReadingArea(
                (mLesson.getContentType() != eContentType.Agc ? mLesson.lessonId: mLesson.mediaId),
                ShareOption.eShareType.group,
                mLesson.getContentType() == null ? eContentType.EduLesson : mLesson.getContentType(),
                message);
        DCPService.shareService.shareMediaV2(shareOption, new onServiceListener<ShareBookResponse>() {
            @Override
            public void onFinish(ShareBookResponse response, Exception e) {
                if (ServiceUtils.checkServiceResponse(activity, response, e, SkinResourcesUtils.getString(R.string.message_tst_share_content), false, true)) {


                    if(TextUtils.isEmpty(folderId)){
                        if(listener != null){
                            listener.onFinish(true);
                        }
                        ToastUtils.toastShort(activity, R.string.message_tst_add_success);
                        Global.var.messageHandler.sendMessage(66);
                    }else{

                        SShare sShare = new SShare();
                        sShare.shareId = response.getShare().getId();
                        sShare.bookType = response.getShare().getBookType();
                        sShare.contentType = response.getShare().getContentType();

                        moveContent(activity,folderId,"0",Collections.unmodifiableList(new ArrayList<SShare>(1){{add(sShare);}}), listener);
                    }


                }else {
                    if(listener != null){
                        listener.onFinish(false);
                    }
                }
            }
        });

    }

    /**
     * Same flow for an existing SShare, except that EduLesson uses lessonId and every other type,
     * null included, uses mediaId, and contentType is passed through unchanged.
     */
    public static void shareSShareToGroup(final BaseActivity activity, SShare mLesson, String message, String areaId, String folderId, final iAsyncCallListener listener) {
        ShareOption shareOption = ShareOption.createShareOptionNotToReadingArea(
                (mLesson.contentType == eContentType.EduLesson ? mLesson.lessonId : mLesson.mediaId),
                ShareOption.eShareType.group,
                mLesson.contentType,
                message);
        DCPService.shareService.shareMediaV2(shareOption, new onServiceListener<ShareBookResponse>() {
            @Override
            public void onFinish(ShareBookResponse response, Exception e) {
                if (ServiceUtils.checkServiceResponse(activity, response, e, SkinResourcesUtils.getString(R.string.message_tst_share_content), false, true)) {

                    if(TextUtils.isEmpty(folderId)){
                        if(listener != null){
                            listener.onFinish(true);
                        }
                        ToastUtils.toastShort(activity, R.string.message_tst_add_success);
                        Global.var.messageHandler.sendMessage(66);
                    }else{

                        SShare sShare = new SShare();
                        sShare.shareId = response.getShare().getId();
                        sShare.bookType = response.getShare().getBookType();
                        sShare.contentType = response.getShare().getContentType();

                        moveContent(activity,folderId,"0",Collections.unmodifiableList(new ArrayList<SShare>(1){{add(sShare);}}), listener);
                    }


                }else {
                    if(listener != null){
                        listener.onFinish(false);
                    }
                }
            }
        });

    }

    /**
     * Null or empty input returns at once without showing the loading view or calling listener.
     */
    public static void getPicturesBitmap(BaseActivity activity, List<String> picList, iAsyncCallP1Listener< List<iBitmapHolder> > listener) {
        if (picList == null || picList.size() == 0) return;
        activity.showLoadingView();
        // pics fills in completion order: stored files are added during the loop and downloads
        // when their callbacks arrive, so the order can differ from picList, and failed downloads
        // are left out.
        ArrayList<iBitmapHolder> pics = new ArrayList<>();
        WaitAllFinishHelper allFinishHelper = new WaitAllFinishHelper("downloadpic");
        for (int i = 0; i < picList.size(); i++) {
            // Each picture gets its own waiting token, finished once, with true for a stored file
            // or with the download's success flag.
            final iAsyncCallListener lis = allFinishHelper.newWaitingObj("download" + i);
            String picUrl = picList.get(i);
            LoadFileResult result = Global.downloadedFileManager.getLocalFileResult(picUrl);
            if (result != null) {
                pics.add(PhotoShowSizeBitmapCreator.createHolder(result.targetFile, result.isEncrypted));
                lis.onFinish(true);
            } else {
                Global.downloadedFileManager.loadFile(picUrl,true,false,eDownloadQuene.normal,null,null,new iLoadingFinishListener<LoadFileResult>() {
                    @Override
                    public void onFinish(boolean success, LoadFileResult result) {
                        if(success){
                            pics.add(PhotoShowSizeBitmapCreator.createHolder(result.targetFile, result.isEncrypted));
                        }
                        lis.onFinish(success);
                    }
                });
            }
        }
        // The loading view is dismissed whatever the outcome, but listener, which must be non-null
        // here, is called only when the helper reports success.
        allFinishHelper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                activity.dismissLoadingView();
                if(success){
                    listener.onFinish(pics);
                }
            }
        });
    }

}
