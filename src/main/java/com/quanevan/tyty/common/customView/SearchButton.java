/*
 * A ColorFiltButton with two states tracked in the public searched flag. setIsSearched swaps in
 * the common background and its label, and setCancelSearch restores its label and drops the
 * background's color filter. The no-argument variants supply default string resources.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.StringRes;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.tools.BitmapUtils2;

import resource.ResourceUtils2;

/**
 * 支持涂色状态的button, 增加了search/cancelsearch 显著标示文字
 */
public class SearchButton extends ColorFiltButton{

    public boolean searched = false;

    public SearchButton(Context context) {
        super(context);
    }

    public SearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCancellSearch(){
        setCancelSearch(R.string.button_s_suo);
    }

    /**
     * Clears the background's color filter and the focus along with the flag, so any tint on the
     * background goes away with the searched state.
     */
    public void setCancelSearch(@StringRes int resId){
        ResourceUtils2.setText(this,resId);

        searched = false;
        getBackground().clearColorFilter();
        clearFocus();
    }

    public void setIsSearched(){
        setIsSearched(R.string.button_q_xiao);
    }

    /**
     * The background is replaced with bg_button_common before the label is set, and nothing here
     * applies a color filter.
     */
    public void setIsSearched(@StringRes int resId){

        BitmapUtils2.setBackgroundResource(this,R.drawable.bg_button_common);
        ResourceUtils2.setText(this,resId);

        searched = true;
    }
}
