/*
 * A tappable row that shows a text label next to an arrow image, built by inflating a layout and
 * adding it as this AutoLinearLayout's only child. The XML constructors read text, colour, size,
 * arrow visibility and arrow image through initAttrs, and initView then applies them. The
 * context-only constructor skips initAttrs, so those fields keep their Java defaults. The
 * isPullDown flag is written by both status setters, each of which also rotates the arrow. Lifting
 * a finger plays a shared sound before normal touch handling runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class CustomPullDownButton extends AutoLinearLayout {

    /**
     * Root of the inflated layout; tvText and ivArrow are looked up inside it, and it is added as
     * a child at the end of initView.
     */
    private View inflate;

    private TextView tvText;
    private ImageView ivArrow;
    /**
     * Replaced by initAttrs when attributes are given; TypedArray.getString returns null when the
     * attribute is absent, and setText shows nothing for null.
     */
    private String defaultText="";
    private boolean showPullDownImg;
    private int defaultTextColor;
    private Context mContext;
    private int defaultTextSize;
    private int defaultImageArrow;

    /**
     * Shared by setButtonStatus and setButtonArrowStatus, whichever ran last wins; getButtonStatus
     * only reads it.
     */
    private boolean isPullDown = false;

    public CustomPullDownButton(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public CustomPullDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs);
        initView(context);
    }

    public CustomPullDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(context, attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Every read from this TypedArray must happen before recycle below; after recycle the
        // array can no longer be used.
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.styleable.CustomPullDown);
        defaultText = attributes.getString(AppResources.styleable.CustomPullDown_default_text);
        // When the attribute is missing, the colour falls back to the skin library's list-header
        // colour.
        defaultTextColor = attributes.getColor(AppResources.styleable.CustomPullDown_default_text_color, SkinResourcesUtils.getColor(AppResources.color.list_header_text_color));
        showPullDownImg = attributes.getBoolean(AppResources.styleable.CustomPullDown_show_pull_down_img, true);
        // A value of -1 means the size was not set; initView treats any value not above 0 as unset
        // and uses the fitted header font size instead.
        defaultTextSize = attributes.getDimensionPixelSize(AppResources.styleable.CustomPullDown_default_text_size, -1);
        // A value of -1 means no arrow image was given, and initView then leaves the layout's own
        // drawable in place.
        defaultImageArrow = attributes.getResourceId(AppResources.styleable.CustomPullDown_default_image_arrow, -1);

        attributes.recycle();
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        // Inflated with a null parent, so the layout root's own layout_ attributes are ignored and
        // addView gives it default params.
        this.inflate = LayoutInflater.from(mContext).inflate(AppResources.layout.custom_pull_down_button, null);
        tvText = (TextView) this.inflate.findViewById(AppResources.id.tv_text);
        ivArrow = (ImageView) this.inflate.findViewById(AppResources.id.iv_arrow);

        tvText.setText(defaultText);
        tvText.setTextColor(defaultTextColor);
        if (defaultTextSize > 0){
            // Only an explicit size goes through the global font scaler's scaleY; the fallback
            // size comes from UIUtils.fitFontSize.
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,Global.var.scale.font().scaleY(defaultTextSize));
        }else{
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context,AppResources.dimen.text_list_header_font));
        }
        // The arrow shows only when show_pull_down_img is true, and the XML default is true.
        ivArrow.setVisibility(showPullDownImg?VISIBLE:GONE);

        if(defaultImageArrow!=-1){
            try {
                // The themed image is applied only when the context is a BaseActivity; any
                // exception is printed and swallowed, and the arrow keeps its previous drawable.
                if(getContext() instanceof BaseActivity){
                    ((BaseActivity) getContext()).setThemeImageResource(ivArrow,defaultImageArrow);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        addView(this.inflate);
    }

    public boolean getButtonStatus() {
        return isPullDown;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP has an effect; the other cases fall through unchanged and the result
        // always comes from super, so click behaviour is unaffected.
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // Played on ACTION_UP only, so a cancelled gesture makes no sound.
                Global.mSoundpoolUtil.play();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A sideways style: 90 degrees when pulled down, -90 otherwise. setButtonStatus uses 180 and 0
     * instead.
     */
    public void setButtonArrowStatus(boolean isPullDown){
        this.isPullDown = isPullDown;
        if(isPullDown){
            ivArrow.setRotation(90);
        }else{
            ivArrow.setRotation(-90);
        }
    }

    /**
     * Enabling shows the arrow even if show_pull_down_img hid it at creation, and disabling hides
     * it.
     */
    public void setButtonEnabled(boolean enabled){
        setEnabled(enabled);
        ivArrow.setVisibility(enabled?View.VISIBLE:View.GONE);
    }

    /**
     * Limits the label's width in ems so long text does not widen the button.
     */
    public void setButtonMaxEms(int maxEms) {
        tvText.setMaxEms(maxEms);
    }

    public void setButtonStatus(boolean isPullDown){
        this.isPullDown = isPullDown;
        if(isPullDown){
            ivArrow.setRotation(180);
        }else{
            ivArrow.setRotation(0);
        }
    }

    /**
     * Replaces any existing params with LinearLayout params that match the parent both ways, plus
     * a 20-unit right margin scaled by AutoUtils.
     */
    public void setButtonStyle(){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = AutoUtils.getPosPercentWidthPx(20);
        setGravity(Gravity.CENTER);
        setLayoutParams(layoutParams);
    }

    public void setButtonText(String s){
        tvText.setText(s);
    }

    public void setButtonTextColor(int color){
        tvText.setTextColor(color);
    }

    /**
     * The size is taken as raw pixels with no font scaling, unlike the sizes set in initView.
     */
    public void setButtonTextSize(int size){
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
    }

    /**
     * Sets the rotation and the image directly and leaves isPullDown unchanged.
     */
    public void setRightArrow(Drawable drawable,int rotate){
        ivArrow.setRotation(rotate);
        ivArrow.setImageDrawable(drawable);
    }



}
