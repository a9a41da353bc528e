/*
 * A split screen with a left column of category buttons, each showing its page on the right. The
 * student-evaluation entry is added only when the session can evaluate, and the test-report entry
 * is always added. selectTab(0) then opens the first entry: the evaluation page when allowed,
 * otherwise test reports.
 */
package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.ePreSetType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import buttons.CategoryItemView;

import re.ReportTypePage;

public class MeasureListActivity extends SubviewSplitActivity {

    private ScrollContainer scrollView;

    /**
     * 启动
     * @param fromActivity 发出方activity
     */
    public static void start(BaseActivity fromActivity) {
        Intent intent = new Intent(fromActivity, MeasureListActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs an evaluation-center point event each time the activity is created.
        LSLogUtils.point(ePreSetType.evaluationCenter.toString());

        inflateLeftButtonListAdaptive();

        scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);
        if(AppConfig.session.canEvaluate()){
            ReportTypePage evaluateCenter = new ReportTypePage(activity);
            CategoryItemView testRecordView = (CategoryItemView) scrollView.createItemView(this);
            setDefaultTextButtonRes(testRecordView, R.string.title_xscp, evaluateCenter);
        }

        TestReportPage testCategory = new TestReportPage(activity);
        CategoryItemView categoryItemView = (CategoryItemView) scrollView.createItemView(this);
        setDefaultTextButtonRes(categoryItemView, R.string.title_test_report, testCategory);
        // Index 0 is the evaluation page when canEvaluate is true, and the test-report page
        // otherwise.
        selectTab(0);
    }
}
