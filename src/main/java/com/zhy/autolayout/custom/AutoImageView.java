/*
 * Lets an ImageView name a second image for 4:3 screens: at construction it reads the src_4_3
 * attribute and shows that image when AutoLayoutHelper.is4To3 is set.
 */
package com.zhy.autolayout.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zhy.autolayout.utils.AutoLayoutHelper;

import com.zhy.autolayout.R;

public class AutoImageView extends ImageView {
	public AutoImageView(Context context) {
		this(context, null);
	}

	public AutoImageView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);



		TypedArray retypedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoImageView);
		Drawable src_4_3 = retypedArray.getDrawable(R.styleable.AutoImageView_src_4_3);
		// The 4:3 image replaces the normal src only when AutoLayoutHelper.is4To3. Otherwise
		// whatever src was set stays.
		if (src_4_3 != null) {

			// The flag is read once per view, here; changing it later does not swap the image of
			// views already built.
			if (AutoLayoutHelper.is4To3) {
				setImageDrawable(src_4_3);
			}
		}

		// Returns the TypedArray for reuse; it must not be read after this.
		retypedArray.recycle();


	}
}
