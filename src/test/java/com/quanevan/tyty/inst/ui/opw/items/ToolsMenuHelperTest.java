package com.quanevan.tyty.inst.ui.opw.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.CourseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The classroom toolbar: the first press on a tool selects it, a second press on paint opens the
 * paint popup on the pen in use, and a pick there reaches the listener as type, size, colour.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsMenuHelperTest {

    private final List<String> calls = new ArrayList<>();

    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    private final int red = ContextCompat.getColor(activity, R.color.ls_color_red_100);

    private ToolsMenuHelper helper() {
        activity.setContentView(parent);
        CourseContext.PaintSettings pen = new CourseContext.PaintSettings() {
            @Override public PenManager.ePaintType getPaintType() { return PenManager.ePaintType.colorful; }
            @Override public int getPaintSize() { return 30; }
            @Override public int getPaintColor() { return red; }
        };
        ToolsMenuHelper helper = new ToolsMenuHelper(activity, parent, () -> pen);
        helper.setListener((ToolsMenuHelper.ToolsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ToolsMenuHelper.ToolsListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                }));
        return helper;
    }

    @Test
    public void secondPaintPressOpensThePopupAndAPickReachesTheListener() {
        ToolsMenuHelper helper = helper();
        View paint = parent.findViewById(R.id.offline_button_tool_paint);

        paint.performClick();
        assertEquals(List.of("startPaint"), calls);
        paint.performClick();
        ShadowLooper.idleMainLooper();

        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof PaintPopup && popup.isShowing());
        LinearLayout rows = (LinearLayout) popup.getContentView();
        LinearLayout sizes = (LinearLayout) rows.getChildAt(2);
        assertTrue(sizes.getChildAt(1).isSelected());   // 30, the size in use
        calls.clear();
        sizes.getChildAt(2).performClick();
        assertEquals(List.of("setPaintType colorful", "setPaintSize 45", "setPaintColor " + red), calls);
    }

    @Test
    public void mouseTogglesWithPaintAndEraserSelectsFirst() {
        ToolsMenuHelper helper = helper();

        parent.findViewById(R.id.offline_button_tool_click).performClick();
        assertTrue(helper.isMouseMode());
        parent.findViewById(R.id.offline_button_tool_click).performClick();
        parent.findViewById(R.id.offline_button_tool_eraser).performClick();
        assertEquals(List.of("startMouse", "startPaint", "startEraser"), calls);
        assertEquals(ToolsMenuHelper.eWhiteBoardTools.Eraser, helper.getCurrentTool());
    }
}
