package com.quanevan.service.ai;

import android.os.Handler;

import com.quanevan.service.ai.model.DialogueDetialResponse;
import com.quanevan.service.ai.model.DialogueHistoryResponse;
import com.quanevan.service.ai.model.DialogueProductionResponse;
import com.quanevan.service.ai.model.DialogueVoiceResponse;
import com.quanevan.service.ai.model.GsonReportRecordArgu;
import com.quanevan.service.ai.model.LevelResponse;
import com.quanevan.service.ai.model.ProductionArgu;
import com.quanevan.service.ai.model.RecordReportResponse;
import com.quanevan.service.ai.model.ReportRecordArgu;
import com.quanevan.service.ai.model.VoiceArgu;
import com.quanevan.service.ai.model.QuestionsResponse;
import com.quanevan.service.ai.model.SScenarioResponse;
import com.quanevan.service.ai.model.ScenarioListResponse;
import com.quanevan.service.ai.model.ScenarioResponse;
import com.quanevan.service.ai.model.eMatchRecordType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceCall;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;

/**
 * The AI speech service (the start-up's AiServiceBaseUrl): the recorded AI dialogues. No server path
 * for these calls stands anywhere in the tree: each path is taken from its method's name.
 */
public class AiService extends BaseService {

    public AiService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.AiServiceBaseUrl;
    }

    /** One recorded dialogue with its lines. Path from the method's name. */
    public void getDialogueDetail(String recordId, ResponseCallback<DialogueDetialResponse> callback) {
//        Get /xxxx/DialogueDetail/{recordId}
        ServiceCall sc = new ServiceCall<>(getServicePath(), "DialogueDetail", DialogueDetialResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(recordId);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** The user's AI sparring records of one kind (learning or practice), a page at a time. Path from the method's name. */
    public void getSparringHistory(eMatchRecordType type, int start, int size, ResponseCallback<DialogueHistoryResponse> callback) {
//        Get /xxxx/SparringHistory?type=&start=&size=
        ServiceCall sc = new ServiceCall<>(getServicePath(), "SparringHistory", DialogueHistoryResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addParam("type", type.name());
        sc.addParam("start", String.valueOf(start));
        sc.addParam("size", String.valueOf(size));
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** One piece of content (a chat record) by its id and type. Path from the method's name. */
    public void getContent(String contentId, eContentType contentType, ResponseCallback<BaseResponse> callback) {
//        Get /xxxx/Content/{contentId}?contentType=
        ServiceCall sc = new ServiceCall<>(getServicePath(), "Content", BaseResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(contentId);
        sc.addParam("contentType", contentType.name());
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** One AI dialogue scenario with its contents. Path from the method's name. */
    public void getScenario(String scenarioId, ResponseCallback<ScenarioResponse> callback) {
//        Get /xxxx/Scenario/{scenarioId}
        ServiceCall sc = new ServiceCall<>(getServicePath(), "Scenario", ScenarioResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(scenarioId);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** The AI dialogue scenarios, from startPos to endPos. Path from the method's name. */
    public void getScenarioList(int startPos, int endPos, ResponseCallback<ScenarioListResponse> callback) {
//        Get /xxxx/ScenarioList?startPos=&endPos=
        ServiceCall sc = new ServiceCall<>(getServicePath(), "ScenarioList", ScenarioListResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addParam("startPos", String.valueOf(startPos));
        sc.addParam("endPos", String.valueOf(endPos));
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** One scenario with the lines a chat plays and scores (SScenario). Path from the method's name. */
    public void getScenarioDetail(String scenarioId, ResponseCallback<SScenarioResponse> callback) {
//        Get /xxxx/ScenarioDetail/{scenarioId}
        ServiceCall sc = new ServiceCall<>(getServicePath(), "ScenarioDetail", SScenarioResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(scenarioId);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** The level questions the user answers before the first real dialogue. Path from the method's name. */
    public void fetchQuestions(ResponseCallback<QuestionsResponse> callback) {
//        Get /xxxx/Questions
        ServiceCall sc = new ServiceCall<>(getServicePath(), "Questions", QuestionsResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** The user's real dialogue records, a page at a time. Path from the method's name. */
    public void loadHistory(int start, int size, ResponseCallback<DialogueHistoryResponse> callback) {
//        Get /xxxx/History?start=&size=
        ServiceCall sc = new ServiceCall<>(getServicePath(), "History", DialogueHistoryResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addParam("start", String.valueOf(start));
        sc.addParam("size", String.valueOf(size));
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** The user's real dialogue level. Path from the method's name. */
    public void loadLevels(ResponseCallback<LevelResponse> callback) {
//        Get /xxxx/Levels
        ServiceCall sc = new ServiceCall<>(getServicePath(), "Levels", LevelResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /** Deletes one real dialogue record. Path from the method's name. */
    public void deleteRecord(String recordId, ResponseCallback<RecordReportResponse> callback) {
//        Post /xxxx/DeleteRecord/{recordId}
        JsonApiRequest<RecordReportResponse> request = new JsonApiRequest<>(getServicePath(), "DeleteRecord/" + recordId, RecordReportResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();
        RunInThread(request);
    }

    /** Reports the partner of one real dialogue record. Path from the method's name. */
    public void reportRecord(ReportRecordArgu argu, ResponseCallback<RecordReportResponse> callback) {
//        Post /xxxx/ReportRecord
        JsonApiRequest<RecordReportResponse> request = new JsonApiRequest<>(getServicePath(), "ReportRecord", RecordReportResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(new GsonReportRecordArgu(argu));
        request.setSigned();
        RunInThread(request);
    }

    /** The score of one line the user spoke in a real dialogue. Path from the method's name. */
    public void uploadVoice(VoiceArgu argu, ResponseCallback<DialogueVoiceResponse> callback) {
//        Post /xxxx/Voice
        JsonApiRequest<DialogueVoiceResponse> request = new JsonApiRequest<>(getServicePath(), "Voice", DialogueVoiceResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(argu);
        request.setSigned();
        RunInThread(request);
    }

    /** Hands in a finished real dialogue (its lines with their audio and scores). Path from the method's name. */
    public void submitProduction(ProductionArgu argu, ResponseCallback<DialogueProductionResponse> callback) {
//        Post /xxxx/Production
        JsonApiRequest<DialogueProductionResponse> request = new JsonApiRequest<>(getServicePath(), "Production", DialogueProductionResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(argu);
        request.setSigned();
        RunInThread(request);
    }
}
