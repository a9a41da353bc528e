package com.quanevan.tyty.inst.ui.course.courselist;

import toast.ToastUtils;

import android.app.Activity;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.model.ChargeListParam;

import java.util.List;

import pricing.CoursePriceUpdater;
import pricing.PriceController;

import resources.ResourceUtils2;

/**
 * Price controller bound to an existing course. Confirming saves the prices through
 * CoursePriceUpdater.
 */
public class SettingPriceForCourseList implements PriceController {

    private ActivityLauncher activityListener;
    private Parameter parameter;

    /**
     * Private, so instances come only from Parameter.create.
     */
    private SettingPriceForCourseList(ActivityLauncher activityListener, Parameter parameter) {
        this.parameter = parameter;
        this.activityListener = activityListener;
    }

    public static iActivityListenerCreator<PriceController> newParameterCreator(SCourseArgu argu) {
        return new Parameter(argu);
    }


    @Override
    public SCourseArgu getCourse() {
        return Parameter.getCourseArgu(parameter);
    }

    @Override
    public ChargeListParam getChargeList() {
        return Parameter.getChargeListParam(parameter);
    }




    @Override
    public void confirmPrices(List<CoursePrice> prices, final BaseActivity baseActivity) {
        // A fixed-priced course must keep at least one price. A null or empty list shows a toast
        // and leaves the screen open.
        if (Parameter.getCourseArgu(parameter).isFixPriced() && (prices == null || prices.isEmpty())) {
            ToastUtils.show(baseActivity, ResourceUtils2.getString(R.string.message_please_set_price));
            return;
        }

        CoursePriceUpdater.update(Parameter.getCourseArgu(parameter), prices, isSuccess -> {
            if (isSuccess) {
                // The local course gets the new prices before the event is posted, so listeners
                // receive the updated list.
                Parameter.getCourseArgu(parameter).coursePrices = prices;
                AppContext.global.eventCenter.post(106, Parameter.getCourseArgu(parameter));
                baseActivity.setResult(Activity.RESULT_OK);
            }
            // The screen closes whether or not the update succeeded. Only success sets RESULT_OK.
            baseActivity.finish();
        });
    }

    public static class Parameter implements iActivityListenerCreator<PriceController> {
        private SCourseArgu courseArgu;
        private ChargeListParam chargeListParam;

        /**
         * argu must be non-null. The charge list is built once from the prices held at this point
         * and is not rebuilt after a save.
         */
        public Parameter(SCourseArgu argu) {
            courseArgu = argu;
            chargeListParam = new ChargeListParam(argu.coursePrices);
        }

        @Override
        public PriceController create(ActivityLauncher activityLauncher) {
            return new SettingPriceForCourseList(activityLauncher, this);
        }

        static ChargeListParam getChargeListParam(Parameter parameter) {
            return parameter.chargeListParam;
        }

        static SCourseArgu getCourseArgu(Parameter parameter) {
            return parameter.courseArgu;
        }
    }
}
