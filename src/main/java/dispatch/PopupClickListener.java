package dispatch;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.dialog.CameraAlbumPopup;

/**
 * Routes a click in the camera-or-album sheet to its handler: 0 cancel, 1 the backdrop, 2 camera,
 * 3 album.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final CameraAlbumPopup popup;
    public final int which;

    public PopupClickListener(CameraAlbumPopup popup, int which) {
        this.popup = popup;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 0:
                CameraAlbumPopup.handleCancelClick(popup, view);
                break;
            case 1:
                CameraAlbumPopup.handleRootClick(popup, view);
                break;
            case 2:
                CameraAlbumPopup.handleCameraClick(popup, view);
                break;
            default:
                CameraAlbumPopup.handleGalleryClick(popup, view);
                break;
        }
    }
}
