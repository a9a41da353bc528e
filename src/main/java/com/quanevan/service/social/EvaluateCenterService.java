package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.evaluatecenter.ReportCoverResponse;
import com.quanevan.service.social.model.evaluatecenter.ReportInfo;
import com.quanevan.service.social.model.evaluatecenter.ReportInfoResponse;
import com.quanevan.service.social.model.evaluatecenter.ReportListResponse;
import com.quanevan.service.social.model.evaluatecenter.TemplateInfoResponse;
import com.quanevan.service.social.model.evaluatecenter.TemplateListResponse;

/**
 * Client for the social service's evaluation centre: the report templates, the students' reports
 * and their pictures. No path for any of them stands anywhere in the tree: each is taken from the
 * method's name.
 */
public class EvaluateCenterService extends BaseService {

    public EvaluateCenterService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/evaluate";
    }

    /** One saved report with its sections, modules and verdict, to edit again. */
    public void fetchReportInfo(int reportId, ResponseCallback<ReportInfoResponse> callback) {
//        Get /xxxx/evaluate/ReportInfo?reportId=
        ApiRequest<ReportInfoResponse> request = new ApiRequest<>(getServicePath(), "ReportInfo", ReportInfoResponse.class);
        request.addIntParam("reportId", reportId);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The institution's report templates that are enabled. */
    public void fetchTemplateList(ResponseCallback<TemplateListResponse> callback) {
//        Get /xxxx/evaluate/TemplateList
        ApiRequest<TemplateListResponse> request = new ApiRequest<>(getServicePath(), "TemplateList", TemplateListResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /** One template as an empty report: its sections and modules. */
    public void fetchTemplateInfo(int tmpId, ResponseCallback<TemplateInfoResponse> callback) {
//        Get /xxxx/evaluate/TemplateInfo?tmpId=
        ApiRequest<TemplateInfoResponse> request = new ApiRequest<>(getServicePath(), "TemplateInfo", TemplateInfoResponse.class);
        request.addIntParam("tmpId", tmpId);
        send(request, BooksItemHolder.c(), callback);
    }

    /** Saves a report (a new one when its reportId is 0) and answers it with its id. */
    public void saveReport(ReportInfo report, ResponseCallback<ReportInfoResponse> callback) {
//        Post /xxxx/evaluate/Report  {report}
        JsonApiRequest<ReportInfoResponse> request = new JsonApiRequest<>(getServicePath(), "Report", ReportInfoResponse.class);
        request.setBody(report);
        send(request, BooksItemHolder.f(), callback);
    }

    /** A page of the students' assessment reports, newest first. */
    public void fetchReportList(int startPos, int endPos, ResponseCallback<ReportListResponse> callback) {
//        Get /xxxx/evaluate/ReportList?startPos=&endPos=
        ApiRequest<ReportListResponse> request = new ApiRequest<>(getServicePath(), "ReportList", ReportListResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /** A page of the students' test reports, newest first. */
    public void fetchTestReportList(int startPos, int endPos, ResponseCallback<ReportListResponse> callback) {
//        Get /xxxx/evaluate/TestReportList?startPos=&endPos=
        ApiRequest<ReportListResponse> request = new ApiRequest<>(getServicePath(), "TestReportList", ReportListResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The cover of one report, with the picture the report is shown as. */
    public void fetchReportCover(int reportId, ResponseCallback<ReportCoverResponse> callback) {
//        Get /xxxx/evaluate/ReportCover?reportId=
        ApiRequest<ReportCoverResponse> request = new ApiRequest<>(getServicePath(), "ReportCover", ReportCoverResponse.class);
        request.addIntParam("reportId", reportId);
        send(request, BooksItemHolder.c(), callback);
    }
}
