package com.quanevan.tyty.inst.ui.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The word gate page: its events end the screen with the gate's result. */
@RunWith(RobolectricTestRunner.class)
public class GateActivityTest {

    private GateActivity activity;

    private GateJsBridge start() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        Intent intent = new Intent(app, GateActivity.class)
                .putExtra("KParameter", new GateActivity.Parameter("http://gate.local/g1"));
        activity = Robolectric.buildActivity(GateActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.gate_webview);
        return (GateJsBridge) shadowOf(webView).getJavascriptInterface("exercise");
    }

    @Test
    public void theNextGateEndsTheScreenWithTheGateResult() {
        GateJsBridge bridge = start();
        bridge.onSubmitted();
        bridge.onNext("3", "2", "4");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(3, result.getIntExtra("kCurGateId", 0));
        assertEquals(2, result.getIntExtra("kCrownCount", 0));
        assertEquals(4, result.getIntExtra("kNextGateId", 0));
        assertTrue(result.getBooleanExtra("kIsSubmitSuccess", false));
    }

    @Test
    public void theLastGateHasNoNextGate() {
        GateJsBridge bridge = start();
        bridge.onCompleted("5", "3");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("kNextGateId", 0));
    }

    @Test
    public void leavingReportsCancelledWithoutASubmission() {
        GateJsBridge bridge = start();
        bridge.onExit();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(false, shadowOf(activity).getResultIntent().getBooleanExtra("kIsSubmitSuccess", true));
    }
}
