/*
 * Builds share targets for lessons, books, coursewares, papers, stories and shows, then opens the
 * share dialog. Most entry points build a ShareStory, ShareBook or ShareLesson, turn on targets
 * from the caller's flags and from whether the user is a teacher, and end in shareObj, which turns
 * the iShare into dialog items. Picking a platform item fetches the share URL first, then either
 * hands the argument to AndroidShareUtils or copies the link. A completed share runs the object's
 * UpdateShareCount. Video-only lessons are size-checked through a header request first, and a book
 * may be re-routed to lesson sharing after a cache lookup or a lesson request.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.RemoteFileHeader;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonCover;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LocalRecordRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UpdateShareCount;
import com.quanevan.appplugin.lingshiappplugin.share.AndroidShareUtils;
import com.quanevan.appplugin.lingshiappplugin.share.PlatformContents;
import com.quanevan.appplugin.lingshiappplugin.share.ShareArgument;
import com.quanevan.appplugin.lingshiappplugin.share.ShareResult;
import com.quanevan.appplugin.lingshiappplugin.share.ui.LSShareDialog;
import com.quanevan.appplugin.lingshiappplugin.share.ui.LSShareDialogItemModel;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUtils {

    /**
     * Size limit in bytes for sharing a video out: 150 × 1024 × 1024 = 157,286,400, that is 150
     * MiB. The too-large toast is formatted with the same 150.
     */
    public static final int SHARE_VIDEO_MAX_SIZE = 150 * 1024 * 1024;


    /**
     * Shows the share dialog with the platforms the object allows and its own in-app targets. A
     * platform (or copy link) first fetches the share URL; a share that completes runs the
     * object's share count. withCheck false (a video too large to share) offers no platform and
     * shows tooLargeMessage.
     */
    public static void shareObj(BaseActivity activity, iShare share, boolean withCheck, String tooLargeMessage) {
        // Called before getCustomShare is read in the loop below. The same iShare is then queried
        // for title, message, flags, custom shares, URL and share count.
        share.initCustomShare();
        ShareArgument argument = new ShareArgument();
        argument.setTitle(share.getTile());
        argument.setText(share.getMessage());
        LSShareDialogItemModel.ShareToBuilder builder = new LSShareDialogItemModel.ShareToBuilder();
        // Platform targets need all three: withCheck true, canShareOut and isShareThirtyParty.
        // Each WeChat-family item is then added only if its own flag is set. With withCheck false
        // the builder stays empty, so only custom items remain.
        if (withCheck && share.canShareOut() && share.isShareThirtyParty()) {
            if (share.isShareWeChat()) builder.addWeChat();
            if (share.isShareWeFriend()) builder.addWeChatMoments();
            if (share.isShareWeCollect()) builder.addWeChatFavorites();
            if (share.isShareWeWork()) builder.addWework();
        }
        // Custom items are appended after the platform items, in the same list the dialog shows.
        List<LSShareDialogItemModel> items = builder.getShareToList();
        // Maps each custom dialog item back to its iCustomShare. Platform items have no entry, so
        // lookups for them give null.
        Map<LSShareDialogItemModel, iCustomShare> customShares = new HashMap<>();
        for (iCustomShare customShare : share.getCustomShare()) {
            // A CopyLinkToClipBoard gets LINK_TO_CLIP_BOARD as its share type, so it goes through
            // the URL fetch like a platform. Every other custom item has a null type and runs its
            // own action directly.
            LSShareDialogItemModel item = new LSShareDialogItemModel(customShare.getImageRes(), customShare.title(),
                    customShare instanceof CopyLinkToClipBoard ? PlatformContents.LINK_TO_CLIP_BOARD : null);
            customShares.put(item, customShare);
            items.add(item);
        }
        // In the too-large case the toast is shown, and if there are no custom items either, no
        // dialog opens. Example: a 200 MiB video with no custom shares only toasts; with a
        // copy-link custom share the dialog still opens with that one item.
        if (!withCheck && tooLargeMessage != null) {
            ToastUtils.toastShort(activity, tooLargeMessage);
            if (items.isEmpty()) {
                return;
            }
        }
        LSShareDialog.show(activity, items, argument, item -> {
            iCustomShare customShare = customShares.get(item);
            // A null type means a custom item other than copy link. Its onClickShare runs with no
            // URL fetch and no share count.
            if (item.shareType == null) {
                customShare.onClickShare(activity);
                return;
            }
            // The URL is fetched for the chosen platform, keyed by item.shareType. On failure the
            // pick is dropped here with no further action.
            share.getShareUrl(activity, item.shareType, success -> {
                if (!success) {
                    return;
                }
                // getUrl is read only after a successful fetch. It is read again for copy link and
                // for the share count.
                argument.setUrl(share.getUrl());
                argument.platformName = item.shareType;
                // Receives the share outcome; error and notImplemented are ignored.
                MethodChannel.Result result = new MethodChannel.Result() {
                    @Override
                    public void success(Object code) {
                        UpdateShareCount count = share.getUpdateShareCount();
                        // The count runs only when code equals the boxed Integer form of
                        // Result_Complete and the object supplies an UpdateShareCount. It is given
                        // the activity, the current URL and the platform before run.
                        if (Integer.valueOf(ShareResult.Result_Complete).equals(code) && count != null) {
                            count.setContext(activity);
                            count.resetShareUrl(share.getUrl());
                            count.addShare(item.shareType);
                            count.run();
                        }
                    }

                    @Override
                    public void error(String s, String s1, Object o) {

                    }

                    @Override
                    public void notImplemented() {

                    }
                };
                // Only copy-link items reach here with a non-null customShare, since other custom
                // items returned at the null-type check; the cast relies on that. Copying is
                // reported as Result_Complete at once, so it counts as a completed share.
                if (customShare != null) {
                    ((CopyLinkToClipBoard) customShare).setLink(share.getUrl());
                    customShare.onClickShare(activity);
                    result.success(ShareResult.Result_Complete);
                } else {
                    // Platform items go to AndroidShareUtils with the filled argument, with result
                    // as the outcome callback.
                    AndroidShareUtils.shareObj(activity, argument, result);
                }
            });
        });
    }

    /**
     * Shares only a local image file to the four WeChat-family targets, with no title, text or
     * link. The dialog is shown without an item callback.
     */
    public static void sharePublicCourse(BaseActivity activity, String fileName) {
        ShareArgument argument = new ShareArgument();
        argument.setImagePath(fileName);

        LSShareDialogItemModel.ShareToBuilder builder = new LSShareDialogItemModel.ShareToBuilder();
        builder.addWeChat();
        builder.addWeChatMoments();
        builder.addWeChatFavorites();
        builder.addWework(); //分享到企业微信
        LSShareDialog.show(activity, builder.getShareToList(), argument);
    }

    /**
     * Offers the same four targets as the image-only overload, but the argument also carries
     * title, text and link URL.
     */
    public static void sharePublicCourse(BaseActivity activity, String title, String text, String fileName, String url) {
        ShareArgument argument = new ShareArgument();
        argument.setTitle(title);
        argument.setText(text);
        argument.setImagePath(fileName);
        argument.setUrl(url);

        LSShareDialogItemModel.ShareToBuilder builder = new LSShareDialogItemModel.ShareToBuilder();
        builder.addWeChat();
        builder.addWeChatMoments();
        builder.addWeChatFavorites();
        builder.addWework(); //分享到企业微信
        LSShareDialog.show(activity, builder.getShareToList(), argument);
    }


    /**
     * Wraps each paper as a ShareParamter with an empty second field, its content type and
     * agcType, and a group type of myFolder when isShareMyfloder is set, else schoolFolder. The
     * flags are then passed positionally to the nine-argument sharePapers.
     */
    public static void sharePaperList(BaseActivity activity, eContentType shareType, List<Paper> paperList, boolean isShareToSchool,
                                      boolean isShareToCreationArea, boolean isShareToRecord, boolean isShareAgcToUser, eAgcType agcType, boolean isShareMyfloder) {
        List<ShareParamter> paramsList = new ArrayList<ShareParamter>();
        for (Paper paper : paperList) {
            ShareParamter param = new ShareParamter(paper.contentId, "", paper.contentType, agcType, isShareMyfloder ? eShareGroupType.myFolder : eShareGroupType.schoolFolder);
            paramsList.add(param);
        }
        sharePapers(activity, shareType, paramsList, isShareToSchool, isShareToRecord, isShareAgcToUser, agcType, isShareToCreationArea, isShareMyfloder);
    }

    public static void sharePapers(BaseActivity activity, eContentType shareType, List<ShareParamter> paperList, boolean isShareToSchool, boolean isShareToCreationArea,
                                   boolean isShareToRecord, eAgcType agcType, boolean isShareToUser, boolean isShareToGroup) {
        // Passes isShareToUser as both user flags of the ten-argument overload, so it alone
        // decides whether a share-to-user target is added.
        sharePapers(activity, shareType, paperList, isShareToSchool, isShareToCreationArea, agcType, isShareToUser, isShareToUser, isShareToRecord, isShareToGroup);
    }

    /**
     * Builds a multi-item ShareStory and adds in-app targets. Every target except the bookshelf
     * one also needs the current user to be a teacher.
     */
    public static void sharePapers(BaseActivity activity, eContentType shareType, List<ShareParamter> paperList, boolean isShareToSchool, boolean isShareToCreationArea, eAgcType agcType, boolean isShareToUserA, boolean isShareToUserB, boolean isShareToRecord, boolean isShareToGroup) {
        ShareStory share = new ShareStory(shareType, paperList, agcType);
        // Third-party sharing is switched off for multi-item shares before the dialog is built.
        share.isShareThirdParty = false;
        boolean isTeacher = Global.user.amITeacher();
        if (isTeacher && isShareToSchool) {
            share.addShareToGroup();

        }
        if (isTeacher && isShareToGroup) {
            // music_score adds a school material target with category music_inst_all, and tutorial
            // adds a school course target with courseware_inst_all. Other types add nothing here.
            // shareCourse uses the same mapping.
            switch (agcType) {
                case music_score:
                    share.setmShareParamsCategoryType(eCategoryType.music_inst_all);
                    share.addshareMaterialToSchool();
                    break;
                case tutorial:
                    share.setmShareParamsCategoryType(eCategoryType.courseware_inst_all);
                    share.addshareCourseToSchool();
                    break;
                default:
                    break;
            }
        }
        if (isTeacher && isShareToCreationArea) {
            share.multiToSchoolStore();
        }
        if (isTeacher && (isShareToUserA || isShareToUserB)) {
            share.addShareToUser(isShareToUserA, isShareToUserB); // 分享到个人
        }

        // The bookshelf target depends on the subject config having school content, not on the
        // teacher role.
        if (Global.subjectConfig.hasSchoolContent) {
            if (isShareToRecord) {
                share.addShareToBookArea();// 分享到书架
            }
        }
        shareObj(activity, share);
    }



    public static void shareCourseware(BaseActivity activity, String shareUserName, eContentType shareType, String id, String title, String coverUrl, boolean sharetoSchool,
                                       boolean isShareToGroup, boolean isShareToAgcToUser, boolean isShareToRecord, boolean isEmpty, boolean isShareToOut, eAgcType agcType) {

        // Forwards with creation area off, the material flag on and no group type, so a teacher
        // sharing a music_score or tutorial also gets the school target.
        shareCourseware(activity, shareUserName, shareType, id, title, coverUrl, sharetoSchool, false, isShareToGroup, isShareToAgcToUser, isShareToRecord, isEmpty, isShareToOut, agcType, true, null);

    }

    public static void shareCoursewareMusicCourse(BaseActivity activity, String shareUserName, eContentType shareType, String id, String title, String coverUrl, boolean sharetoSchool, boolean isShareToGroup,
                                                  boolean isShareToRecord, boolean isEmpty, boolean isShareToOut, boolean isShareCreationArea, eAgcType agcType, boolean isShareToAgcToUser, boolean isShareToMaterial,
                                                  eShareGroupType shareGroupType) {
        // Reorders its arguments into shareCoursewareMusciScore's parameter order; each value
        // keeps its meaning by name.
        shareCoursewareMusciScore(activity, shareUserName, shareType, id, title, coverUrl, sharetoSchool, isShareToGroup, isShareToAgcToUser, isShareToRecord, isEmpty, isShareToOut, isShareCreationArea, agcType, isShareToMaterial, shareGroupType);

    }

    public static void shareCoursewareMusciScore(BaseActivity activity, String shareUserName, eContentType shareType, String id, String title, String coverUrl, boolean sharetoSchool, boolean isShareToGroup, boolean isShareToAgcToUser,
                                                 boolean isShareToRecord, boolean isEmpty, boolean isShareToOut, boolean isShareCreationArea, eAgcType agcType, boolean isShareToMaterial, eShareGroupType shareGroupType) {
        // Forwards unchanged to the sixteen-argument shareCourseware.
        shareCourseware(activity, shareUserName, shareType, id, title, coverUrl, sharetoSchool, isShareCreationArea, isShareToGroup, isShareToAgcToUser, isShareToRecord, isEmpty, isShareToOut, agcType, isShareToMaterial, shareGroupType);

    }

    /**
     * 音乐课件分享,课件选择列表
     */
    public static void shareCoursewaresCourseMusic(BaseActivity activity, eContentType shareType, List<SCoursewares> selectMap, boolean isShareToSchool, boolean isShareToRecord, boolean isShareToSchore, eAgcType agcType, boolean isShareToGroup) {
        // Builds one ShareParamter per selected courseware and records whether any of them is
        // AgcShow. isNotAgcShow lands in the user slot of sharePapers, so a selection with even
        // one AgcShow item gets no share-to-user target. Example: three coursewares, one of them
        // AgcShow, gives false.
        List<ShareParamter> paramsList = new ArrayList<ShareParamter>();
        boolean isNotAgcShow = true;
        for (SCoursewares courseware : selectMap) {
            eContentType contentType = courseware.contentType;
            if (contentType == eContentType.AgcShow) {
                isNotAgcShow = false;
            }
            ShareParamter param = new ShareParamter(courseware.contentId, "", contentType, agcType);
            paramsList.add(param);
        }
        sharePapers(activity, shareType, paramsList, isShareToSchool, isShareToRecord, isShareToSchore, agcType, isNotAgcShow, isShareToGroup);
    }

    /**
     * Forwards every argument to shareCourse, with isShareToMaterial becoming its isSelect.
     */
    public static void shareCourseware(BaseActivity activity, String shareUserName, eContentType shareType, String id, String title, String coverUrl, boolean sharetoSchool, boolean isShareCreationArea,
                                       boolean isShareToGroup, boolean isShareToAgcToUser, boolean isShareToRecord, boolean isEmpty, boolean isShareToOut, eAgcType agcType, boolean isShareToMaterial, eShareGroupType shareGroupType) {
        if (!isEmpty) {
            shareCourse(activity, shareUserName, shareType, id, title, coverUrl, sharetoSchool, isShareCreationArea, isShareToGroup, isShareToAgcToUser, isShareToRecord, isEmpty, isShareToOut, agcType, isShareToMaterial, shareGroupType);
        } else {
            shareCourse(activity, shareUserName, shareType, id, title, coverUrl, sharetoSchool, isShareCreationArea, isShareToGroup, isShareToAgcToUser, isShareToRecord, isEmpty, isShareToOut, agcType, isShareToMaterial, shareGroupType);
        }
    }

    /**
     * Builds a single-item ShareStory and adds in-app targets from the flags. Group, school,
     * creation-area and agc-to-user targets require a teacher; the record-show target does not.
     */
    public static void shareCourse(BaseActivity activity, String shareUserName, eContentType shareType, String id, String title, String coverUrl, boolean sharetoSchool, boolean isShareCreationArea, boolean isShareToGroup, boolean isShareToAgcToUser, boolean isShareToRecord, boolean isEmpty, boolean isShareToOut, eAgcType agcType, boolean isSelect,
                                   eShareGroupType shareGroupType) {

        boolean isTeacher = Global.user.amITeacher();
        String actionTitle = "";
        String customTitle = "";
        // Students with isEmpty set get the video action title. Teachers, or anyone with isEmpty
        // false, get the custom title. customTitle stays empty on every path.
        if (!isTeacher && isEmpty) {
            actionTitle = SkinResourcesUtils.getString(ShareStory.VIDEO_TYPE_TITLE);
        } else {
            actionTitle = SkinResourcesUtils.getString(ShareStory.CUSTOM_TYPE_TITLE);
        }
        // A null name falls back to the profile nickname.
        if (shareUserName == null) {
            shareUserName = Global.user.profile.nickname;
        }
        ShareStory share = new ShareStory(id, title, coverUrl, shareUserName, shareType, actionTitle, isShareToOut, customTitle, agcType);
        if (isTeacher && isShareToGroup) {
            share.addShareToGroup(shareType, shareGroupType);
        }
        // agcType is checked for null first, because switching on a null enum throws
        // NullPointerException.
        if (isTeacher && isSelect && agcType != null) {
            switch (agcType) {
                case music_score:
                    share.setmShareParamsCategoryType(eCategoryType.music_inst_all);
                    share.addshareMaterialToSchool();
                    break;
                case tutorial:
                    share.setmShareParamsCategoryType(eCategoryType.courseware_inst_all);
                    share.addshareCourseToSchool();
                    break;
                default:
                    break;
            }
        }

        if (isTeacher && sharetoSchool) {
            share.toSchoolStore();
        }
        if (isTeacher && isShareCreationArea) {
            share.addShareCreationToBookArea();
        }
        // CoursewareGroup content never gets the record-show target, whatever isShareToRecord
        // says.
        if (isShareToRecord && shareType != eContentType.CoursewareGroup) {
            share.addShareToRecordShow();
        }
        if (isTeacher && isShareToAgcToUser) {
            share.addShareAgcToUser();
        }
        shareObj(activity, share);

    }

    /**
     * Shares one story. The record-show target is added only when isShareCreationArea is set.
     */
    public static void shareStory(BaseActivity activity, String courseId, String title, String coverUrl, String shareUserName, eContentType eContentType, String shareType, boolean isShareCreationArea, String imgPath) {
        ShareStory share = new ShareStory(courseId, title, coverUrl, shareUserName, eContentType, shareType, imgPath);
        LSLogUtils.d("Share", "ShareUtils-lin-538" + Thread.currentThread().getName());
        if (isShareCreationArea) {
            share.addShareToRecordShow();
        }
        LSLogUtils.d("Share", "ShareUtils-lin-548" + Thread.currentThread().getName());
        shareObj(activity, share);
    }

    public static void shareEduShow(BaseActivity activity, String courseId, eContentType courseType, String title, String coverUrl, String shareUserName,
                                    String shareType, eContentType showType, String showTitle, boolean isShareToRecord, String imgPath) {
        ShareStory share = new ShareStory(title, coverUrl, shareUserName, shareType, showType, showTitle, imgPath);
        // AgcShow links back to the lesson with id, type and title; EduShow links back with id and
        // type only. Any other show type gets neither.
        if (showType == eContentType.AgcShow) {
            share.addShareAgcShowToLesson(courseId, courseType, title);
        } else if (showType == eContentType.EduShow) {
            share.addShareRecordShowToLesson(courseId, courseType);
        }
        // The group target is added for every show type.
        share.addShareToGroup(showType);
        if (isShareToRecord) {
            share.addShareToRecordShow();
        }
        shareObj(activity, share);
    }

    public static void shareDubbing(BaseActivity activity, String storyId, String title, String coverUrl,
                                    eContentType showType, String shareUserName, String shareType, boolean isShareToRecord,
                                    boolean isShareToGroup, String imagePath) {
        // Group and record-show targets follow their flags, with no teacher check.
        ShareStory share = new ShareStory(storyId, title, coverUrl, shareUserName, showType, shareType, imagePath);
        if (isShareToGroup) {
            share.addShareDubbingToGroup();
        }
        if (isShareToRecord) {
            share.addShareToRecordShow();
        }
        shareObj(activity, share);
    }

    /**
     * Shares a local recording only if it is uploaded and its content type matches the requested
     * one; otherwise nothing happens. The sharer name falls back from nickname to username.
     */
    public static void shareStory(BaseActivity activity, boolean isShareToRecord, LocalRecordRow localRow, Lesson curLesson, eContentType eContentType) {
        String shareUserName = Global.user.profile.nickname;
        if (shareUserName == null) {
            shareUserName = Global.user.profile.username;
        }
        if (localRow.uploaded && eContentType == localRow.contentType) {
            // EduShow passes a null action title and other types pass the record title. The
            // creation-area flag comes from the subject config's achievement setting.
            ShareUtils.shareStory(activity, localRow.storyId, curLesson.getTitle(), curLesson.getCoverUrl(), shareUserName, eContentType,
                    eContentType == eContentType.EduShow ? null : SkinResourcesUtils.getString(ShareStory.RECORD_TYPE_TITLE), Global.subjectConfig.isHasAchievement(), "");
        }
    }

    private static void shareOnlyBook(BaseActivity activity, ShareBook shareBook) {
        // Both the third-party and WeChat flags follow isOnlyAgc, then the normal checked share
        // runs.
        shareBook.isShareThirdParty = shareBook.isOnlyAgc();
        shareBook.isShareWeChat = shareBook.isOnlyAgc();
        shareObj(activity, shareBook);
    }

    public static void shareObj(BaseActivity activity, iShare obj) {
        // Platforms are allowed when the object permits them, and no too-large toast is shown.
        shareObj(activity, obj, true, null);
    }


    /**
     * 注意：在外部使用shareBook分享书本的时候需要提供书本的contentId
     */
    public static void shareBook(BaseActivity activity, eContentType type, eBookType bookType, boolean customShare, List<ShareParamter> shareParamList, String singleAgcSnapshotUrl) {
        // Builds the ShareBook and attaches the snapshot URL, then leaves the lesson-or-book
        // decision to shareBook(activity, ShareBook).
        ShareBook shareBook = new ShareBook(type, bookType, shareParamList, customShare);
        shareBook.setSingleAgcSnapshotUrl(singleAgcSnapshotUrl);
        shareBook(activity, shareBook);
    }

    public static void shareLesson(BaseActivity activity, Lesson lesson, boolean customShare, boolean isShareThirdParty) {
        ShareBase share = new ShareLesson(lesson, customShare);
        // The third-party and WeChat flags both follow isShareThirdParty.
        share.isShareThirdParty = isShareThirdParty;
        share.isShareWeChat = isShareThirdParty;
        shareObj(activity, share);
    }

    public static void shareLesson(BaseActivity activity, SSimpleLesson lesson, List<iCustomShare> customShare, boolean isShareWeChat) {
        // Only video-only lessons (a video with a URL, no photos, no audio) are size-checked
        // through an HTTP header request. Other lessons share at once with platforms allowed.
        if (lesson.hasVideo && !TextUtils.isEmpty(lesson.videoUrl) && !lesson.hasPhoto && !lesson.hasAudio) {
            Global.downloadedFileManager.getHttpHeader(lesson.videoUrl, new iLoadingFinishListener<RemoteFileHeader>() {
                @Override
                public void onFinish(boolean success, RemoteFileHeader fileHeader) {
                    // withCheck is fileSize < SHARE_VIDEO_MAX_SIZE. Example: 100 MiB (104,857,600)
                    // passes; 200 MiB (209,715,200) fails and shows the too-large toast formatted
                    // with 150.
                    ShareUtils.shareLesson(activity, lesson.mediaId, lesson.lessonId, lesson.title, lesson.snapshotUrl, customShare, isShareWeChat, (fileHeader.fileSize < SHARE_VIDEO_MAX_SIZE), String.format(SkinResourcesUtils.getString(R.string.message_tst_video_too_large_to_share_enq), 150));
                }
            });
        } else {
            ShareUtils.shareLesson(activity, lesson.mediaId, lesson.lessonId, lesson.title, lesson.snapshotUrl, customShare, isShareWeChat, true, null);
        }
    }

    public static void shareLesson(BaseActivity activity, String mediaId, String lessonId, String title, String snapshotUrl, List<iCustomShare> customShare, boolean isShareWeChat, boolean showLessonShare, String tooLargeMessage) {
        ShareBase share = new ShareLesson(mediaId, lessonId, title, snapshotUrl, customShare);
        // isShareWeChat sets both platform flags. showLessonShare becomes shareObj's withCheck and
        // tooLargeMessage becomes its toast text.
        share.isShareThirdParty = isShareWeChat;
        share.isShareWeChat = isShareWeChat;
        shareObj(activity, share, showLessonShare, tooLargeMessage);
    }

    public static void shareLesson(BaseActivity activity, LessonCover cover, List<iCustomShare> customShare, boolean isShareWeChat) {
        // Applies the same size check as the SSimpleLesson overload, reading the fields through
        // LessonCover getters.
        if (cover.hasVideo() && !TextUtils.isEmpty(cover.getVideoUrl()) && !cover.hasPictures() && !cover.hasAudio()) {
            Global.downloadedFileManager.getHttpHeader(cover.getVideoUrl(), new iLoadingFinishListener<RemoteFileHeader>() {
                @Override
                public void onFinish(boolean success, RemoteFileHeader fileHeader) {
                    ShareUtils.shareLesson(activity, cover.getMediaId(), cover.getLessonId(), cover.getTitle(), cover.getCoverUrl(), customShare, isShareWeChat, (fileHeader.fileSize < SHARE_VIDEO_MAX_SIZE), String.format(SkinResourcesUtils.getString(R.string.message_tst_video_too_large_to_share_enq), 150));
                }
            });
        } else {
            ShareUtils.shareLesson(activity, cover.getMediaId(), cover.getLessonId(), cover.getTitle(), cover.getCoverUrl(), customShare, isShareWeChat, true, null);
        }
    }

    /**
     * Chooses between sharing as a lesson and sharing as a book. A book marked shareAsLesson with
     * a first share param is looked up in the cache by that content id. A cached book with a first
     * lesson shares that lesson with third-party sharing on.
     */
    public static void shareBook(BaseActivity activity, ShareBook shareBook) {
        //只分享一个课件，给课件分享的url
        if (shareBook.shareAsLesson() && shareBook.getFirstShareParam() != null) {
            ServiceParam param = BookUtils.getDefaultServiceParam();
            Book book = Global.bookManager.getCacheBook(param, shareBook.getFirstShareParam().mContentId);
            if (book != null && book.getFirstLesson() != null) {
                shareLesson(activity, book.getFirstLesson(), shareBook.getCustomShare(), true);
            } else {
                // The loading view stays up during the request and is hidden first thing in the
                // callback, before any branch.
                activity.showLoadingView();
                DCPService.lessonService.SimplelessonsOfMedia(param, 0, 19, shareBook.getFirstShareParam().mContentId, null, new onServiceListener<SimpleLessonResponse>() {
                    @Override
                    public void onFinish(SimpleLessonResponse resp, Exception e) {
                        activity.dismissLoadingView();
                        if (ServiceUtils.checkServiceResponse(activity, resp, e)) {
                            if (resp.simpleLessons != null && !resp.simpleLessons.isEmpty()) {
                                // Exactly one lesson is shared as that lesson. More than one,
                                // none, or a failed response falls back to book sharing.
                                if (resp.simpleLessons.size() > 1) {
                                    shareOnlyBook(activity, shareBook);
                                } else {
                                    SSimpleLesson lesson = resp.simpleLessons.get(0);
                                    shareLesson(activity, lesson, shareBook.getCustomShare(), true);
                                }
                            } else {
                                shareOnlyBook(activity, shareBook);
                            }
                        } else {
                            shareOnlyBook(activity, shareBook);
                        }
                    }
                });
            }
        } else {
            // Books not shared as lessons, or with no first param, take the book path directly.
            shareOnlyBook(activity, shareBook);
        }
    }

    /**
     * Returns a new Result whose three callbacks do nothing, usable where the share outcome is not
     * acted on.
     */
    public static MethodChannel.Result getDefaultResult() {
        return new MethodChannel.Result() {
            @Override
            public void success(Object o) {

            }

            @Override
            public void error(String s, String s1, Object o) {

            }

            @Override
            public void notImplemented() {

            }
        };
    }
}
