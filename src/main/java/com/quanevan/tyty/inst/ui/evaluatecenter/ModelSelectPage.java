package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.evaluatecenter.ReportInfo;
import com.quanevan.service.social.model.evaluatecenter.TemplateInfo;
import com.quanevan.tyty.inst.R;

import n1.ClickTracker;
import xp.ResourceUtils2;

/**
 * The wizard's first page: the institution's report templates, loaded when the page first shows.
 * Picking one loads it as an empty report and hands it on.
 */
public class ModelSelectPage extends ReportPage {

    public interface OnReportInfoLoaded {
        void onReportInfoLoaded(ReportInfo info);
    }

    private final OnReportInfoLoaded listener;
    private LinearLayout templateList;
    private boolean loaded;

    public ModelSelectPage(Activity activity, boolean isEdit, String title, OnReportInfoLoaded listener) {
        super(activity, title);
        this.listener = listener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        templateList = new LinearLayout(activity);
        templateList.setOrientation(LinearLayout.VERTICAL);
        return templateList;
    }

    @Override
    public void onShown() {
        if (loaded) return;
        ServiceApi.evaluateCenterService.fetchTemplateList((response, e) -> {
            if (!ResponseChecker2.check(activity, response, e) || response.templateInfos == null) return;
            loaded = true;
            templateList.removeAllViews();
            for (TemplateInfo template : response.templateInfos) {
                if (!template.enable) continue;
                TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_evaluate_template, templateList, false);
                row.setText(template.tmpTitle);
                row.setOnClickListener(v -> onTemplateClick(v, template));
                templateList.addView(row);
            }
        });
    }

    private void onTemplateClick(View view, TemplateInfo template) {
        ClickTracker.onClick(view);
        ServiceApi.evaluateCenterService.fetchTemplateInfo(template.tmpId, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_hqcsbgxq)) && response.templateInfo != null) {
                listener.onReportInfoLoaded(response.templateInfo);
            }
        });
    }
}
