/*
 * A RadioButton that sets a skin-resolved selector as its indicator and handles touches itself: a
 * press grays it and plays a sound, and a release inside its bounds clicks it. onLayout stores the
 * edges, onDraw turns them into a local hit rectangle, and onTouchEvent tests the release point
 * against that rectangle, so a touch can click only after a layout and a draw. Text color follows
 * the checked state once two colors are given, and follows the enabled state through two skin
 * colors.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LayoutRadioButton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ViewFilterUtils;

@SuppressLint("AppCompatCustomView")
public class CustomLayoutRadioButton extends RadioButton {
    private int[] mTextColor;
    private boolean mCustomTextColor;
    /**
     * Color resource ids, resolved through the skin on each setEnabled call: index 0 when enabled,
     * index 1 when disabled.
     */
    private int[] mEnableTextColor = new int[]{
            // Enabled
            AppResources.color.ls_color_gray,
            // Disabled
            AppResources.color.text_button_disable_color,
    };
    private int mItem;
    private RectF mTouchRect;

    public int getItem() {
        return mItem;
    }

    public CustomLayoutRadioButton(Context context) {
        this(context, null);
    }

    public CustomLayoutRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Gravity defaults to Gravity.LEFT, and the TypedArray is recycled before the values are
     * passed on.
     */
    public CustomLayoutRadioButton (Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.CustomLayoutRadioButton);
        Drawable tempDrawable = a.getDrawable(AppResources.styleable.CustomLayoutRadioButton_button_drawable);
        int tempGravity = a.getInt(AppResources.styleable.CustomLayoutRadioButton_button_gravity, Gravity.LEFT);
        a.recycle();
        initParams(context, tempDrawable, tempGravity);
    }

    int left;
    int top;
    int right;
    int bottom;
    int widthSize;
    int heightSize;
    /**
     * Creates the hit rectangle that onDraw and onTouchEvent rely on, then sets the
     * style_user_role_selector skin drawable as the indicator.
     */
    public void initParams(Context context, Drawable drawable, int gravity){
        mTouchRect = new RectF();
        setButtonDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.style_user_role_selector));
    }

    public void initParams(Context context, int drawableId){
        setButtonDrawable(drawableId);
    }

    public void setCustomTextColor(boolean customColor) {
        mCustomTextColor = customColor;
    }

    /**
     * Index 0 is used while checked and index 1 while unchecked, starting from the next setChecked
     * call.
     */
    public void setCustomTextColor(int startColor, int endColor) {
        mTextColor = new int[]{startColor, endColor};
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is in local coordinates built from the stored edges: a view laid out at
        // left 40, right 240, top 10, bottom 90 gets 0,0 to 200,80.
        mTouchRect.left = 0;
        mTouchRect.top = 0;
        mTouchRect.right = right - left;
        mTouchRect.bottom = bottom - top;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
    }

    int upX, upY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true without calling super, so the view receives the whole gesture and
        // the stock click handling never runs; clicks come only from performClick below.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewFilterUtils.setGrayFilter(this);
                Global.mSoundpoolUtil.play();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = (int) event.getX();
                upY = (int) event.getY();

                // Event coordinates are view-local, so for a 200 by 80 view a release at (210, 40)
                // is outside and no click fires, but the gray filter is still removed.
                if (mTouchRect.contains(upX, upY)) {
                    performClick();
                }
                ViewFilterUtils.removeFilter(this);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                ViewFilterUtils.removeFilter(this);
                break;
            }
        }
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Null until setCustomTextColor(int, int) is called, so checking leaves the text color
        // alone before then.
        if (mTextColor != null) {
            setTextColor(checked ? mTextColor[0] : mTextColor[1]);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Field initializers run only after the super constructor returns, so a call from inside
        // that constructor would see null here.
        if (mEnableTextColor != null) {
            setTextColor(SkinResourcesUtils.getColor(enabled ? mEnableTextColor[0] : mEnableTextColor[1]));
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // A new background also hides the radio indicator by setting a transparent button
        // drawable.
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setBackground(background);
    }
}
