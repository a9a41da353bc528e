/*
 * A button that places an image beside or above its text, built from XML attributes. The
 * constructor reads the ImageTextContainer styleable into fields. initViews then inflates
 * layout_image_textview and applies those fields as sizes, margins, gravity, image and text color.
 * Dimension attributes pass through the app's width scaler before they are stored. Clicks set with
 * setmOnclick go through dispatchClick, which reports to ClickTracker, then resets
 * AppContext.clickState and calls the listener. The text and image setters act on the inflated
 * children, so they work only after construction.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleableRes;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import tracking.ClickTracker;

import container.ButtonContainer;

import resource.ResourceUtils2;

/**
 *
 * 图文组合
 */

public class ImageTextContainer extends AutoLinearLayout implements ButtonContainer {

    private ImageView imageView;

    private TextView textView;
    private String text;

    /**
     * Holds a Gravity constant for the inner container. It stays 0 when contentGravity is neither
     * 0 nor 1.
     */
    private int gravity;
    private int imageResId;
    private int imgWidth;
    private int imgHeight;
    private int imgMarginLeft;
    private int imgMarginRight;
    private int imgMarginTop;
    private int imgMarginBottom;
    private boolean isPort;
    private int textColor;

    public ImageTextContainer(Context context) {
        this(context,null);
    }
    public void setmOnclick(OnImageClickListener onclick) {
        this.clickListener = onclick;
        // This replaces any listener set earlier with setOnClickListener, because the container's
        // own click is what triggers dispatchClick.
        setOnClickListener(view ->{
            dispatchClick(onclick, view);
        });
    }

    private OnImageClickListener clickListener;

    public ImageTextContainer(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private static void dispatchClick(OnImageClickListener thisObj, View view) {
        // Tracking runs even when the listener is null. The click state is reset only when there
        // is a listener to call.
        ClickTracker.onClick(view);
        if (thisObj != null) {
            AppContext.clickState.reset();
            thisObj.onClick(view);
        }
    }

    public interface OnImageClickListener {
        void onClick(View view);
    }


    public ImageTextContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextContainer);

        if (typedArray != null) {
            for (int index = 0;index < typedArray.length();index++){
                // A missing dimension attribute reads as 0 before scaling. contentGravity defaults
                // to 1, which gives Gravity.CENTER.
                imageResId = typedArray.getResourceId(R.styleable.ImageTextContainer_src,0);
                text = typedArray.getString(R.styleable.ImageTextContainer_text);
                imgWidth = getScaledWidth(typedArray,R.styleable.ImageTextContainer_imgWidth);
                imgHeight = getScaledHeight(typedArray,R.styleable.ImageTextContainer_imgHeight);
                imgMarginLeft = getScaledWidth(typedArray,R.styleable.ImageTextContainer_imgMarginLeft);
                imgMarginRight = getScaledWidth(typedArray,R.styleable.ImageTextContainer_imgMarginRight);
                imgMarginTop = getScaledHeight(typedArray,R.styleable.ImageTextContainer_imgMarginTop);
                imgMarginBottom = getScaledHeight(typedArray,R.styleable.ImageTextContainer_imgMarginBottom);
                isPort = typedArray.getBoolean(R.styleable.ImageTextContainer_isPort,false);
                int mode = typedArray.getInt(R.styleable.ImageTextContainer_contentGravity, 1);
                if(mode == 0) {
                   this.gravity = Gravity.CENTER_VERTICAL;
                }else if(mode == 1) {
                   this.gravity = Gravity.CENTER;
                }
                // Without a textColor attribute, the text uses the theme color.
                textColor = typedArray.getColor(R.styleable.ImageTextContainer_textColor, ResourceUtils2.getColor(R.color.ls_color_theme));
            }
            typedArray.recycle();
        }
        initViews();
    }

    private void initViews() {
        // With this view as the root, inflate attaches the layout and returns this view, which is
        // why the cast to AutoLinearLayout holds.
        AutoLinearLayout root = (AutoLinearLayout) inflate(getContext(), R.layout.layout_image_textview, this);
        AutoLinearLayout autoLinearLayout = root.findViewById(R.id.image_textview_contaienr);
        autoLinearLayout.setGravity(this.gravity);
        imageView = findViewById(R.id.imgv_text_image);
        textView = findViewById(R.id.imgv_text_textview);
        // A zero field, such as one from a missing attribute, gets a default here: 46 by 46 scaled
        // units for the image and a 7-unit right gap. The left, top and bottom margins get no
        // default.
        if(imgWidth==0){
            imgWidth = AppContext.flags.sizeAdapter.getWidthScaler().scaleWidth(46);
        }
        if(imgHeight==0){
            imgHeight = AppContext.flags.sizeAdapter.getWidthScaler().scaleHeight(46);

        }
        if(imgMarginRight==0){
            imgMarginRight = AppContext.flags.sizeAdapter.getWidthScaler().scaleWidth(7);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        // Vertical mode uses only the top and bottom margins, and horizontal mode only the left
        // and right, so the other pair of attributes has no effect.
        if (isPort) {
            autoLinearLayout.setOrientation(LinearLayout.VERTICAL);
            layoutParams.setMargins(0, imgMarginTop, 0, imgMarginBottom);
        } else {
            layoutParams.setMargins(imgMarginLeft, 0, imgMarginRight, 0);
        }
        imageView.setLayoutParams(layoutParams);
        if(imageResId != 0) {
            ResourceUtils2.setImage(imageView, imageResId);
        }
        textView.setText(text);
        // The text size is fixed by text_content_normal_font and applied in raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_content_normal_font));
        textView.setTextColor(textColor);

    }
    private int getScaledWidth(TypedArray array,@StyleableRes int resId){
        int dimensionPixelSize = array.getDimensionPixelSize(resId, 0);
        int scaleWidth = AppContext.flags.sizeAdapter.getWidthScaler().scaleWidth(dimensionPixelSize);
        return scaleWidth;
    }
    private int getScaledHeight(TypedArray array,@StyleableRes int resId){
        int dimensionPixelSize = array.getDimensionPixelSize(resId, 0);
        int scaleWidth = AppContext.flags.sizeAdapter.getWidthScaler().scaleWidth(dimensionPixelSize);
        return scaleWidth;
    }
    public ImageView getImageView(){return imageView;}
    public void setText(@StringRes int id) {
        textView.setText(ResourceUtils2.getString(id));
    }
    public void setText(String text) {
        textView.setText(text);
    }
    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageInvisible(boolean isImageVisibility) {
        // true hides the image with GONE so the text takes its space, and false shows it again.
        imageView.setVisibility(isImageVisibility ? View.GONE : View.VISIBLE);
    }

    public void setImageResource(@DrawableRes int resId) {
        ResourceUtils2.setImage(imageView,resId);
    }
}
