package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleShape;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        DrawingBoardActivity board = openBoard();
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

    /**
     * The tools read as words in the start data's theme, and the tool picked stands apart: its
     * background is the theme's ls_color_bg_c9, the others' white.
     */
    @Test
    public void toolsShowTheirWordsAndThePickedOneStandsApart() {
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(),
                "src/test/resources/start-data/theme/common", null, null);
        try {
            DrawingBoardActivity board = openBoard();
            ViewGroup eraser = board.findViewById(AppResources.id.btn_xiangp);
            assertEquals("Eraser", ((TextView) eraser.getChildAt(0)).getText().toString());

            eraser.performClick();
            assertEquals(0xFFC9C9C9, ((ColorDrawable) eraser.getBackground()).getColor());
            assertEquals(Color.WHITE, ((ColorDrawable) board.findViewById(AppResources.id.btn_paint).getBackground()).getColor());
        } finally {
            LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, null);
        }
    }

    /** The word Back beside the back icon asks the leave question, as the icon does. */
    @Test
    public void theBackWordAsksToLeave() {
        DrawingBoardActivity board = openBoard();
        board.findViewById(R.id.board_back_label).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The words Undo and Redo take the tap as their icons do: a new board has nothing to undo or redo. */
    @Test
    public void theUndoAndRedoWordsActAsTheirIcons() {
        DrawingBoardActivity board = openBoard();
        int shown = ShadowToast.shownToastCount();
        board.findViewById(R.id.board_undo_label).performClick();
        board.findViewById(R.id.board_redo_label).performClick();
        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }

    /** The colour panel lays out its three tabs in a row of their own height, and the Custom tab's swatches show in the window. */
    @Test
    public void colourPanelShowsItsTabsAndTheCustomSwatches() {
        DrawingBoardActivity board = openBoard();
        board.findViewById(AppResources.id.btn_color).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView tabs = board.findViewById(AppResources.id.color_title_recycler);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        View swatch = board.findViewById(AppResources.id.color_black_1);
        int[] at = new int[2];
        swatch.getLocationInWindow(at);
        assertTrue(swatch.getHeight() > 0 && at[1] + swatch.getHeight() <= board.getWindow().getDecorView().getHeight());
    }

    /**
     * The Common tab's swatches stand side by side, five to a row, each showing its own colour, and
     * the picked mark shows on the picked swatch only.
     */
    @Test
    public void commonColoursShowSideBySideInTheirColours() {
        DrawingBoardActivity board = openBoard();
        board.findViewById(AppResources.id.btn_color).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView tabs = board.findViewById(AppResources.id.color_title_recycler);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = board.findViewById(AppResources.id.board_color_recycler);
        BaseQuickAdapter<?, ?> common = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        assertTrue(grid.getChildCount() > 5);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 5; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(grid.findViewHolderForAdapterPosition(0).itemView.getTop(), cell.getTop());
            assertEquals(grid.getWidth() / 5, cell.getWidth(), 1);
            ImageView swatch = cell.findViewById(AppResources.id.img_bg);
            assertNull(swatch.getDrawable());
            assertEquals(Color.parseColor((String) common.getData().get(i)),
                    ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor());
            assertEquals(i == 3, cell.findViewById(AppResources.id.img_bg_select).getVisibility() == View.VISIBLE);
        }
    }

    /** The board opened as the Dart side opens it. */
    private static DrawingBoardActivity openBoard() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.getActivityControlSurface().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native").invokeMethod("ShowNativeWindowV2",
                Collections.singletonMap("jsonStr", "{\"routeKey\":\"/native/DrawBoardPage\",\"arguJson\":\"{}\"}"));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DrawingBoardActivity.class, page).setup().visible().get();
    }
}
