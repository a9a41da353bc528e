package share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.global.ServiceUrls;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eShareGroupType;
import com.quanevan.service.social.model.eShareUrlType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.provider.table.LocalRecordRow;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.ui.group.list.GroupListActivityNew;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share dialog and the ways into it. Each entry point describes what is shared (title, text,
 * picture, the page it links to) and where it may go, then shows a list of those places:
 * <ul>
 * <li>WeChat and WeChat Moments, when the share may leave the app;</li>
 * <li>a class (the class list picks one; teachers only), for content shared inside the app;</li>
 * <li>the school's library (teachers only), for courseware and music scores;</li>
 * <li>copying the link, saving the image, a poster, where the entry point offers them.</li>
 * </ul>
 * Page links are made from the server's share page addresses (stories and works, lessons,
 * invitation codes, the app's download page) or given by the caller; a share without one sends
 * its title, text and picture.
 */
public class ReportDialogHelper {

    /** Asked to make the ranking poster. */
    public interface PosterCallback {
        void onPoster(boolean easyMode);
    }

    protected ReportDialogHelper() {
    }

    /** One share and the places it may go. */
    static class Request {
        final ShareInfo info;
        boolean outside;
        boolean copyLink;
        /** Items shared to a class or the school; a single item when null. */
        List<ShareParamter> items;
        boolean toClass;
        boolean toSchool;
        eAgcType agcType;
        eBookType bookType;
        eShareGroupType groupType;
        PosterCallback poster;
        boolean posterEasyMode;
        /** Shown instead of the dialog when the content may not be shared (a video too large). */
        String refusal;

        Request(ShareInfo info) {
            this.info = info;
        }
    }

    // -- links --

    private static ServiceUrls urls() {
        return GlobalConfig.urls;
    }

    private static String format(String template, Object... args) {
        return TextUtils.isEmpty(template) ? null : String.format(template, args);
    }

    private static String institutionCode() {
        return AppContext.session.institution != null ? AppContext.session.institution.code : "";
    }

    private static String userId() {
        return AppContext.session.profile != null ? AppContext.session.profile.userId : "";
    }

    /** The page of a story, a show or a work; of a work of a task when the task is given. */
    static String storyUrl(String contentId, eContentType type, String taskId) {
        if (urls() == null) return null;
        String typeName = type != null ? type.toString() : "";
        if (!TextUtils.isEmpty(taskId)) {
            return format(urls().SharePunchCardProduction, institutionCode(), contentId, typeName, userId(), taskId);
        }
        return format(urls().ShareStoryPageBase, institutionCode(), contentId, typeName, userId());
    }

    static String lessonUrl(String lessonId) {
        return urls() == null ? null : format(urls().ShareLessonPageBase, institutionCode(), lessonId, userId());
    }

    static String inviteUrl(String code) {
        return urls() == null ? null : format(urls().ShareReCodePageBase, code);
    }

    static String appUrl() {
        return urls() == null || TextUtils.isEmpty(urls().AppDownloadPageUrl) ? null : urls().AppDownloadPageUrl;
    }

    private static ShareInfo page(String id, eContentType type, String title, String text, String imageUrl, String url) {
        ShareInfo info = new ShareInfo(id, type, eShareUrlType.content_share, title, text, imageUrl, false);
        info.url = url;
        return info;
    }

    private static boolean isTeacher() {
        return AppContext.session.isTeacher();
    }

    // -- the dialog --

    /** The places the request may go, in the order the dialog lists them. */
    static List<String> targets(Request request) {
        List<String> targets = new ArrayList<>();
        ShareInfo info = request.info;
        boolean hasContent = info.url != null || info.imagePath != null || info.imageUrl != null || info.title != null;
        if (request.outside && hasContent) {
            targets.add(Wechat.NAME);
            targets.add(WechatMoments.NAME);
        }
        if (request.toClass && isTeacher()) targets.add("class");
        if (request.toSchool && isTeacher()) targets.add("school");
        if (request.copyLink && info.url != null) targets.add("link");
        if (info.showSave && info.imagePath != null) targets.add("save");
        if (request.poster != null) targets.add("poster");
        return targets;
    }

    private static String label(Context context, String target) {
        switch (target) {
            case Wechat.NAME: return context.getString(R.string.share_to_wechat);
            case WechatMoments.NAME: return context.getString(R.string.share_to_moments);
            case "class": return context.getString(R.string.share_to_class);
            case "school": return context.getString(R.string.share_to_school);
            case "link": return context.getString(R.string.share_copy_link);
            case "save": return context.getString(R.string.share_save_image);
            default: return context.getString(R.string.share_poster);
        }
    }

    static void open(Activity activity, Request request) {
        if (activity == null || activity.isFinishing()) return;
        if (request.refusal != null) {
            Toast.makeText(activity, request.refusal, Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> targets = targets(request);
        if (targets.isEmpty()) return;
        String[] labels = new String[targets.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = label(activity, targets.get(i));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.share_dialog_title)
                .setItems(labels, (d, which) -> send(activity, request, targets.get(which)))
                .setCancelable(request.info.cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(request.info.cancelOnTouchOutside);
        dialog.show();
    }

    static void send(Activity activity, Request request, String target) {
        ShareInfo info = request.info;
        switch (target) {
            case "class":
                shareToClass(activity, request);
                break;
            case "school":
                shareToSchool(activity, request);
                break;
            case "link":
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(info.title, info.url));
                Toast.makeText(activity, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
                break;
            case "save":
                try {
                    String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), info.imagePath, info.title, info.description);
                    Toast.makeText(activity, saved != null ? R.string.share_image_saved : R.string.share_failed, Toast.LENGTH_SHORT).show();
                } catch (java.io.FileNotFoundException e) {
                    Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            case "poster":
                request.poster.onPoster(request.posterEasyMode);
                break;
            default:
                shareToPlatform(activity, target, info, null);
                break;
        }
    }

    /** Sends the share (or the file) through the platform of that name. */
    static void shareToPlatform(Activity activity, String platformName, ShareInfo info, String filePath) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) return;
        Platform.ShareParams params = new Platform.ShareParams();
        params.set("title", info.title);
        params.set("text", info.description);
        params.set("imageUrl", info.imageUrl);
        params.set("imagePath", info.imagePath);
        params.set("url", info.url);
        params.set("filePath", filePath);
        params.set("shareType", filePath != null ? "file" : info.shareAsImage || info.url == null ? "image" : "webpage");
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                Toast.makeText(activity, R.string.share_done, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.share(params);
    }

    /** Opens the class list; the classes picked there receive the content. */
    private static void shareToClass(Activity activity, Request request) {
        if (!(activity instanceof BaseActivity)) return;
        ShareInfo info = request.info;
        SelectClassConfig config = new SelectClassConfig();
        config.setMultipleSelect(true);
        config.setSelectGroupListenerCreator(request.items != null
                ? SelectGroupShareContent.creator(info.contentType, request.bookType, null, null, request.items, request.agcType, request.groupType)
                : SelectGroupShareContent.creator(info.contentType, request.bookType, info.contentKey, info.title, null, request.agcType, request.groupType));
        GroupListActivityNew.startWithConfig((BaseActivity) activity, config, true, null);
    }

    /** Puts the content (each item) into the school's library. */
    private static void shareToSchool(Activity activity, Request request) {
        List<ShareParamter> items = request.items;
        if (items == null) {
            items = new ArrayList<>();
            items.add(new ShareParamter(request.info.contentKey, request.info.title, request.info.contentType));
        }
        String schoolId = AppContext.session.institution != null ? AppContext.session.institution.id : null;
        for (ShareParamter item : items) {
            ShareOption option = new ShareOption();
            option.mediaId = item.mContentId;
            option.contentType = item.mContentType;
            option.shareType = ShareOption.eShareType.courseware_inst;
            option.destId = schoolId;
            option.shareGroupType = eShareGroupType.schoolFolder;
            ServiceApi.shareService.shareMediaOption(option, (BaseResponse response, Exception e) ->
                    Toast.makeText(activity, e == null && response != null && response.isSucess()
                            ? R.string.share_done : R.string.share_failed, Toast.LENGTH_SHORT).show());
        }
    }

    private static Request outside(ShareInfo info) {
        Request request = new Request(info);
        request.outside = true;
        request.copyLink = true;
        return request;
    }

    // -- a prepared share --

    public static void showShareDialog(Activity activity, ShareInfo info) {
        Request request = outside(info);
        request.copyLink = !info.shareAsImage || info.showCopy;
        open(activity, request);
    }

    public static void shareDirect(Activity activity, ShareInfo info) {
        if (info.url == null) info.url = storyUrl(info.contentKey, info.contentType, null);
        showShareDialog(activity, info);
    }

    // -- links and files --

    /** A web page the caller has the address of. */
    public static void shareWebLink(Activity activity, String title, String text, String imageUrl, String link) {
        open(activity, outside(page(null, null, title, text, imageUrl, link)));
    }

    /** A local file, straight to the named platform (no dialog). */
    public static void shareFileToPlatform(Activity activity, String title, String fileName, String filePath, String platformName) {
        ShareInfo info = new ShareInfo(null, null, null, TextUtils.isEmpty(title) ? fileName : title, fileName, null, false);
        shareToPlatform(activity, platformName, info, filePath);
    }

    /** The app's download page. */
    public static void shareApp(Activity activity) {
        open(activity, outside(page(null, null, activity.getString(R.string.app_name), null, null, appUrl())));
    }

    /** A page the caller has the address of (a web page's report). */
    public static void showReport(Activity activity, String url) {
        open(activity, outside(page(null, null, url, null, null, url)));
    }

    /** A class's invitation code (the class given or none). */
    public static void shareInviteCode(Activity activity, SGroupInfo group, String code) {
        String title = group != null ? group.title : activity.getString(R.string.app_name);
        open(activity, outside(page(group != null ? group.id : null, null, title, code, null, inviteUrl(code))));
    }

    // -- content the server made a share for --

    /** A piece of content with its share page (and the task it belongs to). */
    public static void showShareDialog(Activity activity, String contentId, eContentType type, String title, String text,
                                       String imageUrl, String url, String taskId) {
        open(activity, outside(page(contentId, type, title, text, imageUrl,
                !TextUtils.isEmpty(url) ? url : storyUrl(contentId, type, taskId))));
    }

    /** A solution's share page (the date it was shared is part of the text). */
    public static void showSolventShare(Activity activity, String contentId, String title, String url, eContentType type,
                                        String text, String date, String imageUrl) {
        String body = TextUtils.isEmpty(date) ? text : TextUtils.isEmpty(text) ? date : text + " " + date;
        open(activity, outside(page(contentId, type, title, body, imageUrl, url)));
    }

    /** A report (study record, ranking); its page comes with the report. */
    public static void showReport(Activity activity, String id, String title, String text, String imageUrl, String reportId) {
        open(activity, outside(page(reportId, null, title, text, imageUrl, null)));
    }

    /** A lecture's remark for one student. */
    public static void showShareDialog(Activity activity, String studentId, String lectureId, String text, String title) {
        open(activity, outside(page(lectureId, null, title, text, null, null)));
    }

    /** A moment or a course's page: its id, title and text. */
    public static void share(Activity activity, String id, String title, String text) {
        open(activity, outside(page(id, null, title, text, null, null)));
    }

    /** An evaluation report of a student. */
    public static void shareEvaluationReport(Activity activity, String studentName, String reportId, String studentId) {
        share(activity, reportId, studentName, null);
    }

    /** A course's attendance table, saved as a file. */
    public static void showShareDialog(Activity activity, String courseId, CharSequence title, String filePath) {
        ShareInfo info = new ShareInfo(filePath);
        info.contentKey = courseId;
        info.title = String.valueOf(title);
        info.shareAsImage = false;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_dialog_title)
                .setItems(new String[]{label(activity, Wechat.NAME)},
                        (d, which) -> shareToPlatform(activity, Wechat.NAME, info, filePath))
                .show();
    }

    /** A task's ranking; with a poster callback the dialog offers the poster too. */
    public static void showShareDialog(Activity activity, String taskId, String title, String subtitle, String imageUrl,
                                       eShareUrlType urlType, String date, String totalDays, String startDate, String endDate,
                                       boolean easyMode, PosterCallback poster) {
        ShareInfo info = new ShareInfo(taskId, null, urlType, title, subtitle, imageUrl, false);
        Request request = outside(info);
        request.poster = poster;
        request.posterEasyMode = easyMode;
        open(activity, request);
    }

    public static void showShareDialog(Activity activity, String taskId, String title, String subtitle, String imageUrl,
                                       eShareUrlType urlType, String date, String totalDays, String startDate, String endDate,
                                       boolean easyMode) {
        showShareDialog(activity, taskId, title, subtitle, imageUrl, urlType, date, totalDays, startDate, endDate, easyMode, null);
    }

    // -- stories, shows, works --

    /** A recorded story, show or work, with its page; achievements and the image do not change the share. */
    public static void showShareDialog(Activity activity, String contentId, String title, String coverUrl, String nickname,
                                       eContentType type, String shareText, boolean achievement, String imagePath) {
        ShareInfo info = page(contentId, type, title, TextUtils.isEmpty(shareText) ? nickname : shareText, coverUrl,
                storyUrl(contentId, type, null));
        if (!TextUtils.isEmpty(imagePath)) info.imagePath = imagePath;
        open(activity, outside(info));
    }

    /** A lesson's show of a book: the show's page; teachers may also share it to a class. */
    public static void showLessonShowShare(Activity activity, String lessonId, eContentType lessonType, String showId,
                                           String title, String coverUrl, String nickname, eContentType showType,
                                           String showTitle, boolean toRecord, String imagePath) {
        Request request = outside(page(showId, showType, title, TextUtils.isEmpty(showTitle) ? nickname : showTitle,
                coverUrl, storyUrl(showId, showType, null)));
        if (!TextUtils.isEmpty(imagePath)) request.info.imagePath = imagePath;
        request.toClass = true;
        open(activity, request);
    }

    /** A dubbing (of a task, when given); with toClass teachers may share it to a class. */
    public static void showDubbingShare(Activity activity, String dubbingId, String title, String coverUrl, eContentType type,
                                        String nickname, String shareText, boolean toRecord, boolean toClass, String taskId) {
        Request request = outside(page(dubbingId, type, title, TextUtils.isEmpty(shareText) ? nickname : shareText,
                coverUrl, storyUrl(dubbingId, type, taskId)));
        request.toClass = toClass;
        open(activity, request);
    }

    /** A work of a book's lesson (a story or a show). */
    public static void shareWork(Activity activity, String contentId, String lessonId, eContentType lessonType, String title,
                                 String coverUrl, String nickname, eContentType type, String shareText, boolean achievement) {
        showShareDialog(activity, contentId, title, coverUrl, nickname, type, shareText, achievement, null);
    }

    /** A recorded story of a lesson, once it is uploaded and of the type asked for. */
    public static void showStoryShare(Activity activity, boolean toRecord, LocalRecordRow row, Lesson lesson, eContentType type) {
        if (row == null || !row.uploaded || row.contentType != type) return;
        String nickname = AppContext.session.profile != null ? AppContext.session.profile.nickname : null;
        showShareDialog(activity, row.storyId, lesson.getTitle(), lesson.getCoverUrl(), nickname, type, null, toRecord, null);
    }

    /** A work of the user's (a photo show, a creation, an answer), with the task it belongs to. */
    public static void show(Activity activity, String contentId, String title, String coverUrl, eContentType type,
                            String nickname, String shareText, boolean achievement, boolean b1, boolean b2, boolean b3,
                            boolean b4, boolean poster, String userId, String taskId, boolean b5) {
        Request request = outside(page(contentId, type, title, TextUtils.isEmpty(shareText) ? nickname : shareText,
                coverUrl, storyUrl(contentId, type, taskId)));
        open(activity, request);
    }

    /** A growth record's work. */
    public static void show(Activity activity, SOpus opus) {
        showShareDialog(activity, opus.id, opus.title, opus.snapshotUrl, null, opus.contentType, null, false, null);
    }

    /** A show; with canUpdate false it is shared as it is. */
    public static void showShareDialog(Activity activity, SShow show, boolean notCanUpdate) {
        String nickname = show.user != null ? show.user.nickname : null;
        showShareDialog(activity, show.contentId, show.title, show.snapshotUrl, nickname, show.contentType, null, false, null);
    }

    public static void openReport(Activity activity, SShow show) {
        showShareDialog(activity, show, false);
    }

    // -- lessons --

    /** A lesson's page; teachers may also share it to a class. */
    public static void showShare(Activity activity, Lesson lesson, boolean toClass, boolean outside) {
        Request request = new Request(page(lesson.getLessonId(), eContentType.EduLesson, lesson.getTitle(), null,
                lesson.getCoverUrl(), lessonUrl(lesson.getLessonId())));
        request.outside = outside;
        request.copyLink = outside;
        request.toClass = toClass;
        open(activity, request);
    }

    /** A lesson of a book; the actions list the in-app ways, for which teachers get the class share. */
    public static void shareLesson(Activity activity, String mediaId, String lessonId, String title, String coverUrl,
                                   List<?> actions, boolean outside) {
        Request request = new Request(page(lessonId, eContentType.EduLesson, title, null, coverUrl, lessonUrl(lessonId)));
        request.outside = outside;
        request.copyLink = outside;
        request.toClass = actions != null && !actions.isEmpty();
        open(activity, request);
    }

    /** A video lesson: too large a video is refused with the message given. */
    public static void shareVideo(Activity activity, String mediaId, String lessonId, String title, String coverUrl,
                                  List<?> actions, boolean outside, boolean sizeAllowed, String tooLargeMessage) {
        Request request = new Request(page(lessonId, eContentType.EduLesson, title, null, coverUrl, lessonUrl(lessonId)));
        request.outside = outside;
        request.copyLink = outside;
        request.toClass = actions != null && !actions.isEmpty();
        if (!sizeAllowed) request.refusal = tooLargeMessage;
        open(activity, request);
    }

    // -- courseware and creations --

    /**
     * One courseware item (a creation, a course, a music score). Teachers may share it to a class
     * (toGroup) and to the school's library (toSchool, or select for courses and music scores);
     * it leaves the app only with toOut.
     */
    public static void shareSingle(Activity activity, String nickname, eContentType type, String contentId, String title,
                                   String coverUrl, boolean toSchool, boolean toCreationArea, boolean toGroup,
                                   boolean toUser, boolean toRecord, boolean isEmpty, boolean toOut, eAgcType agcType,
                                   boolean select, eShareGroupType groupType) {
        Request request = new Request(page(contentId, type, title, nickname, coverUrl, toOut ? storyUrl(contentId, type, null) : null));
        request.outside = toOut;
        request.copyLink = toOut;
        request.toClass = toGroup;
        request.toSchool = toSchool || select && (agcType == eAgcType.music_score || agcType == eAgcType.tutorial);
        request.agcType = agcType;
        request.groupType = groupType;
        open(activity, request);
    }

    /** The same, in the order the music course and score screens give the flags. */
    public static void shareSingle(Activity activity, String nickname, eContentType type, String contentId, String title,
                                   String coverUrl, boolean toSchool, boolean toGroup, boolean toRecord, boolean isEmpty,
                                   boolean toOut, boolean toCreationArea, eAgcType agcType, boolean toUser,
                                   boolean toMaterial, eShareGroupType groupType) {
        shareSingle(activity, nickname, type, contentId, title, coverUrl, toSchool, toCreationArea, toGroup, toUser,
                toRecord, isEmpty, toOut, agcType, toMaterial, groupType);
    }

    /** A work's pages and their cover (a creation); teachers may share them to a class. */
    public static void showAgcShare(Activity activity, boolean musicScore, boolean tutorial, boolean teacher, boolean localShare,
                                    List<ShareParamter> items, String title, String coverUrl, String nickname, eContentType type,
                                    String shareText, boolean toClass, String imagePath) {
        String contentId = items != null && !items.isEmpty() ? items.get(0).mContentId : null;
        Request request = outside(page(contentId, type, title, TextUtils.isEmpty(shareText) ? nickname : shareText, coverUrl,
                storyUrl(contentId, type, null)));
        if (!TextUtils.isEmpty(imagePath)) request.info.imagePath = imagePath;
        request.items = items;
        request.toClass = toClass;
        request.toSchool = localShare && (musicScore || tutorial);
        request.agcType = musicScore ? eAgcType.music_score : tutorial ? eAgcType.tutorial : null;
        open(activity, request);
    }

    // -- several items at once (in-app only) --

    private static Request batch(eContentType type, List<ShareParamter> items) {
        Request request = new Request(new ShareInfo(null, type, eShareUrlType.content_share, null, null, null, false));
        request.items = items;
        return request;
    }

    private static List<ShareParamter> ofPapers(List<Paper> papers, eAgcType agcType, eShareGroupType groupType) {
        List<ShareParamter> items = new ArrayList<>();
        for (Paper paper : papers) items.add(new ShareParamter(paper.contentId, "", paper.contentType, agcType, groupType));
        return items;
    }

    private static List<ShareParamter> ofCoursewares(List<SCoursewares> coursewares, eAgcType agcType) {
        List<ShareParamter> items = new ArrayList<>();
        for (SCoursewares item : coursewares) items.add(new ShareParamter(item.contentId, "", item.contentType, agcType));
        return items;
    }

    /**
     * Items chosen from a list: teachers may share them to a class (toSchool) or put them into
     * the school's library (toGroup).
     */
    public static void showBatchShare(Activity activity, eContentType type, List<Paper> papers, boolean toSchool,
                                      boolean toCreationArea, boolean toUserA, boolean toUserB, boolean toRecord, boolean toGroup) {
        Request request = batch(type, ofPapers(papers, null, eShareGroupType.myFolder));
        request.toClass = toSchool;
        request.toSchool = toGroup;
        open(activity, request);
    }

    public static void shareMultiple(Activity activity, eContentType type, List<SCoursewares> coursewares, boolean toSchool,
                                     boolean toCreationArea, boolean toUserA, boolean toUserB, boolean toRecord, boolean toGroup) {
        Request request = batch(type, ofCoursewares(coursewares, null));
        request.toClass = toSchool;
        request.toSchool = toGroup;
        open(activity, request);
    }

    /** Papers of a folder (mine or the school's): teachers may share them to a class. */
    public static void shareList(Activity activity, eContentType type, List<Paper> papers, boolean toSchool,
                                 boolean toCreationArea, boolean toRecord, boolean toUser, eAgcType agcType, boolean myFolder) {
        eShareGroupType groupType = myFolder ? eShareGroupType.myFolder : eShareGroupType.schoolFolder;
        Request request = batch(type, ofPapers(papers, agcType, groupType));
        request.toClass = toSchool;
        request.agcType = agcType;
        request.groupType = groupType;
        open(activity, request);
    }

    /** Courseware chosen from a list: to a class (toSchool), to the school's library (toGroup, courses and scores). */
    public static void showForList(Activity activity, eContentType type, List<SCoursewares> coursewares, boolean toSchool,
                                   boolean toRecord, boolean toScore, eAgcType agcType, boolean toGroup) {
        Request request = batch(type, ofCoursewares(coursewares, agcType));
        request.toClass = toSchool;
        request.toSchool = toGroup && (agcType == eAgcType.music_score || agcType == eAgcType.tutorial);
        request.agcType = agcType;
        open(activity, request);
    }

    /** Books chosen on a shelf: teachers may share them to a class. */
    public static void showShareDialog(Activity activity, eContentType type, eBookType bookType, boolean custom,
                                       List<ShareParamter> items, String coverUrl) {
        Request request = batch(type, items);
        request.bookType = bookType;
        request.toClass = true;
        open(activity, request);
    }
}
