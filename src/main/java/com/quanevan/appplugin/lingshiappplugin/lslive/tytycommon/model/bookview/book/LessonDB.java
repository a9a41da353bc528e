/*
 * Holds one lesson's content: cover, audio, video, picture and video lists, texts, point-read
 * pages, AGC audio items, lecture content and music score. It can be built from a server SLesson
 * or read back from the lesson table, where every field is its own row keyed by server, lesson,
 * content type and version, with a row type and a sub_index. queryLessonBy reads the rows in type
 * and sub_index order and routes each one into a field by its row type. A second pass re-types old
 * rows whose stored type is off by one. saveToDB writes the fields back as rows, list elements
 * numbered by position. Download, lock and evaluation checks go through the managers on Global.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MusicScoreInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagePointReadItemArgus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SUgcTimeline;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtra;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtraRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.eLessonRowType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

/**
 * Fields are public and callers read and write them directly; a filled instance comes from the
 * SLesson constructor or from queryLessonBy.
 */
public class LessonDB implements Serializable {

    public LessonDBItem cover; //封面
    public LessonDBItem audio; //录音
    /**
     * Either the lesson's config string or, when AGC audio items exist, their durations joined by
     * commas; saved as a single Times row.
     */
    public String times;
    public LessonDBItem video;//视频
    /**
     * Persisted as its own videoId row and removed by deleteFileInLesson like the other single
     * media items.
     */
    @Deprecated
    public LessonDBItem videoId;//课文视频
    public LessonDBItem examUrl; //考试url
    public LessonDBItem officelUrl;
    /**
     * Picture URLs in page order; saveToDB numbers each row's sub_index by position, and
     * queryLessonBy sorts on sub_index, so the order survives a round trip.
     */
    public ArrayList<LessonDBItem> pictures = new ArrayList<>(); //图片列表
    public ArrayList<LessonDBItem> videos = new ArrayList<>();//视频列表
    public ArrayList<String> texts = new ArrayList<>(); //文字列表
    public ArrayList<String> transTexts = new ArrayList<>();
    public LessonDBItem pointRead;
    /**
     * Indexed by page; entries may be null and keep their slot through saveToDB and queryLessonBy,
     * which checkValidPointReadItem relies on when it addresses pages by content index.
     */
    public ArrayList<SPagePointRead> pointReads = new ArrayList<>();
    public SUgcTimeline ugcTimeline;
    /**
     * One entry per page; their durations are joined into times both in the constructor and after
     * a query.
     */
    public ArrayList<AgcAudioItem> agcPageItems = new ArrayList<>();
    public String title;
    /**
     * For EduLesson content this is part of the query filter, so rows saved under one version are
     * not found under another.
     */
    public int lessonVersion;
    public boolean hasRelated = false;
    public boolean isVideoRelated = false;
    public int pageInterval;
    /**
     * The SLesson constructor does not fill serverId; queryLessonBy takes it from the first row,
     * and saveToDB writes it into every row.
     */
    public String mediaId, userId, serverId, showTexts;
    public eBookType bookType; //课本类型
    public String lessonId;
    public LessonDBItem linkUrl;
    public LectureLiveContent lectureContent; //讲题信息
    public boolean hasLecture; //是否讲过题
    public String audioSecond;
    public String videoSecond;
    public MusicScoreInfo musicScore;//五线谱
    /**
     * Derived from transTexts in the constructor and stored as a SupportEvaluate row holding
     * "true" or "false"; callers read it through isSupportEvaluate, which can override it.
     */
    private boolean suportEvaluate;
    /**
     * Stored by enum name and parsed back with valueOf; a row with no content type is read as
     * EduLesson.
     */
    public eContentType contentType;

    public LessonDB() {
    }

    /**
     * Copies the server lesson field by field. Each non-null URL is wrapped in a LessonDBItem,
     * while absent ones leave the field null. Lists are appended to, not replaced.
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

        // Provisional value; it is replaced below when there are AGC audio items.
        times = lesson.config;

        if (lesson.photoUrls != null) {
            String urlFormat = null;
            for (String url : lesson.photoUrls) {
                // Resizes pictures the URL helper accepts. For example, with a 800x600 max show
                // size, "p.jpg" becomes "p.jpg?x-oss-process=image/resize,w_800,h_600"; other URLs
                // are kept as they are.
                if (Global.common.urlHelper.canUseOssProcess(url))
                    urlFormat = String.format("%s?x-oss-process=image/resize,w_%d,h_%d", url, Global.var.maxPhotoShowSize.width, Global.var.maxPhotoShowSize.height);
                else
                    urlFormat = url;

                pictures.add(new LessonDBItem(urlFormat));
            }
        }

        if (lesson.videoUrls != null) {
            for (String url : lesson.videoUrls) {
                videos.add(new LessonDBItem(url));
            }
        }

        pageInterval = lesson.timeInterval;
        lessonVersion = lesson.lessonVersion;

        if (lesson.videoUrl != null) {
            video = new LessonDBItem(lesson.videoUrl);
        }
        if (lesson.videoId != null) {
            videoId = new LessonDBItem(lesson.videoId);
        }
        title = lesson.title;

        if (lesson.pointRead != null) {
            pointRead = new LessonDBItem(lesson.pointRead);
        }

        if (lesson.pointReads != null) {
            pointReads.addAll(lesson.pointReads);
        }

        if (lesson.ugcTimeline != null) {
            ugcTimeline = lesson.ugcTimeline;
        }

        if (lesson.examUrl != null) {
            examUrl = new LessonDBItem(lesson.examUrl);
        }

        if (lesson.officerUrl != null) {
            officelUrl = new LessonDBItem(lesson.officerUrl);
        }

        if (lesson.texts != null) {
            texts.addAll(lesson.texts);
        }

        if (lesson.transTexts != null) {
            transTexts.addAll(lesson.transTexts);
        }

        // A lesson without a content type is treated as EduLesson, which matches how queryLessonBy
        // reads rows with no content type.
        contentType = lesson.getContentType() == null ? eContentType.EduLesson : lesson.getContentType();

        if (lesson.agcAudioItems != null) {
            agcPageItems.addAll(lesson.agcAudioItems);
            // The size check guarantees at least one trailing comma to trim, so durations 3, 5 and
            // 7 give "3,5,7", never an empty string.
            if (agcPageItems.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (AgcAudioItem item : agcPageItems) {
                    sb.append(item.duration);
                    sb.append(",");
                }
                sb.setLength(sb.length() - 1);
                this.times = sb.toString();
            }
        }

        if (lesson.linkUrl != null) {
            linkUrl = new LessonDBItem(lesson.linkUrl);
        }

        if (lesson.lectureContent != null) {
            lectureContent = lesson.lectureContent;
        }

        hasLecture = lesson.hasLecture; //是否讲过题
        audioSecond = lesson.audioSecond;
        videoSecond = lesson.videoSecond;

        // Must run after transTexts is filled above, or the flag would always come out false.
        suportEvaluate = transTextsNotEmpty();

        if (lesson.musicScore != null) {
            musicScore = lesson.musicScore;
        }
    }

    private static SQLLiteOpertator getTable() {
        return Global.db.tableLesson;
    }

    /**
     * Reads the row's _id column; returns -1 if the read throws, for example when the cursor has
     * no _id column.
     */
    public static long getIDInCuror(Cursor cursor) {
        long id = -1;
        try {
            id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Rebuilds a lesson from its rows, or returns null when the cursor is null, when no row
     * matches, or when any step throws. Rows arrive sorted by type then sub_index. List rows are
     * therefore appended in page order, and single-valued rows overwrite their field.
     */
    public static LessonDB queryLessonBy(String serverId, String lessionId, eContentType contentType, int lessonVersion) {
        LessonDB lessonDB = null;
        LessonRow lesson;
        int index = 0;
        Cursor cursor = null;
        try {
            // Only EduLesson content is filtered by version; other content types match every
            // version and sort without it. String.valueOf on the enum gives its name, the form
            // that valueOf parses back below.
            if (contentType == eContentType.EduLesson) {
                String[] s23 = new String[]{serverId, lessionId, String.valueOf(contentType), String.valueOf(lessonVersion)};
                cursor = getTable().query(null, "serverId = ? and lessonId = ? and content_type = ? and version = ?", s23, "type,sub_index, version");
            } else {
                String[] s23 = new String[]{serverId, lessionId, String.valueOf(contentType)};
                cursor = getTable().query(null, "serverId = ? and lessonId = ? and content_type = ?", s23, "type,sub_index");
            }
            // The query can yield no cursor; that is returned as null before any state is built.
            if (cursor == null) return null;

            cursor.moveToFirst();

            Map<String, LessonRow> lessonRowMap = new HashMap<>();
            boolean needFix = false;
            // An empty result is returned as null instead of an empty LessonDB, which
            // queryLessonById uses to trigger its fallback lookups.
            if (cursor.isAfterLast()) return null;
            while (!cursor.isAfterLast()) {
                // The first row also supplies the identifying columns, which are shared by all
                // rows of the lesson.
                if (index == 0) {
                    lessonDB = new LessonDB();
                    lesson = new LessonRow(cursor);
                    lessonDB.serverId = lesson.serverId;
                    lessonDB.mediaId = lesson.mediaId;
                    lessonDB.lessonId = lesson.lessonId;
                    // A row with no content type is read as EduLesson.
                    lessonDB.contentType = lesson.content_type != null ? eContentType.valueOf(lesson.content_type) : eContentType.EduLesson; //老数据兼容
                    lessonDB.bookType = lesson.bookType;
                    lessonDB.lessonVersion = lesson.version;
                }
                index++;
                // Every row, including the first, is decoded again here and dispatched by its
                // type.
                lesson = new LessonRow(cursor);
                // rows that may have been stored with a shifted type in old data
                if (lesson.type.ordinal() > 14) {
                    lessonRowMap.put(String.valueOf(getIDInCuror(cursor)), lesson);
                }
                switch (lesson.type) {
                    case Cover:
                        lessonDB.cover = new LessonDBItem(lesson.file_url);
                        break;
                    case Audio:
                        lessonDB.audio = new LessonDBItem(lesson.file_url);
                        break;
                    case Times:
                        lessonDB.times = lesson.file_url;
                        break;
                    case Picture:
                        lessonDB.pictures.add(new LessonDBItem(lesson.file_url));
                        break;
                    case PageVideo:
                        lessonDB.videos.add(new LessonDBItem(lesson.file_url));
                        break;
                    case PageInterval:
                        if (lesson.file_url != null) {
                            // parseInt throws on a non-numeric value, which the catch below turns
                            // into a null result for the whole lesson.
                            lessonDB.pageInterval = Integer.parseInt(lesson.file_url);
                        }
                        break;
                    case LessonVersion:
                        if (lesson.file_url != null) {
                            lessonDB.lessonVersion = Integer.parseInt(lesson.file_url);
                        }
                        break;
                    case Video:
                        lessonDB.video = new LessonDBItem(lesson.file_url);
                        break;
                    case videoId:
                        lessonDB.videoId = new LessonDBItem(lesson.file_url);
                        break;
                    case Title:
                        lessonDB.title = lesson.file_url;
                        break;
                    case SupportEvaluate:
                        // Needs a non-null file_url; a null one throws and ends the query with
                        // null.
                        lessonDB.suportEvaluate = lesson.file_url.equals("true");
                        break;
                    case PointReadState:
                        if (lesson.file_url != null)
                            lessonDB.pointRead = new LessonDBItem(lesson.file_url);
                        break;
                    case Text:
                        if (lesson.file_url != null)
                            lessonDB.texts.add(lesson.file_url);
                        break;
                    case TransTexts:
                        if (lesson.file_url != null)
                            lessonDB.transTexts.add(lesson.file_url);
                        break;
                    case UgcTimeline:
                        if (lesson.file_url != null) {
                            lessonDB.ugcTimeline = new Gson().fromJson(lesson.file_url, SUgcTimeline.class);
                        }
                        break;
                    case PagePointRead:
                        // A null row still takes a slot, so the pages that follow keep their
                        // indexes.
                        if (lesson.file_url != null)
                            lessonDB.pointReads.add(new Gson().fromJson(lesson.file_url, SPagePointRead.class));
                        else
                            lessonDB.pointReads.add(null);
                        break;
                    case AgcAudio:
                        if (lesson.file_url != null)
                            lessonDB.agcPageItems.add(new Gson().fromJson(lesson.file_url, AgcAudioItem.class));
                        else
                            lessonDB.agcPageItems.add(null);
                        break;
                    case ExamUrl:
                        if (lesson.file_url != null)
                            lessonDB.examUrl = new LessonDBItem(lesson.file_url);
                        break;
                    case OfficeUrl:
                        if (lesson.file_url != null)
                            lessonDB.officelUrl = new LessonDBItem(lesson.file_url);
                        break;
                    case LinkUrl:
                        if (lesson.file_url != null)
                            lessonDB.linkUrl = new LessonDBItem(lesson.file_url);
                        break;
                    case LectureContent:
                        // In the current layout this row holds the lecture title in file_url and
                        // the JSON in lecture_content. A bare "true" or "false" marks data written
                        // under the old layout, so the shifted-type repair below is needed.
                        if ("true".equals(lesson.file_url) || "false".equals(lesson.file_url)) {
                            LSLogUtils.d("TAGSS", "老数据需要修正");
                            needFix = true;
                        } else {
                            if (lesson.lecture_content != null) {
                                lessonDB.lectureContent = new Gson().fromJson(lesson.lecture_content, LectureLiveContent.class);
                            }
                        }
                        break;
                    case HasLecture:
                        lessonDB.hasLecture = lesson.file_url.equals("true");
                        break;
                    case AudioSecond:
                        lessonDB.audioSecond = lesson.file_url;
                        break;
                    case VideoSecond:
                        lessonDB.videoSecond = lesson.file_url;
                        break;
                    case MusicScore:
                        if (lesson.music_score != null) {
                            lessonDB.musicScore = new Gson().fromJson(lesson.music_score, MusicScoreInfo.class);
                        }
                        break;
                }
                cursor.moveToNext();
            }
            // Each collected row gets its type ordinal raised by one and is dispatched again. The
            // new type is then written back to the table, so later queries read the corrected type
            // and skip this pass.
            if (needFix) {
                LSLogUtils.d("TAGSS", "老数据修正");
                // In the older layout the row read as LinkUrl above is the lecture content.
                lessonDB.linkUrl = null;
                for (String id : lessonRowMap.keySet()) {
                    LessonRow lessonRow = lessonRowMap.get(id);
                    // For example, a row stored with ordinal 15 is handled and persisted as the
                    // type with ordinal 16.
                    lessonRow.type = eLessonRowType.valueOf(lessonRow.type.ordinal() + 1);
                    switch (lessonRow.type) {
                        case Cover:
                            break;
                        case Audio:
                            break;
                        case Times:
                            break;
                        case Picture:
                            break;
                        case PageVideo:
                            lessonDB.videos.add(new LessonDBItem(lessonRow.file_url));
                            break;
                        case PageInterval:
                            break;
                        case LessonVersion:
                            break;
                        case Video:
                            break;
                        case videoId:
                            break;
                        case Title:
                            break;
                        case SupportEvaluate:
                            break;
                        case Text:
                            break;
                        case TransTexts:
                            if (lessonRow.file_url != null)
                                lessonDB.transTexts.add(lessonRow.file_url);
                            break;
                        case UgcTimeline:
                            if (lessonRow.file_url != null) {
                                lessonDB.ugcTimeline = new Gson().fromJson(lessonRow.file_url, SUgcTimeline.class);
                            }
                            break;
                        case PagePointRead:
                            break;
                        case PointReadState:
                            break;
                        case AgcAudio:
                            if (lessonRow.file_url != null)
                                lessonDB.agcPageItems.add(new Gson().fromJson(lessonRow.file_url, AgcAudioItem.class));
                            else
                                lessonDB.agcPageItems.add(null);
                            break;
                        case ExamUrl:
                            break;
                        case OfficeUrl:
                            if (lessonRow.file_url != null)
                                lessonDB.officelUrl = new LessonDBItem(lessonRow.file_url);
                            break;
                        case LectureContent:
                            if (lessonRow.lecture_content != null) {
                                lessonDB.lectureContent = new Gson().fromJson(lessonRow.lecture_content, LectureLiveContent.class);
                            }
                            break;
                        case HasLecture:
                            lessonDB.hasLecture = lessonRow.file_url.equals("true");
                            break;
                        case AudioSecond:
                            lessonDB.audioSecond = lessonRow.file_url;
                            break;
                        case VideoSecond:
                            lessonDB.videoSecond = lessonRow.file_url;
                            break;
                        case MusicScore:
                            if (lessonRow.music_score != null) {
                                lessonDB.musicScore = new Gson().fromJson(lessonRow.music_score, MusicScoreInfo.class);
                            }
                    }
                    // Updates by _id and lessonId; the id strings come from getIDInCuror, so a
                    // failed _id read stores "-1" and matches no row.
                    updateType(id, lessionId, lessonRow.type.ordinal());
                }
            }

            // Rebuilds times from the AGC durations, overriding any Times row. A null item leaves
            // an empty slot, so durations 3, null and 5 give "3,,5".
            if (lessonDB.agcPageItems.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (AgcAudioItem item : lessonDB.agcPageItems) {
                    if (item != null) sb.append(item.duration);
                    sb.append(",");
                }
                sb.setLength(sb.length() - 1);
                lessonDB.times = sb.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            lessonDB = null;
        } finally {
            // Closed on every path, including the early null returns inside the try.
            if (cursor != null)
                cursor.close();
        }

        return lessonDB;
    }

    /**
     * For EduLesson with version 0, a miss retries with the latest version from the version
     * manager, then once more with version 0. Other content types and explicit versions get a
     * single lookup.
     */
    public static LessonDB queryLessonById(String serverId, String lessonId, eContentType contentType, int lessonVersion) {
        LessonDB lessonDB = queryLessonBy(serverId, lessonId, contentType, lessonVersion);
        if (contentType == eContentType.EduLesson && lessonDB == null && lessonVersion == 0) {
            int version = Global.lessonVersionManager.queryLatestVersion(lessonId, contentType);
            lessonDB = queryLessonBy(serverId, lessonId, contentType, version);
            if (lessonDB == null) {
                lessonDB = queryLessonBy(serverId, lessonId, contentType, 0);
            }
        }

        return lessonDB;
    }

    /**
     * Writes the numeric type into the row with this _id and lessonId. The id is parsed as a long,
     * so a non-numeric id throws NumberFormatException before any update.
     */
    public static void updateType(String id, String lessonId, int type) {
        long ipdid = Long.parseLong(id);
        String where = String.format(BaseColumns._ID + "=%d and lessonId = ?", ipdid);
        getTable().updateString("type", type + "", where, new String[]{lessonId});
    }

    /**
     * Delegates to the book manager; nothing in this class is cleared.
     */
    public static void clearCache(ServiceParam input, String servId) {
        Global.bookManager.clearCache(input, servId);
    }

    /**
     * Matches on the LessonVersion type ordinal and the lesson id only. Every stored LessonVersion
     * row of that lesson is rewritten, across servers and versions.
     */
    public static void updateLessonVersion(String lessionId, int version) {
        String where = "type='" + eLessonRowType.LessonVersion.ordinal() + "' and lessonId = ?";

        getTable().updateString("file_url", String.format("%d", version), where, new String[]{lessionId});
    }

    /**
     * Ignores a missing item or one without a URL, so callers can pass optional fields directly.
     */
    private void removeFile(LessonDBItem item) {
        if (item != null) {
            if (item.fileUrl != null)
                Global.downloadedFileManager.removeFile(item.fileUrl);
        }
    }

    private boolean transTextsNotEmpty() {
        return transTexts != null && transTexts.size() > 0;
    }

    /**
     * Asks the download manager to delete the local copies of the single media items and every
     * picture.
     */
    public void deleteFileInLesson() {
        removeFile(audio);

        removeFile(cover);

        removeFile(video);

        removeFile(videoId);

        removeFile(examUrl);

        removeFile(officelUrl);

        for (LessonDBItem item : pictures) {
            removeFile(item);
        }
    }

    /**
     * A lesson counts as downloaded only with a cover present and downloaded, audio either absent
     * or downloaded, and every picture downloaded. An empty picture list passes, and video is not
     * checked here.
     */
    public boolean isDownloaded() {
        boolean coverIsDownloaded = this.cover != null && Global.downloadedFileManager.isFileDownloaded(this.cover.fileUrl);

        boolean audioIsDownloaded = this.audio == null || Global.downloadedFileManager.isFileDownloaded(this.audio.fileUrl);

        boolean picsIsDownloaded = true;

        for (int i = 0; i < pictures.size(); i++) {
            if (!Global.downloadedFileManager.isFileDownloaded(pictures.get(i).fileUrl)) {
                picsIsDownloaded = false;
                break;
            }
        }

        return coverIsDownloaded && audioIsDownloaded && picsIsDownloaded;
    }

    /**
     * Same as isDownloaded, plus the video file when one is set.
     */
    public boolean isDownloadedAndVide() {
        boolean videoIsDownloaded = this.video == null || Global.downloadedFileManager.isFileDownloaded(this.video.fileUrl);
        return isDownloaded() && videoIsDownloaded;
    }

    /**
     * Returns true only when the stored value changed. It returns false for null input and for a
     * value equal to the current one, so callers can skip saving.
     */
    public boolean setReadPointState(String pointReadStr) {
        if (pointReadStr == null)
            return false;

        if (pointRead == null) {
            pointRead = new LessonDBItem(pointReadStr);
        } else if (pointRead.fileUrl == null || !pointRead.fileUrl.equals(pointReadStr)) {
            pointRead.fileUrl = pointReadStr;
        } else {
            return false;
        }

        return true;
    }

    /**
     * When pages are listed in unUsedItems, the items matched by equalsItem stay clear and every
     * other item on those pages gets needBlur set. Pages not listed keep their flags. Without a
     * list, every item on every non-null page is cleared.
     */
    public void checkValidPointReadItem(List<PagePointReadItemArgus> unUsedItems) {
        if (pointReads != null && pointReads.size() > 0) {
            if (unUsedItems != null && unUsedItems.size() > 0) {
                for (PagePointReadItemArgus argus : unUsedItems) {
                    // contentIndex must parse as an integer or this throws. Indexes at or past the
                    // end of pointReads are skipped.
                    int conIndex = Integer.parseInt(argus.contentIndex);
                    if (pointReads.size() > conIndex) {
                        SPagePointRead data = pointReads.get(conIndex);

                        data.resetValidItems();

                        if (data.getItems() != null) {

                            for (SPointReadItem item : data.getItems()) {

                                // Starts blurred and is cleared only when the item matches an
                                // entry in argus.items, so a null items list blurs the whole page.
                                boolean needBlur = true;

                                if (argus.items != null) {
                                    for (SPointReadItem unUsedItem : argus.items) {
                                        if (item.equalsItem(unUsedItem)) {
                                            needBlur = false;
                                            break;
                                        }
                                    }
                                }

                                item.needBlur = needBlur;
                            }
                        }
                    }
                }
            } else {
                // Null page slots are skipped here; the listed-pages branch above has no such
                // check.
                for (int i = 0; i < pointReads.size(); i++) {
                    SPagePointRead data = pointReads.get(i);
                    if (data == null) continue;
                    data.resetValidItems();
                    if (data.getItems() != null) {
                        for (SPointReadItem item : data.getItems()) {
                            item.needBlur = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one row per field, and one row per list element with sub_index set to its position.
     * SupportEvaluate, PageInterval, LessonVersion, Title, HasLecture, AudioSecond and VideoSecond
     * rows are written even when the value is empty. The other types are written only when
     * present.
     */
    public void saveToDB() {

        if (cover != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.Cover, 0, cover.fileUrl, bookType).saveToDB();
        }

        if (audio != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.Audio, 0, audio.fileUrl, bookType).saveToDB();
        }

        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                LessonDBItem item = pictures.get(i);
                new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.Picture, i, item.fileUrl, bookType).saveToDB();
            }
        }

        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                LessonDBItem item = videos.get(i);
                new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.PageVideo, i, item.fileUrl, bookType).saveToDB();
            }
        }

        if (texts != null) {
            for (int i = 0; i < texts.size(); i++) {
                String text = texts.get(i);
                new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.Text, i, text, bookType).saveToDB();
            }
        }

        if (transTexts != null) {
            for (int i = 0; i < transTexts.size(); i++) {
                String text = transTexts.get(i);
                new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.TransTexts, i, text, bookType).saveToDB();
            }
        }

        if (pointRead != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.PointReadState, 0, pointRead.fileUrl, bookType).saveToDB();
        }

        if (pointReads != null) {
            for (int i = 0; i < pointReads.size(); i++) {
                SPagePointRead pointRead = pointReads.get(i);
                // Gson serializes a null page as "null", and queryLessonBy parses that back to
                // null, so empty page slots survive the round trip.
                new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.PagePointRead, i, new Gson().toJson(pointRead), bookType).saveToDB();
            }
        }

        if (agcPageItems != null) {
            for (int i = 0; i < agcPageItems.size(); i++) {
                AgcAudioItem item = agcPageItems.get(i);
                new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.AgcAudio, i, new Gson().toJson(item), bookType).saveToDB();
            }
        }

        // Booleans are stored as the strings "true" and "false", which queryLessonBy compares
        // against "true".
        new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.SupportEvaluate, 0, suportEvaluate ? "true" : "false", bookType).saveToDB();

        if (times != null)
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.Times, 0, times, bookType).saveToDB();

        new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.PageInterval, 0, String.valueOf(pageInterval), bookType).saveToDB();

        new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.LessonVersion, 0, String.valueOf(lessonVersion), bookType).saveToDB();

        if (video != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.Video, 0, video.fileUrl, bookType).saveToDB();
        }

        if (videoId != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.videoId, 0, videoId.fileUrl, bookType).saveToDB();
        }

        if (examUrl != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.ExamUrl, 0, examUrl.fileUrl, bookType).saveToDB();
        }

        if (officelUrl != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.OfficeUrl, 0, officelUrl.fileUrl, bookType).saveToDB();
        }

        if (ugcTimeline != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.UgcTimeline, 0, new Gson().toJson(ugcTimeline), bookType).saveToDB();
        }

        new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.Title, 0, title, bookType).saveToDB();

        if (linkUrl != null) {
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.LinkUrl, 0, linkUrl.fileUrl, bookType).saveToDB();
        }

        if (lectureContent != null) {
            // The title goes into file_url and the full JSON into the lecture content column.
            // queryLessonBy reads the JSON from that column and treats a file_url of "true" or
            // "false" as old-layout data.
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.LectureContent, 0, lectureContent.title, new Gson().toJson(lectureContent), bookType).saveToDB();
        }

        new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.HasLecture, 0, hasLecture ? "true" : "false", bookType).saveToDB();

        new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.AudioSecond, 0, audioSecond, bookType).saveToDB();

        new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.VideoSecond, 0, videoSecond, bookType).saveToDB();

        if (musicScore != null) {
            // The score file goes into file_url and the full JSON into the music score column,
            // which is the one queryLessonBy parses.
            new LessonRow(serverId, lessonId, lessonVersion, mediaId, contentType, eLessonRowType.MusicScore, 0, musicScore.scoreFile, new Gson().toJson(musicScore), bookType).saveToDB();
        }
    }

    /**
     * Replaces the whole picture list and applies the same OSS resize rule as the SLesson
     * constructor. Null or empty input leaves the current pictures untouched and returns false.
     */
    public boolean setPictures(List<String> picturess) {
        if (picturess == null || picturess.isEmpty()) {
            return false;
        }

        if (pictures == null) {
            pictures = new ArrayList<>();
        } else {
            pictures.clear();
        }

        for (String url : picturess) {
            if (Global.common.urlHelper.canUseOssProcess(url)) {
                url = String.format("%s?x-oss-process=image/resize,w_%d,h_%d", url, Global.var.maxPhotoShowSize.width, Global.var.maxPhotoShowSize.height);
            }

            pictures.add(new LessonDBItem(url));
        }

        return true;
    }

    /**
     * Appends only pages not already present by equals and hashCode, so duplicates inside the
     * input are dropped too. Returns true for any non-null input, even if nothing was added.
     */
    public boolean setPointReads(List<SPagePointRead> SPagePointReads) {
        if (SPagePointReads == null) {
            return false;
        }

        if (pointReads == null) {
            pointReads = new ArrayList<>();
        }

        // The set is seeded from the current list so existing pages count as already seen.
        Set<SPagePointRead> oldSet = new HashSet<>(pointReads);
        for (SPagePointRead item : SPagePointReads) {
            if (oldSet.add(item)) pointReads.add(item);
        }

        return true;
    }

    /**
     * Same change-detecting contract as setReadPointState: true when examUrl was created or
     * changed, false for null or an unchanged value.
     */
    public boolean setExamUrl(String url) {
        if (url == null) {
            return false;
        }

        if (examUrl == null) {
            examUrl = new LessonDBItem(url);
        } else if (examUrl.fileUrl == null || !examUrl.fileUrl.equals(url)) {
            examUrl.fileUrl = url;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Same contract as setExamUrl, applied to officelUrl.
     */
    public boolean setOfficeUrl(String url) {
        if (url == null) {
            return false;
        }

        if (officelUrl == null) {
            officelUrl = new LessonDBItem(url);
        } else if (officelUrl.fileUrl == null || !officelUrl.fileUrl.equals(url)) {
            officelUrl.fileUrl = url;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Same contract as setExamUrl, applied to linkUrl.
     */
    public boolean setLinkUrl(String url) {
        if (url == null) {
            return false;
        }

        if (linkUrl == null) {
            linkUrl = new LessonDBItem(url);
        } else if (linkUrl.fileUrl == null || !linkUrl.fileUrl.equals(url)) {
            linkUrl.fileUrl = url;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Same contract as setExamUrl, applied to the videoId item.
     */
    public boolean setVideoId(String videoIdStr) {
        if (videoIdStr == null) {
            return false;
        }

        if (videoId == null) {
            videoId = new LessonDBItem(videoIdStr);
        } else if (videoId.fileUrl == null || !videoId.fileUrl.equals(videoIdStr)) {
            videoId.fileUrl = videoIdStr;
        } else {
            return false;
        }

        return true;
    }

    /**
     * The subject config can force evaluation off whatever the stored flag holds.
     */
    public boolean isSupportEvaluate() {
        if (Global.subjectConfig.hasAiChinese()) return false;
        return suportEvaluate;
    }

    public void setSupportEvaluate(boolean supportEvaluate) {
        this.suportEvaluate = supportEvaluate;
    }

    /**
     * Clears the lock on the cached extra and saves it when one exists; returns true in every
     * case.
     */
    public boolean unlock() {
        boolean result = true;
        UserLessonExtra extra = Global.lessonManager.getMyLessonExtra(lessonId);
        if (extra != null) {
            extra.isLocked = false;
            UserLessonExtraRow.saveToDB(extra);
        }
        LSLogUtils.d("lessonId:%s, no cache", lessonId);
        return result;
    }

    /**
     * A lesson with no cached extra is reported as locked.
     */
    public boolean isLocked() {
        UserLessonExtra extra = Global.lessonManager.getMyLessonExtra(lessonId);
        if (extra != null) {
            return extra.isLocked;
        }
        LSLogUtils.d("lessonId:%s, no cache", lessonId);
        return true;
    }

    /**
     * The flag changes only when it disagrees with the assess type. With ok and the flag false, it
     * becomes true. With a non-ok type and the flag true, it becomes whether transTexts is
     * non-empty. Both cases return true even if the value stays the same; the other two
     * combinations return false.
     */
    public boolean setVoiceAssessType(eVoiceAssessType eVoiceAssessType) {
        if (suportEvaluate == (eVoiceAssessType != eVoiceAssessType.ok)) {
            suportEvaluate = eVoiceAssessType == eVoiceAssessType.ok || transTextsNotEmpty();
            return true;
        }
        return false;
    }

}
