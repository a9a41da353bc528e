/*
 * Builds a composite of a circular background image with a lock image over it, both taken from an
 * inflated layout. Callers reach the two images through getters, or set the background drawable
 * from a skin resource id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class LockView extends AutoRelativeLayout {
    private ImageView mCoverLockIv;
    private CircleImageView mBackgroundIv;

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
        LayoutInflater inflater=LayoutInflater.from(context);
        // With attachToRoot set to true, the layout's children are added to this view and the
        // returned view is this one, so the lookups search this view.
        View view=inflater.inflate(AppResources.layout.layout_lockview,this,true);
        mBackgroundIv=view.findViewById(AppResources.id.background_iv);
        mCoverLockIv=view.findViewById(AppResources.id.cover_lock_iv);
    }

    public CircleImageView getBackgroundIv() {
        return mBackgroundIv;
    }

    public ImageView getCoverLockIv() {
        return mCoverLockIv;
    }

    /**
     * Returns the same view as getCoverLockIv.
     */
    public ImageView getLockIv() {
        return mCoverLockIv;
    }

    /**
     * The argument is a drawable resource id, resolved through the skin utilities. The call does
     * nothing if the background image was not found in the layout.
     */
    public void setBackgroundFillColor(int checkDrawable) {
        if (mBackgroundIv !=null){
            mBackgroundIv.setBackground(SkinResourcesUtils.getDrawable(checkDrawable));
        }
    }
}
