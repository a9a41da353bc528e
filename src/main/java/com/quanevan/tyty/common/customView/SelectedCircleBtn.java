/*
 * An image button that swaps its drawable between two given resources and records which one was
 * set last in the public selected flag.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import resource.ResourceUtils2;

@SuppressLint("AppCompatCustomView")
public class SelectedCircleBtn extends ColorFiltImageView {
    public boolean selected;

    public SelectedCircleBtn(Context context) {
        super(context);
    }

    public SelectedCircleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCancelSearch(@DrawableRes int resId){
        ResourceUtils2.setImage(this,resId);
        selected = false;
    }

    public void setIsSearched(@DrawableRes int resId){
        ResourceUtils2.setImage(this,resId);
        selected = true;
    }

    /**
     * Writes only the public field, which the two image setters above also write, so whichever
     * call ran last decides its value.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
