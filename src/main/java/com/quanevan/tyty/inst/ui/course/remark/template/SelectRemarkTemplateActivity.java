/*
 * Shows a list for picking a remark template, with a confirm button and, for some roles, a button
 * that opens the template setup screen. TemplateSelector is built from the template_id extra,
 * fills the frame container and holds the current selection. Two flags carry news from callbacks
 * to onResume. needRefresh is set by event 182, which the setup screen posts after a template is
 * added. templateDisabled is set when the setup screen reports that the current template was
 * disabled. onResume acts on one flag per call and clears it. Callers open this screen through
 * startSelect.
 */
package com.quanevan.tyty.inst.ui.course.remark.template;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import event.EventRegistration;

import xp.ResourceUtils2;

import y9.FontUtils;
import y9.SpanUtils;

import oa.LayoutSelector;

import n1.ClickTracker;

public class SelectRemarkTemplateActivity extends ViewBaseActivity {

    /**
     * Holds the template list and its selection. It is created in onCreate, and onResume and
     * onTemplateResult rely on it already existing.
     */
    private TemplateSelector templatePresenter;
    private EventRegistration subscription;
    private ColorFiltButton setupButton;
    /**
     * Set by the event-bus listener and cleared in onResume, so changes made on another screen
     * cause one refresh the next time this screen resumes.
     */
    private boolean needRefresh = false;
    /**
     * Set from the setup screen's result. onResume checks it before needRefresh, so a disabled
     * template leads to a full reload rather than a refresh.
     */
    private boolean templateDisabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String selectString = ResourceUtils2.getString(R.string.description_xzpfmb);
        String remindString = "";
        // The second text is added only when the kids setting is not English and the app is not
        // domestic. Otherwise remindString stays empty and the title holds only the first text.
        if (!AppContext.kidsSetting.isEn() && !AppContext.isDomestic()) {
            remindString = ResourceUtils2.getString(R.string.description_qdchmb);
        }
        // Only the remindString part of the joined title gets the highlight color chosen by
        // LayoutSelector and the smaller button font size.
        SpannableString spannableString = SpanUtils.highlight(selectString + remindString, remindString,
                LayoutSelector.select(ResourceUtils2.getColor(R.color.ls_new_color_sub_main), ResourceUtils2.getColor(R.color.ls_new_color_main)),
                FontUtils.getFontSize(getActivity2(), R.dimen.text_button_normal_font_small));
        // header
        TitleBar header = new TitleBar2(spannableString);
        setTitleBar(header);

        // Only these four roles get the setup button. Everyone else sees only the confirm button.
        if (AppContext.session.isInstOwner() || AppContext.session.isAdmin() || AppContext.session.isManager() || AppContext.session.isHeadTeacher()) {
            setupButton = header.addButton(R.string.description_szpfmb);
            setupButton.setOnClickListener(this::onSetupTemplateClick);
        }

        // 确定按钮
        View confirmButton = header.addButton(R.string.button_q_ding);
        // 中间部分
        templatePresenter = new TemplateSelector(this, getIntent().getStringExtra("template_id"));
        templatePresenter.attachTo(this.inflateFrameContainer());

        confirmButton.setOnClickListener(this::onConfirmClick);

        // The handle is kept so onDestroy can unregister it. The listener only raises a flag, and
        // the list is not touched until onResume.
        subscription = AppContext.flags.eventBus.register(182, (what, arg) -> {
            // 模板数据发生了变化
            needRefresh = true;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        subscription.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If both flags are set, only the reload runs and needRefresh stays true. The refresh then
        // happens on the following resume.
        if (templateDisabled) {
            templatePresenter.reload();
            templateDisabled = false;
        } else if (needRefresh) {
            templatePresenter.refresh();
            needRefresh = false;
        }
    }

    /**
     * 确定
     */
    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        TemplateSelector.confirm(getActivity2());
    }

    /**
     * 设置模板
     */
    private void onSetupTemplateClick(View view) {
        ClickTracker.onClick(view);

        // The setup screen gets the id this screen was started with, not the template currently
        // selected in the list.
        String id = getIntent().getStringExtra("template_id");
        SetupRemarkTemplateActivity.start(this, id, this::onTemplateResult);
    }

    private void onTemplateResult(int resultCode, Intent data) {
        // Only RESULT_OK with non-null data and a true CURRENT_TEMPLATE_DISABLE extra has any
        // effect. Every other result is ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                boolean templateDisable = data.getBooleanExtra("CURRENT_TEMPLATE_DISABLE", false);
                if (templateDisable) {
                    // 当前模板被停用，需要发出模板停用消息
                    AppContext.flags.eventBus.post(181, templatePresenter.selectedTemplate);
                    templateDisabled = true;
                }
            }
        }
    }

    /**
     * The template id is passed in the template_id extra, which both onCreate and
     * onSetupTemplateClick read back.
     */
    public static void startSelect(BaseActivity activity, String templateId, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(activity, SelectRemarkTemplateActivity.class);
        intent.putExtra("template_id", templateId);
        activity.startActivityWithCallback(intent, activityResultCallback);
    }
}
