/*
 * Drives a horizontal toolbar of doodle tools for commenting and turns each tap into a call on a
 * DoodleCallback. initViews builds a fixed list of ten OperateItem entries, and their order
 * matters: index 0 and 1 are forward and backward, and index 2 is the paint tool, whose swatch
 * shows the current colour. HelperAdapter binds these entries and routes clicks by category. A
 * click either calls the callback directly or toggles one of four lazily created popups for paint,
 * eraser, recording and orientation. The pick and dismiss listeners of those popups pass the
 * chosen values to the callback, so setCallback must be called before any tap has an effect.
 */
package com.quanevan.tyty.inst.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.cache.bitmap.eBitmapOrientation;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.common.ui.doodle.DoodleShape;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import tracker.ClickTracker;

import resources.ResourceUtils2;

import density.DensityUtils;

import utils.FontUtils;

public class CommentDoodleHelper {

    private BaseActivity activity;
    /**
     * The toolbar's views are looked up inside this view by findView.
     */
    public View rootView;
    private HelperAdapter adapter;
    public RecyclerView operateList;

    /**
     * Paint stroke widths, picked by the paint spinner's size position and density-scaled when the
     * class loads; index 0 is scale(2) and index 4 is scale(10).
     */
    public static int[] paintSizes = {DensityUtils.scale(2), DensityUtils.scale(4), DensityUtils.scale(6), DensityUtils.scale(8), DensityUtils.scale(10)};
    /**
     * These are colour resource ids, not colour values; every use passes an entry through
     * ResourceUtils2.getColor, picked by a position from the paint spinner or from the text
     * comment result.
     */
    public static int[] paintColors = {
            R.color.ls_color_comment_brush_red, R.color.ls_color_comment_brush_yellow,
            R.color.ls_color_comment_brush_green, R.color.ls_color_comment_brush_blue, R.color.ls_color_comment_brush_black,
            R.color.ls_color_white
    };
    /**
     * Shapes in the order that the paint spinner's shape positions map onto them.
     */
    public static DoodleShape[] paintShapes = {DoodleShape.HAND_WRITE, DoodleShape.LINE, DoodleShape.HOLLOW_RECT, DoodleShape.HOLLOW_ELLIPSE, DoodleShape.ARROW};
    /**
     * Three eraser widths, indexed by the eraser spinner position.
     */
    public static int[] eraserSizes = {DensityUtils.scale(15), DensityUtils.scale(25), DensityUtils.scale(35)};

    /**
     * The adapter branches on these categories rather than on list positions; only
     * updateCategoryStates and the paint swatch address items by index.
     */
    public enum eCategory {
        FORWARD,
        BACKWARD,
        PAINT,
        ERASER,
        RIGHT, // 打钩
        MISTAKE, // 打叉
        TEXT, // 文字
        RECORD, // 录音
        FINGER,    // 手指模式
        IMG_PROCESS
        // 旋转或镜像
    }

    /**
     * Tracks the visibility of operateList as editToggle flips it; it starts true, so the first
     * toggle hides the list.
     */
    public boolean toolsVisible = true;
    private List<OperateItem> items;
    public ColorFiltImageView editToggle;
    /**
     * Passed unchanged to every WhiteBoardSpinnerForComment this class creates.
     */
    private boolean showFlag = true;
    /**
     * Each popup is created on first use and kept, so its recorded positions survive between
     * openings.
     */
    private WhiteBoardSpinnerForComment paintSizeSpinner = null;
    private WhiteBoardSpinnerForComment eraserSizeSpinner = null;
    private WhiteBoardSpinnerForComment recordSpinner = null;
    private WhiteBoardOrientationForComment orientationPopup = null;

    /**
     * Index into items of the highlighted mode tool; 2 is the PAINT entry in the list built by
     * initViews. Only PAINT, ERASER, RIGHT, MISTAKE and FINGER taps move it.
     */
    private int selectedIndex = 2;  // 默认选中画笔

    /**
     * Views are looked up at once, so rootView must already hold the toolbar layout; the callback
     * is attached later through setCallback.
     */
    public CommentDoodleHelper(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        initViews();
    }

    /**
     * Binds OperateItem entries to item_doodle_comment rows and dispatches taps. It holds the same
     * list as the outer class, so changes made through the OperateItem setters appear after
     * notifyDataSetChanged.
     */
    public final class HelperAdapter extends RecyclerView.Adapter<HelperAdapter.ViewHolder> {

        private List<OperateItem> items;

        public HelperAdapter(List<OperateItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
            final OperateItem data = items.get(i);
            final int position = i;

            viewHolder.imageView.setImageResource(OperateItem.getIconRes(data));

            // The highlight needs both an index match and a mode category, so action tools such as
            // TEXT or RECORD never show as selected.
            if (i == selectedIndex && (OperateItem.getCategory(data) == eCategory.MISTAKE || OperateItem.getCategory(data) == eCategory.RIGHT || OperateItem.getCategory(data) == eCategory.PAINT || OperateItem.getCategory(data) == eCategory.ERASER || OperateItem.getCategory(data) == eCategory.FINGER)) {
                viewHolder.imageView.setSelected(true);
            } else {
                viewHolder.imageView.setSelected(false);
            }

            // Forward and backward are enabled from their selected flag, which comes only from
            // updateCategoryStates; every other tool stays enabled.
            if (OperateItem.getCategory(data) == eCategory.FORWARD || OperateItem.getCategory(data) == eCategory.BACKWARD) {
                FontUtils.setEnabled(viewHolder.imageView, OperateItem.isSelected(data));
            } else {
                FontUtils.setEnabled(viewHolder.imageView, true);
            }

            // Only the paint tool shows a colour swatch, filled with the colour stored through
            // setColor (at first the first paintColors entry).
            if (OperateItem.getCategory(data) == eCategory.PAINT) {
                viewHolder.colorView.setVisibility(View.VISIBLE);
                viewHolder.colorView.setBackgroundColor(OperateItem.getColor(data));
            } else {
                viewHolder.colorView.setVisibility(View.GONE);
            }

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The rebind requested here runs on a later layout pass, after the branch
                    // below has updated selectedIndex, so the new highlight appears.
                    notifyDataSetChanged();

                    // Paint and eraser taps select the tool and toggle its popup, so a second tap
                    // on the same tool closes the popup.
                    if (OperateItem.getCategory(data) == eCategory.ERASER) {
                        selectedIndex = position;
                        showSizeSpinner(v, WhiteBoardSpinnerForComment.eType.ERASER_SIZE);
                    } else if (OperateItem.getCategory(data) == eCategory.PAINT) {
                        selectedIndex = position;
                        showSizeSpinner(v, WhiteBoardSpinnerForComment.eType.PAINT_SIZE);
                    } else if (OperateItem.getCategory(data) == eCategory.FORWARD) {
                        onForward();
                    } else if (OperateItem.getCategory(data) == eCategory.BACKWARD) {
                        onBackward();
                    } else if (OperateItem.getCategory(data) == eCategory.RIGHT) {
                        selectedIndex = position;
                        onAnswerMark(true);
                    } else if (OperateItem.getCategory(data) == eCategory.MISTAKE) {
                        selectedIndex = position;
                        onAnswerMark(false);
                    } else if (OperateItem.getCategory(data) == eCategory.TEXT) {
                        openTextComment();
                    } else if (OperateItem.getCategory(data) == eCategory.RECORD) {
                        showRecordPopup(v);
                    } else if (OperateItem.getCategory(data) == eCategory.FINGER) {
                        selectedIndex = position;
                        onFinger(v);
                    } else if (OperateItem.getCategory(data) == eCategory.IMG_PROCESS) {
                        showOrientationPopup(v);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(viewGroup, i);
        }

        public final class ViewHolder extends ViewHolderBase {

            ImageView imageView;
            View colorView;

            public ViewHolder(ViewGroup parent, int viewType) {
                super(R.layout.item_doodle_comment, parent, viewType);

                imageView = findView(R.id.user_review_operate);
                colorView = findView(R.id.paint_color);
            }
        }

    }

    /**
     * Holder for one toolbar entry, read and written through static accessors that take the item.
     */
    public class OperateItem {
        private int iconRes;
        private eCategory category;
        private boolean selected;
        /**
         * Resolved at construction from the first paintColors id.
         */
        private int color = ResourceUtils2.getColor(CommentDoodleHelper.paintColors[0]);

        public OperateItem(int iconRes, eCategory category) {
            this.iconRes = iconRes;
            this.category = category;
        }

        static boolean isSelected(OperateItem obj) {
            return obj.selected;
        }

        static eCategory getCategory(OperateItem obj) {
            return obj.category;
        }

        static int getIconRes(OperateItem obj) {
            return obj.iconRes;
        }

        static int getColor(OperateItem obj) {
            return obj.color;
        }

        static void setSelected(OperateItem obj, boolean selected) {
            obj.selected = selected;
        }

        static void setColor(OperateItem obj, int color) {
            obj.color = color;
        }
    }

    /**
     * Receives every tool action; most helper methods copy the field into a local first and skip
     * the call when no callback is set.
     */
    public interface DoodleCallback {
        void addTextComment(String text, int color);

        void setRecording(boolean recording);

        void startRecord();

        void setAnswerMark(boolean isRight);

        void finger();

        void backward();

        void forward();

        void setRecordPopupEnabled(Boolean b);

        void setEraserSize(int size);

        void setShape(DoodleShape shape);

        void rotate(eBitmapOrientation orientation);

        void setPaintColor(int color);

        void setPaintSize(int size);
    }

    private DoodleCallback callback;

    public void setCallback(DoodleCallback callback) {
        this.callback = callback;
    }

    /**
     * The order of the items.add calls fixes the indices that other code relies on: 0 forward, 1
     * backward, 2 paint.
     */
    private void initViews() {
        operateList = (RecyclerView) findView(R.id.user_record_label_container);
        editToggle = (ColorFiltImageView) findView(R.id.user_review_edit_and_cancel);

        items = new ArrayList<>();
        items.add(new OperateItem(R.drawable.icon_review_operate_forward, eCategory.FORWARD));
        items.add(new OperateItem(R.drawable.icon_review_operate_backward, eCategory.BACKWARD));
        items.add(new OperateItem(R.drawable.ls_icon_review_operate_paint, eCategory.PAINT));
        items.add(new OperateItem(R.drawable.ls_icon_review_operate_eraser, eCategory.ERASER));
        items.add(new OperateItem(R.drawable.ls_icon_review_answer_right, eCategory.RIGHT));
        items.add(new OperateItem(R.drawable.ls_icon_review_answer_mistake, eCategory.MISTAKE));
        items.add(new OperateItem(R.drawable.icon_review_operate_text, eCategory.TEXT));
        items.add(new OperateItem(R.drawable.icon_review_operate_record, eCategory.RECORD));
        items.add(new OperateItem(R.drawable.ls_icon_review_operate_finger, eCategory.FINGER));
        items.add(new OperateItem(R.drawable.icon_review_operate_rotate, eCategory.IMG_PROCESS));

        // A horizontal list, so the tools sit in one scrolling row.
        operateList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new HelperAdapter(items);
        operateList.setAdapter(adapter);

        // setOperateVisible gets the negated flag before toolsVisible is flipped, so the flag
        // always ends equal to the visibility just applied.
        editToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setOperateVisible(!toolsVisible);
                toolsVisible = !toolsVisible;
            }
        });
    }

    /**
     * Stores the enabled state of forward and backward as the selected flags at indices 0 and 1,
     * then rebinds so onBindViewHolder applies them.
     */
    public void updateCategoryStates(boolean isForward, boolean isBackward) {
        OperateItem.setSelected(items.get(0), isForward);
        OperateItem.setSelected(items.get(1), isBackward);

        adapter.notifyDataSetChanged();
    }

    /** The screen is closing: every popup the tools opened is dismissed. */
    public void release() {
        // All four popups are treated as PopupWindow here; any popup that was never created is
        // null and is skipped.
        for (android.widget.PopupWindow popup : new android.widget.PopupWindow[]{paintSizeSpinner, eraserSizeSpinner, recordSpinner, orientationPopup}) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    /**
     * Lets the host close the recording popup; does nothing when the popup was never created or is
     * hidden.
     */
    public void dismissRecordPopup() {
        if (recordSpinner != null && recordSpinner.isShowing()) {
            recordSpinner.dismiss();
        }
    }

    /**
     * Forward and backward go straight to the callback; their enabled state is managed only by
     * updateCategoryStates.
     */
    private void onForward() {
        DoodleCallback callback = this.callback;
        if (callback != null) {
            callback.forward();
        }
    }

    private void onBackward() {
        DoodleCallback callback = this.callback;
        if (callback != null) {
            callback.backward();
        }
    }

    /**
     * size、color 或者 shape
     */
    private void onPaintSpinnerSelected(WhiteBoardSpinnerForComment.ImageAdapter.ViewHolder selectedItem, int position, WhiteBoardSpinnerForComment.eType type) {
        // Each pick records its position in the spinner, and a size or colour pick also sends the
        // mapped value at once. The position indexes paintSizes, paintColors or paintShapes and
        // must be in range; for example, size position 3 sends paintSizes[3], the scaled width 8.
        if (type == WhiteBoardSpinnerForComment.eType.PAINT_SIZE) {
            paintSizeSpinner.setSelectedPaintSize(position);

            if (callback != null) {
                callback.setPaintSize(paintSizes[position]);
            }
        } else if (type == WhiteBoardSpinnerForComment.eType.PAINT_COLOR) {
            paintSizeSpinner.setSelectedColor(position);

            DoodleCallback callback = this.callback;
            if (callback != null) {
                callback.setPaintColor(ResourceUtils2.getColor(paintColors[position]));

                // The colour is also stored on the paint item at index 2 and the list rebinds so
                // its swatch matches; both happen only when a callback is set.
                OperateItem.setColor(items.get(2), ResourceUtils2.getColor(paintColors[position]));
                adapter.notifyDataSetChanged();
            }
        } else if (type == WhiteBoardSpinnerForComment.eType.PAINT_SHAPE) {
            if (callback != null) {
                // Unlike size and colour, the shape position is recorded in the spinner only when
                // a callback exists.
                paintSizeSpinner.setSelectedShape(position);

                callback.setShape(paintShapes[position]);
            }
        }
    }

    /**
     * Creates the paint popup once and wires its pick and dismiss listeners; later calls toggle
     * it. The second argument to showPopup is the measured width of the content.
     */
    private void showPaintSpinner(View anchor) {
        if (paintSizeSpinner == null) {
            paintSizeSpinner = new WhiteBoardSpinnerForComment(activity, showFlag, WhiteBoardSpinnerForComment.eType.PAINT_SIZE);
            paintSizeSpinner.setItemListener((selectedItem, position, type) -> onPaintSpinnerSelected(selectedItem, position, type));
            // 关闭时应用画笔设置
            paintSizeSpinner.setOnDismissListener(() -> applyPaintSettings());
        }
        if (paintSizeSpinner.isShowing()) {
            paintSizeSpinner.dismiss();
        } else {
            paintSizeSpinner.showPopup(anchor, paintSizeSpinner.getContentView().getMeasuredWidth());
        }
    }

    /**
     * Runs when the paint popup closes and sends size, colour and shape again from the positions
     * stored in the spinner, so the callback ends up with the complete set.
     */
    private void applyPaintSettings() {
        DoodleCallback callback = this.callback;
        if (callback != null) {
            callback.setPaintSize(paintSizes[paintSizeSpinner.getSelectedPaintSize()]);
            callback.setPaintColor(ResourceUtils2.getColor(paintColors[paintSizeSpinner.getSelectedColor()]));
            callback.setShape(paintShapes[paintSizeSpinner.getSelectedShape()]);
        }
    }

    /**
     * Maps the four popup positions to two mirrored and two rotated orientations; any other
     * position sends nothing.
     */
    private void onOrientationSelected(WhiteBoardOrientationForComment.ImageAdapter.ViewHolder selectedItem, int position) {
        DoodleCallback callback = this.callback;
        if (callback != null) {
            switch (position) {
                case 0:
                    callback.rotate(eBitmapOrientation.OrientationUpMirrored);
                    break;
                case 1:
                    callback.rotate(eBitmapOrientation.OrientationDownMirrored);
                    break;
                case 2:
                    callback.rotate(eBitmapOrientation.OrientationLeft);
                    break;
                case 3:
                    callback.rotate(eBitmapOrientation.OrientationRight);
                    break;
            }
        }
    }

    /**
     * Builds the orientation popup on first use; each later tap toggles between showing and
     * dismissing it.
     */
    private void showOrientationPopup(View anchor) {
        if (orientationPopup == null) {
            orientationPopup = new WhiteBoardOrientationForComment(activity);
            orientationPopup.setListener((selectedItem, position) -> onOrientationSelected(selectedItem, position));
        }

        if (orientationPopup.isShowing()) {
            orientationPopup.dismiss();
        } else {
            orientationPopup.showAt(anchor, orientationPopup.getContentView().getMeasuredWidth());
        }
    }

    /**
     * Records the eraser position, then sends the matching width from eraserSizes.
     */
    private void onEraserSizeSelected(WhiteBoardSpinnerForComment.ImageAdapter.ViewHolder selectedItem, int position, WhiteBoardSpinnerForComment.eType type) {
        eraserSizeSpinner.setSelectedEraserSize(position);

        DoodleCallback callback = this.callback;
        if (callback != null) {
            callback.setEraserSize(eraserSizes[position]);
        }
    }

    /**
     * When the popup closes, sends the eraser width for the recorded position again.
     */
    private void onEraserSizeDismissed() {
        // 更新eraser的size
        DoodleCallback callback = this.callback;
        if (callback != null) {
            callback.setEraserSize(eraserSizes[eraserSizeSpinner.getSelectedEraserSize()]);
        }
    }

    /**
     * Builds the eraser popup once with its pick and dismiss listeners; later taps toggle it.
     */
    private void showEraserSpinner(View anchor) {
        if (eraserSizeSpinner == null) {
            eraserSizeSpinner = new WhiteBoardSpinnerForComment(activity, showFlag, WhiteBoardSpinnerForComment.eType.ERASER_SIZE);
            eraserSizeSpinner.setItemListener((selectedItem, position, type) -> onEraserSizeSelected(selectedItem, position, type));
            eraserSizeSpinner.setOnDismissListener(() -> onEraserSizeDismissed());
        }
        if (eraserSizeSpinner.isShowing()) {
            eraserSizeSpinner.dismiss();
        } else {
            eraserSizeSpinner.showPopup(anchor, eraserSizeSpinner.getContentView().getMeasuredWidth());
        }
    }

    /**
     * Routes paint and eraser to their own popups; any other type is ignored.
     */
    private void showSizeSpinner(View anchor, WhiteBoardSpinnerForComment.eType type) {
        if (type == WhiteBoardSpinnerForComment.eType.PAINT_SIZE) {
            showPaintSpinner(anchor);
        } else if (type == WhiteBoardSpinnerForComment.eType.ERASER_SIZE) {
            showEraserSpinner(anchor);
        }
    }

    /**
     * true starts recording. false first closes the popup, which also runs onRecordPopupDismissed
     * and re-enables the popup through the callback, and then reports that recording has stopped.
     */
    private void onRecordToggled(boolean toggle) {
        DoodleCallback callback = this.callback;
        if (callback != null) {
            if (toggle) {
                callback.startRecord();
            } else {
                // 录音结束
                recordSpinner.dismiss();
                callback.setRecording(false);
            }
        }
    }

    /**
     * Tells the host the record popup may be opened again; this pairs with the false sent each
     * time the popup is shown.
     */
    private void onRecordPopupDismissed() {
        DoodleCallback callback = this.callback;
        if (callback != null) {
            callback.setRecordPopupEnabled(true);
        }
    }

    /**
     * The first tap builds and shows the popup. Later taps close it only while it is both showing
     * and recording, and otherwise show it again; every show sends false to setRecordPopupEnabled.
     */
    private void showRecordPopup(View anchor) {
        if (recordSpinner == null) {
            recordSpinner = new WhiteBoardSpinnerForComment(activity, showFlag, WhiteBoardSpinnerForComment.eType.RECORD);
            recordSpinner.setRecordListener(recording -> onRecordToggled(recording));
            recordSpinner.setOnDismissListener(() -> onRecordPopupDismissed());

            if (callback != null) {
                callback.setRecordPopupEnabled(false);
            }

            // The offset is negative: the popup's measured width plus two anchor widths. For
            // example, a content width of 300 and an anchor of 60 give -420.
            recordSpinner.showPopup(anchor, -recordSpinner.getContentView().getMeasuredWidth() - anchor.getWidth() * 2);
        } else if (recordSpinner.isShowing() && recordSpinner.isRecording()) {
            recordSpinner.dismiss();
        } else {
            recordSpinner.showPopup(anchor, -recordSpinner.getContentView().getMeasuredWidth() - anchor.getWidth() * 2);
            if (callback != null) {
                callback.setRecordPopupEnabled(false);
            }
        }
        // A new drag interceptor is installed on every call; returning false lets the popup still
        // handle the touches itself.
        recordSpinner.setTouchInterceptor(new View.OnTouchListener() {
            int downX;
            int downY;
            int x;
            int y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers where inside the popup the finger went down, so the popup
                        // keeps that offset from the finger while it is dragged.
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x = (int) event.getRawX() - downX;
                        y = (int) event.getRawY() - downY;
                        // y is clamped between scaleHeight(20) at the top and 240 scaled units
                        // above the screen bottom; a drag to raw y 5 with downY 0 becomes
                        // scaleHeight(20).
                        y = Math.max(y, DensityUtils.scaleHeight(20));
                        y = Math.min(y, AppContext.app.screen.getScreenHeight() - AppContext.app.screen.getScaler().scaleHeight(240));

                        int[] rootViewLocation = new int[2];
                        activity.rootView.getLocationOnScreen(rootViewLocation);
                        // Makes x relative to the left edge of the activity's root view before the
                        // popup is moved.
                        x = x - rootViewLocation[0];

                        // Update the layout with new X & Y coordinate
                        recordSpinner.update(x, y, -1, -1);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void onFinger(View view) {
        DoodleCallback callback = this.callback;
        if (callback != null) {
            callback.finger();
        }
    }

    private void onAnswerMark(boolean isRight) {
        DoodleCallback callback = this.callback;
        if (callback != null) {
            callback.setAnswerMark(isRight);
        }
    }

    /**
     * Opens the text picker. On RESULT_OK, with a callback set, it sends the text with the
     * paintColors entry at the index the picker returned; a missing index extra falls back to 0.
     */
    private void openTextComment() {
        TextSelectCommentActivity.start(activity, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                if (resultCode == Activity.RESULT_OK) {
                    DoodleCallback callback = CommentDoodleHelper.this.callback;
                    if (callback != null) {
                        String text = intent.getStringExtra("CommentText");
                        int color = ResourceUtils2.getColor(CommentDoodleHelper.paintColors[intent.getIntExtra("CommentTextColor", 0)]);
                        callback.addTextComment(text, color);
                    }
                }
            }
        });
    }

    /**
     * The generic cast is unchecked, so the type declared by the caller must match the view, or a
     * ClassCastException occurs at the assignment.
     */
    private <Type extends View> Type findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Hides or shows only the tool list; editToggle is left visible, so the list can be brought
     * back.
     */
    public void setOperateVisible(boolean visible) {
        operateList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
