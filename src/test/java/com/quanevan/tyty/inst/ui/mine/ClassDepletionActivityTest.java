package com.quanevan.tyty.inst.ui.mine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.service.order.model.ConsumeListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The details of one lesson-use record: who, which course, how many lessons; a missing value shows "-". */
@RunWith(RobolectricTestRunner.class)
public class ClassDepletionActivityTest {

    @Test
    public void showsTheRecordHandedIn() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ConsumeListResponse.CourseConsumptionListBean record = new Gson().fromJson(
                "{\"nickname\":\"Amy\",\"courseName\":\"Piano\",\"consumeNum\":\"2\"}", ConsumeListResponse.CourseConsumptionListBean.class);
        Intent intent = IntentHelper.putExtra(new Intent(RuntimeEnvironment.getApplication(), ClassDepletionActivity.class), record);
        ClassDepletionActivity activity = Robolectric.buildActivity(ClassDepletionActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(hasText(root, "Amy") && hasText(root, "Piano") && hasText(root, "2"));
        assertTrue("no teacher given", hasText(root, "-"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
