/*
 * A single click listener whose mode, given at construction, picks the static handler that
 * receives the clicked view. Mode 0 goes to the student authorize button handler, 3 to the
 * lesson-done handler, and any value outside 0 to 3 goes to the camera/album popup's content
 * handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.dialog.CameraAlbumPopup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonSubview;

public final class IndexedOnClickListener implements View.OnClickListener {
    public final int mode;

    public IndexedOnClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                PaidAuthorizeUtils.onStuButtonClick(v);
                break;
            }
            case 1:
            case 2: {
                // The drag layout's and the user-info dialog's own handlers do nothing: the
                // listener only swallows the click.
                break;
            }
            case 3: {
                SelectLessonSubview.onLessonDoneClick(v);
                break;
            }
            // Negative values and values above 3 both fall through to this branch.
            default: {
                CameraAlbumPopup.handleContentClick(v);
                break;
            }
        }
    }
}
