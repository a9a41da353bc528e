package com.quanevan.service.media;

import com.quanevan.service.media.model.WordShareInfoResponse;

import com.quanevan.service.media.model.LessonResponse;
import com.quanevan.service.media.model.PagesResponse;
import com.quanevan.service.media.model.RelatedLessonResponse;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentAttributionType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ChaptersResponse;
import com.quanevan.service.media.model.ChineseWordGradeResponse;
import com.quanevan.service.media.model.ChineseWordsResponse;
import com.quanevan.service.media.model.GetMediaResponse;
import com.quanevan.service.media.model.SimpleLessonResponse;
import com.quanevan.service.media.model.CreateMediaResponse;
import com.quanevan.service.media.model.GetShowDetailResponse;
import com.quanevan.service.media.model.StoryInfoResponse;
import com.quanevan.service.social.model.literacy.Enshrine;

/**
 * Client for the media service: lessons' recordings (stories and shows), favourites and lesson
 * progress.
 */
public class MediaService extends BaseService {

    public MediaService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.MediaServiceBaseUrl + "/media";
    }

    /**
     * One lesson with its files' addresses; a version above 0 asks for that version.
     */
    public void getLesson(String lessonId, int lessonVersion, ResponseCallback<LessonResponse> callback) {
//        Get /xxxx/lesson/{lessonId}?lessonVersion=
        ApiRequest<LessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", lessonId, LessonResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        if (lessonVersion > 0) {
            request.addIntParam("lessonVersion", lessonVersion);
        }
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Saves an uploaded recording of a lesson as the user's story (or, for a teacher, show):
     * recordUrl is the uploaded file, times the page breakpoints. A storyId replaces that story;
     * null creates a new one. The reply carries the story.
     */
    public void addStory(String storyId, String lessonId, eContentType contentType, String title, String recordUrl,
                         String times, eContentAttributionType attributionType, ResponseCallback<StoryInfoResponse> callback) {
//        Post /xxxx/media/Story
        java.util.Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("storyId", storyId);
        body.put("lessonId", lessonId);
        body.put("contentType", contentType);
        body.put("title", title);
        body.put("recordUrl", recordUrl);
        body.put("configs", times);
        body.put("contentAttributionType", attributionType);
        JsonApiRequest<StoryInfoResponse> request = new JsonApiRequest<>(getServicePath(), "Story", StoryInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(body);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Stores an evaluation record of a content (the uploaded files of its evaluated pages). The
     * path is taken from the method's name: no server path for it stands in the tree.
     */
    public void addEvaluateRecord(com.quanevan.service.media.model.evaluate.EvaluateRecordArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/media/EvaluateRecord
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "EvaluateRecord", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Saves an uploaded content file (contentUrl) as a new content of contentType made for the
     * lesson; the reply carries the new content's id. The path is taken from the method's name:
     * no server path for it stands in the tree.
     */
    public void createContent(String contentUrl, eContentType contentType, String title, String lessonId,
                              eContentType lessonContentType, ResponseCallback<com.quanevan.service.media.model.CreateContentResponse> callback) {
//        Post /xxxx/media/CreateContent
        java.util.Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("contentUrl", contentUrl);
        body.put("contentType", contentType);
        body.put("title", title);
        body.put("lessonId", lessonId);
        body.put("lessonContentType", lessonContentType);
        JsonApiRequest<com.quanevan.service.media.model.CreateContentResponse> request = new JsonApiRequest<>(getServicePath(), "CreateContent", com.quanevan.service.media.model.CreateContentResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(body);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's latest recording (story) of the lesson. session is the caller's download session
     * the call belongs to; the request itself does not use it.
     */
    public void getMyLatestStoryOfLesson(String lessonId, Object session, ResponseCallback<StoryInfoResponse> callback) {
//        Get /xxxx/media/Story/Lesson/{lessonId}
        ApiRequest<StoryInfoResponse> request = new ApiRequest<>(getServicePath(), "Story/Lesson", StoryInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(lessonId);
        request.setLogEnabled(true);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's latest show of the lesson; contentType, when given, narrows it to that kind.
     */
    public void getMyLatestShowOfLesson(String lessonId, eContentType contentType, ResponseCallback<GetShowDetailResponse> callback) {
//        Get /xxxx/media/Show/Lesson/{lessonId}/{contentType}
        ApiRequest<GetShowDetailResponse> request = new ApiRequest<>(getServicePath(), "Show/Lesson", GetShowDetailResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(lessonId);
        if (contentType != null) {
            request.addPathPart(contentType.toString());
        }
        request.setSigned();

        RunInThread(request);
    }

    /**
     * One story with its lessons.
     */
    public void getStory(String storyId, ResponseCallback<StoryInfoResponse> callback) {
//        Get /xxxx/media/V2/GetStory/{storyId}
        ApiRequest<StoryInfoResponse> request = new ApiRequest<>(getServicePath(), "V2/GetStory", StoryInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(storyId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * One content (a show) by its type and id.
     */
    public void getShowDetail(eContentType contentType, String contentId, ResponseCallback<GetShowDetailResponse> callback) {
//        Get /xxxx/media/Content/{contentType}/{contentId}
        ApiRequest<GetShowDetailResponse> request = new ApiRequest<>(getServicePath(), "Content", GetShowDetailResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(contentType.toString());
        request.addPathPart(contentId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Makes the recording (contentId of contentType) a show of the lesson. No server path for it
     * is in the tree: the path, media/Show/Create, is taken from the method's name.
     */
    public void createShow(String contentId, eContentType contentType, String title, String lessonId, eContentType lessonType,
                           ResponseCallback<com.quanevan.service.media.model.CreateContentResponse> callback) {
//        Post /xxxx/media/Show/Create?contentId=&contentType=&title=&lessonId=&lessonType=
        ApiRequest<com.quanevan.service.media.model.CreateContentResponse> request = new ApiRequest<>(getServicePath(), "Show/Create", com.quanevan.service.media.model.CreateContentResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addParam("contentId", contentId);
        request.addEnumParam("contentType", contentType);
        request.addParam("title", title);
        request.addParam("lessonId", lessonId);
        request.addEnumParam("lessonType", lessonType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Puts the new recording (contentId of contentType) in the place of the show showId; null
     * values are left out.
     */
    public void replaceShow(String showId, String contentId, eContentType contentType, String title, String description,
                            eContentAttributionType attributionType, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/media/Show/Replace/{showId}?contentId=&contentType=&title=&description=&contentAttributionType=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Show/Replace", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.addPathPart(showId);
        request.addParam("contentId", contentId);
        request.addEnumParam("contentType", contentType);
        request.addParam("title", title);
        request.addParam("description", description);
        request.addEnumParam("contentAttributionType", attributionType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's word-learning record for sharing. No server path for it is in the tree; the path
     * is taken from the method's name.
     */
    public void fetchWordShareInfo(ResponseCallback<WordShareInfoResponse> callback) {
//        Get /xxxx/media/WordShareInfo
        ApiRequest<WordShareInfoResponse> request = new ApiRequest<>(getServicePath(), "WordShareInfo", WordShareInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The grades of the Chinese word books, each with its volumes and their book ids. No server
     * path for it is in the tree; the path is taken from the method's name.
     */
    public void getChineseWordGrades(ResponseCallback<ChineseWordGradeResponse> callback) {
//        Get /xxxx/chineseWord/Grades
        ApiRequest<ChineseWordGradeResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/chineseWord", "Grades", ChineseWordGradeResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The lessons of one Chinese word book (a volume), each with its words. No server path for it
     * is in the tree; the path is taken from the method's name.
     */
    public void getChineseLessonWords(String bookId, ResponseCallback<ChineseWordsResponse> callback) {
//        Get /xxxx/chineseWord/LessonWords/{bookId}
        ApiRequest<ChineseWordsResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/chineseWord", "LessonWords", ChineseWordsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(bookId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Whether the user keeps the media among the favourites.
     */
    public void getEnshrine(String mediaId, ResponseCallback<Enshrine> callback) {
//        Get /xxxx/media/Enshrine/{mediaId}
        ApiRequest<Enshrine> request = new ApiRequest<>(getServicePath(), "Enshrine", Enshrine.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(mediaId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Adds the media to the favourites under the type; the reply carries the favourite's id.
     */
    public void addEnshrine(String mediaId, String type, ResponseCallback<CreateMediaResponse> callback) {
//        Post /xxxx/media/Enshrine/{mediaId}/{type}
        ApiRequest<CreateMediaResponse> request = new ApiRequest<>(getServicePath(), "Enshrine", CreateMediaResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(mediaId);
        request.addPathPart(type);
        request.setSigned();

        RunInThread(request);
    }

    public void removeEnshrine(String mediaId, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/media/Enshrine/{mediaId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Enshrine", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.a());
        request.addPathPart(mediaId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * How far the user has got in the lesson (the player's position, as sent by the caller).
     */
    public void updateProgress(String lessonId, String progress, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/media/Lesson/Progress/{lessonId}/{progress}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Lesson/Progress", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.addPathPart(lessonId);
        request.addPathPart(progress);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The chapters of a book or lesson; the server answers the whole list, so startPos and endPos
     * are not sent.
     */
    public void getChapters(String mediaId, int startPos, int endPos, ResponseCallback<ChaptersResponse> callback) {
//        Get /xxxx/lesson/Chapters/{mediaId}
        ApiRequest<ChaptersResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", "Chapters", ChaptersResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(mediaId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of a lesson's pages (its assets: picture, index, point-read areas), rows startPos to
     * endPos.
     */
    public void getLessonPages(String lessonId, int startPos, int endPos, ResponseCallback<PagesResponse> callback) {
//        Get /xxxx/lesson/{lessonId}/pages?startPos=&endPos=
        ApiRequest<PagesResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", lessonId, PagesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart("pages");
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * One page of a chapter's lessons in short form; a non-empty key searches them.
     */
    public void getSimpleLessons(String chapterId, String key, int startPos, int endPos, ResponseCallback<SimpleLessonResponse> callback) {
//        Get /xxxx/lesson/Chapter/{chapterId}/SimpleLessons?startPos=&endPos=&search=
        ApiRequest<SimpleLessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", "Chapter", SimpleLessonResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(chapterId);
        request.addPathPart("SimpleLessons");
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("search", key);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * One page of all the media's lessons in short form; a non-empty key searches them.
     */
    public void getMediaSimpleLessons(String mediaId, String key, int startPos, int endPos, ResponseCallback<SimpleLessonResponse> callback) {
//        Get /xxxx/lesson/SimpleLessons/{mediaId}?startPos=&endPos=&search=
        ApiRequest<SimpleLessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", "SimpleLessons", SimpleLessonResponse.class);
        request.addPathPart(mediaId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("search", key);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The user's play history: the lessons played last. The plugin's lesson service gives the path
     * (lesson/historyPlay with startPos and endPos both 0).
     */
    public void fetchHistory(ResponseCallback<SimpleLessonResponse> callback) {
//        Get /xxxx/lesson/historyPlay?startPos=0&endPos=0
        ApiRequest<SimpleLessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", "historyPlay", SimpleLessonResponse.class);
        request.addIntParam("startPos", 0);
        request.addIntParam("endPos", 0);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The lessons the user left a reading bookmark in, latest first. No server path for it is in
     * the tree: "BookMarks" (beside historyPlay) is taken from the bookmark page's name.
     */
    public void getBookMarks(int startPos, int endPos, ResponseCallback<SimpleLessonResponse> callback) {
        ApiRequest<SimpleLessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", "BookMarks", SimpleLessonResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Removes the user's bookmark of the lesson, or every bookmark of the user when lessonId is
     * null; the path is getBookMarks'.
     */
    public void deleteBookMarks(String lessonId, ResponseCallback<BaseResponse> callback) {
        ApiRequest<BaseResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", "BookMarks", BaseResponse.class);
        if (lessonId != null) {
            request.addPathPart(lessonId);
        }
        send(request, BooksItemHolder.a(), callback);
    }

    /**
     * The media (book) with the id.
     */
    public void getMedia(String mediaId, ResponseCallback<GetMediaResponse> callback) {
//        Get /xxxx/media/{mediaId}
        ApiRequest<GetMediaResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/media", mediaId, GetMediaResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The media (book) with the id, loaded as part of a screen's load session; the session only
     * names the load (its owner, tag and time limit), the request is the same.
     */
    public void getMedia(String mediaId, download2.DownloadSession session, ResponseCallback<GetMediaResponse> callback) {
        getMedia(mediaId, callback);
    }

    /**
     * One page of the media's lessons; a non-empty key searches them.
     */
    public void getLessons(int startPos, int endPos, String mediaId, String key, ResponseCallback<LessonResponse> callback) {
//        Get /xxxx/lesson/Lessons/{mediaId}?startPos=&endPos=&search=
        ApiRequest<LessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", "Lessons", LessonResponse.class);
        request.addPathPart(mediaId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("search", key);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * All the media's lessons: the same path with no page range; a non-empty key searches them.
     */
    public void getLessons(String mediaId, String key, ResponseCallback<LessonResponse> callback) {
        ApiRequest<LessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/lesson", "Lessons", LessonResponse.class);
        request.addPathPart(mediaId);
        request.addParam("search", key);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The lessons related to the lesson (its videos and the like).
     */
    public void getRelatedLessons(String lessonId, ResponseCallback<RelatedLessonResponse> callback) {
//        Get /xxxx/media/RelatedLesson/{lessonId}
        ApiRequest<RelatedLessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/media", "RelatedLesson", RelatedLessonResponse.class);
        request.addPathPart(lessonId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The lessons related to the lesson in one way (guide, explanation ...); a null type asks for
     * all of them.
     */
    public void getRelatedLessons(String lessonId, com.quanevan.service.media.model.eContentRelationType relationType,
                                  ResponseCallback<RelatedLessonResponse> callback) {
//        Get /xxxx/media/RelatedLesson/{lessonId}?relationType=
        ApiRequest<RelatedLessonResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/media", "RelatedLesson", RelatedLessonResponse.class);
        request.addPathPart(lessonId);
        if (relationType != null)
            request.addParam("relationType", relationType.toString());
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the user's own media of one query type (made, favorites, all), optionally of one
     * book type and matching a search text.
     */
    public void queryMedias(com.quanevan.service.social.model.eBookType bookType, com.quanevan.service.media.model.eMyMediaQueryType queryType,
                            int startPos, int count, String search, ResponseCallback<com.quanevan.service.media.model.MediasResponse> callback) {
//        Get /xxxx/media/MyMedias?bookType=&queryType=&startPos=&endPos=&search=
        ApiRequest<com.quanevan.service.media.model.MediasResponse> request = new ApiRequest<>(getServicePath(), "MyMedias", com.quanevan.service.media.model.MediasResponse.class);
        if (bookType != null)
            request.addParam("bookType", bookType.toString());
        request.addParam("queryType", queryType.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        if (search != null && !search.isEmpty())
            request.addParam("search", search);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The question bank (one page address per gate) of a lesson's word game or word pass.
     */
    public void getQuestionUrl(String lessonId, com.quanevan.service.social.model.offlineCourse.eCourseOpenType openType,
                               ResponseCallback<com.quanevan.service.social.model.offlineCourse.QuestionUrlResponse> callback) {
//        Get /xxxx/media/Lesson/QuestionUrl/{lessonId}/{openType}
        ApiRequest<com.quanevan.service.social.model.offlineCourse.QuestionUrlResponse> request = new ApiRequest<>(GlobalConfig.urls.MediaServiceBaseUrl + "/media", "Lesson/QuestionUrl", com.quanevan.service.social.model.offlineCourse.QuestionUrlResponse.class);
        request.addPathPart(lessonId);
        request.addPathPart(openType.toString());
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The evaluation record of a content (a recorded story or show) by its id and type. No server
     * path for it is anywhere in the tree: the path is taken from the method's name.
     */
    public void getEvaluateRecord(String contentId, com.quanevan.service.common.model.eContentType contentType,
                                  ResponseCallback<com.quanevan.service.media.model.evaluate.EvaluateRecordResponse> callback) {
//        Get /xxxx/media/EvaluateRecord/{contentType}/{contentId}
        ApiRequest<com.quanevan.service.media.model.evaluate.EvaluateRecordResponse> request = new ApiRequest<>(getServicePath(), "EvaluateRecord",
                com.quanevan.service.media.model.evaluate.EvaluateRecordResponse.class);
        request.addPathPart(contentType.toString());
        request.addPathPart(contentId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the users authorized for a paid book type whose name matches the search (all of them
     * with an empty one), from startPos to endPos, narrowed by how they joined. The server path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void queryPaidUsers(String paidBookType, String search, int startPos, int endPos, com.quanevan.service.social.model.eQueryJoinType joinType,
                               ResponseCallback<com.quanevan.service.media.model.AuthorizedPaidUserResponse> callback) {
//        Get /xxxx/PaidUsers?paidBookType=&search=&startPos=&endPos=&joinType=
        ApiRequest<com.quanevan.service.media.model.AuthorizedPaidUserResponse> request = new ApiRequest<>(getServicePath(), "PaidUsers",
                com.quanevan.service.media.model.AuthorizedPaidUserResponse.class);
        request.addParam("paidBookType", paidBookType);
        request.addParam("search", search);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("joinType", joinType.name());
        send(request, BooksItemHolder.c(), callback);
    }
}
