/*
 * Shows the remark-template setup list from TemplateSetupHelper under a text menu header. For
 * non-managers it adds a button that opens AddOrEditTemplateActivity to create a new template.
 * When the editor returns RESULT_OK, the list reloads and event 182 is posted, and
 * SelectRemarkTemplateActivity listens for that event to refresh when it resumes. The template id
 * arrives in the mTemplateId extra written by start.
 */
package com.quanevan.tyty.inst.ui.course.remark.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;


import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.LoginChecker;

public class SetupRemarkTemplateActivity extends HeaderTopMenuActivity {
    private TemplateSetupHelper templatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createTextMenu(ResourceUtils2.getString(R.string.description_szpfmb));

        templatePresenter = new TemplateSetupHelper(this, getIntent().getStringExtra("mTemplateId"));
        applyContentView(templatePresenter);

        // Managers get no add button. The select screen still shows them the setup button, so on
        // this screen they can only view the list.
        if (!AppContext.session.isManager()) {
            getMenuModel().addButton(R.string.button_x_zeng)
                    .setOnClickListener(this::onAddClick);
        }
    }

    /**
     * 新增
     */
    private void onAddClick(View view) {
        // The click is tracked before the login check, so a click that is blocked is still
        // recorded.
        ClickTracker.onClick(view);

        // 如果没有登陆，屏蔽此功能
        if (!LoginChecker.isLoggedIn()) return;

        // A null template makes the editor create a new template instead of editing one.
        AddOrEditTemplateActivity.openEditor(getActivity2(), null, this::onAddTemplateResult);
    }

    private void onAddTemplateResult(int resultCode, Intent data) {
        // The list reloads here right away. Event 182 tells the select screen underneath, which
        // only marks itself for a refresh on its next resume.
        if (resultCode == RESULT_OK) {
            // 重新加载模板
            templatePresenter.reload();
            // 通知模板发生了变化
            AppContext.flags.eventBus.post(182, null);
        }
    }

    /**
     * The id goes in the mTemplateId extra, which onCreate reads when it builds
     * TemplateSetupHelper.
     */
    public static void start(BaseActivity activity, String templateId,
                             ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(activity, SetupRemarkTemplateActivity.class);
        intent.putExtra("mTemplateId", templateId);

        activity.startActivityWithCallback(intent, activityResultCallback);
    }
}
