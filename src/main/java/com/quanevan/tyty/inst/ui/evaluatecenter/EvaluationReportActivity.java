/*
 * Shows one evaluation report in a ReportViewPage under a text header menu. start puts the report
 * id, a template value and the user into the intent, and onCreate reads them back and builds the
 * page from them.
 */
package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import re.ReportViewPage;

import xp.ResourceUtils2;

public class EvaluationReportActivity extends HeaderTopMenuActivity {

    private SUser user;

    /**
     * 启动报告界面
     * @param context 上下文
     * @param url 报告id
     * @param templateID 报告图片地址
     * @param user 声明用户
     */
    public static void start(Context context, String url, String templateID, SUser user) {
        Intent intent = new Intent(context, EvaluationReportActivity.class);
        intent.putExtra("report_id_key", url);
        intent.putExtra("report_img_url", templateID);
        IntentHelper.putModel(intent, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the id extra the report id is an empty string; templateId is null when its extra
        // is missing.
        String url = getIntent().hasExtra("report_id_key") ? getIntent().getStringExtra("report_id_key") : "";
        String templateId = getIntent().getStringExtra("report_img_url");
        user = IntentHelper.getModel(getIntent(), SUser.class);
        createTextMenu(ResourceUtils2.getString(R.string.description_cpbg));
        ReportViewPage viewpage = new ReportViewPage(this, url, user, templateId);
        applyContentView(viewpage);
    }

}
