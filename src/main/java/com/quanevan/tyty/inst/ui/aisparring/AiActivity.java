/*
 * Portrait screen that hosts an AI sparring view under a title bar. onCreate builds the title bar
 * with a button that opens the sparring history, then attaches a SparringView to a weighted frame
 * container. The view is released once, either when back is pressed or when the activity is
 * destroyed, whichever comes first.
 */
package com.quanevan.tyty.inst.ui.aisparring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import skin.BgResource;
import sparring.SparringView;
import titlebar.TitleBar;
import titlebar.TitleBar2;
import tracking.ClickTracker;

import resources.ResourceUtils2;

public class AiActivity extends ViewBaseActivityPort {

    private SparringView sparringView;

    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, AiActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Released before the back navigation runs, so the sparring view stops before the activity
        // finishes.
        releaseSparringView();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar title = new TitleBar2(ResourceUtils2.getString( R.string.title_aidlian), true, true);
        setTitleBar(title);
        title.setBackVisible(true);
        // Extra title-bar button whose horizontal margin is the screen-edge dimension converted
        // through the landscape scale; tapping it is tracked and opens the history list.
        title.addButton(BgResource.defaultBackground, AppConfig.app.screen.landscapeScale().px(getResources().getDimensionPixelOffset(R.dimen.button_screen_left_right_margin)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        SparringHistoryListActivity.start(getActivity2());
                    }
                });

        // Released on back or at destroy, whichever comes first.
        sparringView = new SparringView(getActivity2(), true, true);
        ViewGroup frame = inflateWeightedFrameContainer();
        sparringView.attachTo(frame);
    }

    @Override
    protected void onDestroy() {
        releaseSparringView();
        super.onDestroy();
    }

    /**
     * Setting the field to null makes a second call a no-op, so onDestroy after onBackPressed does
     * not release twice.
     */
    private void releaseSparringView() {
        if (sparringView != null) {
            sparringView.release();
            sparringView = null;
        }
    }
}
