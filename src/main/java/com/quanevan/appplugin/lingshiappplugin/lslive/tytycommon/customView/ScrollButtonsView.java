/*
 * Declares the contract for a scroll bar of tab buttons. Factory methods build buttons of several
 * styles, add and remove methods manage the bar's contents, and the remaining methods control
 * visibility, scrolling and touch reporting. Callers create a button with a factory and then place
 * it with addChildView.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public interface ScrollButtonsView {
    /////////////////////////////////////////////////////////////////////////简单易用的布局
    /**
     * 创建TabButton内容的建议尺寸,适配style:title_button_tab_wrap
     *
     * @return
     */
    AbstractTabButton createSimpleTabButton(Context context);

    /**
     * Variant whose size can be adjusted, unlike the simple buttons.
     */
    AbstractTabButton createAdjustableTabButton(Context context);
    /**
     * Adjustable variant whose name marks it as matching its parent.
     */
    AbstractTabButton createAdjustableMatchTabButton(Context context);
    /**
     * hasNextIcon chooses whether the button carries a trailing icon; the button text comes from
     * the string resource resStringID.
     */
    AbstractTabButton createAdjustableTabButton(Context context, String tag, int resStringID, boolean hasNextIcon);
    AbstractTabButton createAdjustableTabButton(Context context, String tag, int resStringID);

    /**
     * Despite its name, resStringID is a String here, not a resource id.
     */
    AbstractTabButton createSimpleTabButton(Context context, String resStringID);

    AbstractTabButton createSimpleTabButton(Context context, String tag, int resStringID);

    /**
     * Same arguments as the tag-and-resource simple factory, but for the smaller text size.
     */
    AbstractTabButton createSimpleTabButtonTextSizeSmall(Context context, String tag, int resStringID);

    /**
     * Takes the literal text to show instead of a resource id.
     */
    AbstractTabButton createSimpleTabButtonTextSizeSmall(Context context, String content);

    /**
     * 创建style:title_button_tab，处在左侧的scrollview中
     *
     * @param context
     * @return
     */
    AbstractTabButton createTabButton(Context context, String tag);

    /**
     * Both left-button factories take a drawable id for the icon in addition to the tag and text
     * resource.
     */
    AbstractTabButton createGroupMainLeftButton(Context context, int icon, String tag, int resStringID);
    AbstractTabButton createRecordShowLeftButton(Context context, int icon, String tag, int resStringID);

    AbstractTabButton createComplexTabButton(Context context);

    /**
     * 添加自行创建或选择的组件到滚动栏当中，不容易出错，但是需要注意参数以及style配置
     *
     * @param view
     */
    void addChildView(View view);

    /**
     * 添加xml组件差分到用户在contentFram控制的位置, 滚动栏是否显示需要自行决定
     *
     * @param resourceID
     * @return
     */
    public View addView(Context context, int resourceID);

    /**
     * 创建滚动栏内部组件
     *
     * @param context
     * @return
     */
    View createView(Context context, int resourceID);

    /**
     * 创建内部布局控件
     *
     * @param context
     * @return
     */
    View addChlidLayout(Context context, int resourceID);

    /**
     * 移除内部布局控件
     *
     * @param view
     */
    void removeChildLayout(View view);

    /**
     * 删除所有滚动栏控件
     */
    void removeAllChildViews();

    /**
     * 返回滚动布局
     *
     * @return
     */
    FrameLayout getScrollView();

    /**
     * 手动设置是否显示,与setCansScroll类似
     */
    void showBelow();

    /**
     * Returns a boolean result; the meaning of focus is left to each implementation.
     */
    boolean fullScroll(int focus);

    /**
     * 创建听写的建议尺寸,适配style:title_button_tab_wrap,tag = 听写
     *
     * @return
     */
    ColorFiltButton addDictationButton(Context context , String tag);


    //////////////////////////////////////////////////////////////////////////全局

    interface onInterrupTouchListener {
        /**
         * The callback receives the MotionEvent itself; when it is called depends on the
         * implementation.
         */
        void onInterrruptTouchEvent(MotionEvent event);
    }

    /**
     * Registers the single callback for touch events, as the setter's name indicates.
     */
    void setOnInterrupTouchListener(onInterrupTouchListener listener);

    /**
     * Switches scrolling of the bar on or off.
     */
    void setCanScroll(boolean canScroll);
}
