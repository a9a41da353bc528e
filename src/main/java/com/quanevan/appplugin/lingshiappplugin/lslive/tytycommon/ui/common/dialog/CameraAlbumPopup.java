/*
 * Shows a full-screen popup, anchored at the bottom, that offers camera or album capture, labelled
 * for photo or video, and reports the choice to an onSelectModeListener. The constructor builds
 * the window once in initPopup; show and dismiss only toggle it. Each click handler sets
 * dismissByCancel before dismissing, and the dismiss listener reads it. So onCancel fires only for
 * cancel or backdrop taps, while camera and album choices get their own callbacks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;


public class CameraAlbumPopup {


    private Activity activity;
    /**
     * Picks the camera button label and is passed unchanged to onCamera and onPhotoAlbum.
     */
    private boolean isVideo = false;
    private PopupWindow popupWindow;


    private CameraAlbumPopup.onSelectModeListener onSelectModeListener;
    /**
     * Read by the dismiss listener, so it must be assigned before dismiss() is called.
     */
    private boolean dismissByCancel = false;

    public CameraAlbumPopup(Activity activity, boolean isVideo) {
        this.activity = activity;
        this.isVideo = isVideo;
        initPopup();
    }

    // Clicks on the content area are consumed so they do not reach the root
    public static void handleContentClick(View view) {
    }

    /**
     * A tap on the full-screen root outside the content panel counts as a cancel.
     */
    public static void handleRootClick(CameraAlbumPopup popup, View view) {
        popup.dismissOnContentClick(view);
    }

    public static void handleCancelClick(CameraAlbumPopup popup, View view) {
        popup.cancelSelection(view);
    }

    public static void handleGalleryClick(CameraAlbumPopup popup, View view) {
        popup.selectPhotoAlbum(view);
    }

    public static void handleCameraClick(CameraAlbumPopup popup, View view) {
        popup.selectCamera(view);
    }

    /**
     * Tablets get half the screen width and phones the full width. For example, a tablet 1600 px
     * wide gives an 800 px panel.
     */
    private int getPopupWidth() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // 如果是平板，那么只占一半屏宽
        if (UIUtils.isPad(activity)) {
            return dm.widthPixels / 2;
        }
        return dm.widthPixels;
    }

    private void initPopup() {

        View v = LayoutInflater.from(activity).inflate(R.layout.popup_camera_album, null);
        ViewGroup layoutContent = (ViewGroup) v.findViewById(R.id.layout_content);

        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> handleCancelClick(this, view));
        v.findViewById(R.id.fl_root).setOnClickListener(view -> handleRootClick(this, view));
        layoutContent.setOnClickListener(CameraAlbumPopup::handleContentClick);

        SkinResourcesUtils.setText((TextView) (v.findViewById(R.id.tv_camera)), isVideo ? R.string.description_p_she : R.string.description_p_zhao);
        v.findViewById(R.id.tv_camera).setOnClickListener(view -> handleCameraClick(this, view));
        v.findViewById(R.id.tv_gallery).setOnClickListener(view -> handleGalleryClick(this, view));

        int popupWidth = getPopupWidth();

        // The window covers the whole screen so that taps outside the panel land on fl_root; the
        // panel width is set separately below.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        AutoFrameLayout.LayoutParams params = (AutoFrameLayout.LayoutParams) layoutContent.getLayoutParams();
        params.width = popupWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutContent.setLayoutParams(params);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // A transparent background keeps the area around the panel see-through.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);



    /* 事件 */
        popupWindow.setOnDismissListener(() -> {
            if (dismissByCancel) {
                if (onSelectModeListener != null) {
                    onSelectModeListener.onCancel();
                }
            }
        });
    }

    private void cancelSelection(View view) {
        dismissByCancel = true;
        dismiss();
    }

    private void dismissOnContentClick(View view) {
        dismissByCancel = true;
        dismiss();
    }

    /**
     * Dismisses first with the flag cleared, so the dismiss listener stays silent and only
     * onCamera reports the choice.
     */
    private void selectCamera(View view) {
        dismissByCancel = false;
        dismiss();
        if (onSelectModeListener != null) {
            onSelectModeListener.onCamera(isVideo);
        }
    }

    private void selectPhotoAlbum(View view) {
        dismissByCancel = false;
        dismiss();
        if (onSelectModeListener != null) {
            onSelectModeListener.onPhotoAlbum(isVideo);
        }
    }

    /**
     * Does nothing if the window was never shown or is already closed, so one showing leads to at
     * most one dismiss callback from here.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnSelectModeListener(CameraAlbumPopup.onSelectModeListener onSelectModeListener1) {
        onSelectModeListener = onSelectModeListener1;
    }

    /**
     * Anchors to the activity's content view at the bottom; calling it while the popup is already
     * showing does nothing.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface onSelectModeListener {
        void onPhotoAlbum(boolean isVideo);

        void onCamera(boolean isVideo);

        void onCancel();
    }
}
