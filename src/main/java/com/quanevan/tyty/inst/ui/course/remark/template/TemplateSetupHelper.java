package com.quanevan.tyty.inst.ui.course.remark.template;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import subview.ListItem;
import xp.ResourceUtils2;

/**
 * All remark templates for setup: a template opens the editor, its switch enables or disables it.
 * Each saved change closes nothing but marks the screen's result RESULT_OK; disabling the template
 * with the given id (the one in use) also sets CURRENT_TEMPLATE_DISABLE.
 */
public class TemplateSetupHelper extends ListItem {

    private final String templateId;
    private LinearLayout listLayout;
    private boolean currentDisabled;

    public TemplateSetupHelper(Activity activity, String templateId) {
        super(activity);
        this.templateId = templateId;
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

    public void reload() {
        ServiceApi.remarkService.getTemplates((response, e) -> onTemplatesLoaded(response, e));
    }

    private void onTemplatesLoaded(SRemarkTemplateResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_szpfmb))) {
            return;
        }
        listLayout.removeAllViews();
        if (response.templates == null) {
            return;
        }
        for (SRemarkTemplate template : response.templates) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView title = new TextView(activity);
            title.setText(template.title);
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            CheckBox enableBox = new CheckBox(activity);
            enableBox.setChecked(template.enable != null && template.getEnable());
            enableBox.setOnClickListener(v -> setEnable(template, enableBox.isChecked(), enableBox));
            row.addView(enableBox);
            row.setOnClickListener(v -> AddOrEditTemplateActivity.openEditor((BaseActivity) activity, template, this::onEditResult));
            listLayout.addView(row);
        }
    }

    private void onEditResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            markChanged();
            reload();
            AppContext.flags.eventBus.post(182, null);
        }
    }

    private void setEnable(SRemarkTemplate template, boolean enable, CheckBox box) {
        String old = template.enable;
        template.setEnable(String.valueOf(enable));
        ServiceApi.remarkService.saveTemplate(template, false, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_szpfmb))) {
                if (TextUtils.equals(template.templateId, templateId)) {
                    currentDisabled = !enable;
                }
                markChanged();
                AppContext.flags.eventBus.post(182, null);
            } else {
                template.setEnable(old);
                box.setChecked(!enable);
            }
        });
    }

    private void markChanged() {
        Intent data = new Intent();
        data.putExtra("CURRENT_TEMPLATE_DISABLE", currentDisabled);
        activity.setResult(Activity.RESULT_OK, data);
    }
}
