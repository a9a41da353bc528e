package com.quanevan.tyty.inst.ui.course.courselist;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.course.courselist.model.ChargeListParam;

import java.util.List;

import pricing.PriceController;

/**
 * Price controller that edits a price list with no course attached. The chosen list is returned to
 * the calling activity rather than saved here.
 */
public class SettingPriceForCourseDetail implements PriceController {
    private ActivityLauncher activityListener;
    private Parameter parameter;

    public SettingPriceForCourseDetail(Parameter parameter, ActivityLauncher activityListener) {
        this.parameter = parameter;
        this.activityListener = activityListener;
    }

    public static iActivityListenerCreator<PriceController> newParameterCreator(List<CoursePrice> list) {
        return new Parameter(list);
    }

    @Override
    public SCourseArgu getCourse() {
        // This mode has no course, so callers of getCourse must accept null.
        return null;
    }

    @Override
    public ChargeListParam getChargeList() {
        return Parameter.getChargeListParam(parameter);
    }

    @Override
    public void confirmPrices(List<CoursePrice> list, BaseActivity baseActivity) {
        // The list goes back wrapped in a ChargeListParam on the result intent. The caller reads
        // it on RESULT_OK and decides what to save.
        Intent intent = new Intent();
        IntentUtils.putParam(intent, new ChargeListParam(list));
        baseActivity.setResult(BaseActivity.RESULT_OK, intent);
        baseActivity.finish();
    }


    public static class Parameter implements iActivityListenerCreator<PriceController> {
        private ChargeListParam param;

        public Parameter(ChargeListParam param) {
            this.param = param;
        }

        public Parameter(List<CoursePrice> list) {
            param = new ChargeListParam(list);
        }

        @Override
        public PriceController create(ActivityLauncher activityLauncher) {
            return new SettingPriceForCourseDetail(this, activityLauncher);
        }

        static ChargeListParam getChargeListParam(Parameter parameter) {
            return parameter.param;
        }
    }
}
