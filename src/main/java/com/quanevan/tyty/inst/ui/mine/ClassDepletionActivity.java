/*
 * Opens a screen with the details of one course consumption record. launch packs the record into
 * the intent through IntentHelper, and onCreate reads it back by its class. onCreate then sets the
 * title bar and attaches a ConsumeDetailPresenter, which does the rendering, to the inflated frame
 * container.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.order.model.ConsumeListResponse;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import titlebar.TitleBar2;
import resources.ResourceUtils2;
import subviews.ConsumeDetailPresenter;

public class ClassDepletionActivity extends ViewBaseActivity {

    private ConsumeListResponse.CourseConsumptionListBean consumeBean;

    public static void launch(Activity activity, ConsumeListResponse.CourseConsumptionListBean consumeBean) {
        Intent intent = new Intent(activity, ClassDepletionActivity.class);
        IntentHelper.putExtra(intent, consumeBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record must have been stored with IntentHelper.putExtra, as launch does, so that
        // getExtra can find it by class.
        consumeBean = IntentHelper.getExtra(getIntent(), ConsumeListResponse.CourseConsumptionListBean.class);
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_lesson_consume_details)));
        new ConsumeDetailPresenter(getActivity2(), consumeBean).attach(inflateFrameContainer());
    }

}
