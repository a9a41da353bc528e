package com.quanevan.tyty.inst.ui.course.remark.template;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.service.social.model.course.SRemarkTemplateResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;
import xp.ResourceUtils2;

/**
 * The enabled remark templates to pick one from; the template with the given id starts picked.
 * confirm hands the picked template to the remark screen (event 181) and closes.
 */
public class TemplateSelector extends ListItem {

    /** The template picked on the selector shown last; confirm is called without the selector. */
    private static SRemarkTemplate picked;

    public SRemarkTemplate selectedTemplate;
    private String templateId;
    private final List<SRemarkTemplate> templates = new ArrayList<>();
    private LinearLayout listLayout;

    public TemplateSelector(Activity activity, String templateId) {
        super(activity);
        this.templateId = templateId;
        picked = null;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scrollView = new ScrollView(container.getContext());
        listLayout = new LinearLayout(container.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        reload();
        return scrollView;
    }

    /** Loads the templates again and picks the one with the starting id. */
    public void reload() {
        selectedTemplate = null;
        picked = null;
        load();
    }

    /** Loads the templates again, keeping the picked one when it is still offered. */
    public void refresh() {
        if (selectedTemplate != null) {
            templateId = selectedTemplate.templateId;
        }
        load();
    }

    private void load() {
        ServiceApi.remarkService.getTemplates((response, e) -> onTemplatesLoaded(response, e));
    }

    private void onTemplatesLoaded(SRemarkTemplateResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_xzpfmb))) {
            return;
        }
        templates.clear();
        selectedTemplate = null;
        if (response.templates != null) {
            for (SRemarkTemplate template : response.templates) {
                if (template.enable != null && template.getEnable()) {
                    templates.add(template);
                    if (TextUtils.equals(template.templateId, templateId)) {
                        selectedTemplate = template;
                    }
                }
            }
        }
        picked = selectedTemplate;
        showTemplates();
    }

    private void showTemplates() {
        listLayout.removeAllViews();
        for (SRemarkTemplate template : templates) {
            TextView row = new TextView(activity);
            row.setText(template.title);
            row.setTextColor(template == selectedTemplate ? Color.BLUE : Color.BLACK);
            row.setSelected(template == selectedTemplate);
            row.setOnClickListener(v -> {
                selectedTemplate = template;
                picked = template;
                showTemplates();
            });
            listLayout.addView(row);
        }
    }

    /** Sends the picked template to the remark screen and closes; nothing happens until one is picked. */
    public static void confirm(BaseActivity activity) {
        if (picked == null) {
            return;
        }
        // 181: remark template changed
        AppContext.flags.eventBus.post(181, picked);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
