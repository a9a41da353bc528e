/*
 * Turns a delete request on a doodle item into a confirmation dialog. Confirming removes the item
 * that the activity's gesture listener holds as selected when the button is pressed. Taps on an
 * item do nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleOnTouchGestureListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

class DrawingBoardItemEventListener implements DoodleOnTouchGestureListener.ISelectItemEventListener {
    final DrawingBoardActivity activity ;
    public DrawingBoardItemEventListener(DrawingBoardActivity drawingBoardActivity) {
        activity = drawingBoardActivity ;
    }
    @Override
    public void onClickItem(IDoodleItem itemDel) {
    }
    @Override
    public void onDelItem(IDoodleItem itemDel) {
        // Nothing is removed until the confirm button is pressed, and the removed item is read
        // from the selection at that moment.
        MDialog.showAlert(activity.getActivity(), SkinResourcesUtils.getString(AppResources.string.title_t_shi), SkinResourcesUtils.getString(AppResources.string.message_draw_board_remove_item), SkinResourcesUtils.getString(AppResources.string.button_q_xiao), SkinResourcesUtils.getString(AppResources.string.button_q_ding),
                view -> activity.mDoodle.removeItem(activity.mTouchGestureListener.getSelectedItem()));
    }
}
