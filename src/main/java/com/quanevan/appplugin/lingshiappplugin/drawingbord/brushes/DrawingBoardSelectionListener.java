/*
 * Swaps the board's tool settings for those of a selected item and puts them back afterwards. On
 * the first selection it saves the doodle's pen, colour, size and alpha, enters edit mode, and
 * loads the item's values into the doodle and the seek bars. On deselection the saved values
 * return only when no item remains selected. onCreateItem sends taps to the activity's fill
 * routine while the fill pen is active.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.DoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleOnTouchGestureListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItemListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleSelectableItem;

class DrawingBoardSelectionListener implements DoodleOnTouchGestureListener.ISelectionListener {
   final DrawingBoardActivity activity ;
   /**
    * Saved tool settings, where null means nothing is saved. Only the first selection fills them,
    * so moving from one item straight to another keeps the original settings.
    */
   IDoodlePen mLastPen = null ;
   IDoodleColor mLastColor = null ;
    Float mSize = null ;
   Integer mAlpha = null;
   // property changes of the selected item are ignored
   final IDoodleItemListener mIDoodleItemListener = property -> {
   };
    public DrawingBoardSelectionListener(DrawingBoardActivity drawingBoardActivity) {
        activity = drawingBoardActivity ;
    }
    @Override
    public void onCreateSelectableItem(IDoodle doodle, float localX, float localY) {
    }
    @Override
    public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
        if (selected) {
            if (mLastPen == null)
                mLastPen = activity.mDoodle.getPen();
            if (mLastColor == null)
                mLastColor = activity.mDoodle.getColor();
            if (mSize == null)
                mSize = activity.mDoodle.getSize();
            if (mAlpha == null)
                mAlpha = activity.mDoodle.getmAlpha();

            // Enters edit mode before highlighting btn_hand; checkBtnSelect with btn_hand does not
            // leave edit mode.
            activity.mDoodleView.setEditMode(true);
            activity.checkBtnSelect(AppResources.id.btn_hand);
            activity.mDoodle.setPen(selectableItem.getPen());
            activity.mDoodle.setColor(selectableItem.getColor());
            activity.mDoodle.setSize(selectableItem.getSize());
            activity.mDoodle.setmAlpha(selectableItem.getmAlpha());
            // The seek bars are also set directly from the item's size and alpha.
            activity.mDrawingBoardView.setSeekBarSize((int) selectableItem.getSize());
            activity.mDrawingBoardView.setSeekBarAlpha(selectableItem.getmAlpha());
            selectableItem.addItemListener(mIDoodleItemListener);
        } else {
            if (selectableItem != null) {
                selectableItem.removeItemListener(mIDoodleItemListener);
                // Skipped while another item is still selected, so moving from item to item does
                // not restore anything.
                if (activity.mTouchGestureListener.getSelectedItem() == null) {
                    if (mLastPen != null) {
                        // The pen is restored first: the wrapper's setPen loads that pen's stored
                        // values, and the saved colour, size and alpha then replace them. Example:
                        // brush at 10, select a text item at 30, deselect, and the size returns to
                        // 10.
                        activity.mDoodle.setPen(mLastPen);
                        mLastPen = null;
                    }
                    if (mLastColor != null) {
                        activity.mDoodle.setColor(mLastColor);
                        mLastColor = null;
                    }
                    if (mSize != null) {
                        activity.mDoodle.setSize(mSize);
                        mSize = null;
                    }
                    if (mAlpha != null) {
                        activity.mDoodle.setmAlpha(mAlpha);
                        mAlpha = null;
                    }
                }
            }
        }
    }
    @Override
    public void onCreateItem(IDoodle doodle, float localX, float localY) {
        // Only the fill pen reacts to a tap on empty space.
        if (activity.mDoodle.getPen() == DoodlePen.FILL_COLOR) {
            activity.createDoodleFillColor(doodle, localX, localY);
        }
    }
}
