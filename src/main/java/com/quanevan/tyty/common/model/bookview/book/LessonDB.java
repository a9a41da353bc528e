/*
 * Holds one lesson's media references, texts, point-read pages and flags, and moves them between a
 * server SLesson, per-field rows in the lesson table, and files in local storage. The SLesson
 * constructor fills the object. saveToDB writes each field as a LessonRow keyed by lessonId,
 * version, content type, row type and sub-index. queryLessonBy reads those rows back in type and
 * sub-index order to rebuild the object, repairing rows stored under an older type numbering on
 * the way, and queryLessonById wraps it with a version fallback for EduLesson content. Download
 * and delete checks go through AppContext.fileStorage using each item's fileUrl, while lock state
 * lives separately in UserLessonExtra records from AppContext.lessonManager.
 */
package com.quanevan.tyty.common.model.bookview.book;

import android.database.Cursor;

import com.google.gson.Gson;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.MusicScoreInfo;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SUgcTimeline;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.course.LectureLiveContent;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.LessonRow;
import com.quanevan.tyty.common.provider.table.LessonTable;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.provider.table.UserLessonExtraRow;
import com.quanevan.tyty.common.provider.table.eLessonRowType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Serializable holder with public fields; the set methods below return true only when they
 * actually changed a stored value.
 */
public class LessonDB implements Serializable {

    /**
     * Empty instance used by queryLessonBy, which then fills the fields row by row.
     */
    public LessonDB() {
    }

    /**
     * URL strings are wrapped in LessonDBItem only when non-null, so absent media stay null and
     * the download and delete checks skip them. List fields are appended to their field
     * initializers, never replaced.
     */
    public LessonDB(SLesson lesson) {
        mediaId = lesson.mediaId;
        lessonId = lesson.lessonId;
        bookType = lesson.bookType;
        lessonVersion = lesson.lessonVersion;
        isVideoRelated = lesson.isVideoRelated;
        hasRelated = lesson.hasRelated;
        if (lesson.snapshotUrl != null) {
            cover = new LessonDBItem(lesson.snapshotUrl);
        }
        if (lesson.audioUrl != null) {
            audio = new LessonDBItem(lesson.audioUrl);
        }
        times = lesson.config;

        if (lesson.photoUrls != null) {
            for (String p : lesson.photoUrls) {
                // When the image URL rule allows it, a resize query for the thumbnail size is
                // appended before storing; e.g. with a 200x150 thumbnail, pic.jpg becomes
                // pic.jpg?x-oss-process=image/resize,w_200,h_150.
                if (AppContext.Session.imageUrlRule.canUseOssProcess(p)) {
                    p = String.format("%s?x-oss-process=image/resize,w_%d,h_%d", p, AppContext.AppFlags.thumbnailSize.width, AppContext.AppFlags.thumbnailSize.height);
                }
                this.pictures.add(new LessonDBItem(p));
            }
        }

        if (lesson.videoUrls != null) {
            for (String uri : lesson.videoUrls) {
                this.videos.add(new LessonDBItem(uri));
            }
        }

        pageInterval = lesson.timeInterval;
        lessonVersion = lesson.lessonVersion;

        if (lesson.videoUrl != null)
            video = new LessonDBItem(lesson.videoUrl);
        if (lesson.videoId != null)
            this.videoId = new LessonDBItem(lesson.videoId);
        title = lesson.title;

        if (lesson.pointRead != null) {
            pointRead = new LessonDBItem(lesson.pointRead);
        }
        if (lesson.pointReads != null) {
            pointReads.addAll(lesson.pointReads);
        }
        if (lesson.ugcTimeline != null) {
            this.ugcTimeline = lesson.ugcTimeline;
        }

        if (lesson.examUrl != null) {
            this.examUrl = new LessonDBItem(lesson.examUrl);
        }

        if (lesson.officerUrl != null) {
            this.officelUrl = new LessonDBItem(lesson.officerUrl);
        }

        if (lesson.texts != null) {
            this.texts.addAll(lesson.texts);
        }
        if (lesson.transTexts != null) {
            this.transTexts.addAll(lesson.transTexts);
        }

        // A missing content type falls back to EduLesson, which also decides whether queryLessonBy
        // filters on version.
        this.contentType = lesson.getContentType() == null ? eContentType.EduLesson : lesson.getContentType();
        // When AGC audio items exist, times is rebuilt from their durations and replaces the
        // config value set earlier; e.g. durations 3, 5 and 2 give "3,5,2" once the trailing comma
        // is cut. The size check guarantees there is a comma to cut.
        if (lesson.agcAudioItems != null) {
            agcPageItems.addAll(lesson.agcAudioItems);

            if (agcPageItems.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (AgcAudioItem item : agcPageItems) {
                    builder.append(item.duration);
                    builder.append(",");
                }
                builder.setLength(builder.length() - 1);
                times = builder.toString();
            }
        }
        if (lesson.linkUrl != null)
            this.linkUrl = new LessonDBItem(lesson.linkUrl);
        if(lesson.lectureContent!=null)
            this.lectureContent=lesson.lectureContent;
        this.hasLecture = lesson.hasLecture;
        this.audioSecond=lesson.audioSecond;
        this.videoSecond=lesson.videoSecond;
        // Must run after transTexts is filled above: evaluation is enabled exactly when at least
        // one translated text was copied.
        this.suportEvaluate=hasTransTexts();
        if (lesson.musicScore != null) {
            this.musicScore = lesson.musicScore;
        }
    }

    /**
     * 课程封面、音频、用到的图片等资源文件是否已缓存到本地
     */
    public boolean isDownloaded() {
        // A lesson without a cover never counts as downloaded, while a missing audio item or an
        // empty picture list counts as present; the picture loop stops at the first missing file.
        boolean downloadCover = cover != null && AppContext.fileStorage.exists(cover.fileUrl);
        boolean downloadAudio = true;
        if (audio != null) {
            downloadAudio = AppContext.fileStorage.exists(audio.fileUrl);
        }
        boolean downloadPictures = true;
        for (int i = 0; i < pictures.size(); i++) {
            if (!AppContext.fileStorage.exists(pictures.get(i).fileUrl)) {
                downloadPictures = false;
                break;
            }
        }
        return downloadCover && downloadAudio && downloadPictures;
    }

    /**
     * 课程封面、音频、图片及视频等资源文件是否已缓存到本地
     */
    public boolean isDownloadedAndVide() {
        // Adds the video file to the isDownloaded check; a lesson with no video item passes on
        // that part.
        boolean downloadVideo = true;
        if (video != null) {
            downloadVideo = AppContext.fileStorage.exists(video.fileUrl);
        }
        return isDownloaded() && downloadVideo;
    }

    /**
     * 课程是否锁定，没有缓存时视为锁定
     */
    public boolean isLocked() {
        // Lock state comes from the UserLessonExtra kept by lessonManager, not from this object's
        // fields; when none is found the lesson is treated as locked.
        UserLessonExtra extra=AppContext.lessonManager.getExtra(lessonId);
        if(extra!=null)return extra.isLocked;
        LSLogUtils.d("lessonId:%s, no cache",lessonId);
        return true;
    }

    /**
     * 是否支持打分
     */
    public boolean isSupportEvaluate() {
        //开启AI中文时不支持打分
        if(AppContext.aiSettings.hasAiChinese()){
            return false;
        }
        return suportEvaluate;
    }

    /**
     * 解锁课程
     */
    public boolean unlock(){
        // Clears the lock flag on the cached UserLessonExtra and persists it through
        // UserLessonExtraRow; with no extra nothing is written, and true is returned in both
        // cases.
        UserLessonExtra extra=AppContext.lessonManager.getExtra(lessonId);
        if(extra!=null){
            extra.isLocked=false;
            UserLessonExtraRow.saveToDB(extra);
        }
        LSLogUtils.d("lessonId:%s, no cache",lessonId);
        return true;
    }

    // header
    public String mediaId;
    /**
     * Together with contentType and lessonVersion, this selects the rows queryLessonBy reads and
     * tags every row saveToDB writes.
     */
    public String lessonId;
    public int lessonVersion;

    public String userId;
    public String showTexts;
    public eContentType contentType;
    public eBookType bookType;

    // cover
    public LessonDBItem cover;

    // audio
    public LessonDBItem audio;
    /**
     * Comma-separated list, copied from SLesson.config or rebuilt from agcPageItems durations;
     * stored as a Times row.
     */
    public String times;
    public String audioSecond;
    /**
     * Page images in sub-index order; saveToDB writes position i as sub_index i and the sorted
     * query restores that order.
     */
    public ArrayList<LessonDBItem> pictures = new ArrayList<>();
    public ArrayList<LessonDBItem> videos = new ArrayList<>();
    /**
     * Saved as a decimal string and parsed back with Integer.parseInt.
     */
    public int pageInterval;
    public boolean hasRelated = false;
    public boolean isVideoRelated = false;

    // video
    public LessonDBItem video;

    // videoId
    @Deprecated
    public LessonDBItem videoId;

    // title
    public String title;
    public ArrayList<String> texts = new ArrayList<>();
    public ArrayList<String> transTexts = new ArrayList<>();


    /**
     * Point-read state string wrapped in LessonDBItem; setReadPointState updates it in place.
     */
    public LessonDBItem pointRead;
    /**
     * One entry per page, indexed by the contentIndex used in checkValidPointReadItem; may hold
     * null entries for pages stored without data.
     */
    public ArrayList<SPagePointRead> pointReads = new ArrayList<>();
    /**
     * Raw evaluation flag; isSupportEvaluate also forces false when AI Chinese is on, so reads go
     * through that method.
     */
    private boolean suportEvaluate;
    public SUgcTimeline ugcTimeline;


    // exam url
    public LessonDBItem examUrl;
    public LessonDBItem officelUrl;
    public LessonDBItem linkUrl;
    public LectureLiveContent lectureContent;
    public boolean hasLecture;
    public String videoSecond;

    public MusicScoreInfo musicScore;

    /**
     * May contain null entries read back from rows with no value; the times rebuild in the query
     * skips them.
     */
    public ArrayList<AgcAudioItem> agcPageItems = new ArrayList<>();

    /**
     * 获取表里主键id
     *
     * @param cursor 游标
     * @return id
     */
    protected static long getIDInCuror(Cursor cursor) {
        // Any exception is printed and turned into -1, so callers get -1 rather than an error.
        try {
            int idIndex = cursor.getColumnIndex("_id");
            return cursor.getLong(idIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 按照lessonId、content_type（EduLesson还要按version）查询数据库
     */
    public static LessonDB queryLessonBy(String lessonId, eContentType type, int version) {
        Cursor c = null;
        try {
            // Only EduLesson lookups also filter and sort by version; other content types match
            // any stored version. Ordering by type then sub_index returns list rows in the
            // positions saveToDB gave them.
            if (type == eContentType.EduLesson) {
                c = getDbHelper().query(null, "lessonId = ? and content_type = ? and version = ?", new String[]{lessonId, String.valueOf(type), String.valueOf(version)}, "type,sub_index, version");
            } else {
                c = getDbHelper().query(null, "lessonId = ? and content_type = ?", new String[]{lessonId, String.valueOf(type)}, "type,sub_index");
            }

            // A null cursor or one with no matching rows yields null.
            if (c == null) {
                return null;
            }
            c.moveToFirst();
            if (c.isAfterLast()) {
                return null;
            }

            // Rows whose type ordinal is above 14 are kept here by their _id, in case the
            // LectureContent row shows the older type numbering and they need re-reading.
            Map<String, LessonRow> oldDataNeedFixMap = new HashMap<>();

            LessonDB lesson = null;
            int i = 0;
            boolean isNeedFixData = false;
            while (!c.isAfterLast()) {
                // Header fields come from the first row only, since every row written by saveToDB
                // carries the same lessonId, mediaId, content type, book type and version.
                if (i == 0) {
                    lesson = new LessonDB();
                    LessonRow lessonTitle = new LessonRow(c);
                    lesson.mediaId = lessonTitle.mediaId;
                    lesson.lessonId = lessonTitle.lessonId;
                    lesson.contentType = lessonTitle.content_type != null ? eContentType.valueOf(lessonTitle.content_type) : eContentType.EduLesson;
                    lesson.bookType = lessonTitle.bookType;
                    lesson.lessonVersion = lessonTitle.version;
                }
                LessonRow row = new LessonRow(c);

                //此处是用于老数据特殊处理的
                if (row.type.ordinal() > 14) {
                    oldDataNeedFixMap.put(String.valueOf(getIDInCuror(c)), row);
                }
                // Each row type fills one field; list types append in cursor order, so a missing
                // sub-index shifts later entries down rather than leaving a gap.
                switch (row.type) {
                    case Title:
                        lesson.title = row.file_url;
                        break;
                    case Times:
                        lesson.times = row.file_url;
                        break;
                    case PageInterval:
                        if (row.file_url != null) {
                            lesson.pageInterval = Integer.parseInt(row.file_url);
                        }
                        break;
                    // A LessonVersion row overrides the version column read from the first row.
                    case LessonVersion:
                        if (row.file_url != null) {
                            lesson.lessonVersion = Integer.parseInt(row.file_url);
                        }
                        break;
                    case Cover:
                        lesson.cover = new LessonDBItem(row.file_url);
                        break;
                    case videoId:
                        lesson.videoId = new LessonDBItem(row.file_url);
                        break;
                    case Picture:
                        lesson.pictures.add(new LessonDBItem(row.file_url));
                        break;
                    case PageVideo:
                        lesson.videos.add(new LessonDBItem(row.file_url));
                        break;
                    case Audio:
                        lesson.audio = new LessonDBItem(row.file_url);
                        break;
                    case Video:
                        lesson.video = new LessonDBItem(row.file_url);
                        break;
                    case Text:
                        if (row.file_url != null) {
                            lesson.texts.add(row.file_url);
                        }
                        break;
                    case TransTexts:
                        if (row.file_url != null) {
                            lesson.transTexts.add(row.file_url);
                        }
                        break;
                    case PointReadState:
                        if (row.file_url != null) {
                            lesson.pointRead = new LessonDBItem(row.file_url);
                        }
                        break;
                    // A row with no value still adds a null so that later pages keep the index
                    // they were saved with; saveToDB writes a null page as Gson's "null", which
                    // also parses back to null here.
                    case PagePointRead:
                        if (row.file_url != null) {
                            final Gson gson = new Gson();
                            SPagePointRead pageItems = gson.fromJson(row.file_url, SPagePointRead.class);
                            lesson.pointReads.add(pageItems);
                        } else {
                            lesson.pointReads.add(null);
                        }
                        break;
                    case ExamUrl:
                        if (row.file_url != null) {
                            lesson.examUrl = new LessonDBItem(row.file_url);
                        }
                        break;
                    case OfficeUrl:
                        if (row.file_url != null) {
                            lesson.officelUrl = new LessonDBItem(row.file_url);
                        }
                        break;
                    case UgcTimeline:
                        if (row.file_url != null) {
                            final Gson gson = new Gson();
                            SUgcTimeline pageItems = gson.fromJson(row.file_url, SUgcTimeline.class);
                            lesson.ugcTimeline = pageItems;
                        }
                        break;
                    // Null entries are kept for the same reason as point-read pages; the times
                    // rebuild below skips them.
                    case AgcAudio:
                        if (row.file_url != null) {
                            final Gson gson = new Gson();
                            AgcAudioItem pageItems = gson.fromJson(row.file_url, AgcAudioItem.class);
                            lesson.agcPageItems.add(pageItems);
                        } else {
                            lesson.agcPageItems.add(null);
                        }
                        break;
                    // saveToDB stores this as "true" or "false"; a row with a null value throws
                    // here, and the outer catch makes the whole query return null.
                    case SupportEvaluate:
                        lesson.setSupportEvaluate(row.file_url.equals("true"));
                        break;
                    case LinkUrl:
                        if (row.file_url != null) {
                            lesson.linkUrl = new LessonDBItem(row.file_url);
                        }
                        break;
                    case LectureContent:
                        // saveToDB puts the lecture title in file_url and the JSON in
                        // lecture_content, so a plain boolean string here marks rows laid out
                        // under the older type numbering and switches on the repair below.
                        if ("true".equals(row.file_url)||"false".equals(row.file_url)) {
                            LSLogUtils.d("TAGSS","老数据需要修正");
                            isNeedFixData =true;
                        }else{
                            if(row.lecture_content!=null) {
                                final Gson gson = new Gson();
                                lesson.lectureContent = gson.fromJson(row.lecture_content, LectureLiveContent.class);
                            }
                        }
                        break;
                    case HasLecture:
                        lesson.hasLecture = row.file_url.equals("true");
                        break;
                    case AudioSecond:
                       lesson.audioSecond=row.file_url;
                        break;
                    case VideoSecond:
                       lesson.videoSecond=row.file_url;
                        break;
                    case MusicScore: {
                        if (row.music_score != null) {
                            final Gson gson = new Gson();
                            lesson.musicScore = gson.fromJson(row.music_score, MusicScoreInfo.class);
                        }
                        break;
                    }
                    default:
                        break;
                }
                c.moveToNext();
                i++;
            }

            // Runs only when the LectureContent check found a boolean value, and only after every
            // row has been read, so all candidate rows are already in the map.
            if (isNeedFixData) {
                LSLogUtils.d("TAGSS","老数据修正");
                // In the older layout the row read as LinkUrl above is the lecture content.
                lesson.linkUrl = null;
                Set<String> list=oldDataNeedFixMap.keySet();
                for (String key:list) {
                    LessonRow row = oldDataNeedFixMap.get(key);
                    // 老数据的类型序号后移一位，再按新序号解析并写回
                    row.type = eLessonRowType.valueOf(row.type.ordinal() + 1);
                    // The shifted ordinal picks the field, and the value is decoded the same way
                    // the main switch does for that field; e.g. a collected row with ordinal 17
                    // becomes 18 and is appended to videos.
                    switch (row.type.ordinal()) {
                        case 18:
                            lesson.videos.add(new LessonDBItem(row.file_url));
                            break;
                        case 22:
                            if (row.file_url != null) {
                                lesson.transTexts.add(row.file_url);
                            }
                            break;
                        case 15:
                            if (row.file_url != null) {
                                lesson.officelUrl = new LessonDBItem(row.file_url);
                            }
                            break;
                        case 16:
                            if (row.file_url != null) {
                                lesson.ugcTimeline = new Gson().fromJson(row.file_url, SUgcTimeline.class);
                            }
                            break;
                        case 17:
                            if (row.file_url != null) {
                                lesson.agcPageItems.add(new Gson().fromJson(row.file_url, AgcAudioItem.class));
                            } else {
                                lesson.agcPageItems.add(null);
                            }
                            break;
                        case 20:
                            if(row.lecture_content != null) {
                                lesson.lectureContent = new Gson().fromJson(row.lecture_content, LectureLiveContent.class);
                            }
                            break;
                        case 21:
                            lesson.hasLecture = row.file_url.equals("true");
                            break;
                        case 23:
                            lesson.audioSecond = row.file_url;
                            break;
                        case 24:
                            lesson.videoSecond = row.file_url;
                            break;
                        case 25:
                            if(row.music_score != null) {
                                lesson.musicScore = new Gson().fromJson(row.music_score, MusicScoreInfo.class);
                            }
                            break;
                        default:
                            break;
                    }
                    // Writes the shifted ordinal back for that _id, so the next query reads the
                    // row under its corrected type.
                    updateType(key, lessonId, row.type.ordinal());
                }
            }

            // When any AGC items exist, times is rebuilt from them and overrides a stored Times
            // row; null items leave an empty slot, e.g. durations 3, null, 2 give "3,,2".
            if(lesson.agcPageItems.size()>0){
                StringBuilder builder = new StringBuilder();
                for (AgcAudioItem item:lesson.agcPageItems) {
                    if (item != null) builder.append(item.duration);
                    builder.append(",");
                }
                builder.setLength(builder.length() - 1);
                lesson.times = builder.toString();
            }

            return lesson;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Only EduLesson lookups with version 0 get the fallback; any other miss returns null
     * directly.
     */
    public static LessonDB queryLessonById(String lessonId, eContentType type, int version) {
        LessonDB lessonDB=queryLessonBy(lessonId,type,version);
        // 按版本0查不到时，改用本地记录的版本再查一次，仍查不到则再按版本0查询
        if(type == eContentType.EduLesson&& lessonDB==null &&version==0){
            version=AppContext.lessonManager.getVersion(lessonId,type);
            lessonDB=queryLessonBy(lessonId,type,version);
            if(lessonDB==null) lessonDB=queryLessonBy(lessonId,type,0);
        }
        return lessonDB;
    }

    public static void updateLessonVersion(String lessonId,int version){
        // Matches every LessonVersion row of the lesson regardless of its version or content type
        // columns and rewrites its file_url; the type ordinal is inlined as a quoted literal while
        // lessonId is bound as an argument.
        String where = String.format("%s=\'%s\' and %s = ?", "type", eLessonRowType.LessonVersion.ordinal(), "lessonId");
        getDbHelper().updateColumn("file_url", String.format("%d",version), where, new String[]{lessonId});
    }

    public static void updateType(String id, String mModelId, int type) {
        // The row id is inlined into the WHERE clause and the lesson id bound as an argument; only
        // the type column of that one row changes.
        String where = String.format("_id=%s and lessonId = ?", id);
        getDbHelper().updateColumn("type", String.format("%s", type), where, new String[]{mModelId});
    }

    public static void clearCache(String lessonId){
        // Drops the lesson from lessonManager; no table rows or files are touched here.
        AppContext.lessonManager.remove(lessonId);
    }
    /**
     * 删除课程中已缓存的资源文件
     */
    public void deleteFileInLesson() {
        // Deletes the files of the single-item fields and of every picture; the videos list,
        // linkUrl and pointRead are not passed here, so their files stay.
        deleteItemFile(audio);
        deleteItemFile(cover);
        deleteItemFile(video);
        deleteItemFile(videoId);
        deleteItemFile(examUrl);
        deleteItemFile(officelUrl);
        for (LessonDBItem picture : pictures) {
            deleteItemFile(picture);
        }
    }

    private void deleteItemFile(LessonDBItem item) {
        // Items without a URL are skipped so fileStorage.delete never receives null.
        if (item == null || item.fileUrl == null) {
            return;
        }
        AppContext.fileStorage.delete(item.fileUrl);
    }


    public void setSupportEvaluate(boolean suportEvaluate) {
        this.suportEvaluate = suportEvaluate;
    }

    public boolean setPictures(List<String> pictures) {
        // A null or empty list is rejected and leaves the current pictures untouched; otherwise
        // the list is replaced, not merged, using the same thumbnail resize rule as the
        // constructor.
        if (pictures == null || pictures.isEmpty()) {
            return false;
        }
        if (this.pictures == null) {
            this.pictures = new ArrayList<>();
        } else {
            this.pictures.clear();
        }

        for (String picture : pictures) {
            if (AppContext.Session.imageUrlRule.canUseOssProcess(picture)) {
                picture = String.format("%s?x-oss-process=image/resize,w_%d,h_%d", picture, AppContext.AppFlags.thumbnailSize.width, AppContext.AppFlags.thumbnailSize.height);
            }
            this.pictures.add(new LessonDBItem(picture));
        }

        return true;
    }

    public boolean setPointReads(List<SPagePointRead> pointRead) {
        // Merges rather than replaces: an item is appended only if the set does not already hold
        // an equal one by SPagePointRead's own equals and hashCode, which also drops repeats
        // within the argument. Returns true for any non-null list, even when nothing was added.
        if (pointRead == null) {
            return false;
        }

        if (pointReads == null) {
            pointReads = new ArrayList<>();
        }
        HashSet<SPagePointRead> set = new HashSet<>(pointReads);
        for (SPagePointRead item : pointRead) {
            if (set.add(item)) pointReads.add(item);
        }

        return true;
    }


    /**
     * Sets needBlur on point-read items. With a non-empty argument list, each listed page gets its
     * items blurred unless a matching item appears in that entry; with no list, every item on
     * every page is unblurred.
     */
    public void checkValidPointReadItem(List<PagePointReadItemArgus> items) {
        if (pointReads == null || pointReads.size() <= 0) return;
        if (items != null && items.size() > 0) {

            for (PagePointReadItemArgus itemArgus : items) {
                // contentIndex is parsed as a page index; a non-numeric value throws, and an index
                // past the end of pointReads is ignored. Pages not named in the list keep their
                // previous flags.
                int index = Integer.parseInt(itemArgus.contentIndex);
                if (pointReads.size() > index) {
                    SPagePointRead pointRead = pointReads.get(index);
                    pointRead.resetValidItems();
                    if (pointRead.getItems() != null) {
                        for (SPointReadItem pointRecord : pointRead.getItems()) {
                            boolean blur = true;
                            // A null items list on an entry leaves blur true for every item on
                            // that page; e.g. page items A and B with argument items [B] leave A
                            // blurred and B clear.
                            if (itemArgus.items != null) {
                                for (SPointReadItem otherPointRecord : itemArgus.items) {
                                    if (pointRecord.equalsItem(otherPointRecord)) {
                                        blur = false;
                                        break;
                                    }
                                }
                            }
                            pointRecord.needBlur = blur;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < pointReads.size(); i++) {
                SPagePointRead pointRead = pointReads.get(i);
                // Null placeholder pages are skipped here.
                if (pointRead == null) continue;
                pointRead.resetValidItems();
                if (pointRead.getItems() != null) {
                    for (SPointReadItem pointRecord : pointRead.getItems()) {
                        pointRecord.needBlur = false;
                    }
                }
            }
        }
    }

    public boolean setReadPointState(String pointRead) {
        // Returns true when the stored state changed: a new item is created if none existed, or
        // the URL is replaced when it differs; null or an equal value returns false and changes
        // nothing.
        if (pointRead == null) {
            return false;
        }
        if (this.pointRead == null) {
            this.pointRead = new LessonDBItem(pointRead);
            return true;
        }
        if (this.pointRead.fileUrl == null || !this.pointRead.fileUrl.equals(pointRead)) {
            this.pointRead.fileUrl = pointRead;
            return true;
        }

        return false;
    }

    public boolean setVideoId(String videoId) {
        // Same change-detecting pattern as setReadPointState, applied to the video id item.
        if (videoId == null) {
            return false;
        }
        if (this.videoId == null) {
            this.videoId = new LessonDBItem(videoId);
            return true;
        }
        if (this.videoId.fileUrl == null || !this.videoId.fileUrl.equals(videoId)) {
            this.videoId.fileUrl = videoId;
            return true;
        }

        return false;
    }

    public boolean setExamUrl(String examUrl) {
        // Same change-detecting pattern as setReadPointState, applied to the exam URL item.
        if (examUrl == null) {
            return false;
        }
        if (this.examUrl == null) {
            this.examUrl = new LessonDBItem(examUrl);
            return true;
        }
        if (this.examUrl.fileUrl == null || !this.examUrl.fileUrl.equals(examUrl)) {
            this.examUrl.fileUrl = examUrl;
            return true;
        }

        return false;
    }

    public boolean setLinkUrl(String linkUrl) {
        // Same change-detecting pattern as setReadPointState, applied to the link URL item.
        if (linkUrl == null) {
            return false;
        }
        if (this.linkUrl == null) {
            this.linkUrl = new LessonDBItem(linkUrl);
            return true;
        }
        if (this.linkUrl.fileUrl == null || !this.linkUrl.fileUrl.equals(linkUrl)) {
            this.linkUrl.fileUrl = linkUrl;
            return true;
        }

        return false;
    }

    public boolean setVoiceAssessType(eVoiceAssessType ok) {
        // Returns true when the current flag differs from whether the type is ok, and then sets it
        // to ok or having translated texts; e.g. flag false with type ok sets true, while flag
        // true, type not ok and non-empty transTexts keeps the flag true but still returns true.
        if (this.suportEvaluate != (ok == eVoiceAssessType.ok)) {
            suportEvaluate = (ok == eVoiceAssessType.ok) || hasTransTexts();
            return true;
        }
        return false;
    }

    private boolean hasTransTexts() {
        // Empty and null lists both count as having no translated texts.
        return transTexts != null && transTexts.size() > 0;
    }

    public boolean setOfficeUrl(String officelUrl) {
        // Same change-detecting pattern as setReadPointState, applied to the office URL item.
        if (officelUrl == null) {
            return false;
        }
        if (this.officelUrl == null) {
            this.officelUrl = new LessonDBItem(officelUrl);
            return true;
        }
        if (this.officelUrl.fileUrl == null || !this.officelUrl.fileUrl.equals(officelUrl)) {
            this.officelUrl.fileUrl = officelUrl;
            return true;
        }

        return false;
    }

    public void saveToDB() {
        // Writes one LessonRow per field, each tagged with the same lessonId, version, mediaId,
        // content type and book type; list fields use their position as sub-index so queryLessonBy
        // can restore order. Optional items are written only when non-null, while the evaluation
        // flag, interval, version, title, lecture flag and second values are written every time,
        // null or not.
        int i = 0;
        if (cover != null) {
            LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.Cover, 0, cover.fileUrl, bookType);
            r.saveToDB();
        }

        if (audio != null) {
            LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.Audio, 0, audio.fileUrl, bookType);
            r.saveToDB();
        }
        if (pictures != null) {
            for (i = 0; i < pictures.size(); i++) {
                LessonDBItem item = pictures.get(i);
                LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.Picture, i, item.fileUrl, bookType);
                r.saveToDB();
            }
        }
        if (videos != null) {
            for (i = 0; i < videos.size(); i++) {
                LessonDBItem item = videos.get(i);
                LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.PageVideo, i, item.fileUrl, bookType);
                r.saveToDB();
            }
        }
        if (texts != null) {
            for (i = 0; i < texts.size(); i++) {
                String text = texts.get(i);
                LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.Text, i, text, bookType);
                r.saveToDB();
            }
        }
        if (transTexts != null) {
            for (i = 0; i < transTexts.size(); i++) {
                String text = transTexts.get(i);
                LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.TransTexts, i, text, bookType);
                r.saveToDB();
            }
        }

        if (pointRead != null) {
            LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.PointReadState, 0, pointRead.fileUrl, bookType);
            r.saveToDB();
        }

        if (pointReads != null) {
            for (i = 0; i < pointReads.size(); i++) {
                SPagePointRead item = pointReads.get(i);
                final Gson gson = new Gson();
                // Gson turns a null page into the string "null", which the query parses back into
                // a null placeholder.
                LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.PagePointRead, i, gson.toJson(item), bookType);
                r.saveToDB();
            }
        }

        if (agcPageItems != null) {
            for (i = 0; i < agcPageItems.size(); i++) {
                AgcAudioItem item = agcPageItems.get(i);
                final Gson gson = new Gson();
                LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.AgcAudio, i, gson.toJson(item), bookType);
                r.saveToDB();
            }
        }

        // Booleans are stored as the strings the query compares against with equals("true").
        LessonRow r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.SupportEvaluate, 0, suportEvaluate ? "true" : "false", bookType);
        r.saveToDB();

        if (times != null) {
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.Times, 0, times, bookType);
            r.saveToDB();
        }
        r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.PageInterval, 0, String.valueOf(pageInterval), bookType);
        r.saveToDB();
        // The LessonVersion row repeats lessonVersion in file_url; updateLessonVersion later
        // rewrites only that value, not the version column used by the query filter.
        r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.LessonVersion, 0, String.valueOf(lessonVersion), bookType);
        r.saveToDB();
        if (video != null) {
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.Video, 0, video.fileUrl, bookType);
            r.saveToDB();
        }

        if (videoId != null) {
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.videoId, 0, videoId.fileUrl, bookType);
            r.saveToDB();
        }

        if (examUrl != null) {
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.ExamUrl, 0, examUrl.fileUrl, bookType);
            r.saveToDB();
        }

        if (officelUrl != null) {
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.OfficeUrl, 0, officelUrl.fileUrl, bookType);
            r.saveToDB();
        }

        if (ugcTimeline != null) {
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.UgcTimeline, 0, new Gson().toJson(ugcTimeline), bookType);
            r.saveToDB();
        }

        r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.Title, 0, title, bookType);
        r.saveToDB();

        if (linkUrl != null) {
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.LinkUrl, 0, linkUrl.fileUrl, bookType);
            r.saveToDB();
        }

        if (lectureContent != null) {
            // The lecture title goes in file_url and the full JSON in a separate column;
            // queryLessonBy relies on file_url not being a boolean string to tell this layout from
            // the older one.
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.LectureContent, 0, lectureContent.title, new Gson().toJson(lectureContent), bookType);
            r.saveToDB();
        }
        r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.HasLecture, 0, hasLecture ? "true" : "false", bookType);
        r.saveToDB();

        r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.AudioSecond, 0, audioSecond, bookType);
        r.saveToDB();

        r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.VideoSecond, 0, videoSecond, bookType);
        r.saveToDB();
        if (musicScore != null) {
            // Like the lecture row, the music score stores scoreFile in file_url and the JSON
            // separately; the query reads only the JSON column.
            r = new LessonRow(lessonId, lessonVersion, mediaId, this.contentType, eLessonRowType.MusicScore, 0, musicScore.scoreFile, new Gson().toJson(musicScore), bookType);
            r.saveToDB();
        }
    }

    private static LessonTable getDbHelper() {
        // All queries and column updates in this class go through the lesson table held by
        // AppContext.database.
        return AppContext.database.lesson;
    }
}
