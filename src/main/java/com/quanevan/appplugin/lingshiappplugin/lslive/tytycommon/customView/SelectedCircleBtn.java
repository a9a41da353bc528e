/*
 * Image button that keeps a searching flag in step with the image shown: setIsSearched and
 * setCancelSearch each swap the image through the skin utilities and set the flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

@SuppressLint("AppCompatCustomView")
public class SelectedCircleBtn extends ColorFiltImageView {

    public boolean mIsSearching;

    public SelectedCircleBtn(Context context) {
        super(context);
    }

    public void setCancelSearch(int resString) {
        SkinResourcesUtils.setImageResource(this, resString);
        mIsSearching = false;
    }

    public void setIsSearched(int resString) {
        SkinResourcesUtils.setImageResource(this, resString);
        mIsSearching = true;
    }


    public SelectedCircleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // Does not call super, so the view's platform selected state and drawable state stay
        // unchanged; only the flag is updated.
        this.mIsSearching = selected;
    }
}
