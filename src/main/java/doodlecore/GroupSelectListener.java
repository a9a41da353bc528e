package doodlecore;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleOnTouchGestureListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleSelectableItem;

/**
 * The drawing board's touch gestures and item selection, with the handlers named as the main
 * screens name them.
 */
public class GroupSelectListener extends DoodleOnTouchGestureListener {

    /** Selection changes and taps on the canvas. */
    public interface SelectionHandler extends ISelectionListener {
        /** A tap with the text or bitmap pen on no item, in doodle coordinates. */
        void onCanvasTouched(IDoodle doodle, float x, float y);

        /** A tap outside edit mode with a pen that draws no strokes, in doodle coordinates. */
        void onCanvasClicked(IDoodle doodle, float x, float y);

        void onItemSelected(IDoodle doodle, IDoodleSelectableItem item, boolean selected);

        @Override
        default void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
            onItemSelected(doodle, selectableItem, selected);
        }

        @Override
        default void onCreateSelectableItem(IDoodle doodle, float x, float y) {
            onCanvasTouched(doodle, x, y);
        }

        @Override
        default void onCreateItem(IDoodle doodle, float x, float y) {
            onCanvasClicked(doodle, x, y);
        }
    }

    /** Taps on the selected item and on its delete button. */
    public interface RemoveHandler extends ISelectItemEventListener {
        void onItemRemoved(IDoodleItem removed);

        void onRemoveRequested(IDoodleItem removed);

        @Override
        default void onClickItem(IDoodleItem item) {
            onItemRemoved(item);
        }

        @Override
        default void onDelItem(IDoodleItem item) {
            onRemoveRequested(item);
        }
    }

    /** Two-finger scaling of the board or of the selected item. */
    public interface DragHandler extends IDoodleScaleListener {
        void onTransform(float scale, float px, float py);

        void onTouchEnd();

        @Override
        default void onScaleBegin() {
        }

        @Override
        default void onScale(float scale, float px, float py) {
            onTransform(scale, px, py);
        }

        @Override
        default void onScaleEnd() {
            onTouchEnd();
        }
    }

    public GroupSelectListener(DoodleView doodle, SelectionHandler handler) {
        super(doodle, handler);
    }

    public void setRemoveHandler(RemoveHandler handler) {
        setmDeleteItemListener(handler);
    }

    public void setDragHandler(DragHandler handler) {
        setmDoodleScaleListener(handler);
    }

    /** Whether items can be scaled with two fingers once selected. */
    public void setSelectable(boolean value) {
        setSupportScaleItem(value);
    }

    /** With true, the board is kept inside the view again after a reset. */
    public void notifyReset(boolean limitBound) {
        limitBound(limitBound);
    }
}
