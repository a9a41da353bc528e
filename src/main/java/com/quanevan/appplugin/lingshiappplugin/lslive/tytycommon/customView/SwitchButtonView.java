/*
 * A two-button toggle between the Teach and Mange states, whose buttons are built on demand rather
 * than in the constructor. Callers run initView to create and add the buttons, then initText,
 * initColor and initDrawable, and after that switchUI or switchMode to style them. Taps and
 * switchMode ignore the state that is already current; otherwise switchUI restyles both buttons,
 * stores the new state and resizes the text, and the listener then receives the new type. The
 * selected button gets a layer background, checkColor and no shadow, while the other gets
 * normalColor, normalDrawable and a soft shadow.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

/**
 * @Depiction 切换教我/我管的UI
 */
public class SwitchButtonView extends LinearLayout {

    /**
     * State values stored in currentStatus and passed to the listener; the field starts at 0, so a
     * fresh view counts as Teach.
     */
    public final static int Teach = 0;
    public final static int Mange = 1;
    private Button mManageTx;
    private Button mTeachTx;
    private int currentStatus;
    private OnSwitchListener onSwitchListener;
    /**
     * Kept from the constructor and used to create and size the buttons in initView.
     */
    private Context context;

    /**
     * Read by switchUI; set these through initColor and initDrawable before the first switch.
     */
    private int checkColor;
    private int normalColor;
    private boolean isNeedTypeFace;
    private Drawable normalDrawable;
    private Drawable checkDrawable;

    public interface OnSwitchListener {
        void onSwitchChange(int type);
    }

    public SwitchButtonView(Context context) {
        this(context, null);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No children are created here; initView must be called before any method that touches the
        // buttons.
        this.context = context;
    }

    private void changeStatus(int newStatus) {
        // Only reports the change; the UI has already been updated by switchUI.
        if (onSwitchListener != null) {
            onSwitchListener.onSwitchChange(newStatus);
        }
    }

    private void initListener() {
        mManageTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the button that is already selected do nothing, so the listener never
                // hears a repeat.
                if (currentStatus == Mange) return;
                switchUI(Mange);
                changeStatus(Mange);
            }
        });
        mTeachTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentStatus == Teach) return;
                switchUI(Teach);
                changeStatus(Teach);
            }
        });
    }

    public void changeLanguage() {
        // The selected button gets the larger t2 font and the other gets t3; switchUI calls this
        // so that sizes follow the state.
        mTeachTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, currentStatus == Teach ? AppResources.dimen.font_text_t2 : AppResources.dimen.font_text_t3));
        mManageTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, currentStatus == Mange ? AppResources.dimen.font_text_t2 : AppResources.dimen.font_text_t3));
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public Button getMangeTx() {
        return mManageTx;
    }

    public Button getTeachTx() {
        return mTeachTx;
    }

    public void initColor(int checkColor, int normalColor, boolean needTypeFace) {
        this.checkColor = checkColor;
        this.normalColor = normalColor;
        this.isNeedTypeFace = needTypeFace;
    }

    public void initDrawable(Drawable checkDrawable, Drawable normalDrawable) {
        this.checkDrawable = checkDrawable;
        this.normalDrawable = normalDrawable;
    }

    public void initText(String tachText, String managerText) {
        mTeachTx.setText(tachText);
        mManageTx.setText(managerText);
    }

    public void initView(int margin) {
        mManageTx = new Button(context);
        mTeachTx = new Button(context);
        mTeachTx.setPadding(0, 0, 0, 0);
        mManageTx.setPadding(0, 0, 0, 0);
        // Both buttons share one params object: zero width with weight 1 splits the row equally,
        // and the scaled margin surrounds each button.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(Global.var.scale.margin().scaleX(margin), Global.var.scale.margin().scaleY(margin), Global.var.scale.margin().scaleX(margin), Global.var.scale.margin().scaleY(margin));
        params.width = 0;
        params.weight = 1;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mTeachTx.setLayoutParams(params);
        mTeachTx.setGravity(Gravity.CENTER);
        mManageTx.setLayoutParams(params);
        mManageTx.setGravity(Gravity.CENTER);
        // Sized from currentStatus at creation time; switchUI recomputes these later.
        mTeachTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, currentStatus == Teach ? AppResources.dimen.font_text_t2 : AppResources.dimen.font_text_t3));
        mManageTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, currentStatus == Mange ? AppResources.dimen.font_text_t2 : AppResources.dimen.font_text_t3));
        mManageTx.setIncludeFontPadding(false);
        mTeachTx.setIncludeFontPadding(false);
        // Replaces the zero padding set above with a scaled bottom padding of 6.
        mManageTx.setPadding(0, 0, 0, Global.var.scale.padding().scaleY(6));
        mTeachTx.setPadding(0, 0, 0, Global.var.scale.padding().scaleY(6));
        // Mange is added first, so it comes before Teach in the row.
        addView(mManageTx);
        addView(mTeachTx);
        initListener();
    }

    /**
     * 监听状态改变
     */
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public void switchMode(int type) {
        // Because currentStatus starts as Teach, switchMode(Teach) on a fresh view returns at
        // once; call switchUI(Teach) to apply the first styling. Values other than the two
        // constants are ignored.
        if (type == Teach) {
            if (currentStatus == Teach) return;
            switchUI(Teach);
            changeStatus(Teach);
        } else if (type == Mange) {
            if (currentStatus == Mange) return;
            switchUI(Mange);
            changeStatus(Mange);
        }
    }

    public void switchUI(int type) {
        if (type == Teach) {
            // The skin helper gives the selected button a layered background using a scaled 42 by
            // 6 size.
            SkinResourcesUtils.setLayerBackground(mTeachTx, Global.var.scale.size().scaleX(42), Global.var.scale.size().scaleY(6));
            SkinResourcesUtils.setTextColor(mTeachTx, checkColor);
            SkinResourcesUtils.setTextColor(mManageTx, normalColor);
            // A zero radius with a transparent color clears the shadow on the selected button.
            mTeachTx.setShadowLayer(0, 1, 1, 0x00000000);
            mManageTx.setShadowLayer(10, 1, 1, SkinResourcesUtils.getColor(AppResources.color.ls_color_half_alpha_black));
            mManageTx.setBackground(normalDrawable);

            if (isNeedTypeFace) {
                mTeachTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mManageTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else if (type == Mange) {
            SkinResourcesUtils.setLayerBackground(mManageTx, Global.var.scale.size().scaleX(42), Global.var.scale.size().scaleY(6));
            SkinResourcesUtils.setTextColor(mManageTx, checkColor);
            SkinResourcesUtils.setTextColor(mTeachTx, normalColor);

            mManageTx.setShadowLayer(0, 1, 1, 0x00000000);
            mTeachTx.setShadowLayer(10, 1, 1, SkinResourcesUtils.getColor(AppResources.color.ls_color_half_alpha_black));
            mTeachTx.setBackground(normalDrawable);

            if (isNeedTypeFace) {
                mManageTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTeachTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // Stored after styling so that changeLanguage below sizes the fonts for the new state.
        currentStatus = type;
        changeLanguage();
    }
}
