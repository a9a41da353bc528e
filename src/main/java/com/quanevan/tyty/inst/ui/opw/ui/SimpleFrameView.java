/*
 * A framed picture view: it inflates a layout that holds a picture area and eight border image
 * views, then replaces that layout's placeholder child with a configurable inner layout whose root
 * must be an ImageDataView. setData loads a bitmap with Glide, sizes the inner container to fit
 * the picture area and hands the bitmap to the inner view. setFrameUrl then fills the four edge
 * strips with rotated, rescaled copies of one image and the four corners with a second image. A
 * DataLoader reports completion once all four edge loads have called back. The edge sizes come
 * from the inner container's current size, so frames are meant to be set after the picture has
 * been laid out.
 */
package com.quanevan.tyty.inst.ui.opw.ui;

import com.bumptech.glide.request.target.SimpleTarget;

import a5.DataLoader;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import display.DensityUtils;

import com.bumptech.glide.request.transition.Transition;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.quanevan.tyty.inst.ui.homework.custom.PhotoKeyHelper;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import com.bumptech.glide.Glide;

import imagedata.ImageDataView;

import upload.FinishCallback;

import drawable.DrawableUtils;

import res.ResourceUtils2;

import java.util.ArrayList;
import java.util.List;

public class SimpleFrameView extends AutoRelativeLayout {

    /**
     * innerView and frameContainer end up as the same inflated view: one reference is typed for
     * image data, the other is used for layout params and posting.
     */
    private ImageDataView innerView;
    private View frameContainer;

    /**
     * Shared fill for empty or failed edge loads; placeholderDrawable plays the same role for the
     * corner loads.
     */
    private Bitmap blankBitmap;
    private Drawable placeholderDrawable;

    /**
     * Holds the eight border views so setFrameVisibility can toggle them together; the order has
     * no other use.
     */
    private final List<ImageView> frameViews = new ArrayList<>();
    /**
     * Field initialisers run before the constructor body, so this color is already set when
     * initFrameViews calls initBlankBitmap.
     */
    private int backgroundColor = ResourceUtils2.getColor(R.color.bg_production_show);

    private ImageView topView;
    private ImageView leftTopView;
    private ImageView leftView;
    private ImageView leftBottomView;
    private ImageView bottomView;
    private ImageView rightBottomView;
    private ImageView rightView;
    private ImageView rightTopView;

    private AutoConstraintLayout pictureLayout;


    public SimpleFrameView(Context context) {
        this(context, null);
    }

    public SimpleFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFrameViews(context, attrs);
    }

    private void initFrameViews(Context context, AttributeSet attrs) {
        View root = View.inflate(context, R.layout.layout_picture_frame_smart, this);
        pictureLayout = root.findViewById(R.id.layout_picture);
        View innerHolder = root.findViewById(R.id.inner_holder);
        topView = root.findViewById(R.id.top_view);
        leftTopView = root.findViewById(R.id.img_left_top);
        leftView = root.findViewById(R.id.left_view);
        leftBottomView = root.findViewById(R.id.img_left_bottom);
        bottomView = root.findViewById(R.id.bottom_view);
        rightBottomView = root.findViewById(R.id.img_right_bottom);
        rightView = root.findViewById(R.id.right_view);
        rightTopView = root.findViewById(R.id.img_right_top);

        frameViews.add(topView);
        frameViews.add(leftTopView);
        frameViews.add(leftView);
        frameViews.add(leftBottomView);
        frameViews.add(bottomView);
        frameViews.add(rightBottomView);
        frameViews.add(rightView);
        frameViews.add(rightTopView);

        // The placeholder's id is read before the placeholder is removed, so the replacement can
        // take it over and the layout's constraints that reference it keep working.
        int innerHolderId = innerHolder.getId();

        // Default inner layout, used when there are no XML attributes or the reference_id
        // attribute is absent.
        int innerId = R.layout.inner_image;
        if (attrs != null) {
            // The TypedArray is recycled in finally so it is released even if reading the
            // attribute throws.
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleFrameView, 0, 0);
            try {
                innerId = ta.getResourceId(R.styleable.SimpleFrameView_reference_id, innerId);
            } finally {
                ta.recycle();
            }
        }

        // Swap the placeholder for the configured inner layout, keeping its id, params and position
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so the placeholder's layout params can replace the ones
        // generated here.
        View inner = inflater.inflate(innerId, this, false);
        inner.setId(innerHolderId);
        inner.setLayoutParams(innerHolder.getLayoutParams());
        ViewGroup parent = (ViewGroup) innerHolder.getParent();
        // The index is taken before removal so the new view lands in the same slot and drawing
        // order as the placeholder.
        int innerIndex = parent.indexOfChild(innerHolder);
        parent.removeView(innerHolder);
        parent.addView(inner, innerIndex);
        frameContainer = inner;
        // The configured layout's root must be an ImageDataView, or this cast throws during
        // construction.
        innerView = (ImageDataView) inner;

        initBlankBitmap();
    }

    private void initBlankBitmap() {
        // A small 20×20 RGB_565 bitmap is enough because the ImageView stretches it; it only needs
        // to show the background color.
        blankBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.RGB_565);
        blankBitmap.eraseColor(backgroundColor);
        placeholderDrawable = DrawableUtils.createColorDrawable(backgroundColor);
    }



    /**
     * The callback runs with true for an empty URL or a successful load and with false when Glide
     * reports a failure; in every case the view ends up with some bitmap.
     */
    private void loadFrameImage(String url, final ImageView view, int width, int height, float rotate, final FinishCallback finish) {
        if (TextUtils.isEmpty(url)) {
            view.setImageBitmap(blankBitmap);
            // Posting the callback defers it until after the current message, so callers are
            // notified after the bitmap has been set.
            view.post(() -> finish.onFinish(true));
        } else {
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int bitmapWidth = resource.getWidth();
                            int bitmapHeight = resource.getHeight();
                            Matrix matrix = new Matrix();
                            matrix.setRotate(rotate);
                            // Rotates the full source bitmap first; for ±90° the result's width
                            // and height swap, and the next step rescales it to the exact target
                            // size.
                            Bitmap newbmp = Bitmap.createBitmap(resource, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                            Bitmap bm = Bitmap.createScaledBitmap(newbmp, width, height, true);
                            view.setImageBitmap(bm);
                            view.post(() -> finish.onFinish(true));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            view.setImageBitmap(blankBitmap);
                            view.post(() -> finish.onFinish(false));
                        }
                    });

        }
    }

    /**
     * Resets the container to WRAP_CONTENT, then lets CustomAttachHelper.fitLayoutParams fill the
     * params from the picture area's size and the bitmap's size; the cast requires the container's
     * parent to be an AutoConstraintLayout.
     */
    public void adjustToBitmap(Bitmap bm) {
        AutoConstraintLayout.LayoutParams params = (AutoConstraintLayout.LayoutParams) frameContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        frameContainer.setLayoutParams(params);

        int layoutWidth = pictureLayout.getWidth();
        int layoutHeight = pictureLayout.getHeight();

        int inlineWidth = bm.getWidth();
        int inlineHeight = bm.getHeight();

        // All four sizes must be positive; the retry below reposts itself every 100 ms with no
        // limit until the picture layout has been measured.
        if (layoutWidth > 0 && layoutHeight > 0 && inlineWidth > 0 && inlineHeight > 0) {
            Log.e("hy", "layoutWidth " + layoutWidth + " || layoutHeight " + layoutHeight + " || inlineWidth " + inlineWidth + " || inlineHeight " + inlineHeight);
            CustomAttachHelper.fitLayoutParams(params, layoutWidth, layoutHeight, inlineWidth, inlineHeight);
            frameContainer.setLayoutParams(params);
        } else {
            // Sizes not known yet; try again shortly
            frameContainer.postDelayed(() -> adjustToBitmap(bm), 100);
        }
    }

    public void setData(String url) {
        setData(url, null);
    }

    /**
     * Only onResourceReady is overridden, so finishCallback is reached only after a successful
     * load and after the container has been resized.
     */
    public void setData(final String url, final FinishCallback finishCallback) {
        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        // Posted to the container so the resize and image update run on its
                        // message queue.
                        frameContainer.post(() -> {
                            adjustToBitmap(resource);
                            innerView.setImageData(resource);
                            if (finishCallback != null) {
                                finishCallback.onFinish(true);
                            }
                        });
                    }
                });
    }

    public void setEmptyImageData() {
        innerView.setImageData(null);
    }

    /**
     * Clears the picture and hides all eight border views.
     */
    public void setEmptyImageAndFrameData() {
        innerView.setImageData(null);
        setFrameVisibility(false);
    }

    /**
     * The edge URL is applied to all four edges and the corner URL to all four corners; only the
     * edge loads are registered with the DataLoader.
     */
    public void setFrameUrl(String url, String cornerUrl, FinishCallback finishCallback) {
        DataLoader dataLoader = new DataLoader("sideUrl");

        // Thickness of every edge strip: 20 dp, converted to pixels.
        int length = DensityUtils.dpToPx(20);

        // Top and bottom take the container's width and the strip thickness and are rotated ±90°;
        // the left and right edges below use the thickness and the container's height, unrotated.
        loadFrameImage(url, bottomView, frameContainer.getWidth(), length, -90, dataLoader.addTask("mBottomView"));
        loadFrameImage(url, topView, frameContainer.getWidth(), length, 90, dataLoader.addTask("mTopView"));
        loadFrameImage(url, leftView, length, frameContainer.getHeight(), 0, dataLoader.addTask("mLeftView"));
        loadFrameImage(url, rightView, length, frameContainer.getHeight(), 0, dataLoader.addTask("mRightView"));

        AppContext.imageLoader.display(cornerUrl, leftTopView, placeholderDrawable);
        AppContext.imageLoader.display(cornerUrl, leftBottomView, placeholderDrawable);
        AppContext.imageLoader.display(cornerUrl, rightTopView, placeholderDrawable);
        AppContext.imageLoader.display(cornerUrl, rightBottomView, placeholderDrawable);

        // finishCallback is passed on to the DataLoader, which runs it after the four registered
        // edge tasks finish.
        dataLoader.onAllFinished(finishCallback);
    }

    public void setFrameVisibility(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        for (ImageView imageView : frameViews) {
            imageView.setVisibility(visibility);
        }
    }

    public String getCacheKey() {
        // The key is derived from the picture layout, the media directory and the "smartFrame_"
        // prefix; the derivation itself is in PhotoKeyHelper.
        return PhotoKeyHelper.buildKey(pictureLayout, AppContext.AppFlags.mediaDir, "smartFrame_");
    }

    public ImageDataView getInnerView() {
        return innerView;
    }
}
