package com.quanevan.service.media;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.GateListResponse;
import com.quanevan.service.media.model.WordListResponse;
import com.quanevan.service.media.model.WordsUnitsGatesResponse;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.service.media.model.WordsHistoryScore;
import com.quanevan.service.media.model.WordAverageScoreResponse;
import com.quanevan.service.social.model.GateWordsResponse;
import com.quanevan.service.social.model.MemorizeWordsResponse;

import java.util.List;

/**
 * Client for the words of lessons and word books: a lesson's words, the pronunciation score of a
 * word, the word books' gates (levels) and their words.
 */
public class WordService extends BaseService {

    public WordService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.MediaServiceBaseUrl + "/word";
    }

    /**
     * The words of the lesson.
     */
    public void getWords(String lessonId, ResponseCallback<WordsResponse> callback) {
//        Get /xxxx/word/Lesson/{lessonId}
        ApiRequest<WordsResponse> request = new ApiRequest<>(getServicePath(), "Lesson", WordsResponse.class);
        request.addPathPart(lessonId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Records the user's pronunciation score (0 to 100) for a word of the lesson.
     */
    public void evaluate(String lessonId, String word, int score, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/word/Lesson/{lessonId}/Evaluate?word=&score=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Lesson", BaseResponse.class);
        request.addPathPart(lessonId);
        request.addPathPart("Evaluate");
        request.addParam("word", word);
        request.addIntParam("score", score);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * For each lesson, the word book and gate that hold its words.
     */
    public void getGateWords(List<String> lessonIds, ResponseCallback<GateWordsResponse> callback) {
//        Post /xxxx/word/GateWords  {"lessonIds":[...]}
        JsonApiRequest<GateWordsResponse> request = new JsonApiRequest<>(getServicePath(), "GateWords", GateWordsResponse.class);
        request.setBody(new LessonIds(lessonIds));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * All the words of the word book.
     */
    public void fetchBookWords(String bookId, ResponseCallback<MemorizeWordsResponse> callback) {
//        Get /xxxx/word/Book/{bookId}
        ApiRequest<MemorizeWordsResponse> request = new ApiRequest<>(getServicePath(), "Book", MemorizeWordsResponse.class);
        request.addPathPart(bookId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The gates of the word book with the user's progress (crowns, current gate).
     */
    public void getGates(int wordBookId, ResponseCallback<GateListResponse> callback) {
//        Get /xxxx/word/Book/{wordBookId}/Gates
        ApiRequest<GateListResponse> request = new ApiRequest<>(getServicePath(), "Book", GateListResponse.class);
        request.addPathPart(String.valueOf(wordBookId));
        request.addPathPart("Gates");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Makes the gate the user's current one in the word book.
     */
    public void setCurrentGate(int wordBookId, String gateId, ResponseCallback<GateListResponse> callback) {
//        Put /xxxx/word/Book/{wordBookId}/Gates/Current?gateId=
        ApiRequest<GateListResponse> request = new ApiRequest<>(getServicePath(), "Book", GateListResponse.class);
        request.addPathPart(String.valueOf(wordBookId));
        request.addPathPart("Gates/Current");
        request.addParam("gateId", gateId);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * The words of one gate of the word book.
     */
    public void getWordsByGate(int wordBookId, int gateId, ResponseCallback<WordsResponse> callback) {
//        Get /xxxx/word/Book/{wordBookId}/Gates/{gateId}/Words
        ApiRequest<WordsResponse> request = new ApiRequest<>(getServicePath(), "Book", WordsResponse.class);
        request.addPathPart(String.valueOf(wordBookId));
        request.addPathPart("Gates");
        request.addPathPart(String.valueOf(gateId));
        request.addPathPart("Words");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The units of the word book, each with its gates.
     */
    public void getWordBookUnits(int wordBookId, ResponseCallback<WordsUnitsGatesResponse> callback) {
//        Get /xxxx/word/Book/{wordBookId}/Units
        ApiRequest<WordsUnitsGatesResponse> request = new ApiRequest<>(getServicePath(), "Book", WordsUnitsGatesResponse.class);
        request.addPathPart(String.valueOf(wordBookId));
        request.addPathPart("Units");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The words of one unit of the word book, one item per gate.
     */
    public void getUnitWordList(int wordBookId, int unitId, ResponseCallback<WordListResponse> callback) {
//        Get /xxxx/word/Book/{wordBookId}/Units/{unitId}/Words
        ApiRequest<WordListResponse> request = new ApiRequest<>(getServicePath(), "Book", WordListResponse.class);
        request.addPathPart(String.valueOf(wordBookId));
        request.addPathPart("Units");
        request.addPathPart(String.valueOf(unitId));
        request.addPathPart("Words");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The user's stored average word score of the lesson. No server path for it is in the tree; the
     * path is taken from the method's name.
     */
    public void getAverageScore(String lessonId, ResponseCallback<WordAverageScoreResponse> callback) {
//        Get /xxxx/word/Lesson/{lessonId}/AverageScore
        ApiRequest<WordAverageScoreResponse> request = new ApiRequest<>(getServicePath(), "Lesson", WordAverageScoreResponse.class);
        request.addPathPart(lessonId);
        request.addPathPart("AverageScore");
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Stores the user's average word score (0 to 100) of the lesson. No server path for it is in the
     * tree; the path is taken from the method's name.
     */
    public void submitAverageScore(String lessonId, int score, ResponseCallback<WordAverageScoreResponse> callback) {
//        Post /xxxx/word/Lesson/{lessonId}/AverageScore?score=
        ApiRequest<WordAverageScoreResponse> request = new ApiRequest<>(getServicePath(), "Lesson", WordAverageScoreResponse.class);
        request.addPathPart(lessonId);
        request.addPathPart("AverageScore");
        request.addIntParam("score", score);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The user's earlier scores of the lesson's words. No server path for it is in the tree; the
     * path is taken from the method's name.
     */
    public void getWordsHistory(String lessonId, ResponseCallback<WordsHistoryScore> callback) {
//        Get /xxxx/word/Lesson/{lessonId}/WordsHistory
        ApiRequest<WordsHistoryScore> request = new ApiRequest<>(getServicePath(), "Lesson", WordsHistoryScore.class);
        request.addPathPart(lessonId);
        request.addPathPart("WordsHistory");
        send(request, BooksItemHolder.c(), callback);
    }

    private static class LessonIds {
        final List<String> lessonIds;

        LessonIds(List<String> lessonIds) {
            this.lessonIds = lessonIds;
        }
    }
}
