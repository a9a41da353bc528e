/*
 * Handles the quick-select button. If any page already has selected items, a dialog asks whether
 * to clear them, and on confirm every page is cleared before full-screen selection starts; with no
 * selections, selection starts directly. A click only acts when OnClickUntils.isDispatchClick
 * returns true and the activity's list is non-null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.Gravity;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;

class QuickSelectClickListener implements View.OnClickListener {
    final PagesPreviewActivity activity;

    public QuickSelectClickListener(PagesPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the dialog's confirm button: clears the selections on every page, then starts the
     * two-tap selection; the cancel button has no action.
     */
    void handleClearSelections(View view) {
        for (LessonAssets lessonAsset : activity.mLessonAssets) {
            lessonAsset.clearSelectItems();
        }
        this.activity.toFullScreenSelect();
    }

    @Override
    public void onClick(View v) {
        if (OnClickUntils.isDispatchClick() && activity.mLessonAssets != null) {
            for (LessonAssets lessonAsset : activity.mLessonAssets) {
                // One page with selections is enough to show the dialog; the return keeps
                // selection from starting until the user confirms.
                if (lessonAsset != null && lessonAsset.getSelectItems() != null && !lessonAsset.getSelectItems().isEmpty()) {
                    MDialog dialog = new MDialog(activity.getActivity());
                    dialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_t_shi));
                    dialog.setMessage(SkinResourcesUtils.getString(AppResources.string.description_quickSelect_cleantip));
                    dialog.setMessageGravity(Gravity.LEFT);
                    dialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao), null);
                    dialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), view -> handleClearSelections(view));
                    dialog.show();
                    return;
                }
            }

            activity.toFullScreenSelect();
        }
    }
}
