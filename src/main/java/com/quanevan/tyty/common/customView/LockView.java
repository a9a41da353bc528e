/*
 * Shows a circular background image with a lock image on top, both inflated from one layout and
 * exposed so callers can style them.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quanevan.tyty.common.R;
import com.zhy.autolayout.AutoRelativeLayout;

import resutils.ResourceUtils2;

public class LockView extends AutoRelativeLayout {

    private CircleImageView backgroundIv;

    private ImageView coverLockIv;

    public LockView(Context context) {
        super(context);
        initView(context);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Because the layout is attached to this view, root is the view itself, so both lookups
        // search the inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_lockview, this, true);
        backgroundIv = (CircleImageView) root.findViewById(R.id.background_iv);
        coverLockIv = (ImageView) root.findViewById(R.id.cover_lock_iv);
    }

    /**
     * 设置背景填充色
     */
    public void setBackgroundFillColor(int color) {
        // The null check covers a layout without that id. The color is turned into a drawable and
        // set as the image's background.
        if (backgroundIv != null) {
            backgroundIv.setBackground(ResourceUtils2.fromColor(color));
        }
    }

    public CircleImageView getBackgroundIv() {
        return backgroundIv;
    }

    public ImageView getCoverLockIv() {
        return coverLockIv;
    }

    /**
     * Returns the same image as getCoverLockIv.
     */
    public ImageView getLockIv() {
        return coverLockIv;
    }
}
