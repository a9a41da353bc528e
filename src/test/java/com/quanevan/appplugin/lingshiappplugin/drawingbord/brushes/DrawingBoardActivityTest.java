package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleShape;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class DrawingBoardActivityTest {

    /**
     * The board opened as the Dart side opens it: the shape button shows the shape panel with every
     * shape listed, and the shape picked and confirmed is the one drawn next.
     */
    @Test
    public void shapePanelListsTheShapesAndSetsThePickedOne() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.getActivityControlSurface().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native").invokeMethod("ShowNativeWindowV2",
                Collections.singletonMap("jsonStr", "{\"routeKey\":\"/native/DrawBoardPage\",\"arguJson\":\"{}\"}"));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DrawingBoardActivity board = Robolectric.buildActivity(DrawingBoardActivity.class, page).setup().visible().get();
        View panel = board.findViewById(AppResources.id.layout_board_polygon);
        assertEquals(View.GONE, panel.getVisibility());

        board.findViewById(AppResources.id.btn_tux).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView shapes = board.findViewById(AppResources.id.board_polygon_recycler);
        assertEquals(21, shapes.getChildCount());

        shapes.getChildAt(2).performClick();
        board.findViewById(AppResources.id.polygon_btn_sure).performClick();
        assertEquals(DoodleShape.FILL_SQUARE, board.mDoodle.getShape());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
