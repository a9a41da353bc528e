package com.quanevan.tyty.inst.ui.intention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.AddTraceArgu;
import com.quanevan.service.user.model.EnumItemBean;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The follow-up form hands the chosen way and stage, the content and the level to its caller. */
@RunWith(RobolectricTestRunner.class)
public class TraceCreatActivityTest {

    @Test
    public void savingHandsTheFilledFormOn() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.flags.traceModes = items("phone", "Phone");
        AppContext.flags.traceStages = items("visit", "Visit");
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<AddTraceArgu> handed = new ArrayList<>();
        TraceCreatActivity.start(caller, handed::add);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TraceCreatActivity activity = Robolectric.buildActivity(TraceCreatActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_trace_way).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        activity.findViewById(R.id.tv_trace_stage).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ((EditText) activity.findViewById(R.id.et_trace_content)).setText("Asked about piano");
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, handed.size());
        assertEquals("phone", handed.get(0).traceMode);
        assertEquals("visit", handed.get(0).traceStage);
        assertEquals("Asked about piano", handed.get(0).content);
        assertEquals("0", handed.get(0).level);
        assertEquals("Phone", ((TextView) activity.findViewById(R.id.tv_trace_way)).getText().toString());
    }

    private static List<EnumItemBean> items(String type, String title) {
        EnumItemBean bean = new EnumItemBean();
        bean.id = "1";
        bean.type = type;
        bean.title = title;
        List<EnumItemBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
