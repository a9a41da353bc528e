package com.quanevan.service.media;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.CreateDictationRecordResponse;
import com.quanevan.service.media.model.DictationRecordDetailsResponse;
import com.quanevan.service.media.model.DictationRecordResponse;

import java.util.List;

/**
 * Client for the user's dictation records: saving a dictation (and later its photo) and reading
 * the records back.
 */
public class DictationService extends BaseService {

    public DictationService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.MediaServiceBaseUrl + "/dictation";
    }

    /**
     * Saves the dictation of the content: the lessons and words dictated (null when only the
     * photo is added to the record), the word count, the duration, and whether a photo of the
     * written words is at pictureUrl. The reply names the record.
     */
    public void createDictationRecord(String contentId, List<Integer> lessonIds, List<Integer> wordIds, int wordCount,
                                      String duration, boolean hasPicture, String pictureUrl,
                                      ServiceCallback<CreateDictationRecordResponse> callback) {
//        Post /xxxx/dictation/Record  {...}
        JsonApiRequest<CreateDictationRecordResponse> request = new JsonApiRequest<>(getServicePath(), "Record", CreateDictationRecordResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(new RecordArgu(contentId, lessonIds, wordIds, wordCount, duration, hasPicture, pictureUrl));
        request.setSigned();

        RunInThread(request);
    }

    /**
     * One record with its words.
     */
    public void getDictationRecordDetails(String contentId, ServiceCallback<DictationRecordDetailsResponse> callback) {
//        Get /xxxx/dictation/Record/{contentId}
        ApiRequest<DictationRecordDetailsResponse> request = new ApiRequest<>(getServicePath(), "Record", DictationRecordDetailsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(contentId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page (pageNo from 1) of the user's records, newest first.
     */
    public void getDictationRecords(int pageNo, int pageSize, ServiceCallback<DictationRecordResponse> callback) {
//        Get /xxxx/dictation/Records?pageNo=&pageSize=
        ApiRequest<DictationRecordResponse> request = new ApiRequest<>(getServicePath(), "Records", DictationRecordResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addIntParam("pageNo", pageNo);
        request.addIntParam("pageSize", pageSize);
        request.setSigned();

        RunInThread(request);
    }

    private static class RecordArgu {
        final String contentId;
        final List<Integer> lessonIds;
        final List<Integer> wordIds;
        final int wordCount;
        final String duration;
        final boolean hasPicture;
        final String pictureUrl;

        RecordArgu(String contentId, List<Integer> lessonIds, List<Integer> wordIds, int wordCount, String duration,
                   boolean hasPicture, String pictureUrl) {
            this.contentId = contentId;
            this.lessonIds = lessonIds;
            this.wordIds = wordIds;
            this.wordCount = wordCount;
            this.duration = duration;
            this.hasPicture = hasPicture;
            this.pictureUrl = pictureUrl;
        }
    }
}
