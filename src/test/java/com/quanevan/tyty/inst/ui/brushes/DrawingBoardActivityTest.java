package com.quanevan.tyty.inst.ui.brushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleText;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ea.DoodleInfo;

/**
 * The drawing board: a blank board opens in its container, text typed in the input panel is
 * placed on it, the size bar follows the board's brush, and the word Back asks the leave question.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingBoardActivityTest {

    private DrawingBoardActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawingBoardActivity.class);
        IntentUtils.writeExtra(intent, new DoodleInfo(null, null));
        DrawingBoardActivity activity = Robolectric.buildActivity(DrawingBoardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DoodleView board(DrawingBoardActivity activity) {
        ViewGroup container = activity.findViewById(R.id.doodle_container);
        return (DoodleView) container.getChildAt(0);
    }

    @Test
    public void typedTextIsPlacedOnTheBoard() {
        DrawingBoardActivity activity = open();
        DoodleView board = board(activity);
        activity.onRightButtonClick(activity.findViewById(R.id.btn_text));
        ((EditText) activity.findViewById(R.id.board_input_edit)).setText("Hello");
        activity.findViewById(R.id.input_btn_sure).performClick();

        assertEquals(1, board.getItemCount());
        assertTrue(board.getAllItem().get(0) instanceof DoodleText);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_board_input).getVisibility());
    }

    @Test
    public void theSizeBarChangesTheBrush() {
        DrawingBoardActivity activity = open();
        DoodleView board = board(activity);
        android.widget.SeekBar size = activity.findViewById(R.id.board_size_seekBar);
        size.setProgress(7);

        assertEquals(7, (int) board.getSize());
    }

    @Test
    public void theBackWordAsksToLeave() {
        DrawingBoardActivity activity = open();
        activity.findViewById(R.id.board_back_label).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
