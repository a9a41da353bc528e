// Stand-in for the PhotoView widget the chat screens carry in their own package: the zoomable image
// view (github.chrisbanes.photoview stand-in), whose single taps are told apart as a tap on the
// photo or on the view around it.
package com.quanevan.chat.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PhotoView extends github.chrisbanes.photoview.PhotoView {

    private PhotoViewHelper.OnPhotoTapCallback photoTapCallback;
    private PhotoViewHelper.OnViewTapCallback viewTapCallback;
    private OnPointerListener pointerListener;

    /** Told how many fingers touch the photo: the count while a gesture runs, 1 once it ends. */
    public interface OnPointerListener {
        void onPointerStateChanged(int state);
    }

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnViewTapListener(this::dispatchTap);
    }

    /** Taps on the photo; x and y are fractions of the photo's width and height. */
    public void setOnPhotoTapListener(PhotoViewHelper.OnPhotoTapCallback callback) {
        photoTapCallback = callback;
    }

    /** Taps outside the photo, and every tap when no photo-tap callback is set. */
    public void setOnViewTapListener(PhotoViewHelper.OnViewTapCallback callback) {
        viewTapCallback = callback;
    }

    public void setPointerListener(OnPointerListener listener) {
        pointerListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (pointerListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    pointerListener.onPointerStateChanged(event.getPointerCount());
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointerListener.onPointerStateChanged(event.getPointerCount() - 1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pointerListener.onPointerStateChanged(1);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void dispatchTap(View view, float x, float y) {
        Drawable drawable = getDrawable();
        if (photoTapCallback != null && drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
            if (rect.contains(x, y)) {
                photoTapCallback.onPhotoTap(view, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                return;
            }
        }
        if (viewTapCallback != null) {
            viewTapCallback.onViewTap(view, x, y);
        }
    }
}
