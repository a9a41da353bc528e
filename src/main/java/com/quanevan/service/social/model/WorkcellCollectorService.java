/*
 * Wraps the social service's workcell collector endpoints as client calls. Each public method
 * builds one JsonRequest or FormRequest against getServicePath() plus an endpoint name. It then
 * attaches the inherited mHandler and the caller's ResponseCallback, sets a timeout taken from
 * BooksItemHolder, calls prepare() and passes the request to the inherited RunInThread. JSON
 * methods send a gson_ wrapper object as the body, while form methods send named params and
 * positional values. No method returns data; results come back only through the callback, and no
 * state is kept between calls besides the inherited mHandler.
 */
package com.quanevan.service.social.model;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.FormRequest;
import com.quanevan.service.common.JsonRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.task.GetPubStatusResponse;
import com.quanevan.service.social.model.task.gson_PubWorkCellSearchArgu;
import com.quanevan.service.social.model.task.gson_WorkcellCollectorArgu;
import com.quanevan.service.social.model.task.gson_WorkcellCollectorInsUpdArgu;

import java.util.List;

public class WorkcellCollectorService extends BaseService {

    /**
     * Last path segment shared by every endpoint in this class; getServicePath joins it to the
     * social service base URL with a single slash.
     */
    private static final String ServiceName = "workcellCollector";

    /**
     * Rebuilt on each request rather than cached, so whatever
     * GlobalConfig.urls.SocialServiceBaseUrl holds at call time is the base used.
     */
    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/" + ServiceName;
    }

    /**
     * The handler is passed to BaseService's constructor, and every request built below is given
     * the inherited mHandler.
     */
    public WorkcellCollectorService(Handler handler) {
        super(handler);
    }

    /**
     * Wraps argu in gson_WorkcellCollectorInsUpdArgu as the JSON body for createWorkcellCollector
     * with the default timeout. updateClockInSet sends the same body shape but uses updateTimeout.
     */
    public void createClockInSet(gson_WorkcellCollectorInsUpdArgu.WorkcellCollectorInsUpdArgu argu, ResponseCallback<BaseResponse> callback) {
        JsonRequest<BaseResponse> request = new JsonRequest<>(getServicePath(), "createWorkcellCollector", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(new gson_WorkcellCollectorInsUpdArgu(argu));
        request.setTimeout(BooksItemHolder.defaultTimeout());
        request.prepare();
        RunInThread(request);
    }

    public void updateClockInSet(gson_WorkcellCollectorInsUpdArgu.WorkcellCollectorInsUpdArgu argu, ResponseCallback<BaseResponse> callback) {
        JsonRequest<BaseResponse> request = new JsonRequest<>(getServicePath(), "updateWorkcellCollector", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(new gson_WorkcellCollectorInsUpdArgu(argu));
        request.setTimeout(BooksItemHolder.updateTimeout());
        request.prepare();
        RunInThread(request);
    }

    /**
     * The body is built from the id list alone: a fresh WorkcellCollectorArgu gets only its
     * workcellCollectIds field set, and its other fields stay as constructed before it is wrapped
     * for deleteWorkcellCollector.
     */
    public void deleteClockInSet(List<String> workcellCollectIds, ResponseCallback<BaseResponse> callback) {
        gson_WorkcellCollectorArgu.WorkcellCollectorArgu collectorArgu = new gson_WorkcellCollectorArgu.WorkcellCollectorArgu();
        collectorArgu.workcellCollectIds = workcellCollectIds;
        gson_WorkcellCollectorArgu argu = new gson_WorkcellCollectorArgu(collectorArgu);

        JsonRequest<BaseResponse> request = new JsonRequest<>(getServicePath(), "deleteWorkcellCollector", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(argu);
        request.setTimeout(BooksItemHolder.updateTimeout());
        request.prepare();
        RunInThread(request);
    }

    /**
     * Takes the same search argument as queryPubWorkCellV2 and decodes into the same
     * WorkcellsResponse; the two differ only in endpoint, resource versus pub/workcell/list/V2.
     */
    public void queryResource(gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu argu, ResponseCallback<WorkcellsResponse> callback) {
        JsonRequest<WorkcellsResponse> request = new JsonRequest<>(getServicePath(), "resource", WorkcellsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(new gson_PubWorkCellSearchArgu(argu));
        request.setTimeout(BooksItemHolder.defaultTimeout());
        request.prepare();
        RunInThread(request);
    }

    /**
     * The type goes as the named param pubWorkcellType through its toString(), and resourceId goes
     * as a positional value. A null type throws NullPointerException at that step, before the
     * request is handed to RunInThread.
     */
    public void getCheckPubWorkcell(ePubWorkcellTypeEnum pubWorkcellType, String resourceId, ResponseCallback<BaseResponse> callback) {
        FormRequest<BaseResponse> request = new FormRequest<>(getServicePath(), "pub/workcell/release/check/V2", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("pubWorkcellType", pubWorkcellType.toString());
        request.addValue(resourceId);
        request.prepare();
        request.setTimeout(BooksItemHolder.checkTimeout(20000));
        RunInThread(request);
    }

    /**
     * Takes the same type and resourceId that getCheckPubWorkcell sends as form data, but places
     * them in a PubWorkCellPublishArgu and sends that as a JSON body to pub/workcell/publish/V2.
     */
    public void pushPubWorkCell(ePubWorkcellTypeEnum type, String resourceId, ResponseCallback<BaseResponse> callback) {
        gson_PubWorkCellPublishArgu.PubWorkCellPublishArgu pwpArgu = new gson_PubWorkCellPublishArgu.PubWorkCellPublishArgu();
        pwpArgu.resourceId = resourceId;
        pwpArgu.pubWorkcellType = type;
        gson_PubWorkCellPublishArgu gPwpArgu = new gson_PubWorkCellPublishArgu(pwpArgu);
        JsonRequest<BaseResponse> request = new JsonRequest<>(getServicePath(), "pub/workcell/publish/V2", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(gPwpArgu);
        request.setTimeout(BooksItemHolder.defaultTimeout());
        request.prepare();
        RunInThread(request);
    }

    /**
     * Same inputs and form layout as getCheckPubWorkcell, but it calls getCheckStatus, decodes
     * into GetPubStatusResponse and uses statusTimeout.
     */
    public void getCheckPubWorkcellState(ePubWorkcellTypeEnum type, String resourceId, ResponseCallback<GetPubStatusResponse> callback) {
        FormRequest<GetPubStatusResponse> r = new FormRequest<>(getServicePath(), "getCheckStatus", GetPubStatusResponse.class);
        r.setHandler(mHandler);
        r.setCallback(callback);
        r.addParam("pubWorkcellType", type.toString());
        r.addValue(resourceId);
        r.prepare();
        r.setTimeout(BooksItemHolder.statusTimeout());

        RunInThread(r);
    }

    public void queryPubWorkCellV2(gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu argu, ResponseCallback<WorkcellsResponse> callback) {
        JsonRequest<WorkcellsResponse> request = new JsonRequest<>(getServicePath(), "pub/workcell/list/V2", WorkcellsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(new gson_PubWorkCellSearchArgu(argu));
        request.setTimeout(BooksItemHolder.defaultTimeout());
        request.prepare();
        RunInThread(request);
    }

    /**
     * Sends the collector's workcellCollectorId and the new index as two positional values in that
     * order. The int becomes a decimal string, so an index of 3 is sent as "3". A null workcell
     * throws when its id is read, before RunInThread is reached.
     */
    public void sortClockInSet(SWorkcell workcell, int sortIndex, ResponseCallback<BaseResponse> callback) {
        FormRequest<BaseResponse> request = new FormRequest<>(getServicePath(), "WorkcellCollector", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback( callback);
        request.addValue(workcell.workcellCollectorId);
        request.addValue(sortIndex + "");
        request.prepare();
        request.setTimeout(BooksItemHolder.sortTimeout(20000));
        RunInThread(request);
    }

    /**
     * Positional values go in a fixed order: id, then workcell.workcellId, then the index string.
     * Passing the arguments in a different order changes what the endpoint receives.
     */
    public void sortInsideWorkcell(String id, SWorkcell workcell, int sortIndex, ResponseCallback<BaseResponse> callback) {
        FormRequest<BaseResponse> r = new FormRequest<>(getServicePath(), "WorkcellCollectorResource", BaseResponse.class);
        r.setHandler(mHandler);
        r.setCallback( callback);
        r.addValue(id);
        r.addValue(workcell.workcellId);
        r.addValue(sortIndex + "");
        r.prepare();
        r.setTimeout(BooksItemHolder.sortTimeout(20000));
        RunInThread(r);
    }

    /**
     * Identifies the workcell by its resourceId, not its workcellId, for the published/Workcell
     * endpoint.
     */
    public void sortExternalWorkcell(SWorkcell workcell, int sortIndex, ResponseCallback<BaseResponse> callback) {
        FormRequest<BaseResponse> r = new FormRequest<>(getServicePath(), "published/Workcell", BaseResponse.class);
        r.setHandler(mHandler);
        r.setCallback( callback);
        r.addValue(workcell.resourceId);
        r.addValue(sortIndex + "");
        r.prepare();
        r.setTimeout(BooksItemHolder.sortTimeout(20000));
        RunInThread(r);
    }

    /**
     * Adds no params or values; the endpoint name alone selects the action.
     */
    public void syncSort(ResponseCallback<BaseResponse> callback) {
        FormRequest<BaseResponse> r = new FormRequest<>(getServicePath(), "sync/workcellCollector/sort", BaseResponse.class);
        r.setHandler(mHandler);
        r.setCallback( callback);
        r.prepare();
        r.setTimeout(BooksItemHolder.sortTimeout(20000));
        RunInThread(r);
    }

    /**
     * workcellCollectorId is assigned only when the string is non-null and non-empty. For null or
     * "" the field keeps its constructed value, while workcellIds is assigned as given, even when
     * it is null.
     */
    public void movePubWorkCell(String workCellCollectorId, List<String> workcellIds, ResponseCallback<BaseResponse> callback) {
        gson_WorkcellCollectorArgu.WorkcellCollectorArgu collectorArgu = new gson_WorkcellCollectorArgu.WorkcellCollectorArgu();
        if (!TextUtils.isEmpty(workCellCollectorId)) {
            collectorArgu.workcellCollectorId = workCellCollectorId;
        }
        collectorArgu.workcellIds = workcellIds;
        gson_WorkcellCollectorArgu argu = new gson_WorkcellCollectorArgu(collectorArgu);

        JsonRequest<BaseResponse> request = new JsonRequest<>(getServicePath(), "Collector/Move", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(argu);
        request.prepare();
        request.setTimeout(BooksItemHolder.updateTimeout());
        RunInThread(request);
    }

    /**
     * Builds exactly the same body as movePubWorkCell, including the empty-id rule; only the
     * endpoint, workcell/delete, differs.
     */
    public void deletePubWorkcell(String workCellCollectorId, List<String> workcellIds, ResponseCallback<BaseResponse> callback) {
        gson_WorkcellCollectorArgu.WorkcellCollectorArgu collectorArgu = new gson_WorkcellCollectorArgu.WorkcellCollectorArgu();
        if (!TextUtils.isEmpty(workCellCollectorId)) {
            collectorArgu.workcellCollectorId = workCellCollectorId;
        }
        collectorArgu.workcellIds = workcellIds;
        gson_WorkcellCollectorArgu argu = new gson_WorkcellCollectorArgu(collectorArgu);

        JsonRequest<BaseResponse> request = new JsonRequest<>(getServicePath(), "workcell/delete", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(argu);
        request.prepare();
        request.setTimeout(BooksItemHolder.updateTimeout());
        RunInThread(request);
    }

    /**
     * The option lists of the clock-in activity filters (grade, grade range, age, course type,
     * difficulty, duration). No server path for it stands in the tree: the path is taken from the
     * response's name (ClockInActivityLevelFiltering).
     */
    public void getLevelFiltering(ResponseCallback<ClockInActivityLevelFilteringResponse> callback) {
        // Adds no params or values, so the request is identified by its endpoint path alone.
        FormRequest<ClockInActivityLevelFilteringResponse> request = new FormRequest<>(getServicePath(), "clockInActivity/levelFiltering", ClockInActivityLevelFilteringResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.prepare();
        request.setTimeout(BooksItemHolder.defaultTimeout());
        RunInThread(request);
    }
}
