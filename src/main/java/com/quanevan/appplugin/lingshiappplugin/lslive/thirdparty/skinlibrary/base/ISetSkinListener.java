package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 手动调用换肤
 */
public interface ISetSkinListener {

    /**
     * 动态添加ImageView
     *
     * @param view imageview
     * @param resId res id
     */
    void setThemeImageResource(ImageView view, int resId);

    /**
     * 动态添加ImageView
     *
     * @param viewId imageview id
     * @param resId res id
     */
    void setThemeImageResource(int viewId, int resId);

    /**
     * 动态添加TextView
     *
     * @param view textview
     * @param colorResId color res id
     */
    void setThemeTextColor(TextView view, int colorResId);

    /**
     * 动态添加背景图片
     *
     * @param viewId viewId
     * @param resId res id
     */
    void setThemeBackground(int viewId, int resId);

    /**
     * 动态添加背景图片
     *
     * @param view view
     * @param resId res id
     */
    void setThemeBackground(View view, int resId);


    /**
     * Looks the TextView up by id. The activity implementation ignores resId 0 and registers
     * nothing.
     */
    void setText(int viewId, int resId);

    /**
     * Registers the view under the "text" attribute so its text follows skin updates.
     */
    void setText(TextView textView, int resId);

}
