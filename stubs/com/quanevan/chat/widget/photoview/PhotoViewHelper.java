// Stand-in for the tap callbacks of the chat screens' PhotoView widget.
package com.quanevan.chat.widget.photoview;

import android.view.View;

public final class PhotoViewHelper {

    private PhotoViewHelper() {
    }

    public interface OnPhotoTapCallback {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapCallback {
        void onViewTap(View view, float x, float y);
    }
}
