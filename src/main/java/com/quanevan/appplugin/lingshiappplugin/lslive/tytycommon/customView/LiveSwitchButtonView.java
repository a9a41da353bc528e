/*
 * A two-button toggle made of equal-width "open" and "off" buttons placed side by side. The caller
 * must call initView first to create and add the buttons, then initText, initColor and
 * initDrawable, then switchUI to set the starting look. A click on the button that is not current
 * either applies at once or, if a confirm listener is set, waits for that listener to call onSure.
 * Applying a status restyles both buttons through switchUI and then reports the status to
 * OnSwitchListener.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

/**
 * @description
 * 封装直播两个按钮切换的控件
 */

public class LiveSwitchButtonView extends LinearLayout {
   /**
    * Status values. Because OPEN is 0, currentStatus starts as OPEN before any switchUI call, so a
    * tap on the open button is ignored until the state changes.
    */
   public final static int OPEN=0;
   public final static int OFF=1;
   private final Context context;
    private Button mOpen,mOff;
    private int currentStatus;
    private Drawable normalDrawable;
    private int normalColor;
    private Drawable checkDrawable;
    private int checkColor;
    private boolean isNeedTypeFace;

    private OnSwitchListener onSwitchListener;

    public LiveSwitchButtonView(Context context) {
        this(context,null);
    }

    public LiveSwitchButtonView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveSwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The buttons do not exist until this runs, so every other method that touches mOpen or mOff
     * needs this call first. Calling it again would add a second pair. viewStyle is not read.
     */
    public void initView(int viewStyle){
        mOpen = new Button(context);
        mOff = new Button(context);
        mOpen.setPadding(0,0,0,0);
        mOff.setPadding(0,0,0,0);
        // A single LayoutParams object is given to both buttons. Width 0 with weight 1 splits the
        // row evenly, minus a scaled horizontal margin of 10 on each side of each button.
        LinearLayout.LayoutParams defaultLayoutParams = new LinearLayout.LayoutParams   (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        defaultLayoutParams.setMargins(Global.var.scale.size().scaleX(10),0,Global.var.scale.size().scaleX(10),0);
        defaultLayoutParams.width= 0;
        defaultLayoutParams.weight = 1f;
        defaultLayoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
        mOpen.setLayoutParams(defaultLayoutParams);
        mOpen.setGravity(Gravity.CENTER);
        mOff.setLayoutParams(defaultLayoutParams);
        mOff.setGravity(Gravity.CENTER);

        // Picks a smaller font dimension for every language other than eLan.ch.
        if(Global.setting.language== eLan.ch){
            mOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(context,AppResources.dimen.text_button_normal_font_small));
            mOff.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(context,AppResources.dimen.text_button_normal_font_small));
        }else{
            mOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(context,AppResources.dimen.text_button_name_mini_font));
            mOff.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(context,AppResources.dimen.text_button_name_mini_font));
        }

        addView(mOpen);
        addView(mOff);
        initListener();
    }

    public void initText(String mOpenStr,String mOffStr){
        mOpen.setText(mOpenStr);
        mOff.setText(mOffStr);
    }

    /**
     * Stored only. The colors take effect on the next switchUI call. If isNeedTypeFace is true,
     * the selected button is bolded.
     */
    public void initColor(int checkColor,int normalColor,boolean isNeedTypeFace){
        this.checkColor = checkColor;
        this.normalColor = normalColor;
        this.isNeedTypeFace = isNeedTypeFace;
    }

    /**
     * Stored only. If this is never called, switchUI sets null backgrounds and both buttons lose
     * their background.
     */
    public void initDrawable(Drawable checkDrawable,Drawable normalDrawable){
        this.checkDrawable = checkDrawable;
        this.normalDrawable = normalDrawable;
    }

    private void initListener(){
        mOpen.setOnClickListener(new LiveSwitchClickListener(this,OPEN));
        mOff.setOnClickListener(new LiveSwitchClickListener(this,OFF));
    }

    /**
     * Static entry point that forwards a click on the open button to the private handler of the
     * given view.
     */
    public static void onOpenClick(LiveSwitchButtonView buttonView, View view){
        buttonView.handleOpenClick(view);
    }

    private void handleOpenClick(View v) {
        // A tap on the button that is already selected is ignored, so the listeners never get a
        // repeated status.
        if (currentStatus==OPEN){
            return;
        }
        if (onClickEnSureListener!=null){
            // Gives the confirm listener the target status and a callback. The UI and status
            // change only if it calls onSure, and onCancel leaves everything as it was.
            onClickEnSureListener.onClick(OPEN, new OnSureListener() {
                @Override
                public void onSure() {
                    switchUI(OPEN);
                    changeStatus(OPEN);
                }

                @Override
                public void onCancel() {
                    //如果取消不改变
                }
            });
        }else{
            // With no confirm listener, the switch applies immediately.
            switchUI(OPEN);
            changeStatus(OPEN);
        }
    }

    /**
     * Static entry point that forwards a click on the off button to the private handler of the
     * given view.
     */
    public static void onOffClick(LiveSwitchButtonView buttonView, View view){
        buttonView.handleOffClick(view);
    }

    private void handleOffClick(View v) {
        // Mirrors handleOpenClick for the off button.
        if (currentStatus==OFF){
            return;
        }
        if (onClickEnSureListener!=null){
            onClickEnSureListener.onClick(OFF, new OnSureListener() {
                @Override
                public void onSure() {
                    switchUI(OFF);
                    changeStatus(OFF);
                }

                @Override
                public void onCancel() {
                    //如果取消不改变
                }
            });
        }else{
            switchUI(OFF);
            changeStatus(OFF);
        }
    }

    /**
     * 根据语言调整字号
     */
    public void changeLanguage(){
        // The Chinese size here uses a different dimension than the one set in initView, so
        // calling this can change the font size even if the language has not changed.
        if(Global.setting.language== eLan.ch){
            mOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(context,AppResources.dimen.text_content_normal_font));
            mOff.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(context,AppResources.dimen.text_content_normal_font));
        }else{
            mOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(context,AppResources.dimen.text_button_name_mini_font));
            mOff.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(context,AppResources.dimen.text_button_name_mini_font));
        }
    }

    /**
     * Only notifies. The visual change has already been made by switchUI.
     */
    private void changeStatus(int status) {
        if (onSwitchListener!=null){
            onSwitchListener.onSwitchChange(status);
        }
    }

    /**
     * Restyles both buttons and records the status, but does not notify OnSwitchListener. That
     * lets callers set a starting state quietly. Any value other than OPEN or OFF changes nothing.
     */
    public void switchUI(int status){
        if (status==OFF){
            mOff.setBackground(checkDrawable);
            mOff.setTextColor(checkColor);
            mOpen.setTextColor(normalColor);
            mOpen.setBackground(normalDrawable);
            if (isNeedTypeFace){
                mOff.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mOpen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            currentStatus=status;
        }else if(status==OPEN){
            mOpen.setBackground(checkDrawable);
            mOpen.setTextColor(checkColor);
            mOff.setTextColor(normalColor);
            mOff.setBackground(normalDrawable);
            if (isNeedTypeFace){
                mOpen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mOff.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            currentStatus=status;
        }
    }


    //获取当前状态
    public int getCurrentStatus() {
        return currentStatus;
    }

    public Button getmOff() {
        return mOff;
    }

    public Button getmOpen() {
        return mOpen;
    }

    public interface OnSwitchListener{
        void onSwitchChange(int currentStatus);
    }

    /**
     * Optional. When it is null, clicks switch without asking for confirmation.
     */
    private OnClickEnSureListener onClickEnSureListener;

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public void setOnClickEnSureListener(OnClickEnSureListener onClickEnSureListener) {
        this.onClickEnSureListener = onClickEnSureListener;
    }

    public interface OnClickEnSureListener{
        void onClick(int status, OnSureListener sureListener);
    }
    public interface OnSureListener{
        void onSure();
        void onCancel();
    }
}
