/*
 * Shows a metronome under a single-title bar, attaching a MetronomeView to the frame container
 * from the base activity. The metronome is stopped on each exit the code handles: the system back
 * press, the title bar back icon and onPause.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.MultiOptionTitleBar;
import titlebar.BackClickListener;
import sh.MetronomeView;

import xp.ResourceUtils2;

public class MetronomeActivty extends ViewBaseActivity {

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, MetronomeActivty.class);
        activity.startActivity(intent);

    }

    private MetronomeView metronome;

    @Override
    public void onBackPressed() {
        // Stops the metronome before the default back handling closes the screen.
        metronome.stop();
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String[] titles = new String[]{ResourceUtils2.getString(R.string.button_metronome)};

        TitleBar titleBar = new MultiOptionTitleBar(ResourceUtils2.getColor(R.color.ls_color_theme), titles);
        setTitleBar(titleBar);
        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);
        metronome = new MetronomeView(this);

        metronome.attachTo(inflateFrameContainer());

        // The title bar's own back icon bypasses onBackPressed, so it stops the metronome itself
        // before finishing.
        titleBar.setBackClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                metronome.stop();
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // Also stops it when the screen is only paused, such as when it goes to the background.
        metronome.stop();
        super.onPause();
    }
}
