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
import com.quanevan.service.social.model.ReciteWordStudyResultArguBean;
import com.quanevan.service.social.model.eStatTimeType;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.service.user.model.ReciteWordStudyPlanResultResponse;
import com.quanevan.service.user.model.SearchWordResponse;
import com.quanevan.service.user.model.StudyWordAchieveResponse;
import com.quanevan.service.user.model.TodayStudyWordResponse;
import com.quanevan.service.user.model.WordListWordsCountResultResponse;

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
