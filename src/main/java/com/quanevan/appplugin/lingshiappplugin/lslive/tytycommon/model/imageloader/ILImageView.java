/*
 * Adapts an ImageView as an image loader target, held weakly through the base class along with an
 * optional URL and a gray flag. Each setter does nothing once the view is gone; otherwise it sets
 * the image and applies the gray flag. decodeBytes separately resizes an already decoded bitmap
 * toward a target size.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ViewFilterUtils;

public class ILImageView extends ILViewBase<ImageView> {

    private boolean mGrayFileter = false;
    private String mUrl = null;

    public ILImageView(ImageView view) {
        super(view);
        mUrl = null;
    }

    public ILImageView(ImageView i, String url) {
        super(i);
        mUrl = url;
    }

    public ILImageView(ImageView i, boolean grayFilter, String url) {
        super(i);
        mGrayFileter = grayFilter;
        mUrl = url;
    }


    /**
     * 解压图片
     */
    public Bitmap decodeBytes(Bitmap bitmap, LSSize size) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inSampleSize = 1;

        // Scaling is skipped if any bitmap or target dimension is zero, which also keeps the
        // divisions below from dividing by zero.
        if (bitmapWidth != 0 && bitmapHeight != 0 && size.width != 0 && size.height != 0) {
            double scale = (double) bitmapWidth / size.width;
            double scaleHeight = (double) bitmapHeight / size.height;

            // The smaller ratio wins so both sides stay at least the target size; a 400x300 bitmap
            // for a 100x100 target gives ratios 4 and 3, scale 3, and a 133x100 result.
            if (scale > scaleHeight) {
                scale = scaleHeight;
            }

            if (scale > 1.0) {
                opts.inSampleSize = (int) scale;
            }

            // A scale below 1 enlarges: a 50x50 bitmap for a 100x100 target gives scale 0.5 and a
            // 100x100 result.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmapWidth / scale), (int) (bitmapHeight / scale), true);
        }

        return bitmap;

    }

    public String getUrl() {
        return mUrl;
    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {
        ImageView i = getView();

        if (i != null) {
            // Round views take the gray flag through their own cover and skip the view filter
            // steps below.
            if(i instanceof RoundImageView){
                ((RoundImageView) i).setCoverGray(mGrayFileter);
                i.setImageBitmap(bitmap);
                return ;
            }
            i.setImageBitmap(bitmap);
            // Clearing first keeps a gray filter left from an earlier image off an image meant to
            // show in color.
            ViewFilterUtils.removeFilter(i);
            if (mGrayFileter) {
                ViewFilterUtils.setGrayFilter(i);
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        ImageView i = getView();
        if (i != null) {
            try {
                i.setImageDrawable(drawable);
                ViewFilterUtils.removeFilter(i);
                if (mGrayFileter) {
                    ViewFilterUtils.setGrayFilter(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setImageRes(int res) {
        ImageView i = getView();
        if (i != null) {
            try {
                i.setImageResource(res);
                ViewFilterUtils.removeFilter(i);
                if (mGrayFileter) {
                    ViewFilterUtils.setGrayFilter(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
