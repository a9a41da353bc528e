/*
 * Builds a floating classroom toolbar inside the given parent and turns its taps into tool and pen
 * commands. Each tap updates a private ToolState (active tool, whiteboard, toolbar open, pending
 * undo and clear) and is forwarded to a ToolsListener, which setCallback adapts onto the screen's
 * Callback. The eraser popup (undo, clear) and the more popup (zoom, note, book, word, timer) are
 * built and measured up front. The paint popup is created on first need and reloaded from the
 * CourseContext paint settings each time it opens. A listener must be set before the toolbar is
 * tapped, because most tap handlers call it without a null check.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.widget.PopupWindowCompat;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.CourseContext;
import com.quanevan.tyty.inst.ui.opw.ui.view.CourseImageTextButton;
import com.zhy.autolayout.AutoLinearLayout;

import resources.ResourceUtils2;
import screenadapter.DensityUtils;
import tracking.ClickTracker;

public class ToolsMenuHelper {

    /**
     * Internal sink for toolbar actions. The tap handlers call it directly, and setCallback
     * installs an adapter that maps each call onto Callback.
     */
    public interface ToolsListener {

        void onZoom();

        void startMouse();

        void startPaint();

        void startEraser();

        void setPaintType(PenManager.ePaintType type);

        void setPaintColor(int color);

        void setPaintSize(int size);

        void setToolBarOpen(boolean open);

        void setMoreOpen(boolean open);

        void setWhiteboardOn(boolean on);

        void setClearPending(boolean pending);

        void setUndoPending(boolean pending);

        void openNote();

        void openBook();

        void openWord();

        void openTimer();
    }


    /**
     * tool is the active tool and starts null, so the first tap on paint or eraser counts as a
     * change and switches tools instead of opening a popup. toolBarOpen starts true to match the
     * toolbar being shown at construction.
     */
    private static class ToolState {
        public eWhiteBoardTools tool;
        /**
         * undoPending and clearPending are only ever set to true, once per press, just before
         * being reported.
         */
        boolean undoPending;
        boolean clearPending;
        boolean whiteboardOn;
        boolean moreOpen;
        boolean toolBarOpen = true;
    }
    /**
     * The three mutually exclusive tools. setTool maps each one to its own start call on the
     * listener and highlights the matching button.
     */
    public enum eWhiteBoardTools {
        Mouse, Paint, Eraser;
    }

    /**
     * What the classroom screen does for the toolbar: the tools, the pen, undo and redo, the
     * whiteboard, the books, the word game and the timer (the class's progress report).
     */
    public interface Callback {
        void onEraser();

        void onPaintTypeChanged(PenManager.ePaintType type);

        void onPenColorChanged(int color);

        void onPenWidthChanged(int width);

        void onPointerToggled(boolean enabled);

        /**
         * Receives true on each undo press.
         */
        void onUndo(boolean undo);

        /**
         * Receives true on every press of the more button.
         */
        void onBooksMenuRequested(boolean open);

        void onProgressReport();

        void onPaint();

        void onWhiteboardToggled(boolean open);

        void onRedo(boolean redo);

        /**
         * Called only when the toolbar is opened, never when it is closed.
         */
        void onOpened();

        void onMouse();

        void onTeacherBook();

        void onStudentBook();

        void onWordGame();
    }

    private final ToolState state = new ToolState();
    private final BaseActivity activity;
    private final View moreView;
    private final View eraserView;
    private final ViewGroup parent;
    private final CourseContext courseContext;
    /**
     * Both popups are created in the constructor and kept for the helper's lifetime.
     */
    private PopupWindow eraserPopup;
    private PopupWindow morePopup;
    /**
     * Created on the first repeat tap on paint, so it can still be null in release.
     */
    private PaintPopup paintPopup;
    /**
     * Last tool set by a click handler or resetTools; setTool and toggleMouse leave it alone. For
     * example, tapping the mouse button while the mouse is active leaves currentTool at Mouse, but
     * the active tool becomes Paint.
     */
    private eWhiteBoardTools currentTool;
    /**
     * Null until setListener or setCallback is called.
     */
    private ToolsListener listener;

    private CourseImageTextButton toolClickButton;
    private CourseImageTextButton paintButton;
    private CourseImageTextButton eraserButton;
    private CourseImageTextButton whiteboardButton;
    private CourseImageTextButton moreButton;
    private ColorFiltImageView toolBarImage;
    /**
     * Found in the more popup by bindMorePopup during construction. The visibility setters below
     * tolerate these being null.
     */
    private RelativeLayout noteContainer;
    private RelativeLayout bookContainer;
    private RelativeLayout wordContainer;
    private ViewGroup moreCourseContainer;
    private AutoLinearLayout toolsContainer;

    /**
     * Inflates the three layouts without a parent so that the popups can own two of them, and
     * builds and measures both popups before the toolbar is attached. It then adds the toolbar to
     * parent and looks its buttons up there. No listener exists yet, so the more popup's entries
     * get no click handlers until the first press on more.
     */
    public ToolsMenuHelper(final BaseActivity activity, final ViewGroup parent, CourseContext courseContext) {
        this.parent = parent;
        this.activity = activity;
        this.courseContext = courseContext;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View toolsView = inflater.inflate(R.layout.suspend_course_tools, null);
        moreView = inflater.inflate(R.layout.suspend_course_tools_more, null);
        eraserView = inflater.inflate(R.layout.suspend_course_tools_eraser, null);
        initMorePopup();
        initEraserPopup();

        parent.addView(toolsView);
        state.toolBarOpen = true;
        // bindToolBar searches the whole parent, so the toolbar ids must be unique within it.
        bindToolBar(parent);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Sets currentTool to Mouse but then toggles: if the mouse was already active the tool becomes
     * Paint, otherwise it becomes Mouse.
     */
    private void onMouseClick(View view) {
        ClickTracker.onClick(view);
        currentTool = eWhiteBoardTools.Mouse;
        toggleMouse();
    }

    /**
     * 点击画笔
     */
    private void onPaintClick(View view) {
        ClickTracker.onClick(view);
        currentTool = eWhiteBoardTools.Paint;
        // A first tap on paint only switches tools. A tap while paint is already active keeps the
        // tool, re-highlights the buttons and opens the pen settings popup.
        boolean needChange = state.tool != currentTool;
        state.tool = currentTool;
        if (needChange) {
            setTool(currentTool);
        } else {
            updateToolButtons(currentTool);
            ensurePaintPopup();
            openPaintPopup();
        }
    }

    /**
     * 点击橡皮擦
     */
    private void onEraserClick(View view) {
        ClickTracker.onClick(view);
        currentTool = eWhiteBoardTools.Eraser;
        // Same pattern as paint: the first tap selects the eraser, and a repeat tap opens its
        // popup with undo and clear.
        if (state.tool == currentTool) {
            openEraserPopup();
        } else {
            state.tool = currentTool;
            setTool(currentTool);
        }
    }

    /**
     * 更多
     */
    private void onMoreClick(View view) {
        ClickTracker.onClick(view);
        // moreOpen is set and reported as open, and the popup is shown on every press. Rebinding after
        // showing attaches the click handlers now that the listener exists.
        state.moreOpen = true;
        listener.setMoreOpen(state.moreOpen);
        openMorePopup();
        bindMorePopup(morePopup.getContentView());
    }

    private void onToolBarClick(View view) {
        ClickTracker.onClick(view);
        // Flips the toolbar state, reports it, then hides or shows toolsContainer and swaps the
        // toggle image to match.
        state.toolBarOpen = !state.toolBarOpen;
        listener.setToolBarOpen(state.toolBarOpen);
        toolsContainer.setVisibility(state.toolBarOpen ? View.VISIBLE : View.GONE);
        ResourceUtils2.setImage(toolBarImage, state.toolBarOpen ? R.drawable.btn_course_toolbar_opened_img : R.drawable.btn_course_toolbar_closed_img);
    }

    private void onWhiteboardClick(View view) {
        ClickTracker.onClick(view);
        // triggerWhiteboard also flips this flag, since it routes through this handler.
        state.whiteboardOn = !state.whiteboardOn;
        listener.setWhiteboardOn(state.whiteboardOn);
        setButtonSelected(whiteboardButton, state.whiteboardOn);
    }

    /**
     * Each entry in the more popup reports its action first and then closes the popup.
     */
    private void onWordClick(View view) {
        ClickTracker.onClick(view);
        listener.openWord();
        dismissMorePopup();
    }

    private void onBookClick(View view) {
        ClickTracker.onClick(view);
        listener.openBook();
        dismissMorePopup();
    }

    private void onNoteClick(View view) {
        ClickTracker.onClick(view);
        listener.openNote();
        dismissMorePopup();
    }

    private void onTimerClick(View view) {
        ClickTracker.onClick(view);
        listener.openTimer();
        dismissMorePopup();
    }

    private void onZoomClick(View view) {
        ClickTracker.onClick(view);
        // Forwarded to the listener; the adapter installed by setCallback does nothing with it.
        listener.onZoom();
    }

    private void onClearClick(View view) {
        ClickTracker.onClick(view);
        // Clear closes the eraser popup after reporting, while undo leaves it open so it can be
        // pressed again.
        state.clearPending = true;
        listener.setClearPending(state.clearPending);
        dismissEraserPopup();
    }

    private void onUndoClick(View view) {
        ClickTracker.onClick(view);
        state.undoPending = true;
        listener.setUndoPending(state.undoPending);
    }

    /**
     * Receives each change from the paint popup and forwards type, size, then color. Unlike the
     * tap handlers, it silently skips when no listener is set.
     */
    private void onPenChanged(int selectedColor, PenManager.ePaintType paintType, int size) {
        LSLogUtils.d("selectedColor: " + selectedColor + "   || paintType: " + paintType + "  || size: " + size);
        if (listener != null) {
            listener.setPaintType(paintType);
            listener.setPaintSize(size);
            listener.setPaintColor(selectedColor);
        }
    }


    /**
     * Turns a popup's layout size into a measure spec. -2 (WRAP_CONTENT) becomes UNSPECIFIED so
     * the content takes its natural size; any other value becomes EXACTLY that many pixels, so 300
     * gives EXACTLY 300.
     */
    private int toMeasureSpec(int size) {
        int mode = (size == -2) ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    private void openEraserPopup() {
        // The eraser popup is anchored on the toolbar toggle image, not on the eraser button.
        showEraserPopup(toolBarImage);
    }

    private void openPaintPopup() {
        showPaintPopup(paintButton);
    }

    private void openMorePopup() {
        showMorePopup(moreButton);
    }

    private void setButtonSelected(CourseImageTextButton button, boolean state) {
        button.setSelectedState(state);
    }

    /**
     * Dismisses whatever popups are showing. The paint popup is checked for null because it exists
     * only after it has first been opened.
     */
    public void release() {
        dismissEraserPopup();
        dismissMorePopup();
        if (paintPopup != null && paintPopup.isShowing()) {
            paintPopup.dismiss();
        }
    }

    public void setListener(ToolsListener listener) {
        this.listener = listener;
    }

    public boolean isToolBarOpen() {
        return state.toolBarOpen;
    }

    public eWhiteBoardTools getCurrentTool() {
        return currentTool;
    }

    /**
     * 是否是鼠标模式
     */
    public boolean isMouseMode() {
        // Reads the active tool, which is null before any tool is chosen, so this returns false
        // until then.
        return state.tool == eWhiteBoardTools.Mouse;
    }


    /**
     * 鼠标
     */
    public void toggleMouse() {
        // Toggles between Mouse and Paint only. From Eraser, or from no tool, it goes to Mouse.
        if (state.tool == eWhiteBoardTools.Mouse) {
            state.tool = eWhiteBoardTools.Paint;
        } else {
            state.tool = eWhiteBoardTools.Mouse;
        }
        setTool(state.tool);
    }

    public void setMoreCourseVisible(boolean visible) {
        if (moreCourseContainer != null) {
            moreCourseContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * callOnClick runs onWhiteboardClick, so the flag flips, the click is tracked and the change
     * is reported as for a real tap.
     */
    public void triggerWhiteboard() {
        if (whiteboardButton != null) {
            whiteboardButton.callOnClick();
        }
    }


    /**
     * Sets the active tool, starts it on the listener and highlights its button. A null tool
     * starts nothing and clears every highlight.
     */
    public void setTool(eWhiteBoardTools tool) {
        state.tool = tool;
        if (tool == eWhiteBoardTools.Mouse) {
            listener.startMouse();
        } else if (tool == eWhiteBoardTools.Paint) {
            listener.startPaint();
        } else if (tool == eWhiteBoardTools.Eraser) {
            listener.startEraser();
        }
        updateToolButtons(state.tool);
    }

    public void setBookVisible(boolean visible) {
        if (bookContainer != null) {
            bookContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNoteVisible(boolean visible) {
        if (noteContainer != null) {
            noteContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Syncs the flag and the button without notifying the listener, so a state change coming from
     * outside is mirrored without being echoed back.
     */
    public void setWhiteboardChecked(boolean checked) {
        state.whiteboardOn = checked;
        setButtonSelected(whiteboardButton, state.whiteboardOn);
    }

    public void setWordVisible(boolean visible) {
        if (wordContainer != null) {
            wordContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike the other popups, the paint popup is not measured; its size is taken as 480 by 290
     * scaled units. deltaX centres it over the anchor, so a 480 px popup over an 80 px button
     * gives -200. deltaY lifts it from below the anchor to 15dp above the anchor's top.
     */
    private void showPaintPopup(View anchor) {
        int dp_15 = DensityUtils.dpToPx(15);
        int popupWidth = DensityUtils.scale(480);
        int deltaX = -Math.abs(popupWidth - anchor.getWidth()) / 2;
        int deltaY = -(DensityUtils.scale(290) + anchor.getHeight()) - dp_15;
        paintPopup.setPaint(0, courseContext.getPaintSettings().getPaintType(), courseContext.getPaintSettings().getPaintSize(), courseContext.getPaintSettings().getPaintColor());
        PopupWindowCompat.showAsDropDown(paintPopup, anchor, deltaX, deltaY, Gravity.START);
    }

    public void dismissEraserPopup() {
        if (eraserPopup != null && eraserPopup.isShowing()) {
            eraserPopup.dismiss();
        }
    }

    private void showEraserPopup(View anchor) {
        int dp_2 = DensityUtils.dpToPx(2);
        // Uses the sizes measured in initEraserPopup. showAsDropDown places the popup under the
        // anchor, so lifting it by popup height plus anchor height plus 2dp puts its bottom 2dp
        // above the anchor. A 158 px wide popup over a 60 px anchor gives deltaX -49.
        int deltaX = -Math.abs(eraserPopup.getContentView().getMeasuredWidth() - anchor.getWidth()) / 2;
        int deltaY = -(eraserPopup.getContentView().getMeasuredHeight() + anchor.getHeight()) - dp_2;
        PopupWindowCompat.showAsDropDown(eraserPopup, anchor, deltaX, deltaY, Gravity.START);
    }

    public void dismissMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    private void showMorePopup(View anchor) {
        int deltaX = -Math.abs(morePopup.getContentView().getMeasuredWidth() - anchor.getWidth()) / 2;
        // deltaX above uses the width measured at construction. The content is then remeasured
        // with 0 specs (both UNSPECIFIED), so deltaY uses its natural height, because the popup's
        // own height is never set. The popup is lifted to 15dp above the anchor.
        morePopup.getContentView().measure(0, 0);
        int dp_15 = DensityUtils.dpToPx(15);
        int deltaY = -(morePopup.getContentView().getMeasuredHeight() + anchor.getHeight()) - dp_15;
        PopupWindowCompat.showAsDropDown(morePopup, anchor, deltaX, deltaY, Gravity.START);
    }

    /**
     * Highlights exactly one button for a given tool, or none if tool is null.
     */
    private void updateToolButtons(eWhiteBoardTools tool) {
        setButtonSelected(toolClickButton, tool == eWhiteBoardTools.Mouse);
        setButtonSelected(paintButton, tool == eWhiteBoardTools.Paint);
        setButtonSelected(eraserButton, tool == eWhiteBoardTools.Eraser);
    }

    /**
     * Creates the paint popup once and routes its pen changes to onPenChanged.
     */
    private void ensurePaintPopup() {
        if (paintPopup == null) {
            paintPopup = new PaintPopup(activity);
            paintPopup.setListener((selectedColor, paintType, size) -> onPenChanged(selectedColor, paintType, size));
        }
    }

    private void bindEraserPopup(View eraserView) {
        if (null == eraserView) {
            return;
        }
        CourseImageTextButton clearButton = eraserView.findViewById(R.id.offline_button_clear);
        CourseImageTextButton undoButton = eraserView.findViewById(R.id.offline_button_undo);
        // Bound once at construction. The handlers reach the listener only when pressed, so the
        // listener can be set later.
        undoButton.setOnClickListener(view -> onUndoClick(view));
        clearButton.setOnClickListener(view -> onClearClick(view));

    }

    /**
     * Fixed size of 158 by 102 scaled units. The transparent background together with focus and
     * outside touch lets a tap outside dismiss the popup. Measuring now gives showEraserPopup the
     * sizes it centres with.
     */
    private void initEraserPopup() {
        int popWidth = DensityUtils.scaleWidth(158);
        int popHeight = DensityUtils.scale(102);
        eraserPopup = new PopupWindow(activity);
        eraserPopup.setContentView(eraserView);
        eraserPopup.setWidth(popWidth);
        eraserPopup.setHeight(popHeight);
        eraserPopup.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        eraserPopup.setFocusable(true);
        eraserPopup.setOutsideTouchable(true);
        eraserPopup.getContentView().measure(toMeasureSpec(eraserPopup.getWidth()), toMeasureSpec(eraserPopup.getHeight()));
        bindEraserPopup(eraserPopup.getContentView());
    }

    private void bindMorePopup(View rootView) {
        if (null == rootView) {
            return;
        }
        ColorFiltImageView zoom = rootView.findViewById(R.id.iv_tool_more_zoom);
        ColorFiltImageView timer = rootView.findViewById(R.id.iv_tool_more_timer);


        ColorFiltImageView note = rootView.findViewById(R.id.iv_tool_more_note);
        noteContainer = rootView.findViewById(R.id.rl_tool_note_container);

        ColorFiltImageView book = rootView.findViewById(R.id.iv_tool_more_book);
        bookContainer = rootView.findViewById(R.id.rl_tool_book_container);

        ColorFiltImageView word = rootView.findViewById(R.id.iv_tool_more_word);
        wordContainer = rootView.findViewById(R.id.rl_tool_word_container);

        moreCourseContainer = rootView.findViewById(R.id.rl_tool_more_course_container);

        // Before a listener exists, only the views are looked up. The entries get handlers on a
        // later call from onMoreClick, and setOnClickListener replaces any earlier handler, so
        // repeated binding does not stack them.
        if (null == listener) {
            return;
        }

        zoom.setOnClickListener(view -> onZoomClick(view));
        note.setOnClickListener(view -> onNoteClick(view));
        book.setOnClickListener(view -> onBookClick(view));
        word.setOnClickListener(view -> onWordClick(view));
        timer.setOnClickListener(view -> onTimerClick(view));

    }

    /**
     * Only the width is fixed. The height is left to the content, which is measured again each
     * time the popup opens.
     */
    private void initMorePopup() {
        int width = DensityUtils.scaleWidth(320);
        morePopup = new PopupWindow(activity);
        morePopup.setContentView(moreView);
        morePopup.setWidth(width);
        morePopup.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.getContentView().measure(toMeasureSpec(morePopup.getWidth()), toMeasureSpec(morePopup.getHeight()));
        bindMorePopup(morePopup.getContentView());
    }

    private void bindToolBar(View rootView) {
        if (null == rootView) {
            return;
        }
        toolClickButton = rootView.findViewById(R.id.offline_button_tool_click);
        paintButton = rootView.findViewById(R.id.offline_button_tool_paint);
        eraserButton = rootView.findViewById(R.id.offline_button_tool_eraser);
        whiteboardButton = rootView.findViewById(R.id.offline_button_tool_whiteboard);
        moreButton = rootView.findViewById(R.id.offline_button_tool_more);
        toolBarImage = rootView.findViewById(R.id.offline_button_tool_bar);
        toolsContainer = rootView.findViewById(R.id.ll_course_tools_container);

        toolClickButton.setOnClickListener(view -> onMouseClick(view));
        paintButton.setOnClickListener(view -> onPaintClick(view));
        eraserButton.setOnClickListener(view -> onEraserClick(view));
        whiteboardButton.setOnClickListener(view -> onWhiteboardClick(view));
        moreButton.setOnClickListener(view -> onMoreClick(view));
        toolBarImage.setOnClickListener(view -> onToolBarClick(view));

    }

    /**
     * Hands the toolbar's actions to the screen's callback: the tools, the pen settings, undo,
     * the whiteboard, the more popup (whose opening refreshes the books offered), its notes
     * (teacher book), book (student book), word and timer entries, and the toolbar opening.
     * Zoom and clear have no counterpart in the callback.
     */
    public void setCallback(Callback callback) {
        setListener(new ToolsListener() {
            @Override
            public void onZoom() {
            }

            @Override
            public void startMouse() {
                callback.onMouse();
            }

            @Override
            public void startPaint() {
                callback.onPaint();
            }

            @Override
            public void startEraser() {
                callback.onEraser();
            }

            @Override
            public void setPaintType(PenManager.ePaintType type) {
                callback.onPaintTypeChanged(type);
            }

            @Override
            public void setPaintColor(int color) {
                callback.onPenColorChanged(color);
            }

            @Override
            public void setPaintSize(int size) {
                callback.onPenWidthChanged(size);
            }

            @Override
            public void setToolBarOpen(boolean open) {
                // Only openings reach the callback; a close reports nothing.
                if (open) {
                    callback.onOpened();
                }
            }

            @Override
            public void setMoreOpen(boolean open) {
                // open is true on every call, because onMoreClick only ever sets moreOpen to true.
                callback.onBooksMenuRequested(open);
            }

            @Override
            public void setWhiteboardOn(boolean on) {
                callback.onWhiteboardToggled(on);
            }

            @Override
            public void setClearPending(boolean pending) {
            }

            @Override
            public void setUndoPending(boolean pending) {
                callback.onUndo(pending);
            }

            @Override
            public void openNote() {
                callback.onTeacherBook();
            }

            @Override
            public void openBook() {
                callback.onStudentBook();
            }

            @Override
            public void openWord() {
                callback.onWordGame();
            }

            @Override
            public void openTimer() {
                callback.onProgressReport();
            }
        });
    }

    /**
     * Closes the popups and goes back to the mouse. Needs a listener, as setTool does.
     */
    public void resetTools() {
        dismissEraserPopup();
        dismissMorePopup();
        // currentTool is set here as well, because setTool leaves it alone, so getCurrentTool
        // agrees with the active tool after a reset.
        currentTool = eWhiteBoardTools.Mouse;
        setTool(eWhiteBoardTools.Mouse);
    }

    /**
     * Reads the same flag as isToolBarOpen.
     */
    public boolean isExpanded() {
        return state.toolBarOpen;
    }

    /**
     * Opens the toolbar as a tap on its toggle does when it is closed.
     */
    public void expand() {
        // Does nothing when the toolbar is already open. Unlike the toggle handler, it tracks no
        // click and tolerates a missing listener or missing views.
        if (state.toolBarOpen) {
            return;
        }
        state.toolBarOpen = true;
        if (listener != null) {
            listener.setToolBarOpen(true);
        }
        if (toolsContainer != null) {
            toolsContainer.setVisibility(View.VISIBLE);
        }
        if (toolBarImage != null) {
            ResourceUtils2.setImage(toolBarImage, R.drawable.btn_course_toolbar_opened_img);
        }
    }

    /**
     * Whether the student book entry of the more popup can be tapped.
     */
    public void setStudentBookEnabled(boolean enabled) {
        // Searches moreView, the more popup's content, directly, so it works whether or not the
        // popup is showing.
        View book = moreView.findViewById(R.id.iv_tool_more_book);
        if (book != null) {
            book.setEnabled(enabled);
        }
    }

    /**
     * Whether the teacher book (notes) entry of the more popup can be tapped.
     */
    public void setTeacherBookEnabled(boolean enabled) {
        View note = moreView.findViewById(R.id.iv_tool_more_note);
        if (note != null) {
            note.setEnabled(enabled);
        }
    }

    /**
     * The pointer shows while the mouse is the tool.
     */
    public boolean getPointerMode() {
        return isMouseMode();
    }
}
