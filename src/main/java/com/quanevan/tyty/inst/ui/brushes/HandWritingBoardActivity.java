/*
 * Hosts a handwriting board inside the root_handwrite layout, built from optional intent data and
 * released when the activity is destroyed.
 */
package com.quanevan.tyty.inst.ui.brushes;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;

@Deprecated
public class HandWritingBoardActivity extends SubviewSplitActivity {
    private HandWritingBoard boardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handwrite_root);

        initBoardView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy before initBoardView has run; clearing the field drops
        // the released board.
        if (boardView != null) {
            boardView.release();
            boardView = null;
        }
    }

    public void initBoardView() {
        // Without BoardParams in the intent, the board is built with a null id and url. The
        // .complex and HasWorks flags default to false when absent.
        BoardParams boardParams = IntentUtils.getExtraObject(getIntent(), BoardParams.class);
        boolean isComplex = getIntent().getBooleanExtra(".complex", false);
        boolean hasWorks = getIntent().getBooleanExtra("HasWorks", false);

        boolean isOwn = boardParams != null;

        boardView = isOwn ? new HandWritingBoard(activity, boardParams.boardId, boardParams.boardUrl) : new HandWritingBoard(activity, null, null);
        boardView.setComplex(isComplex);
        boardView.setHasWorks(hasWorks);

        boardView.attachTo((LinearLayout) findViewById(R.id.root_handwrite));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Intent payload naming an existing board. boardTitle is set only by the three-argument
     * constructor, and initBoardView does not read it.
     */
    public static class BoardParams {
        public String boardId;
        public String boardUrl;
        public String boardTitle;

        public BoardParams(String boardId, String boardUrl) {
            this.boardId = boardId;
            this.boardUrl = boardUrl;
        }

        public BoardParams(String boardId, String boardUrl, String boardTitle) {
            this(boardId, boardUrl);
            this.boardTitle = boardTitle;
        }
    }
}
