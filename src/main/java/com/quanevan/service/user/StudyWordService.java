package com.quanevan.service.user;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.GateWordsResponse;
import com.quanevan.service.social.model.MemorizeWordsResponse;
import com.quanevan.service.social.model.ReciteWordStudyResultArguBean;
import com.quanevan.service.social.model.eQueryMyWordsSourceEnum;
import com.quanevan.service.social.model.eStatTimeType;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.service.user.model.NoiseWordsResponse;
import com.quanevan.service.user.model.RecitePlanResultResponse;
import com.quanevan.service.user.model.ReciteWordStudyPlanResultResponse;
import com.quanevan.service.user.model.SearchWordResponse;
import com.quanevan.service.user.model.StudyWordAchieveResponse;
import com.quanevan.service.user.model.TodayStudyWordResponse;
import com.quanevan.service.user.model.WordListWordsCountResultResponse;
import com.quanevan.service.user.model.gson_ReciteWordStudyIdProgressNoiseWordArgu;
import com.quanevan.service.user.model.gson_ReciteWordStudyProgressNoiseWordArgu;

import java.util.List;

/**
 * Client for the learner's word study: the word lists (collected, understood), word details, the
 * recite plans, study results and achievements. Every method builds one request and calls
 * RunInThread last; results come back only through the callback.
 */
public class StudyWordService extends BaseService {

    public StudyWordService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.UserServiceBaseUrl + "/studyWord";
    }

    /**
     * Puts the words in the user's collected-words list.
     */
    public void addCollectWords(List<Word> words, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/studyWord/Collect  {"words":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Collect", BaseResponse.class);
        request.setBody(new Words(words));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Takes the words (their spellings) out of the collected-words list.
     */
    public void deleteCollectWords(List<String> words, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/studyWord/Collect/Delete  {"words":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Collect/Delete", BaseResponse.class);
        request.setBody(new Spellings(words));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Marks the words as understood (grasped).
     */
    public void addUnderstoodWords(List<Word> words, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/studyWord/Grasp  {"words":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Grasp", BaseResponse.class);
        request.setBody(new Words(words));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Takes the words (their spellings) out of the understood list.
     */
    public void deleteUnderstoodWords(List<String> words, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/studyWord/Grasp/Delete  {"words":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Grasp/Delete", BaseResponse.class);
        request.setBody(new Spellings(words));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The words' details with the user's marks on them (collected, understood).
     */
    public void fetchWordDetails(List<String> words, ResponseCallback<TodayStudyWordResponse> callback) {
//        Post /xxxx/studyWord/Words  {"words":[...]}
        JsonApiRequest<TodayStudyWordResponse> request = new JsonApiRequest<>(getServicePath(), "Words", TodayStudyWordResponse.class);
        request.setBody(new Spellings(words));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The user's study achievement over the time type; a date (yyyy-MM-dd) picks the day, null
     * means up to now.
     */
    public void getStudyWordAchieve(String date, eStatTimeType timeType, ResponseCallback<StudyWordAchieveResponse> callback) {
//        Get /xxxx/studyWord/Achieve/{timeType}[?date=]
        ApiRequest<StudyWordAchieveResponse> request = new ApiRequest<>(getServicePath(), "Achieve", StudyWordAchieveResponse.class);
        request.addPathPart(timeType.toString());
        if (!TextUtils.isEmpty(date)) request.addParam("date", date);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * How many words the list holds; a studyPlanId limits it to that plan.
     */
    public void getWordListWordsCount(eWordListType type, String studyPlanId, ResponseCallback<WordListWordsCountResultResponse> callback) {
//        Get /xxxx/studyWord/WordList/{type}/Count[?studyPlanId=]
        ApiRequest<WordListWordsCountResultResponse> request = new ApiRequest<>(getServicePath(), "WordList", WordListWordsCountResultResponse.class);
        request.addPathPart(type.toString());
        request.addPathPart("Count");
        if (!TextUtils.isEmpty(studyPlanId)) request.addParam("studyPlanId", studyPlanId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Saves the result of a study or review round.
     */
    public void saveResult(ReciteWordStudyResultArguBean result, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/studyWord/Result  {result}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Result", BaseResponse.class);
        request.setBody(result);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Creates a recite plan for the word book, groupSize words a day.
     */
    public void createPlan(int wordBookId, int groupSize, ResponseCallback<ReciteWordStudyPlanResultResponse> callback) {
//        Post /xxxx/studyWord/Plan?wordBookId=&groupSize=
        ApiRequest<ReciteWordStudyPlanResultResponse> request = new ApiRequest<>(getServicePath(), "Plan", ReciteWordStudyPlanResultResponse.class);
        request.addIntParam("wordBookId", wordBookId);
        request.addIntParam("groupSize", groupSize);
        send(request, BooksItemHolder.f(), callback);
    }

    public void getPlan(String studyPlanId, ResponseCallback<ReciteWordStudyPlanResultResponse> callback) {
//        Get /xxxx/studyWord/Plan/{studyPlanId}
        ApiRequest<ReciteWordStudyPlanResultResponse> request = new ApiRequest<>(getServicePath(), "Plan", ReciteWordStudyPlanResultResponse.class);
        request.addPathPart(studyPlanId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Looks the text up in the dictionary: the matching words with their phonetic, translation and
     * audio.
     */
    public void searchWord(String text, ResponseCallback<SearchWordResponse> callback) {
//        Get /xxxx/studyWord/Search?word=
        ApiRequest<SearchWordResponse> request = new ApiRequest<>(getServicePath(), "Search", SearchWordResponse.class);
        request.addParam("word", text);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The user's recite plan in use (path from the method name). */
    public void getReciteWordStudyPlan(ResponseCallback<ReciteWordStudyPlanResultResponse> callback) {
//        Get /xxxx/studyWord/ReciteWordStudyPlan
        ApiRequest<ReciteWordStudyPlanResultResponse> request = new ApiRequest<>(getServicePath(), "ReciteWordStudyPlan", ReciteWordStudyPlanResultResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The user's recite plans, one per word book (path from the method name). */
    public void getReciteWordStudyPlans(ResponseCallback<RecitePlanResultResponse> callback) {
//        Get /xxxx/studyWord/ReciteWordStudyPlans
        ApiRequest<RecitePlanResultResponse> request = new ApiRequest<>(getServicePath(), "ReciteWordStudyPlans", RecitePlanResultResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    // The recite calls below have no server path anywhere in the tree: each path is taken from
    // its method's name.

    /** The wrong answers to offer beside each word of a word book (path from the method name). */
    public void fetchNoiseWordsByBook(gson_ReciteWordStudyIdProgressNoiseWordArgu argu, ResponseCallback<NoiseWordsResponse> callback) {
//        Post /xxxx/studyWord/NoiseWordsByBook  {argu}
        JsonApiRequest<NoiseWordsResponse> request = new JsonApiRequest<>(getServicePath(), "NoiseWordsByBook", NoiseWordsResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** The wrong answers to offer beside each word of a recite plan (path from the method name). */
    public void fetchNoiseWordsByPlan(gson_ReciteWordStudyProgressNoiseWordArgu argu, ResponseCallback<NoiseWordsResponse> callback) {
//        Post /xxxx/studyWord/NoiseWordsByPlan  {argu}
        JsonApiRequest<NoiseWordsResponse> request = new JsonApiRequest<>(getServicePath(), "NoiseWordsByPlan", NoiseWordsResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** Today's words of the plan for the study type (path from the method name). */
    public void fetchTodayStudyWords(String studyPlanId, String type, ResponseCallback<TodayStudyWordResponse> callback) {
//        Get /xxxx/studyWord/TodayStudyWords/{studyPlanId}?type=
        ApiRequest<TodayStudyWordResponse> request = new ApiRequest<>(getServicePath(), "TodayStudyWords", TodayStudyWordResponse.class);
        request.addPathPart(studyPlanId);
        request.addParam("type", type);
        send(request, BooksItemHolder.c(), callback);
    }

    /** Marks the words of a lesson's gate as learned by the user (path from the method name). */
    public void uploadWords(String userId, String gateId, String lessonId, List<String> words, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/studyWord/UploadWords  {"userId":..,"gateId":..,"lessonId":..,"words":[...]}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "UploadWords", BaseResponse.class);
        request.setBody(new GateWords(userId, gateId, lessonId, words));
        send(request, BooksItemHolder.f(), callback);
    }

    /** The words of the lessons the user has learned, one item per gate (path from the method name). */
    public void getLessonLearnedWords(List<String> lessonIds, ResponseCallback<GateWordsResponse> callback) {
//        Post /xxxx/studyWord/LessonLearnedWords  {"lessonIds":[...]}
        JsonApiRequest<GateWordsResponse> request = new JsonApiRequest<>(getServicePath(), "LessonLearnedWords", GateWordsResponse.class);
        request.setBody(new LessonIds(lessonIds));
        send(request, BooksItemHolder.f(), callback);
    }

    /** The user's words from start to end (path from the method name). */
    public void fetchAllWords(int start, int end, ResponseCallback<MemorizeWordsResponse> callback) {
//        Get /xxxx/studyWord/AllWords?start=&end=
        send(wordsPage("AllWords", start, end), BooksItemHolder.c(), callback);
    }

    /** The user's words of a category from start to end; null dates leave the range open (path from the method name). */
    public void fetchWordsByCategory(int start, int end, String startDate, String endDate, ResponseCallback<MemorizeWordsResponse> callback) {
//        Get /xxxx/studyWord/WordsByCategory?start=&end=[&startDate=&endDate=]
        ApiRequest<MemorizeWordsResponse> request = wordsPage("WordsByCategory", start, end);
        request.addParam("startDate", startDate);
        request.addParam("endDate", endDate);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The words the user has learned, from start to end (path from the method name). */
    public void fetchLearnedWords(int start, int end, ResponseCallback<MemorizeWordsResponse> callback) {
//        Get /xxxx/studyWord/LearnedWords?start=&end=
        send(wordsPage("LearnedWords", start, end), BooksItemHolder.c(), callback);
    }

    /** The words under review, from start to end (path from the method name). */
    public void fetchReviewWords(int start, int end, ResponseCallback<MemorizeWordsResponse> callback) {
//        Get /xxxx/studyWord/ReviewWords?start=&end=
        send(wordsPage("ReviewWords", start, end), BooksItemHolder.c(), callback);
    }

    /** The words of the study plans the source names, from start to end (path from the method name). */
    public void fetchStudyPlanWords(int start, int end, String joinType, eQueryMyWordsSourceEnum source, ResponseCallback<MemorizeWordsResponse> callback) {
//        Get /xxxx/studyWord/StudyPlanWords?start=&end=[&joinType=][&source=]
        ApiRequest<MemorizeWordsResponse> request = wordsPage("StudyPlanWords", start, end);
        request.addParam("joinType", joinType);
        request.addEnumParam("source", source);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The words of one of a user's word lists (eWordListType name), from start to end (path from the method name). */
    public void fetchUserWords(String userId, String listType, int start, int end, ResponseCallback<MemorizeWordsResponse> callback) {
//        Get /xxxx/studyWord/UserWords/{userId}?type=&start=&end=
        ApiRequest<MemorizeWordsResponse> request = wordsPage("UserWords", start, end);
        request.addPathPart(userId);
        request.addParam("type", listType);
        send(request, BooksItemHolder.c(), callback);
    }

    private ApiRequest<MemorizeWordsResponse> wordsPage(String api, int start, int end) {
        ApiRequest<MemorizeWordsResponse> request = new ApiRequest<>(getServicePath(), api, MemorizeWordsResponse.class);
        request.addIntParam("start", start);
        request.addIntParam("end", end);
        return request;
    }

    private static class LessonIds {
        final List<String> lessonIds;

        LessonIds(List<String> lessonIds) {
            this.lessonIds = lessonIds;
        }
    }

    private static class GateWords {
        final String userId;
        final String gateId;
        final String lessonId;
        final List<String> words;

        GateWords(String userId, String gateId, String lessonId, List<String> words) {
            this.userId = userId;
            this.gateId = gateId;
            this.lessonId = lessonId;
            this.words = words;
        }
    }

    private static class Words {
        final List<Word> words;

        Words(List<Word> words) {
            this.words = words;
        }
    }

    private static class Spellings {
        final List<String> words;

        Spellings(List<String> words) {
            this.words = words;
        }
    }
}
