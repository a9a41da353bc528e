package com.quanevan.tyty.inst.ui.brushes;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.DoodleView;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.inst.R;

import github.chrisbanes.photoview.PhotoView;

/**
 * A handwriting board: the board's page (its picture, when the board has one) with a pen layer on
 * top, and a tool row under it: pen and undo; a complex board adds the eraser and clear; a board
 * that has works can save the written page as a picture on the device.
 */
public class HandWritingBoard {

    private final Activity activity;
    private final String boardId;
    private final String boardUrl;
    private boolean complex;
    private boolean hasWorks;
    private DoodleView doodleView;
    private PhotoView pageView;

    public HandWritingBoard(Activity activity, String boardId, String boardUrl) {
        this.activity = activity;
        this.boardId = boardId;
        this.boardUrl = boardUrl;
    }

    public void setComplex(boolean complex) {
        this.complex = complex;
    }

    public void setHasWorks(boolean hasWorks) {
        this.hasWorks = hasWorks;
    }

    /** Builds the board into the container: the page and its pen layer, then the tool row. */
    public void attachTo(LinearLayout container) {
        FrameLayout page = new FrameLayout(activity);
        pageView = new PhotoView(activity);
        page.addView(pageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(boardUrl)) {
            AppContext.imageLoader.display(boardUrl, pageView);
        }
        doodleView = DoodleView.newInstance(activity, DoodleView.DEFAULT_PAINT_COLOR, DoodleView.DEFAULT_ERASER_SIZE,
                PenManager.ePaintType.normal, DoodleView.DEFAULT_PAINT_SIZE);
        doodleView.setBackgroundView(pageView);
        page.addView(doodleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout tools = new LinearLayout(activity);
        tools.setOrientation(LinearLayout.HORIZONTAL);
        addTool(tools, R.string.books_board_pen, v -> doodleView.setMode(DoodleView.Mode.DRAW));
        if (complex) {
            addTool(tools, R.string.books_board_eraser, v -> doodleView.setMode(DoodleView.Mode.ERASER));
        }
        addTool(tools, R.string.books_board_undo, v -> doodleView.undo());
        if (complex) {
            addTool(tools, R.string.button_clear, v -> doodleView.clear());
        }
        if (hasWorks) {
            addTool(tools, R.string.button_b_cun, v -> save());
        }
        container.addView(tools, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTool(LinearLayout tools, int text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        tools.addView(button);
    }

    /** Saves the written page under the board's folder and says whether it was saved. */
    private void save() {
        String path = doodleView.saveImage(boardId != null ? boardId : "handwrite", null);
        Toast.makeText(activity, path != null ? R.string.message_tst_save_success : R.string.message_tst_save_failed, Toast.LENGTH_SHORT).show();
    }

    public DoodleView getDoodleView() {
        return doodleView;
    }

    public void release() {
        if (doodleView != null) {
            doodleView.release();
            doodleView = null;
        }
    }
}
