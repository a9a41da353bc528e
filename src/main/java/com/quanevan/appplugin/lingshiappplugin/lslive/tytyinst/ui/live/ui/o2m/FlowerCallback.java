/*
 * Completes a flower gift: on success it closes the user dialog and adds the gifted flowers to the
 * user's shown count.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

class FlowerCallback implements iAsyncCallListener {
    final DialogBtnListener dialogListener;

    public FlowerCallback(DialogBtnListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onFinish(boolean isSuccess) {
        // The do/while(false) lets break skip everything when the gift failed.
        do {
            if (!isSuccess) {
                break;
            }

            dialogListener.wrapperListener.assistantView.mLiveUserInfoDialog.hide();
            // lectureFlower is kept as text, so "12" becomes "17"; if it does not parse, the
            // exception is swallowed and the count and tile stay as they were, although the dialog
            // is already hidden.
            try {
                dialogListener.user.lectureFlower =
                        String.valueOf(Integer.parseInt(dialogListener.user.lectureFlower) + 5);
                dialogListener.topViewItem.setTopFlower(dialogListener.user.lectureFlower);
            } catch (Exception e) {
            }

        } while (false);
    }
}
