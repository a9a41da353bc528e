/*
 * Models one piece of generated content in one of two shapes: a list of pages, each holding typed
 * media items, or a single agcVideo or agcAudio. It answers queries over both shapes. The factory
 * methods build new instances for a video, a drawing or a list of photos. The has/get helpers scan
 * the pages and, for some queries, the single video as well. toLesson gathers these results into
 * an SLesson. It builds per-page audio items when any page has audio, and otherwise a single audio
 * item whose length comes from the breakpoint string parsed by timesStringToArray.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

/**
 * AI生成内容：小动画等
 */
public class SAgcContent extends SBaseContent {
    public List<SContentPage> pages;
    public List<SAgcAttach> attachs;
    public List<SAgcAttach> assets;

    public String createdDate;
    public String showId;

    public SUser user;
    public boolean deleted;

    public boolean hasLecture;
    public LectureLiveContent lectureContent;

    public List<ContentBindUser> contentBindUsers;

    public String snapshotUrl;
    public String desc;
    public String instId;
    public int agcVersion;
    public String questionId;
    public eAgcType agcType;
    public String postilCommentId;

    // agc创建类型
    public boolean onlyVideo;
    /**
     * Defaults to all, so a freshly built instance already has a creation type.
     */
    public eWayCreationType wayCreationType = eWayCreationType.all;

    // 视频片段创作类型
    public eQuestionType questionType;
    public String questionUrl;

    // 音频文件信息
    public SAgcAudio agcAudio;
    // 视频文件信息
    public SAgcVideo agcVideo;

    public boolean textRedDotShow;
    public boolean audioRedDotShow;
    public boolean postilRedDotShow;

    public String textReviewId;
    public String audioReviewId;

    public long contentTimestamp;

    /**
     * Returns null when either URL is empty. Otherwise the snapshot goes into both
     * agcVideo.thumbnailUrl and snapshotUrl, so getThumbnailUrl and toLesson's snapshotUrl agree.
     * No pages are created, so page-based checks stay false and only the agcVideo path answers
     * video queries.
     */
    public static SAgcContent createVideoAgc(String videoUrl, String snapshotUrl) {
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(snapshotUrl)) {
            return null;
        }
        SAgcContent agcContent = new SAgcContent();
        if (agcContent.agcVideo == null) {
            agcContent.agcVideo = new SAgcVideo();
        }
        agcContent.agcVideo.srcOssUrl = videoUrl;
        agcContent.agcVideo.thumbnailUrl = snapshotUrl;
        agcContent.snapshotUrl = snapshotUrl;
        return agcContent;
    }

    /**
     * Turns a breakpoint string of seconds into milliseconds: bracket and brace characters are
     * stripped, the rest is split on commas, and each part is parsed as a float and multiplied by
     * 1000. Each value is raised to at least the largest value before it, and the first to at
     * least 0, so the result never decreases; "[1.5,0.8,2]" gives 1500, 1500, 2000 and "-1" gives
     * 0. Empty input returns null, as does any part that fails to parse, such as the empty middle
     * part of "1,,2".
     */
    public static int[] timesStringToArray(String breakpoint) {
        if(TextUtils.isEmpty(breakpoint)){
            return null;
        }
        if (breakpoint.contains("["))
        {
            breakpoint = breakpoint.replace("[","");
        }

        if (breakpoint.contains("]"))
        {
            breakpoint = breakpoint.replace("]","");
        }

        if (breakpoint.contains("{"))
        {
            breakpoint = breakpoint.replace("{","");
        }

        if (breakpoint.contains("}"))
        {
            breakpoint = breakpoint.replace("}","");
        }

        String[] stringTimes = breakpoint.split(",");
        int[] times = new int[stringTimes.length];
        int temp = 0;
        try {
            for (int i = 0; i < stringTimes.length; i++) {
                int currentTime = (int) (Float.parseFloat(stringTimes[i])*1000);
                times[i] = currentTime;
                if (temp > times[i]) {
                    times[i] = temp;
                } else {
                    temp = times[i];
                }
            }
            return times;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds and returns a new one-page instance and leaves this object untouched. It returns null
     * only when all three URLs are empty, so any of them may be empty in the result. The page gets
     * a PagePhoto item with backgroundPic, a PagePhotoMix item with snapshotPic and a
     * PagePhotoDraw item with mixPic, and snapshotPic also becomes snapshotUrl.
     */
    public SAgcContent createDrawAgc(String backgroundPic, String mixPic, String snapshotPic) {
        if (TextUtils.isEmpty(backgroundPic)&&TextUtils.isEmpty(mixPic)&&TextUtils.isEmpty(snapshotPic)) {
            return null;
        }
        SAgcContent agcContent = new SAgcContent();
        agcContent.snapshotUrl = snapshotPic;
        agcContent.pages = new ArrayList<>();

        SContentPage contentPage = new SContentPage();
        contentPage.pageDuration = SContentPage.DEFAULT_DURATION;
        // The list is still empty here, so the only page gets sortIndex 0.
        contentPage.sortIndex = agcContent.pages.size();
        contentPage.items = new ArrayList<>();
        //添加三个元素，背景图、缩略图和绘制图
        SPageItem item1 = new SPageItem();
        item1.fileType = eFileType.PagePhoto;
        item1.contentUrl = backgroundPic;
        contentPage.items.add(item1);

        SPageItem item2 = new SPageItem();
        item2.fileType = eFileType.PagePhotoMix;
        item2.contentUrl = snapshotPic;
        contentPage.items.add(item2);

        SPageItem item3 = new SPageItem();
        item3.fileType = eFileType.PagePhotoDraw;
        item3.contentUrl = mixPic;
        contentPage.items.add(item3);
        agcContent.pages.add(contentPage);
        return agcContent;
    }

    /**
     * Builds a new instance with one page per path and leaves this object untouched; the first
     * path becomes snapshotUrl. Each page holds a PagePhoto and a PagePhotoMix item with the same
     * path, and sortIndex counts up from 0 in list order, so three paths give pages 0, 1 and 2.
     */
    public SAgcContent createPhotoAgc(List<String> imagePathList) {
        if (imagePathList == null || imagePathList.size() == 0) {
            return null;
        }
        SAgcContent agcContent = new SAgcContent();
        agcContent.snapshotUrl = imagePathList.get(0);
        agcContent.pages = new ArrayList<>();

        for (String path : imagePathList) {
            SContentPage contentPage = new SContentPage();
            contentPage.pageDuration = SContentPage.DEFAULT_DURATION;
            contentPage.sortIndex = agcContent.pages.size();
            contentPage.items = new ArrayList<>();
            //添加两个元素，原始图和缩略图
            SPageItem item1 = new SPageItem();
            item1.fileType = eFileType.PagePhoto;
            item1.contentUrl = path;
            contentPage.items.add(item1);

            SPageItem item2 = new SPageItem();
            item2.fileType = eFileType.PagePhotoMix;
            item2.contentUrl = path;
            contentPage.items.add(item2);

            agcContent.pages.add(contentPage);
        }
        return agcContent;
    }

    public SAgcContent() {

    }

    /**
     * 获取单个用户信息
     */
    public SUser getCombinedUser(String teacherId){
        // Searches the bound users for one whose userId equals teacherId. When none matches, the
        // first bound user is returned; only when there are no bound users does it fall back to
        // the user field, which may be null.
        if(null!=contentBindUsers && contentBindUsers.size()>0){
            for (ContentBindUser user : contentBindUsers) {
                if(user.toSUser().userId.equals(teacherId))
                    return user.toSUser();
            }
            return contentBindUsers.get(0).toSUser();
        }else {
            return user;
        }
    }

    /**
     *  获取所有页的图片
     */
    public ArrayList<String> getPictures() {
        // Gives one URL per page, preferring the page's first PagePhotoMix item and falling back
        // to its first PagePhoto item. Pages with neither are skipped, so the list can be shorter
        // than pages, and it is empty, never null, when there are no pages.
        ArrayList<String> urls = new ArrayList<>();
        if (pages != null && pages.size() > 0) {
            for (SContentPage page : pages) {
                SPageItem item = getPageItem(page, eFileType.PagePhotoMix);
                if(null==item){
                    item = getPageItem(page, eFileType.PagePhoto);
                }
                if (item != null) {
                    urls.add(item.contentUrl);
                }
            }
        }
        return urls;
    }

    /**
     * 获取单页缩略图(视频截图)
     *
     * @return 缩略图
     */
    public String getThumbnailUrl() {
        // Page videos come first here, the reverse of getVideoUrl. The first PageVideo item with a
        // non-empty thumbnail wins, and agcVideo's thumbnail is used only if no page gives one and
        // agcVideo has a non-empty URL.
        if (pages != null && pages.size() > 0) {
            for (SContentPage page : pages) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageVideo) {
                            if (!TextUtils.isEmpty(item.thumbnailUrl)) {
                                return item.thumbnailUrl;
                            }
                        }
                    }
                }
            }
        }
        // 查找单条视频里面是否有图片
        if (agcVideo != null && !TextUtils.isEmpty(agcVideo.getUrl())) {
            return agcVideo.getThumbnailUrl();
        }
        return null;
    }

    /**
     * 获取单页或多页视频的url
     *
     * @return 视频url
     */
    public String getVideoUrl() {
        // 查找单条视频的链接
        if (agcVideo != null && !TextUtils.isEmpty(agcVideo.getUrl())) {
            return agcVideo.getUrl();
        }
        // Reached only when there is no single video with a URL; the first PageVideo item whose
        // getUrl is non-empty is returned.
        if (pages != null && pages.size() > 0) {
            for (SContentPage page : pages) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageVideo) {
                            if (!TextUtils.isEmpty(item.getUrl())) {
                                return item.getUrl();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public boolean hasAudio() {
        return hasPageAudio() || hasSingleAudio();
    }

    public boolean hasPageAudio() {
        // Scans every item of every page and stops at the first PageAudio item with a non-empty
        // contentUrl; pages with null or empty item lists are skipped.
        if (pages != null && pages.size() > 0) {
            for (SContentPage page : pages) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageAudio) {
                            if (!TextUtils.isEmpty(item.contentUrl)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean hasSingleAudio() {
        return agcAudio != null && !TextUtils.isEmpty(agcAudio.audioUrl);
    }

    public boolean hasPageVideo() {
        // Same scan as hasPageAudio but for PageVideo items, testing getUrl rather than
        // contentUrl; agcVideo is not considered, unlike in hasVideo.
        if (pages != null && pages.size() > 0) {
            for (SContentPage page : pages) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageVideo) {
                            if (!TextUtils.isEmpty(item.getUrl())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean hasPicture() {
        // Any of the four photo types counts, PagePhotoRenderings included, as long as the item's
        // contentUrl is non-empty.
        if (pages != null && pages.size() > 0) {
            for (SContentPage page : pages) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PagePhoto || item.fileType == eFileType.PagePhotoMix
                                || item.fileType == eFileType.PagePhotoDraw||item.fileType==eFileType.PagePhotoRenderings) {
                            if (!TextUtils.isEmpty(item.contentUrl)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasPageVideo, an agcVideo counts here too, but only when it has a URL.
     */
    public boolean hasVideo() {
        if (pages != null && pages.size() > 0) {
            for (SContentPage page : pages) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageVideo) {
                            if (!TextUtils.isEmpty(item.getUrl())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // 是否有单条视频
        if ((agcVideo != null && !TextUtils.isEmpty(agcVideo.getUrl()))) {
            return true;
        }
        return false;
    }

    public boolean hasQuestion() {
        // Decided only by contentType: Solvent and AgcShow count, whatever questionId or
        // questionType hold.
        return contentType == eContentType.Solvent || contentType == eContentType.AgcShow;
    }

    private SPageItem getPageItem(SContentPage page, eFileType fileType) {
        // Returns the first item of the given type on the page, or null if the page has no item
        // list or no such item.
        if (page.items == null) {
            return null;
        }
        for (SPageItem item : page.items) {
            if (item.fileType == fileType) {
                return item;
            }
        }
        return null;
    }

    public boolean isTeachUpload(){
        // True for the combined type or whenever any bound user exists, which is also when
        // getCombinedUser answers from the bound list.
        if(agcType ==eAgcType.combined || (null!=contentBindUsers && contentBindUsers.size() > 0)){
            return true;
        }else {
            return false;
        }
    }

    public SLesson toLesson() {
        // Copies identity, media flags and URLs into a new SLesson, using id as both lessonId and
        // mediaId. hasAudio reflects page audio only. The single audio goes into audioUrl and its
        // breakpoint string into config, and hasVideo counts both page videos and agcVideo.
        SLesson lesson = new SLesson();
        lesson.lessonId = id;
        lesson.mediaId = id;
        lesson.setContentType(contentType);
        lesson.snapshotUrl = snapshotUrl;
        lesson.lessonVersion = agcVersion;
        lesson.title = title;

        lesson.videoUrl = getVideoUrl();
        lesson.hasAudio = hasPageAudio();
        lesson.hasPhoto = hasPicture();
        lesson.hasVideo = hasVideo();
        lesson.photoUrls = getPictures();
        lesson.audioUrl = agcAudio != null && !TextUtils.isEmpty(agcAudio.audioUrl) ? agcAudio.audioUrl : null;
        lesson.config = agcAudio != null && !TextUtils.isEmpty(agcAudio.breakpoint) ? agcAudio.breakpoint : null;

        lesson.hasLecture = hasLecture;
        lesson.lectureContent = lectureContent;

        // 若是多音频，构建多音频的媒体信息
        if (hasPageAudio()) {
            // Page audio takes precedence: one AgcAudioItem is made for every page, even pages
            // without audio, so the list lines up with pages by index. Each item's duration is the
            // page's safe duration. Its audioUrl is the URL of the last PageAudio item on that
            // page, or null if there is none.
            ArrayList<AgcAudioItem> items = new ArrayList<>();
            for (int i=0;i<pages.size();i++) {
                SContentPage page = pages.get(i);
                AgcAudioItem audioItem = new AgcAudioItem();
                audioItem.id = page.id;
                if (null!=page.items && page.items.size()>0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageAudio) {
                            audioItem.audioUrl = item.contentUrl;
                            audioItem.duration = page.getPageDurationSafe();
                        } else {
                            audioItem.duration = page.getPageDurationSafe();
                        }
                    }
                } else {
                    audioItem.duration = page.getPageDurationSafe();
                }
                items.add(audioItem);
            }
            lesson.agcAudioItems = items;
        } else if (hasSingleAudio()) {
            ArrayList<AgcAudioItem> items = new ArrayList<>();
            int[] times = timesStringToArray(lesson.config);
            AgcAudioItem item = new AgcAudioItem();
            item.audioUrl = lesson.audioUrl;
            // With no usable breakpoints, or a single 0, the length defaults to 5 seconds.
            // Otherwise it is the last, and so largest, breakpoint rounded to whole seconds, so
            // "[2.4,6.6]" gives 6600 ms and a duration of "7".
            if (times == null || (times.length == 1 && times[0] == 0)) {
                item.duration = String.valueOf(5); // 默认5秒
            } else {
                item.duration = String.valueOf(Math.round((float) times[times.length - 1] / 1000));
            }
            // The breakpoint string is kept on the item only when pages is null or does not hold
            // exactly one page. lesson.audioUrl is never null here because hasSingleAudio already
            // required a non-empty agcAudio.audioUrl.
            if ((pages != null && pages.size() == 1) || lesson.audioUrl == null) {
            } else {
                item.singleItemBreakPoint = lesson.config;
            }
            items.add(item);
            lesson.agcAudioItems = items;
        }

        // 单视频信息和多视频播放信息
        if (hasPageVideo()) {
            // Collects getUrl of every PageVideo item in page order, including items whose URL is
            // empty, while hasPageVideo needs just one non-empty URL to enter this branch.
            ArrayList<String> videoUrlList = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                SContentPage page = pages.get(i);
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageVideo) {
                            videoUrlList.add(item.getUrl());
                        }
                    }
                }
            }
            lesson.videoUrls = videoUrlList;
        }
        return lesson;
    }
}
