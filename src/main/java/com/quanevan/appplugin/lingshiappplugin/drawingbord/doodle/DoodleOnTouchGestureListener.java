package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.DoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleSelectableItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.util.DrawUtil;

import java.util.List;

/**
 * What the gestures on a DoodleView do. Outside edit mode a drag with the brush, eraser or copy pen
 * draws a stroke of the current shape, and a tap with the fill pen asks for a fill. In edit mode a
 * tap selects the item under it (or its delete button), a drag moves the selected item or pans the
 * board. Two fingers scale the selected item, or else the board about their focus.
 * Points reach it in view coordinates and are turned into doodle coordinates here.
 */
public class DoodleOnTouchGestureListener {

    public interface ISelectionListener {
        /**
         * The item was selected (selected true) or let go.
         */
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        /**
         * A tap with the text or bitmap pen on no item, at (x, y) in doodle coordinates.
         */
        void onCreateSelectableItem(IDoodle doodle, float x, float y);

        /**
         * A tap outside edit mode with a pen that draws no strokes, at (x, y) in doodle coordinates.
         */
        void onCreateItem(IDoodle doodle, float x, float y);
    }

    public interface ISelectItemEventListener {
        /**
         * A tap on the item that is already selected.
         */
        void onClickItem(IDoodleItem item);

        /**
         * A tap on the delete button of the selected item.
         */
        void onDelItem(IDoodleItem item);
    }

    public interface IDoodleScaleListener {
        void onScaleBegin();

        void onScale(float scale, float px, float py);

        void onScaleEnd();
    }

    private enum eScroll {NONE, DRAW, MOVE_ITEM, PAN}

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private ISelectItemEventListener mDeleteItemListener;
    private IDoodleScaleListener mDoodleScaleListener;
    private IDoodleSelectableItem mSelectedItem;
    private boolean mSupportScaleItem = true;
    private boolean mLimitBound;

    private eScroll mScroll = eScroll.NONE;
    private DoodlePath mCurrPath;
    private float mDownX, mDownY;
    private final PointF mStart = new PointF();
    private float mLastFocusX, mLastFocusY;
    private final PointF mTemp = new PointF();

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    public void setSupportScaleItem(boolean support) {
        mSupportScaleItem = support;
    }

    public boolean isSupportScaleItem() {
        return mSupportScaleItem;
    }

    public void setmDeleteItemListener(ISelectItemEventListener listener) {
        mDeleteItemListener = listener;
    }

    public void setmDoodleScaleListener(IDoodleScaleListener listener) {
        mDoodleScaleListener = listener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Lets go of the selected item and selects item (null selects nothing). While selected, an item
     * is drawn live on the view rather than from the doodle bitmap.
     */
    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = mSelectedItem;
        if (old == item) {
            return;
        }
        mSelectedItem = item;
        if (old != null) {
            old.setSelected(false);
            mDoodle.notifyItemFinishedDrawing(old);
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, old, false);
            }
        }
        if (item != null) {
            item.setSelected(true);
            if (mDoodle.isOptimizeDrawing() && !mDoodle.mItemStackOnViewCanvas.contains(item)) {
                mDoodle.markItemToOptimizeDrawing(item);
            }
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, item, true);
            }
        }
        mDoodle.refresh();
    }

    /**
     * With limit true, keeps the board inside the view: a board smaller than the view is centred,
     * a larger one is pulled back so that it leaves no gap at an edge. Pans and scales are then held
     * to that after each gesture.
     */
    public void limitBound(boolean limit) {
        mLimitBound = limit;
        if (!limit) {
            return;
        }
        RectF bound = mDoodle.getDoodleBound();
        float width = mDoodle.getWidth();
        float height = mDoodle.getHeight();
        float dx = 0, dy = 0;
        if (bound.width() <= width) {
            dx = width / 2 - bound.centerX();
        } else if (bound.left > 0) {
            dx = -bound.left;
        } else if (bound.right < width) {
            dx = width - bound.right;
        }
        if (bound.height() <= height) {
            dy = height / 2 - bound.centerY();
        } else if (bound.top > 0) {
            dy = -bound.top;
        } else if (bound.bottom < height) {
            dy = height - bound.bottom;
        }
        if (dx != 0 || dy != 0) {
            // The translation lives in the board's rotated frame.
            DrawUtil.rotatePoint(mTemp, -mDoodle.getDoodleRotation(), dx, dy, 0, 0);
            mDoodle.setDoodleTranslation(mDoodle.getDoodleTranslationX() + mTemp.x, mDoodle.getDoodleTranslationY() + mTemp.y);
        }
    }

    private static boolean isStrokePen(IDoodlePen pen) {
        return pen == DoodlePen.BRUSH || pen == DoodlePen.ERASER || pen == DoodlePen.COPY;
    }

    /**
     * The topmost selectable item containing (x, y), in doodle coordinates.
     */
    private IDoodleSelectableItem findItem(float x, float y) {
        List<IDoodleItem> items = mDoodle.getAllItem();
        for (int i = items.size() - 1; i >= 0; i--) {
            IDoodleItem item = items.get(i);
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                return (IDoodleSelectableItem) item;
            }
        }
        return null;
    }

    public void onDown(float x, float y) {
        mDownX = x;
        mDownY = y;
    }

    public void onScrollBegin(float x, float y) {
        float dx = mDoodle.toX(x);
        float dy = mDoodle.toY(y);
        if (mDoodle.isEditMode()) {
            if (mSelectedItem == null || !mSelectedItem.contains(dx, dy)) {
                IDoodleSelectableItem item = findItem(dx, dy);
                if (item != null) {
                    setSelectedItem(item);
                }
            }
            if (mSelectedItem != null && mSelectedItem.contains(dx, dy)) {
                mScroll = eScroll.MOVE_ITEM;
                mStart.set(mSelectedItem.getLocation());
            } else {
                mScroll = eScroll.PAN;
                mStart.set(mDoodle.getDoodleTranslationX(), mDoodle.getDoodleTranslationY());
            }
        } else if (isStrokePen(mDoodle.getPen())) {
            mScroll = eScroll.DRAW;
            mCurrPath = new DoodlePath(mDoodle, dx, dy);
            if (mDoodle.isOptimizeDrawing()) {
                mDoodle.markItemToOptimizeDrawing(mCurrPath);
            } else {
                mDoodle.addItem(mCurrPath);
            }
        } else {
            mScroll = eScroll.NONE;
        }
    }

    public void onScroll(float x, float y) {
        switch (mScroll) {
            case DRAW:
                mCurrPath.updateTo(mDoodle.toX(x), mDoodle.toY(y));
                break;
            case MOVE_ITEM:
                mSelectedItem.setLocation(mStart.x + (x - mDownX) / mDoodle.getAllScale(),
                        mStart.y + (y - mDownY) / mDoodle.getAllScale());
                break;
            case PAN:
                DrawUtil.rotatePoint(mTemp, -mDoodle.getDoodleRotation(), x - mDownX, y - mDownY, 0, 0);
                mDoodle.setDoodleTranslation(mStart.x + mTemp.x, mStart.y + mTemp.y);
                break;
            default:
                break;
        }
    }

    public void onScrollEnd(float x, float y) {
        if (mScroll == eScroll.DRAW) {
            mCurrPath.finish();
            if (mDoodle.isOptimizeDrawing()) {
                mDoodle.notifyItemFinishedDrawing(mCurrPath);
            }
            mCurrPath = null;
        } else if (mScroll == eScroll.PAN && mLimitBound) {
            limitBound(true);
        }
        mScroll = eScroll.NONE;
        mDoodle.refresh();
    }

    public void onSingleTapUp(float x, float y) {
        float dx = mDoodle.toX(x);
        float dy = mDoodle.toY(y);
        if (mDoodle.isEditMode()) {
            if (mSelectedItem != null && mSelectedItem.canDel(dx, dy)) {
                if (mDeleteItemListener != null) {
                    mDeleteItemListener.onDelItem(mSelectedItem);
                }
                return;
            }
            IDoodleSelectableItem item = findItem(dx, dy);
            if (item != null && item == mSelectedItem) {
                if (mDeleteItemListener != null && item.canClick()) {
                    mDeleteItemListener.onClickItem(item);
                }
            } else {
                setSelectedItem(item);
            }
        } else if (mDoodle.getPen() == DoodlePen.TEXT || mDoodle.getPen() == DoodlePen.BITMAP) {
            if (mSelectionListener != null) {
                mSelectionListener.onCreateSelectableItem(mDoodle, dx, dy);
            }
        } else if (!isStrokePen(mDoodle.getPen())) {
            if (mSelectionListener != null) {
                mSelectionListener.onCreateItem(mDoodle, dx, dy);
            }
        }
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mLastFocusX = detector.getFocusX();
        mLastFocusY = detector.getFocusY();
        if (mDoodleScaleListener != null) {
            mDoodleScaleListener.onScaleBegin();
        }
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float fx = detector.getFocusX();
        float fy = detector.getFocusY();
        if (mDoodle.isEditMode() && mSelectedItem != null && mSupportScaleItem) {
            mSelectedItem.setScale(Math.max(0.1f, mSelectedItem.getScale() * factor));
        } else {
            mDoodle.setDoodleScale(mDoodle.getDoodleScale() * factor, mDoodle.toX(fx), mDoodle.toY(fy));
            mDoodle.setDoodleTranslation(mDoodle.getDoodleTranslationX() + fx - mLastFocusX,
                    mDoodle.getDoodleTranslationY() + fy - mLastFocusY);
        }
        mLastFocusX = fx;
        mLastFocusY = fy;
        if (mDoodleScaleListener != null) {
            mDoodleScaleListener.onScale(mDoodle.getDoodleScale(), fx, fy);
        }
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        if (mLimitBound) {
            limitBound(true);
        }
        if (mDoodleScaleListener != null) {
            mDoodleScaleListener.onScaleEnd();
        }
    }
}
