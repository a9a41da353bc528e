package com.quanevan.tyty.inst.ui.intention.trace;

import android.app.Activity;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.TraceManageResponse;

import traceviews.TodayTraceView;

/** The managed traces, page by page, narrowed by the search parameters. */
public class TraceManageView extends TodayTraceView {

    public TraceManageView(Activity activity) {
        super(activity);
    }

    @Override
    protected void loadPage(int start, int end, ResponseCallback<TraceManageResponse> callback) {
        ServiceApi.socialService.getTraceManageList(searchParams.quickSearch, searchParams.keyword, searchParams.intentionLevel,
                start, end, callback);
    }
}
