/*
 * Wraps one LessonDB record, built from an SLesson or passed in directly, and answers questions
 * about its pictures, audio, video, texts, translations and point-read pages. Construction fills a
 * per-page time array and a picture list. checkValidLesson can later set a page filter, and
 * isValidPage applies it to pictures, texts and point-read lists. Several getters build their
 * filtered lists on first use and cache them in fields, so what they return depends on whether the
 * filter was set before that first call. The class also logs content problems, checks download
 * state, and copies the lesson into an SAgcContent or a LessonCoverRow.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MusicScoreInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagePointReadItemArgus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SElmTask;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SUgcTimeline;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcAudio;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcVideo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SContentPage;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SPageItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.log.LessonLogItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.log.PhotoshowLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonCoverRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class Lesson implements Serializable {
    /**
     * Picture URLs that pass the page filter. initByLessonDB fills it before any filter exists, so
     * it starts with every picture. checkValidLesson may rebuild it, and isDownloaded reads it.
     */
    public ArrayList<String> pictures = null;

    private LessonDB mLessonDB;

    private boolean initClearInvalidPointReads = false;

    /**
     * Set in initByLessonDB to the same array object as times, so getValidTimes and getTimes
     * return one shared array.
     */
    private int[] validTimes;
    /**
     * Never null after construction. It is padded so there is at least one entry per picture.
     */
    private int[] times;
    /**
     * validPages = null;都是有效的。否则这些页面是有效的
     */
    private int[] validPages;
    /**
     * Cache for getTexts, built only while a page filter is set.
     */
    private List<String> validText;
    /**
     * Cache for getValidTexts, built from the point-read pages rather than from the texts list.
     */
    private List<String> validText2;
    /**
     * Cache for getTransTexts, built only while a page filter is set.
     */
    private List<String> validTransText;
    /**
     * Cache for getValidTransTexts. No method shown clears any of these caches once they are
     * filled.
     */
    private List<String> validTransText2;
    /**
     * Cache for getPagePointReads. It holds the same page objects that LessonDB holds.
     */
    private ArrayList<SPagePointRead> validpagePointRead;
    /**
     * Cache for getValidPagePointReads. It holds cloned pages that carry only their valid items.
     */
    private ArrayList<SPagePointRead> validpagePointRead2;

    /**
     * Wraps the server lesson in a new LessonDB, then runs the same setup as the other
     * constructor.
     */
    public Lesson(SLesson lesson) {
        LessonDB db = new LessonDB(lesson);
        initByLessonDB(db);
    }

    public Lesson(LessonDB db) {
        initByLessonDB(db);
    }

    /**
     * Looks up the text at position in the filtered getTexts list. It is false when the cleaned
     * text is empty, or when the lookup throws, for example when position is past the end of the
     * list.
     */
    private boolean currentTextValid(int position) {
        try {
            String text = getTexts().get(position);
            text = Utils.textReplaceSpaceAndNewline(text, "words::");
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Order matters here: pictures must be filled before the time padding, because the padding
     * sizes the array from pictures.size(). No page filter exists yet, so every picture is
     * counted.
     */
    private void initByLessonDB(LessonDB db) {
        this.mLessonDB = db;
        pictures = getPictures();

        // times
        {
            if (db.times != null && !db.times.isEmpty()) {
                this.times = KidsUtils.timesStringToArray(db.times);
            }

            // 没有时间戳时,按音频时长计算
            if (db.audio != null) {
                // A one-entry array of the audio duration is used only when db.times gave no
                // entries.
                if (null == times || times.length == 0) {
                    String path = Global.downloadedFileManager.getLocalFilePath(db.audio.fileUrl);
                    times = new int[1];
                    times[0] = KidsUtils.getAudioDuration(path);
                }
            }
            if (null == times) {
                times = new int[0];
            }
            // Adds entries 100 apart after the last known time. With times {0, 3000} and 4
            // pictures, the result is {0, 3000, 3100, 3200}. With no times and 3 pictures,
            // lastTime starts at 0 and the result is {100, 200, 300}.
            if (times != null && times.length < pictures.size()) {
                int[] newTimes = new int[pictures.size()];
                int lastTime = 0;
                for (int i = 0; i < times.length; i++) {
                    newTimes[i] = times[i];
                    lastTime = times[i];
                }
                for (int i = times.length; i < pictures.size(); i++) {
                    lastTime += 100;
                    newTimes[i] = lastTime;
                }
                times = newTimes;
            }
        }

        this.validTimes = this.times;
    }

    /**
     * A null or empty filter makes every index valid. Otherwise this is a linear search of the
     * filter.
     */
    private boolean isValidPage(int position) {
        if (null == validPages || validPages.length <= 0) {
            return true;
        }

        for (int i = 0; i < validPages.length; i++) {
            if (position == validPages[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects problems into one LessonLogItem and sends one PhotoshowLog only if that item
     * reports shouldLog. Because times is never null after construction, the first branch is taken
     * exactly when hasAudio is true.
     */
    public void checkLesson() {
        LessonLogItem logItem = new LessonLogItem(this.mLessonDB.mediaId, this.mLessonDB.lessonId);
        if (null != times && hasAudio()) {
            if (null != mLessonDB.audio) {
                String path = Global.downloadedFileManager.getLocalFilePath(mLessonDB.audio.fileUrl);

                // When times has more than one entry, the lesson is marked invalid through
                // lessonManager if the measured audio duration plus 100 is below times[0].
                if (times.length > 1) {
                    int duration = KidsUtils.getAudioDuration(path);
                    if (duration + 100 < times[0]) {
                        Global.lessonManager.invalidlesson(this.mLessonDB.serverId, this.mLessonDB.lessonId, eContentType.EduLesson);
                        logItem.setInvalidAudio(this.mLessonDB.audio.fileUrl);
                    }
                }

                // A count mismatch is logged first. The last-gap check runs only when the counts
                // match; for example, ending times of 5000 and 5050 give a gap of 50, which is
                // logged as too short.
                if (mLessonDB.pictures.size() != times.length) {
                    logItem.setDiffAudioAndPictureCount(this.mLessonDB.times, times.length, mLessonDB.pictures.size());
                } else if (times.length > 1) {
                    int last = times[times.length - 2];
                    int lastValue = times[times.length - 1];
                    if (lastValue - last < 100) {
                        logItem.setLastAudioTooShort(this.mLessonDB.times, times.length);
                    }
                }
            } else if (null != mLessonDB.agcPageItems) {
                // This runs only for lessons with no single audio file. Each item with an audioUrl
                // has its duration string parsed as a float, multiplied by 1000 and compared with
                // the measured file duration.
                for (AgcAudioItem item : mLessonDB.agcPageItems) {
                    if (null != item.audioUrl) {
                        String path = Global.downloadedFileManager.getLocalFilePath(item.audioUrl);
                        float duration;
                        try {
                            duration = Float.parseFloat(item.duration);
                        } catch (Exception ex) {
                            logItem.setInvalidAudio(item.audioUrl);
                            break;
                        }
                        if (null != item.duration) {
                            int validDuration = KidsUtils.getAudioDuration(path);
                            if (validDuration < (int) (duration * 1000)) {
                                logItem.setInvalidAudio(item.audioUrl);
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when there is no audio at all. Only a lesson that also has zero pictures is
            // logged as empty.
            if (this.mLessonDB.pictures.size() == 0) {
                // 课文既没有图，又没有音频
                logItem.setEmpytLesson();
            }
        }


        if (logItem.shouldLog()) {
            AliLogBase log = new PhotoshowLog();
            log.addLogItem(logItem);
            DCPService.aliLogService.log(log);
        }
    }

    /**
     * A null argument leaves any earlier filter in place. Duplicates are dropped while first-seen
     * order is kept, so {2, 0, 2} becomes {2, 0}.
     */
    public void checkValidLesson(int[] validPages) {
        if (null != validPages) {
            AbstractCollection<Integer> treeSet = new LinkedHashSet<>();
            for (Integer i : validPages) {
                treeSet.add(i);
            }
            this.validPages = new int[treeSet.size()];
            Iterator iterator = treeSet.iterator();
            for (int i = 0; i < this.validPages.length; i++) {
                if (iterator.hasNext()) {
                    this.validPages[i] = (Integer) iterator.next();
                }

            }
            // The comparison uses the page count after duplicates are removed. Pictures are
            // re-read with the filter only when that count differs from the total picture count.
            // This method does not clear lists already cached by getTexts, getPagePointReads and
            // similar getters.
            if (this.validPages.length != mLessonDB.pictures.size()) {
                //当过滤页不为空时,以过滤页为准
                pictures = getPictures();
            }

        }
    }

    //检测有效的单点跟读信息
    public void checkValidPointReadItem(List<PagePointReadItemArgus> validPointReadItems) {
        // Hands the list to LessonDB. Nothing happens when there is no LessonDB.
        if (mLessonDB != null) {
            mLessonDB.checkValidPointReadItem(validPointReadItems);
        }
    }

    /**
     * Requires the single pointRead entry to be present, then scans every page of the pointReads
     * list, ignoring the page filter. The result is true if at least one item has a rect with
     * positive width and height.
     */
    public boolean existEffectivePoint() {
        boolean mRet = false;
        LessonDB aLessonDB = mLessonDB;

        if (aLessonDB.pointRead != null) {
            int count = 0;
            ArrayList<SPagePointRead> pointReadList = aLessonDB.pointReads;
            for (SPagePointRead pagePointRead : pointReadList) {
                if (pagePointRead.getItems() != null) {
                    for (SPointReadItem item : pagePointRead.getItems()) {
                        if (null != item.rect && item.rect.width > 0 && item.rect.height > 0) {
                            count++;
                        }
                    }
                }
            }

            if (count > 0) {
                mRet = true;
            }
        }
        return mRet;
    }

    /**
     * Returns new AgcAudioItem copies whose audioUrl is replaced by the local file path, so the
     * LessonDB items are not changed. With no items the list is empty, never null.
     */
    public List<AgcAudioItem> getAgcAudioItems() {
        List items = new ArrayList<AgcAudioItem>();
        if (null != mLessonDB) {
            if (null != mLessonDB.agcPageItems && mLessonDB.agcPageItems.size() > 0) {
                for (AgcAudioItem item : mLessonDB.agcPageItems) {
                    AgcAudioItem i = new AgcAudioItem();
                    i.audioUrl = Global.downloadedFileManager.getLocalFilePath(item.audioUrl);
                    i.duration = item.duration;
                    i.id = item.id;
                    i.singleItemBreakPoint = item.singleItemBreakPoint;
                    items.add(i);
                }
            }
        }
        return items;
    }

    /**
     * Returns the local file path. getAudioUrl returns the stored fileUrl instead.
     */
    public String getAudio() {
        if (null != mLessonDB) {
            if (null != mLessonDB.audio) {
                return Global.downloadedFileManager.getLocalFilePath(mLessonDB.audio.fileUrl);
            }
        }
        return null;
    }

    public String getAudioSecond() {
        return this.mLessonDB.audioSecond;
    }

    /**
     * Returns null when there is no audio, while getExamUrl, getLinkUrl and getOfficelUrl return
     * "" in that case.
     */
    public String getAudioUrl() {
        String audioUrl = null;
        if (this.mLessonDB.audio != null) {
            audioUrl = this.mLessonDB.audio.fileUrl;
        }
        return audioUrl;
    }

    public eBookType getBookType() {
        return this.mLessonDB.bookType;
    }

    public eContentType getContentType() {
        return this.mLessonDB.contentType;
    }

    public String getCoverUrl() {
        return this.mLessonDB.cover.fileUrl;
    }

    public String getExamUrl() {
        String url = "";
        if (this.mLessonDB.examUrl != null) {
            url = this.mLessonDB.examUrl.fileUrl;
        }
        return url;
    }

    /**
     * Returns content only when the hasLecture flag is set, the content exists, and its
     * txTranscodeUrl is non-empty.
     */
    public LectureLiveContent getLectureLiveContent() {
        if (hasLecture()) {
            return this.mLessonDB.lectureContent;
        }
        return null;
    }

    public LessonDB getLessonDb() {
        return this.mLessonDB;
    }

    public String getLessonId() {
        return this.mLessonDB.lessonId;
    }

    public int getLessonVersion() {
        return this.mLessonDB.lessonVersion;
    }

    public String getLinkUrl() {
        String url = "";
        if (this.mLessonDB.linkUrl != null) {
            url = this.mLessonDB.linkUrl.fileUrl;
        }
        return url;
    }

    public String getMediaId() {
        return this.mLessonDB.mediaId;
    }

    public MusicScoreInfo getMusicScoreInfo() {
        if (null != mLessonDB) {
            if (null != mLessonDB.musicScore) {
                return mLessonDB.musicScore;
            }
        }

        return null;
    }

    public String getOfficelUrl() {
        String url = "";
        if (this.mLessonDB.officelUrl != null) {
            url = this.mLessonDB.officelUrl.fileUrl;
        }
        return url;
    }

    public int getPageInterval() {
        return this.mLessonDB.pageInterval;
    }

    /**
     * With no filter this returns the LessonDB list itself. With a filter, the filtered list is
     * built once and cached. If this is first called with a filter that is later replaced, the old
     * filtered list keeps being returned.
     */
    public ArrayList<SPagePointRead> getPagePointReads() {
        if (null != mLessonDB) {
            if (null != mLessonDB.pointReads) {
                if (null != validPages) {
                    if (null == validpagePointRead) {
                        validpagePointRead = new ArrayList<>();
                        for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
                            if (isValidPage(i)) {
                                validpagePointRead.add(mLessonDB.pointReads.get(i));
                            }
                        }
                    }
                    return validpagePointRead;
                }
                return mLessonDB.pointReads;
            }
        }
        return null;
    }

    /**
     * Prefers the videos list and uses the single video only when that list is empty. The entries
     * are stored URLs, not local paths.
     */
    public List<String> getPageVideos() {
        List<String> urls = new ArrayList<>();
        if (mLessonDB.videos.size() != 0) {
            for (int i = 0; i < mLessonDB.videos.size(); i++) {
                urls.add(mLessonDB.videos.get(i).fileUrl);
            }
        } else if (mLessonDB.video != null) {
            urls.add(mLessonDB.video.fileUrl);
        }
        return urls;
    }

    /*
     * 带过滤页面的
     */
    public ArrayList<String> getPictures() {
        // Applies the page filter, equivalent to getPictures(true).
        return getPictures(true);
    }

    /**
     * Builds bitmaps from a fresh filtered list rather than from the pictures field.
     */
    public ArrayList<iBitmapHolder> getPicturesBitmap() {
        return BookUtils.getPicturesBitmap(getPictures());
    }

    /**
     * The index from SElmTask.getContentIndexsPage is used on the full, unfiltered pointReads
     * list. A negative or too-large index gives null.
     */
    public SPagePointRead getPointReadAtPage(int currentPage) {
        int id = SElmTask.getContentIndexsPage(validPages, currentPage);
        if (null != mLessonDB) {
            if (null != mLessonDB.pointReads) {
                if (id < mLessonDB.pointReads.size() && id >= 0) {
                    return mLessonDB.pointReads.get(id);
                }
            }
        }
        return null;
    }

    /**
     * Returns orgText of the item at evaPos on that page, or null if the page or item is missing.
     */
    public String getPointReadEvaluateText(int page, int evaPos) {
        SPagePointRead pagePointRead = getPointReadAtPage(page);
        if (null != pagePointRead) {
            SPointReadItem item = pagePointRead.getItemAtIndex(evaPos);
            if (null != item) {
                return item.orgText;
            }
        }
        return null;
    }

    /**
     * Same lookup as getPointReadEvaluateText, but it returns transText.
     */
    public String getPointReadEvaluateTransText(int page, int evaPos) {
        SPagePointRead pagePointRead = getPointReadAtPage(page);
        if (null != pagePointRead) {
            SPointReadItem item = pagePointRead.getItemAtIndex(evaPos);
            if (null != item) {
                return item.transText;
            }
        }
        return null;
    }

    /**
     * Uses the same index as getPointReadAtPage against the unfiltered texts. It is null when the
     * index is negative or past the end.
     */
    public String getText(int currentPage) {
        int id = SElmTask.getContentIndexsPage(validPages, currentPage);
        String text = null;
        if (id >= 0) {
            if (null != mLessonDB.texts) {
                if (id < mLessonDB.texts.size()) {
                    text = mLessonDB.texts.get(id);
                }
            }
        }
        return text;
    }

    /**
     * With no filter this returns the LessonDB list itself, not a copy, unlike getTransTexts. With
     * a filter, the filtered list is built once and cached.
     */
    public List<String> getTexts() {
        if (validPages != null) {
            if (validText == null) {
                validText = new ArrayList<>();
                for (int i = 0; i < mLessonDB.texts.size(); i++) {
                    if (isValidPage(i)) {
                        validText.add(mLessonDB.texts.get(i));
                    }
                }
                return validText;
            }
            return validText;
        } else
            return mLessonDB.texts;
    }

    /**
     * Returns the padded full array. It is not narrowed by the page filter.
     */
    public int[] getTimes() {
        return times;
    }

    public String getTitle() {
        return mLessonDB.title;
    }

    /**
     * Ignores the page filter and returns every picture URL in stored order.
     */
    public ArrayList<String> getTotalPictures() {
        return getPictures(false);
    }

    /**
     * Index lookup as in getText, but against transTexts.
     */
    public String getTransText(int currentPage) {
        int id = SElmTask.getContentIndexsPage(validPages, currentPage);
        String text = null;
        if (id >= 0) {
            if (null != mLessonDB.transTexts) {
                if (id < mLessonDB.transTexts.size()) {
                    text = mLessonDB.transTexts.get(id);
                }
            }
        }
        return text;
    }

    /**
     * Only the filtered list is cached. Without a page filter, a new copy of all translations is
     * returned, not the LessonDB list.
     */
    public List<String> getTransTexts() {
        if (validPages != null) {
            if (validTransText == null) {
                validTransText = new ArrayList<>();
                for (int i = 0; i < mLessonDB.transTexts.size(); i++) {
                    if (isValidPage(i)) {
                        validTransText.add(mLessonDB.transTexts.get(i));
                    }
                }
                return validTransText;
            }
            return validTransText;
        } else {
            List<String> allTransTexts = new ArrayList<>();
            for (int i = 0; i < mLessonDB.transTexts.size(); i++) {
                allTransTexts.add(mLessonDB.transTexts.get(i));
            }
            return allTransTexts;
        }
    }

    public SUgcTimeline getUgcTimeline() {
        if (null != mLessonDB) {
            return mLessonDB.ugcTimeline;
        }
        return null;
    }

    /**
     * Unlike getPagePointReads, this builds a list even with no filter, because every index is
     * then valid. Each kept page is a clone filled with only getValidItems. If this is called
     * before checkValidLesson, the cached list stays unfiltered.
     */
    public ArrayList<SPagePointRead> getValidPagePointReads() {
        if (null != mLessonDB) {
            if (null != mLessonDB.pointReads) {
                if (null == validpagePointRead2) {
                    validpagePointRead2 = new ArrayList<>();
                    for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
                        if (isValidPage(i)) {
                            SPagePointRead srcRead = mLessonDB.pointReads.get(i);
                            SPagePointRead dstRead = srcRead.clonePagePointRead();
                            dstRead.addALLItems(srcRead.getValidItems());
                            validpagePointRead2.add(dstRead);
                        }
                    }
                }
                return validpagePointRead2;
            }
        }
        return null;
    }

    /**
     * A new map is built on each call. Keys are original page indices, not positions in the
     * filtered list: a filter of {1, 3} gives keys 1 and 3.
     */
    public Map<Integer, List> getValidPagePointText() {
        Map<Integer, List> validPointText = new HashMap<>();
        for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
            if (isValidPage(i)) {
                validPointText.put(i, mLessonDB.pointReads.get(i).getValidPointStrings());
            }
        }
        return validPointText;
    }

    public int[] getValidPages() {
        return validPages;
    }

    /**
     * Joins the orgText of the page's valid items, putting "\r\n" between them. The separator is
     * skipped after an empty text, after a text that already ends in "\r\n", and after the last
     * item. For example, "a", "b\r\n", "c" gives "a\r\nb\r\nc". Returns null when the page or its
     * item list is missing.
     */
    public String getValidPointReadEvaluateText(int page) {
        SPagePointRead pagePointRead = getPointReadAtPage(page);
        if (null != pagePointRead) {
            if (null != pagePointRead.getItems()) {
                StringBuilder sb = new StringBuilder();

                List<SPointReadItem> list = pagePointRead.getValidItems();
                for (int i = 0; i < list.size(); i++) {
                    String text = list.get(i).orgText;
                    sb.append(text);
                    if (!TextUtils.isEmpty(text)&&!text.endsWith("\r\n")&&i!=list.size()-1) {
                        sb.append("\r\n");
                    }
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Same joining rule as getValidPointReadEvaluateText, applied to transText.
     */
    public String getValidPointReadEvaluateTransText(int page) {
        SPagePointRead pagePointRead = getPointReadAtPage(page);
        if (null != pagePointRead) {
            if (null != pagePointRead.getItems()) {
                StringBuilder sb = new StringBuilder();


                List<SPointReadItem> list = pagePointRead.getValidItems();
                for (int i = 0; i < list.size(); i++) {
                    String text = list.get(i).transText;
                    sb.append(text);
                    if (!TextUtils.isEmpty(text)&&!text.endsWith("\r\n")&&i!=list.size()-1) {
                        sb.append("\r\n");
                    }
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * One entry per valid point-read page, taken from getValidPageText. It is cached on first
     * call.
     */
    public List<String> getValidTexts() {
        if (validText2 == null) {
            validText2 = new ArrayList<>();
            for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
                if (isValidPage(i)) {
                    validText2.add(mLessonDB.pointReads.get(i).getValidPageText());
                }
            }
            return validText2;
        }
        return validText2;
    }

    /**
     * Returns the same array as getTimes.
     */
    public int[] getValidTimes() {
        return validTimes;
    }

    /**
     * One entry per valid point-read page, taken from getValidPageTransText. It is cached on first
     * call.
     */
    public List<String> getValidTransTexts() {
        if (validTransText2 == null) {
            validTransText2 = new ArrayList<>();
            for (int i = 0; i < mLessonDB.pointReads.size(); i++) {
                if (isValidPage(i)) {
                    validTransText2.add(mLessonDB.pointReads.get(i).getValidPageTransText());
                }
            }
            return validTransText2;
        }
        return validTransText2;
    }

    /**
     * Local path of the single video, or null. getVideoUrl gives the stored URL instead.
     */
    public String getVideo() {
        String path = null;
        if (this.mLessonDB.video != null) {
            path = Global.downloadedFileManager.getLocalFilePath(this.mLessonDB.video.fileUrl);
        }
        return path;
    }

    public String getVideoSecond() {
        return this.mLessonDB.videoSecond;
    }

    public String getVideoUrl() {
        String url = null;
        if (this.mLessonDB.video != null) {
            url = this.mLessonDB.video.fileUrl;
        }
        return url;
    }

    @Deprecated
    public String getVideoVid() {
        // Returns the fileUrl of the videoId item.
        String vid = null;
        if (this.mLessonDB.videoId != null) {
            vid = this.mLessonDB.videoId.fileUrl;
        }
        return vid;
    }

    /**
     * Stricter than hasAudio: an item counts here only if it is non-null and has a non-empty
     * audioUrl.
     */
    public boolean hasAgcPagesAudio() {
        if (null != mLessonDB) {
            if (null != mLessonDB.agcPageItems && mLessonDB.agcPageItems.size() > 0) {
                for (AgcAudioItem item : mLessonDB.agcPageItems) {
                    if (null != item && !TextUtils.isEmpty(item.audioUrl)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasAudio() {
        // Any AGC page item counts, even one with no audioUrl.
        return hasAudioOnly() || ((null != mLessonDB.agcPageItems && mLessonDB.agcPageItems.size() > 0));
    }

    /**
     * True only for the single lesson-level audio file with a non-empty URL.
     */
    public boolean hasAudioOnly() {
        return this.mLessonDB.audio != null && !TextUtils.isEmpty(this.mLessonDB.audio.fileUrl);
    }

    public boolean hasExam() {
        return this.mLessonDB.examUrl != null && !TextUtils.isEmpty(this.mLessonDB.examUrl.fileUrl);
    }

    public boolean hasLecture() {
        boolean has = false;
        if (null != mLessonDB) {
            if (mLessonDB.hasLecture) {
                if (null != mLessonDB.lectureContent) {
                    if (!TextUtils.isEmpty(mLessonDB.lectureContent.txTranscodeUrl)) {
                        has = true;
                    }
                }
            }
        }
        return has;
    }

    public boolean hasLinkUrl() {
        return this.mLessonDB != null && this.mLessonDB.linkUrl != null && !TextUtils.isEmpty(this.mLessonDB.linkUrl.fileUrl);
    }

    public boolean hasOffice() {
        return this.mLessonDB.officelUrl != null && !TextUtils.isEmpty(this.mLessonDB.officelUrl.fileUrl);
    }

    public boolean hasPageVideo() {
        // Counts only the videos list, not the single video.
        return this.mLessonDB.videos != null && this.mLessonDB.videos.size() > 0;
    }

    public boolean hasPictures() {
        return this.mLessonDB.pictures != null && this.mLessonDB.pictures.size() > 0;
    }

    public boolean hasPointReadsThisPage(int page) {
        // page is a raw index into pointReads and is not mapped through the page filter.
        return this.mLessonDB.pointReads != null && page < this.mLessonDB.pointReads.size() && this.mLessonDB.pointReads.get(page) != null;
    }

    public boolean hasTransTexts() {
        // True when at least one translation is non-empty.
        int count = 0;
        for (int i = 0; i < mLessonDB.transTexts.size(); i++) {
            if (!TextUtils.isEmpty(mLessonDB.transTexts.get(i))) {
                count++;
            }
        }
        if (count > 0) {
            return true;
        }
        return false;
    }

    public boolean hasVideo() {
        // A video with a non-empty URL is enough. Otherwise a videoId with a non-empty fileUrl is
        // needed.
        boolean mRet = false;
        if (mLessonDB != null) {
            if (this.mLessonDB.video == null || TextUtils.isEmpty(this.mLessonDB.video.fileUrl)) {
                mRet = this.mLessonDB.videoId != null && !TextUtils.isEmpty(this.mLessonDB.videoId.fileUrl);
            } else {
                mRet = true;
            }
        }

        return mRet;
    }

    public boolean isBreakDownSentences() {
        // Returns false as soon as any item has a rect with positive width and height. It is true
        // when at least one item has a rect but none of those rects has a positive size. It is
        // false when no item has a rect at all.
        boolean mRet = false;
        LessonDB aLessonDB = mLessonDB;

        ArrayList<SPagePointRead> pointReadList = aLessonDB.pointReads;
        for (SPagePointRead pagePointRead : pointReadList) {
            if (pagePointRead.getItems() != null) {
                for (SPointReadItem item : pagePointRead.getItems()) {
                    if (null != item.rect) {
                        if (item.rect.width > 0 && item.rect.height > 0) {
                            //如果有效，就可以不用判断了，不是整段朗读
                            return false;
                        }

                        mRet = true;
                    }
                }
            }
        }

        return mRet;
    }

    public boolean isDownloaded() {
        // If the lesson has pictures, every URL in the filtered pictures field must be downloaded,
        // and an empty filtered list gives false. The audio file, if present, must also be
        // downloaded.
        boolean hasFile = false;
        if (this.mLessonDB.pictures.size() > 0) {
            if (this.pictures == null || this.pictures.size() == 0) {
                return false;
            }
            Iterator localIterator = this.pictures.iterator();
            while (localIterator.hasNext()) {
                String photoUrl = (String) localIterator.next();
                if (!Global.downloadedFileManager.isFileDownloaded(photoUrl)) {
                    return false;
                }
            }
            hasFile = true;
        }
        if (this.mLessonDB.audio != null) {
            if (!Global.downloadedFileManager.isFileDownloaded(this.mLessonDB.audio.fileUrl)) {
                return false;
            }
            hasFile = true;
        }
        // When a video or videoId exists, the result is true without checking the video file.
        // Otherwise the result is true only if pictures or audio were found and checked. A lesson
        // with no media gives false.
        if ((this.mLessonDB.video == null) && (this.mLessonDB.videoId == null)) {
            return hasFile;
        }
        return true;
    }

    public boolean isLock() {
        // With no LessonDB the lesson counts as locked.
        if (null == mLessonDB) {
            return true;
        }

        return mLessonDB.isLocked();
    }

    public boolean isVideoDownload() {
        if (this.mLessonDB.video != null) {
            return Global.downloadedFileManager.isFileDownloaded(this.mLessonDB.video.fileUrl);
        }
        return false;
    }

    public boolean suportEvaluate() {
        // Needs LessonDB's evaluate support and the same number of texts as stored pictures, both
        // counted without the filter.
        return this.mLessonDB.isSupportEvaluate() && (this.mLessonDB.texts.size() == this.mLessonDB.pictures.size());
    }

    public boolean supportLessonEvaluate(int currentPage) {
        // The size equality uses unfiltered counts, but currentPage is checked against the
        // filtered getTexts list, and currentTextValid reads from that filtered list.
        return this.mLessonDB.isSupportEvaluate() && (this.mLessonDB.texts.size() == this.mLessonDB.pictures.size())
                && (currentPage < (getTexts().size()))
                && currentTextValid(currentPage);
    }

    public boolean supportPointRead() {
        // Needs the pointRead entry's fileUrl to equal the literal "ok", plus either a
        // positive-size rect or rect-only items.
        boolean _ret = this.mLessonDB.pointRead != null
                && this.mLessonDB.pointRead.fileUrl.equals("ok")
                && (existEffectivePoint() || isBreakDownSentences());
        return _ret;
    }

    public SAgcContent toAgcContent() {
        // Uses stored video and cover URLs, the local audio path, and the padded times joined into
        // a breakpoint string.
        SAgcContent content = new SAgcContent();
        content.contentType = getContentType();
        if (hasVideo() && mLessonDB.video != null) {
            content.agcVideo = new SAgcVideo(mLessonDB.video.fileUrl, mLessonDB.cover.fileUrl);
        }
        if (hasAudioOnly()) {
            content.agcAudio = new SAgcAudio();
            content.agcAudio.audioUrl = getAudio();
            content.agcAudio.breakpoint = KidsUtils.timesArrayToString(getTimes());
        }
        // Works from all stored pictures, ignoring the page filter. Each page gets two items with
        // the same URL, typed PagePhoto and PagePhotoMix.
        if (hasPictures()) {
            content.snapshotUrl = mLessonDB.pictures.get(0).fileUrl;
            content.pages = new ArrayList<>();
            for (LessonDBItem lessonDBItem : mLessonDB.pictures) {
                SContentPage contentPage = new SContentPage();
                contentPage.items = new ArrayList<>();
                SPageItem contentPageItem = new SPageItem();
                contentPageItem.fileType = eFileType.PagePhoto;
                contentPageItem.contentUrl = lessonDBItem.fileUrl;
                SPageItem pageItem = new SPageItem();
                pageItem.fileType = eFileType.PagePhotoMix;
                pageItem.contentUrl = lessonDBItem.fileUrl;
                contentPage.items.add(contentPageItem);
                contentPage.items.add(pageItem);
                content.pages.add(contentPage);
            }
            // Audio items are matched to pages by index. A missing or null entry leaves its page
            // without audio.
            if (mLessonDB.agcPageItems != null && mLessonDB.agcPageItems.size() > 0) {
                for (int i = 0; i < content.pages.size(); i++) {
                    SContentPage contentPage = content.pages.get(i);
                    AgcAudioItem item = i < mLessonDB.agcPageItems.size() ? mLessonDB.agcPageItems.get(i) : null;
                    if (item != null) {
                        contentPage.id = item.id;
                        contentPage.pageDuration = item.duration;
                        SPageItem pageItem = new SPageItem();
                        pageItem.fileType = eFileType.PageAudio;
                        pageItem.contentUrl = item.audioUrl;
                        contentPage.items.add(pageItem);
                    }
                }
            }
        }
        // Video pages are appended after any picture pages and use srcOssUrl. The snapshot then
        // becomes the first video URL, replacing the first picture.
        if (hasPageVideo()) {
            content.snapshotUrl = mLessonDB.videos.get(0).fileUrl;
            if (content.pages == null) {
                content.pages = new ArrayList<>();
            }
            for (LessonDBItem lessonDBItem : mLessonDB.videos) {
                SContentPage contentPage = new SContentPage();
                contentPage.items = new ArrayList<>();
                SPageItem contentPageItem = new SPageItem();
                contentPageItem.fileType = eFileType.PageVideo;
                contentPageItem.srcOssUrl = lessonDBItem.fileUrl;
                contentPage.items.add(contentPageItem);
                content.pages.add(contentPage);
            }
        }
        return content;
    }

    public boolean unlock() {
        // Returns false when there is no LessonDB. Otherwise it returns the LessonDB result.
        return (null != mLessonDB) ? mLessonDB.unlock() : false;
    }

    /**
     * isDownloaded comes from LessonDB, not from this class's isDownloaded. has_audio can be true
     * from AGC items alone, in which case audio_url is set to null.
     */
    public void updateCover(LessonCoverRow row) {
        row.mediaId = this.mLessonDB.mediaId;
        row.lessonId = this.mLessonDB.lessonId;
        row.lesson_title = this.mLessonDB.title;
        row.isDownloaded = this.mLessonDB.isDownloaded();
        row.has_audio = hasAudio();
        if (row.has_audio) {
            row.audio_url = getAudioUrl();
        } else {
            row.audio_url = null;
        }
        row.has_video = hasVideo();
        // videoId takes priority, so only one of video_id and video_url is written. Neither is
        // cleared when has_video is false.
        if (row.has_video) {
            if (this.mLessonDB.videoId != null) {
                row.video_id = this.mLessonDB.videoId.fileUrl;
            } else if (this.mLessonDB.video != null) {
                row.video_url = this.mLessonDB.video.fileUrl;
            }
        }
        row.has_photo = hasPictures();
        row.has_exam = hasExam();
        row.has_office = hasOffice();
        row.exam_url = getExamUrl();
        row.office_url = getOfficelUrl();
    }

    /**
     * Builds a new list on each call. With validpage false, every stored URL is returned; with
     * true, only indices that pass isValidPage are kept.
     */
    public ArrayList<String> getPictures(boolean validpage) {
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < mLessonDB.pictures.size(); i++) {
            if (!validpage) {
                pictures.add(mLessonDB.pictures.get(i).fileUrl);
            } else if (isValidPage(i)) {
                pictures.add(mLessonDB.pictures.get(i).fileUrl);
            }
        }
        return pictures;
    }

}
