/*
 * A search button that switches between a searching state and an idle state, and can hide itself
 * for a short time. setIsSearched and setCancelSearch change the label and background and keep
 * isSearched in step. dismiss hides the button and shows it again one second later through a
 * Timer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SearchButton extends ColorFiltButton {

    public SearchButton(Context context) {
        super(context);
    }

    /**
     * Holds the pending re-show timer; it is null when no re-show is pending.
     */
    private Timer mTimer;

    public boolean isSearched = false;

    public SearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void resetTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void dismiss() {
        setVisibility(View.GONE);
        // The TimerTask runs on the Timer's own thread, so the view is touched only inside the
        // Runnable posted to the main-thread handler.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Global.var.mainthreadHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        setVisibility(View.VISIBLE);
                        resetTimer();
                    }
                });
            }
        };
        // Cancels any earlier pending re-show, so calling dismiss again restarts the one-second
        // wait.
        resetTimer();
        mTimer = new Timer();
        mTimer.schedule(task, 1000);
    }

    public void setCancelSearch(int resString) {
        SkinResourcesUtils.setText(this, resString);
        isSearched = false;
        // Clears the background colour filter but leaves the drawable that setIsSearched set.
        getBackground().clearColorFilter();
        this.clearFocus();
    }


    public void setCancellSearch() {
        setCancelSearch(AppResources.string.button_s_suo);
    }

    public void setIsSearched() {
        setIsSearched(AppResources.string.button_q_xiao);
    }

    public void setIsSearched(int resString) {
        ImageUtils.setButtonBg(this,AppResources.drawable.bg_button_common);
        SkinResourcesUtils.setText(this, resString);
        isSearched = true;
    }
}
