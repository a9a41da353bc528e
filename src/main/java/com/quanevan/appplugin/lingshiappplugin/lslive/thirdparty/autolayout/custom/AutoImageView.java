/*
 * Image view that, when the shared AutoLayoutHelper.is4To3 flag is on, swaps in an alternate
 * drawable from the src_4_3 attribute.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoLayoutHelper;

public class AutoImageView extends ImageView {
    public AutoImageView(Context context) {
        this(context,null);
    }

    public AutoImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }

    public AutoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,AppResources.styleable.AutoImageView);
        Drawable d = a.getDrawable(AppResources.styleable.AutoImageView_src_4_3);
        // The super constructor has already applied the normal image, so this replaces it; with no
        // src_4_3 or the flag off, the normal image stays.
        if(d != null && AutoLayoutHelper.is4To3){
            setImageDrawable(d);
        }

        // Returns the TypedArray for reuse; it must not be read after this.
        a.recycle();

    }
}
