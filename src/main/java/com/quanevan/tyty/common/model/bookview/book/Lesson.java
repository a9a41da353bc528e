/*
 * Wraps one LessonDB record and serves its pictures, texts, translations, point-read pages, audio,
 * video and page timings, optionally narrowed to a set of valid page indices. Construction goes
 * through initLessonDb, which builds the picture URL list and a times array with at least one
 * entry per picture. checkValidLesson installs validPages, and every getter that filters through
 * isValidPage then keeps only the listed raw indices. Several of those getters cache their
 * filtered list in a field on first call, so a cache filled before validPages is set keeps the
 * unfiltered contents. checkLesson logs audio and picture problems, while toAgcContent and
 * updateCover copy the lesson into other models.
 */
package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.service.common.ServiceApi;
import a5.NumberFormatUtils;

import android.text.TextUtils;

import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.MusicScoreInfo;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SUgcTimeline;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.course.LectureLiveContent;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.log.LessonLogItem;
import com.quanevan.tyty.common.model.log.PhotoshowLog;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import picture.CoverImage;

/**
 * Serializable, and none of the fields are transient, so the cached filtered lists and the backing
 * LessonDB are serialized with the lesson.
 */
public class Lesson implements Serializable {
    private boolean initClearInvalidPointReads;
    /**
     * Backing record set once by initLessonDb; all getters read through it.
     */
    private LessonDB mLessonDB;
    /**
     * Per-page time points, which the code treats as milliseconds (checkLesson compares the last
     * gap against 100 ms); after construction never null and never shorter than the raw picture
     * count.
     */
    private int[] times;

    /**
     * Assigned the same array reference as times in initLessonDb, so getTimes and getValidTimes
     * return the same array.
     */
    private int[] validTimes;
    /**
     * Built with getPictures(true), so it holds only valid pages once validPages is set; rebuilt
     * by checkValidLesson.
     */
    public ArrayList<String> pictures = null;   // 此lesson的图片url

    // 保存实际有效的页码
    private int[] validPages;

    /**
     * Lazy cache for getPagePointReads, built only when validPages is set; checkValidLesson does
     * not clear it.
     */
    private ArrayList<SPagePointRead> validpagePointRead;
    /**
     * Lazy caches for getTexts and getTransTexts, filled only when validPages is set.
     */
    private List<String> validText;
    private List<String> validTransText;

    /**
     * Second set of lazy caches, for getValidPagePointReads, getValidTexts and getValidTransTexts;
     * these are filled on first call even when validPages is null, and then hold every page.
     */
    private ArrayList<SPagePointRead> validpagePointRead2;
    private List<String> validText2;
    private List<String> validTransText2;

    /**
     * Builds a fresh LessonDB from the service model, then runs the same setup as the other
     * constructor.
     */
    public Lesson(SLesson lessonInfo) {
        initLessonDb(new LessonDB(lessonInfo));
    }

    public Lesson(LessonDB lessonDb) {
        initLessonDb(lessonDb);
    }

    /**
     * Reads the entry at contentPage from the filtered getTexts list and returns true only when
     * its "words::" tag value is non-empty; any exception, such as an index past the end, yields
     * false.
     */
    private boolean hasValidText(int contentPage) {
        boolean flag = false;
        try {
            String text = getTexts().get(contentPage);
            flag = TextUtils.isEmpty(NumberFormatUtils.getTagValue(text, "words::"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return !flag;
    }

    private void initLessonDb(LessonDB lessonDb) {
        this.mLessonDB = lessonDb;

        // 获取图片的url列表
        pictures = getPictures();
        // 根据时间数组的原始数据进行计算
        if (lessonDb.times != null && !lessonDb.times.isEmpty()) {
            // Parsed only when the raw times string is non-empty; otherwise times stays null for
            // the fallbacks below.
            times = IntentUtils.parseTimes(lessonDb.times);
        }

        // 有单一的audio且没有时间数据时，用音频时长作为唯一的时间点
        LessonDBItem audio = lessonDb.audio;
        // Used only when no times were parsed: the whole local audio file's duration becomes the
        // single time point.
        if (audio != null && (times == null || times.length == 0)) {
            String audioUrl = AppContext.fileStorage.getLocalPath(audio.fileUrl);
            times = new int[1];
            times[0] = IntentUtils.getAudioDuration(audioUrl);
        }
        // Guarantees a non-null array so the padding and later length checks never see null.
        if (times == null) {
            times = new int[0];
        }
        // 图片比时间点多时，每多一张图片在最后的时间上追加100
        if (times != null && times.length < pictures.size()) {
            // Pads times to one entry per picture, continuing 100 past the last known time; e.g.
            // times [1000, 3000] with 4 pictures becomes [1000, 3000, 3100, 3200], and no times
            // with 3 pictures gives [100, 200, 300].
            int[] newTimes = new int[pictures.size()];
            int time = 0;
            for (int i = 0; i < times.length; i++) {
                newTimes[i] = times[i];
                time = times[i];
            }
            for (int i = times.length; i < pictures.size(); i++) {
                time += 100;
                newTimes[i] = time;
            }
            times = newTimes;
        }

        validTimes = times;
    }

    /**
     * 判断某一页是否有效
     */
    private boolean isValidPage(final int currentPage) {
        // A null or empty validPages means no filter, so every page is valid; an empty array
        // passed to checkValidLesson therefore disables filtering.
        if (validPages == null || validPages.length <= 0) {
            return true;
        }
        // Linear scan over the deduplicated page list.
        for (int j = 0; j < validPages.length; j++) {
            if (currentPage == validPages[j]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects problems into one log item and sends it only if shouldLog reports something was
     * recorded.
     */
    public void checkLesson() {
        // 日志上传
        LessonLogItem logItem = new LessonLogItem(mLessonDB.mediaId, mLessonDB.lessonId);
        // times is never null after construction, so the else branch runs exactly when the lesson
        // has no audio of either kind.
        if (null != times && hasAudio()) {
            if (mLessonDB.audio != null) {
                String audioUrl = AppContext.fileStorage.getLocalPath(mLessonDB.audio.fileUrl);
                // The duration check runs only for multi-point timings; when the local file is
                // shorter than the first time point, the lesson content is removed from the lesson
                // manager as well as logged.
                if (times.length > 1) {
                    if (IntentUtils.getAudioDuration(audioUrl) < times[0]) {
                        AppContext.lessonManager.removeContent(mLessonDB.lessonId, eContentType.EduLesson);
                        logItem.setInvalidAudio(mLessonDB.audio.fileUrl);
                    }
                }
                // Because initLessonDb pads times up to the picture count, a mismatch here means
                // there are more time points than pictures.
                if (mLessonDB.pictures.size() != times.length) {
                    logItem.setDiffAudioAndPictureCount(mLessonDB.times, times.length, mLessonDB.pictures.size());
                } else {
                    // 判断最后一张照片时间，如果少于100毫秒，则记入日志
                    if (times.length > 1) {
                        // Checks the gap between the last two time points; e.g. [..., 5000, 5050]
                        // gives 50, which is under 100 and is logged.
                        int lastTime = times[times.length - 2];
                        int thisTime = times[times.length - 1];
                        if (thisTime - lastTime < 100) {

                            logItem.setLastAudioTooShort(mLessonDB.times, times.length);
                        }
                    }
                }
            } else {
                // No single audio but hasAudio is true, so the audio comes from the per-page agc
                // items.
                if (null != mLessonDB.agcPageItems) {
                    for (AgcAudioItem item : mLessonDB.agcPageItems) {
                        if (item.audioUrl != null) {
                            String audioUrl = AppContext.fileStorage.getLocalPath(item.audioUrl);
                            int duration = 0;
                            try {
                                // The declared duration is in seconds and is converted to
                                // milliseconds, e.g. "2.5" becomes 2500; a parse failure,
                                // including a null duration, logs that item and stops checking the
                                // remaining items.
                                duration = (int) (Float.parseFloat(item.duration) * 1000.0F);
                            } catch (Exception e) {
                                logItem.setInvalidAudio(item.audioUrl);
                                break;
                            }
                            // A local file shorter than its declared duration is logged, and the
                            // loop moves on to the next item.
                            if (item.duration != null && IntentUtils.getAudioDuration(audioUrl) < duration) {
                                //上传log
                                logItem.setInvalidAudio(item.audioUrl);
                            }
                        }
                    }
                }
            }
        } else {
            // A lesson with neither audio nor pictures is logged as empty.
            if (mLessonDB.pictures.size() == 0) {
                logItem.setEmpytLesson();
            }
        }

        if (logItem.shouldLog()) {
            AliLogBase photoshowLog = new PhotoshowLog();
            photoshowLog.addLogItem(logItem);
            ServiceApi.logService.send(photoshowLog);
        }
    }

    /**
     * A null argument leaves any earlier filter in place.
     */
    public void checkValidLesson(int[] validPages) {
        if (validPages == null) {
            return;
        }

        // LinkedHashSet drops duplicates while keeping first-seen order, e.g. [0, 2, 2, 5] becomes
        // [0, 2, 5].
        Set<Integer> set = new LinkedHashSet<>();

        for (int i = 0; i < validPages.length; i++) {
            set.add(validPages[i]);
        }
        this.validPages = new int[set.size()];

        Iterator it = set.iterator();
        // The hasNext guard never fails, since the array length equals the set size.
        for (int j = 0; j < this.validPages.length; j++) {
            if (it.hasNext()) {
                this.validPages[j] = (Integer) it.next();
            }
        }

        // This compares the page count after duplicates are removed with the raw picture
        // count.
        if (this.validPages.length != mLessonDB.pictures.size()) {
            // Rebuilds the filtered picture list; the cached text and point-read lists are not
            // reset here.
            pictures = getPictures();
        }
    }

    public void checkValidPointReadItem(List<PagePointReadItemArgus> contentVoiceItems) {
        if (this.mLessonDB != null) {
            // Delegates to LessonDB; the cached point-read lists built from it are left as they
            // are.
            mLessonDB.checkValidPointReadItem(contentVoiceItems);
        }
    }

    //准备lesson的分页音频
    public List<AgcAudioItem> getAgcAudioItems() {
        // Returns copies whose audioUrl is the local storage path, so the LessonDB items keep
        // their remote URLs; empty list when there are no page items.
        List<AgcAudioItem> list = new ArrayList<>();

        if (mLessonDB != null && mLessonDB.agcPageItems != null && mLessonDB.agcPageItems.size() > 0) {
            for (AgcAudioItem item : mLessonDB.agcPageItems) {
                AgcAudioItem item2 = new AgcAudioItem();
                item2.audioUrl = AppContext.fileStorage.getLocalPath(item.audioUrl);
                item2.duration = item.duration;
                item2.id = item.id;
                item2.singleItemBreakPoint = item.singleItemBreakPoint;
                list.add(item2);
            }
        }
        return list;
    }

    /**
     * Returns the remote URL; getAudio returns the local path instead.
     */
    public String getAudioUrl() {
        LessonDBItem item;
        if (mLessonDB.audio != null) {
            item = mLessonDB.audio;
            return item.fileUrl;
        } else {
            return null;
        }
    }

    /**
     * Empty string rather than null when no exam entry exists; updateCover stores this value as
     * is.
     */
    public String getExamUrl() {
        LessonDBItem item = mLessonDB.examUrl;
        if (item != null) {
            return item.fileUrl;
        } else {
            return "";
        }
    }

    public LectureLiveContent getLectureLiveContent() {
        // Null unless every hasLecture condition holds.
        return hasLecture() ? this.mLessonDB.lectureContent : null;
    }

    public String getLinkUrl() {
        LessonDBItem item = mLessonDB.linkUrl;
        if (item != null) {
            return item.fileUrl;
        } else {
            return "";
        }
    }

    public String getOfficelUrl() {
        LessonDBItem item = mLessonDB.officelUrl;
        if (item != null) {
            return item.fileUrl;
        } else {
            return "";
        }
    }

    /**
     * Without validPages this returns LessonDB's own list; with them, a cached list of the point
     * reads at valid raw indices.
     */
    public ArrayList<SPagePointRead> getPagePointReads() {
        if (mLessonDB != null && mLessonDB.pointReads != null) {
            ArrayList<SPagePointRead> validPointReads = mLessonDB.pointReads;

            if (validPages != null) {
                // 获取有效的点读数据
                if (validpagePointRead == null) {
                    validpagePointRead = new ArrayList<>();

                    for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
                        if (isValidPage(i)) {
                            validpagePointRead.add(mLessonDB.pointReads.get(i));
                        }
                    }
                }
                validPointReads = validpagePointRead;
            }
            return validPointReads;
        }
        return null;
    }

    /**
     * The multi-video list wins; the single video is used only when that list is empty, and the
     * result is empty when neither exists.
     */
    public List<String> getPageVideos() {
        ArrayList<String> videoList = new ArrayList<>();

        if (mLessonDB.videos.size() != 0) {
            for (int i = 0; i < mLessonDB.videos.size(); i++) {
                videoList.add(mLessonDB.videos.get(i).fileUrl);
            }
        } else {
            if (mLessonDB.video != null) {
                videoList.add(mLessonDB.video.fileUrl);
            }
        }
        return videoList;
    }

    public ArrayList<String> getPictures() {
        return getPictures(true);
    }

    // 按照页数获取某一页的点读信息
    public SPagePointRead getPointReadAtPage(int page) {
        // Maps the display page through validPages with SElmTask.getContentIndexsPage; a result
        // outside the raw point-read list gives null.
        int pointReadsPage = SElmTask.getContentIndexsPage(validPages, page);
        if (mLessonDB != null && mLessonDB.pointReads != null && pointReadsPage >= 0 &&
                pointReadsPage < mLessonDB.pointReads.size()) {
            return mLessonDB.pointReads.get(pointReadsPage);
        }
        return null;
    }

    public String getPointReadEvaluateText(int page, int index) {
        // Returns the original text of item index on that page, or null when the page or item is
        // missing.
        SPagePointRead pagePointRead = getPointReadAtPage(page);
        String text = null;
        if (pagePointRead != null) {
            SPointReadItem pointReadItem = pagePointRead.getItemAtIndex(index);
            if (pointReadItem != null) {
                text = pointReadItem.orgText;
            }
        }
        return text;
    }

    public String getPointReadEvaluateTransText(int page, int index) {
        // Same lookup as getPointReadEvaluateText but returns the translation.
        SPagePointRead pagePointRead = getPointReadAtPage(page);
        String transText = null;
        if (pagePointRead != null) {
            SPointReadItem pointReadItem = pagePointRead.getItemAtIndex(index);
            if (pointReadItem != null) {
                transText = pointReadItem.transText;
            }
        }
        return transText;
    }

    /**
     * 根据页数，获取该页的文本
     */
    public String getText(int page) {
        // Same page mapping as getPointReadAtPage, applied to the raw texts list; out of range
        // gives null.
        int textPage = SElmTask.getContentIndexsPage(validPages, page);
        if (textPage >= 0 && mLessonDB.texts != null && textPage < mLessonDB.texts.size()) {
            return mLessonDB.texts.get(textPage);
        }
        return null;
    }

    public List<String> getTexts() {
        // Without validPages this returns LessonDB's own list, so changes to it reach the record;
        // getTransTexts copies instead.
        List<String> texts = mLessonDB.texts;
        if (validPages != null) {
            if (validText == null) {
                validText = new ArrayList<>();

                for (int i = 0; i < mLessonDB.texts.size(); i++) {
                    if (isValidPage(i)) {
                        validText.add(mLessonDB.texts.get(i));
                    }
                }
            }
            texts = validText;
        }
        return texts;
    }

    /**
     * 根据页数，获取该页的翻译文本
     */
    public String getTransText(int page) {
        int transTextPage = SElmTask.getContentIndexsPage(validPages, page);
        if (transTextPage >= 0 && mLessonDB.transTexts != null && transTextPage < mLessonDB.transTexts.size()) {
            return mLessonDB.transTexts.get(transTextPage);
        }
        return null;
    }

    /**
     * Only the filtered list is cached. Without validPages, a new copy of all transTexts is
     * returned.
     */
    public List<String> getTransTexts() {
        List<String> transTexts = mLessonDB.transTexts;
        if (validPages != null) {
            if (validTransText == null) {
                validTransText = new ArrayList<>();

                for (int i = 0; i < mLessonDB.transTexts.size(); i++) {
                    if (isValidPage(i)) {
                        validTransText.add(mLessonDB.transTexts.get(i));
                    }
                }
            }
            transTexts = validTransText;
        } else {
            // 没有validPages时，复制全部transTexts
            transTexts = new ArrayList<>(mLessonDB.transTexts);
        }
        return transTexts;
    }

    public SUgcTimeline getUgcTimeline() {
        if (mLessonDB != null) {
            return mLessonDB.ugcTimeline;
        }
        return null;
    }

    /**
     * Each valid page is cloned and given only its valid items; the cache is built on first call
     * and then never refreshed.
     */
    public ArrayList<SPagePointRead> getValidPagePointReads() {
        if (this.mLessonDB == null || this.mLessonDB.pointReads == null) {
            return null;
        }

        ArrayList<SPagePointRead> validPointReads = this.mLessonDB.pointReads;

        if (validpagePointRead2 == null) {
            validpagePointRead2 = new ArrayList<>();

            for (int i = 0; i < this.mLessonDB.pointReads.size(); i++) {
                if (isValidPage(i)) {
                    SPagePointRead pagePointRead = mLessonDB.pointReads.get(i);
                    SPagePointRead validPagePointReads = pagePointRead.clonePagePointRead();
                    validPagePointReads.addALLItems(pagePointRead.getValidItems());
                    validpagePointRead2.add(validPagePointReads);
                }
            }
        }
        validPointReads = validpagePointRead2;
        return validPointReads;
    }

    // 获取有效点读的文字
    public Map<Integer, List> getValidPagePointText() {
        // Rebuilt on every call; keys are raw page indices, so validPages [0, 2] gives keys 0 and
        // 2.
        Map<Integer, List> validTextMap = new HashMap<>();

        for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
            if (isValidPage(i)) {
                SPagePointRead pagePointRead = mLessonDB.pointReads.get(i);
                List<String> texts = pagePointRead.getValidPointStrings();
                validTextMap.put(i, texts);
            }
        }

        return validTextMap;
    }

    /**
     * Joins the valid items' original texts with "\r\n" between them; no separator follows the
     * last item, an empty text, or a text already ending in "\r\n". E.g. "A", "B\r\n", "C" gives
     * "A\r\nB\r\nC".
     */
    public String getValidPointReadEvaluateText(int contentPage) {
        SPagePointRead pagePointRead = getPointReadAtPage(contentPage);
        if (pagePointRead != null && pagePointRead.getItems() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            List<SPointReadItem> validList = pagePointRead.getValidItems();
            for (int i = 0; i < validList.size(); i++) {
                SPointReadItem item = validList.get(i);
                String text = item.orgText;
                stringBuilder.append(text);
                // 为分句条目添加换行符
                if (!TextUtils.isEmpty(text)) {
                    if (!text.endsWith("\r\n") && i != validList.size() - 1) {
                        stringBuilder.append("\r\n");
                    }
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    public String getValidPointReadEvaluateTransText(int contentPage) {
        // Same joining rule as getValidPointReadEvaluateText, applied to the translations.
        SPagePointRead pagePointRead = getPointReadAtPage(contentPage);
        if (pagePointRead != null && pagePointRead.getItems() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            List<SPointReadItem> validList = pagePointRead.getValidItems();
            for (int i = 0; i < validList.size(); i++) {
                SPointReadItem item = validList.get(i);
                String text = item.transText;
                stringBuilder.append(text);
                // 为分句条目添加换行符
                if (!TextUtils.isEmpty(text)) {
                    if (!text.endsWith("\r\n") && i != validList.size() - 1) {
                        stringBuilder.append("\r\n");
                    }
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    // 每页的文字取自过滤之后的点读数据
    public List<String> getValidTexts() {
        // Cached on first call; each entry is the page text rebuilt from that page's valid
        // point-read items.
        if (validText2 == null) {
            validText2 = new ArrayList<>();

            for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
                if (isValidPage(i)) {
                    SPagePointRead pagePointRead = mLessonDB.pointReads.get(i);
                    validText2.add(pagePointRead.getValidPageText());
                }
            }
        }
        return validText2;
    }

    // 每页的翻译文字取自过滤之后的点读数据
    public List<String> getValidTransTexts() {
        // Cached on first call like getValidTexts, but built from the pages' translated text.
        if (validTransText2 == null) {
            validTransText2 = new ArrayList<>();

            for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
                if (isValidPage(i)) {
                    SPagePointRead pagePointRead = mLessonDB.pointReads.get(i);
                    validTransText2.add(pagePointRead.getValidPageTransText());
                }
            }
        }
        return validTransText2;
    }

    /**
     * Local storage path of the single video, unlike getVideoUrl, which returns the remote URL.
     */
    public String getVideo() {
        LessonDBItem item = mLessonDB.video;
        if (this.mLessonDB.video != null) {
            return AppContext.fileStorage.getLocalPath(item.fileUrl);
        } else {
            return null;
        }
    }

    public String getVideoUrl() {
        LessonDBItem item = mLessonDB.video;
        if (item != null) {
            return item.fileUrl;
        } else {
            return null;
        }
    }

    @Deprecated
    public String getVideoVid() {
        // Returns the fileUrl of the videoId entry.
        LessonDBItem item = mLessonDB.videoId;
        if (this.mLessonDB.videoId != null) {
            return item.fileUrl;
        } else {
            return null;
        }
    }


    /**
     * True only if at least one page item has a non-empty audio URL; hasAudio counts items even
     * when their URLs are empty.
     */
    public boolean hasAgcPagesAudio() {
        if (mLessonDB != null && mLessonDB.agcPageItems != null && mLessonDB.agcPageItems.size() > 0) {
            for (AgcAudioItem item : this.mLessonDB.agcPageItems) {
                if (item != null && !TextUtils.isEmpty(item.audioUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasLecture() {
        // Requires the lecture flag, a content object and a non-empty transcode URL.
        return this.mLessonDB != null && this.mLessonDB.hasLecture && this.mLessonDB.lectureContent != null && !TextUtils.isEmpty(this.mLessonDB.lectureContent.txTranscodeUrl);
    }

    public boolean hasLinkUrl() {
        return this.mLessonDB != null && this.mLessonDB.linkUrl != null && !TextUtils.isEmpty(this.mLessonDB.linkUrl.fileUrl);
    }

    /**
     * page is a raw index, not mapped through validPages; also false when that page's entry is
     * null.
     */
    public boolean hasPointReadsThisPage(int page) {
        ArrayList<SPagePointRead> pagePointReads = mLessonDB.pointReads;
        if (pagePointReads == null || page >= pagePointReads.size() || pagePointReads.get(page) == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when at least one translation is non-empty.
     */
    public boolean hasTransTexts() {
        int count = 0;
        for (int i = 0; i < mLessonDB.transTexts.size(); i++) {
            String text = mLessonDB.transTexts.get(i);
            if (!TextUtils.isEmpty(text)) {
                count++;
            }
        }
        return count > 0;
    }

    public boolean hasVideo() {
        // Either a video entry or a videoId entry with a non-empty URL counts.
        return mLessonDB != null && ((this.mLessonDB.video != null && !TextUtils.isEmpty(this.mLessonDB.video.fileUrl)) || (this.mLessonDB.videoId != null && !TextUtils.isEmpty(this.mLessonDB.videoId.fileUrl)));
    }

    /**
     * Each present picture (from the filtered list) and the single audio must be downloaded. If a
     * video or videoId entry exists the result is true, since video download is not checked here
     * (see isVideoDownload). Otherwise the result is true only if pictures or audio were present:
     * a video-only lesson gives true, an empty one false.
     */
    public boolean isDownloaded() {
        boolean downloaded = true;
        boolean hasContent = false;

        if (mLessonDB.pictures.size() > 0) {
            // Raw pictures exist but the filtered list is empty, which counts as not downloaded.
            if (this.pictures == null || this.pictures.size() == 0) {
                return false;
            }
            for (String pic : this.pictures) {
                if (!AppContext.fileStorage.isDownloaded(pic)) {
                    return false;
                }
            }
            hasContent = true;
        }

        if (this.mLessonDB.audio != null) {
            if (!AppContext.fileStorage.isDownloaded(this.mLessonDB.audio.fileUrl)) {
                return false;
            }
            hasContent = true;
        }

        if (this.mLessonDB.video != null || this.mLessonDB.videoId != null) {
            return downloaded;
        }
        return hasContent;
    }

    public boolean isLock() {
        // A lesson without a record is treated as locked.
        if (mLessonDB == null) {
            return true;
        }
        return mLessonDB.isLocked();
    }

    public boolean isVideoDownload(){
        LessonDBItem item = mLessonDB.video;
        if (item != null) {
            return AppContext.fileStorage.isDownloaded(item.fileUrl);
        } else {
            return false;
        }
    }

    /**
     * Uses the raw picture list, not the validPages-filtered one.
     */
    public SAgcContent toAgcContent() {
        SAgcContent agcContent = new SAgcContent();

        agcContent.contentType = getContentType();

        // The video entry also needs a non-null cover, since its URL is read here.
        if (this.hasVideo() && this.mLessonDB.video != null) {
            agcContent.agcVideo = new SAgcVideo(this.mLessonDB.video.fileUrl, this.mLessonDB.cover.fileUrl);
        }
        if (this.hasAudioOnly()) {
            agcContent.agcAudio = new SAgcAudio();
            // Audio goes out as a local path with the times array encoded as the breakpoint
            // string.
            agcContent.agcAudio.audioUrl = getAudio();
            agcContent.agcAudio.breakpoint = IntentUtils.timesToString(this.getTimes());
        }
        if (this.hasPictures()) {
            agcContent.snapshotUrl = this.mLessonDB.pictures.get(0).fileUrl;
            agcContent.pages = new ArrayList<>();
            for (LessonDBItem currentImg : this.mLessonDB.pictures) {
                // Each picture becomes a page with two items, PagePhoto and PagePhotoMix, sharing
                // the same URL.
                SContentPage agcPage = new SContentPage();
                agcPage.items = new ArrayList<>();
                SPageItem whiteBoardPic = new SPageItem();
                whiteBoardPic.fileType = eFileType.PagePhoto;
                whiteBoardPic.contentUrl = currentImg.fileUrl;
                SPageItem mixPic = new SPageItem();
                mixPic.fileType = eFileType.PagePhotoMix;
                mixPic.contentUrl = currentImg.fileUrl;
                agcPage.items.add(whiteBoardPic);
                agcPage.items.add(mixPic);
                agcContent.pages.add(agcPage);
            }

            // insert into pages
            if (this.mLessonDB.agcPageItems != null && this.mLessonDB.agcPageItems.size() > 0) {
                // Page audio is matched to picture pages by index; pages past the end of the audio
                // list get none, and extra audio items are ignored.
                for (int i = 0; i < agcContent.pages.size(); i++) {
                    SContentPage agcPage = agcContent.pages.get(i);
                    AgcAudioItem agcItem = i < this.mLessonDB.agcPageItems.size() ? this.mLessonDB.agcPageItems.get(i) : null;

                    if (agcItem != null) {
                        agcPage.id = agcItem.id;
                        agcPage.pageDuration = agcItem.duration;
                        SPageItem audioPage = new SPageItem();
                        audioPage.fileType = eFileType.PageAudio;
                        audioPage.contentUrl = agcItem.audioUrl;
                        agcPage.items.add(audioPage);
                    }
                }
            }
        }
        if (this.hasPageVideo()) {
            // When both pictures and page videos exist, the first video replaces the picture
            // snapshot, and video pages follow the picture pages.
            agcContent.snapshotUrl = this.mLessonDB.videos.get(0).fileUrl;
            if (agcContent.pages == null) {
                agcContent.pages = new ArrayList<>();
            }
            for (LessonDBItem currentVideo : this.mLessonDB.videos) {
                SContentPage agcPage = new SContentPage();
                agcPage.items = new ArrayList<>();
                SPageItem videoPage = new SPageItem();
                videoPage.fileType = eFileType.PageVideo;
                // Video pages carry their URL in srcOssUrl, not contentUrl.
                videoPage.srcOssUrl = currentVideo.fileUrl;
                agcPage.items.add(videoPage);
                agcContent.pages.add(agcPage);
            }
        }
        return agcContent;
    }

    public boolean unlock() {
        if (mLessonDB != null) {
            // False when there is no record to unlock.
            return mLessonDB.unlock();
        }
        return false;
    }

    public void updateCover(LessonCoverRow row) {
        row.mediaId = this.mLessonDB.mediaId;
        row.lessonId = this.mLessonDB.lessonId;
        row.lesson_title = this.mLessonDB.title;
        row.isDownloaded = this.mLessonDB.isDownloaded();

        boolean hasAudio = this.hasAudio();
        row.has_audio = hasAudio;
        // Only the single audio URL is stored; a lesson whose audio is only per-page items gets
        // has_audio true with a null audio_url.
        if (hasAudio) {
            row.audio_url = this.mLessonDB.audio != null ? this.mLessonDB.audio.fileUrl : null;
        } else {
            row.audio_url = null;
        }

        boolean hasVideo = this.hasVideo();
        row.has_video = hasVideo;
        if (hasVideo) {
            // videoId takes priority, and only one of video_id or video_url is written; the other
            // keeps whatever the row already held.
            if (this.mLessonDB.videoId != null) {
                row.video_id = this.mLessonDB.videoId.fileUrl;
            } else if (this.mLessonDB.video != null) {
                row.video_url = this.mLessonDB.video.fileUrl;
            }
        }

        row.has_photo = this.hasPictures();
        row.has_exam = hasExam();
        row.has_office = hasOffice();
        // Exam and office URLs are empty strings, not null, when absent.
        row.exam_url = getExamUrl();
        row.office_url= getOfficelUrl();
    }

    /**
     * false returns every raw picture URL; true drops pages outside validPages, which filters
     * nothing until checkValidLesson sets them. A new list is built on each call.
     */
    public ArrayList<String> getPictures(boolean isOnlyValidPic) {
        ArrayList<String> picList = new ArrayList<>();

        for (int i = 0; i < mLessonDB.pictures.size(); i++) {
            // 如果有效页的数据有值，则过滤掉无效页
            if (!isOnlyValidPic || isValidPage(i)) {
                String url = mLessonDB.pictures.get(i).fileUrl;
                picList.add(url);
            }
        }
        return picList;
    }

    public String getAudio() {
        LessonDBItem item;
        if (mLessonDB != null && mLessonDB.audio != null) {
            item = mLessonDB.audio;
            // Converted to the local storage path; null when there is no record or audio entry.
            return AppContext.fileStorage.getLocalPath(item.fileUrl);
        } else {
            return null;
        }
    }

    public String getAudioSecond() {
        return mLessonDB.audioSecond;
    }


    public eBookType getBookType() {
        return mLessonDB.bookType;
    }

    public eContentType getContentType() {
        return mLessonDB.contentType;
    }

    public String getCoverUrl() {
        // Reads the cover entry's URL without a null check.
        return this.mLessonDB.cover.fileUrl;
    }

    public LessonDB getLessonDb() {
        return mLessonDB;
    }

    public String getLessonId() {
        return mLessonDB.lessonId;
    }

    public int getLessonVersion() {
        return mLessonDB.lessonVersion;
    }

    public String getMediaId() {
        return mLessonDB.mediaId;
    }

    public MusicScoreInfo getMusicScoreInfo() {
        if (mLessonDB != null && mLessonDB.musicScore != null) {
            return mLessonDB.musicScore;
        }
        return null;
    }

    public int getPageInterval() {
        return mLessonDB.pageInterval;
    }

    public ArrayList<CoverImage> getPicturesBitmap() {
        // Converts the filtered picture list again on every call.
        return BookCoverUtil.toCoverImages(getPictures());
    }

    public int[] getTimes() {
        // Returns the internal array itself, which is also the validTimes array.
        return times;
    }

    public String getTitle() {
        return mLessonDB.title;
    }

    public ArrayList<String> getTotalPictures() {
        // All raw pictures, ignoring validPages.
        return getPictures(false);
    }

    public int[] getValidPages() {
        // Deduplicated in first-seen order, or null before checkValidLesson gets a non-null array.
        return validPages;
    }

    public int[] getValidTimes() {
        return validTimes;
    }

    public String getVideoSecond() {
        return mLessonDB.videoSecond;
    }

    public boolean hasAudio() {
        boolean audio = hasAudioOnly();
        // Single audio or any per-page audio items, even ones with empty URLs.
        return audio || (mLessonDB.agcPageItems != null && mLessonDB.agcPageItems.size() > 0);
    }

    public boolean hasAudioOnly() {
        return mLessonDB.audio != null && !TextUtils.isEmpty(mLessonDB.audio.fileUrl);
    }

    public boolean hasExam() {
        return mLessonDB.examUrl != null && !TextUtils.isEmpty(mLessonDB.examUrl.fileUrl);
    }

    public boolean hasOffice() {
        return mLessonDB.officelUrl != null && !TextUtils.isEmpty(mLessonDB.officelUrl.fileUrl);
    }

    public boolean hasPageVideo() {
        return mLessonDB.videos != null && mLessonDB.videos.size() > 0;
    }

    public boolean hasPictures() {
        return mLessonDB.pictures != null && mLessonDB.pictures.size() > 0;
    }

    public boolean suportEvaluate() {
        // Evaluation needs the record's flag and one text per raw picture.
        return mLessonDB.isSupportEvaluate() && mLessonDB.texts.size() == mLessonDB.pictures.size();
    }

    public boolean supportLessonEvaluate(int page) {
        // Adds two checks on the filtered list: page must fall within getTexts and carry a
        // non-empty "words::" tag.
        boolean support = mLessonDB.isSupportEvaluate() && mLessonDB.texts.size() == mLessonDB.pictures.size() && page < getTexts().size() && hasValidText(page);

        return support;
    }


    public boolean supportPointRead() {
        LessonDBItem item = mLessonDB.pointRead;
        // Point read counts as supported only when the entry's fileUrl is exactly "ok".
        return item != null && item.fileUrl.equals("ok");
    }

}
