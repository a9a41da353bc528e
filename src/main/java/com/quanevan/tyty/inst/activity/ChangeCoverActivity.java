/*
 * Hosts the homepage cover setting screen. A CoverHelper fills the inflated frame container. Two
 * title-bar controls reveal a full-size tip image overlay, and a tap on the overlay hides it
 * again. The overlay is built in code and inserted into the base parent layout while hidden.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoLinearLayout;

import titlebar.TitleBar2;

import tracker.ClickTracker;

import cover.CoverHelper;

import resource.ResourceUtils2;

public class ChangeCoverActivity extends ViewBaseActivity {
    private TitleBar2 titleBar;
    private AutoLinearLayout parentLayout;
    /**
     * Starts GONE; only showCoverTipLayout makes it visible, and only its own click listener hides
     * it.
     */
    AutoLinearLayout coverTipLayout;

    private void initCoverTipLayout(){
        parentLayout = (AutoLinearLayout) findViewById(R.id.base_view_parentview);
        coverTipLayout = new AutoLinearLayout(this);
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverTipLayout.setLayoutParams(layoutParams);
        coverTipLayout.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_milk_white));

        ImageView coverTipImage = new ImageView(this);
        AutoLinearLayout.LayoutParams tipImageParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverTipImage.setLayoutParams(tipImageParams);
        ResourceUtils2.setImage(coverTipImage,R.drawable.question_pic);
        coverTipLayout.addView(coverTipImage);

        // Inserted as the first child of base_view_parentview and then set GONE, so it takes no
        // space until the tip is requested. Both layout params match the parent, so the image
        // fills the overlay.
        parentLayout.addView(coverTipLayout,0);
        coverTipLayout.setVisibility(View.GONE);

        coverTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                coverTipLayout.setVisibility(View.GONE);
            }
        });
    }

    public static void start(BaseActivity activity){
        activity.startActivity(new Intent(activity,ChangeCoverActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_homepage_cover_setting));
        setTitleBar(titleBar);

        // Built before the listeners are wired, so coverTipLayout is non-null whenever they fire.
        initCoverTipLayout();

        // The size text and the question-mark icon (35, 35, 10 as passed to addRightIcon) both
        // open the same tip.
        final ColorFilterTextView actionKeys = titleBar.addRightText(ResourceUtils2.getString(R.string.description_homepage_cover_size_mark));
        actionKeys.setTextColor(Color.WHITE);
        final View mark = titleBar.addRightIcon(R.drawable.icon_question_mark,35,35,10);
        actionKeys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showCoverTip();
            }
        });

        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showCoverTip();
            }
        });
        // CoverHelper takes the inherited activity reference and attaches its view to the
        // container returned by inflateFrameContainer.
        new CoverHelper(activity).attachTo(inflateFrameContainer());
    }

    private void showCoverTipLayout(){
        coverTipLayout.setVisibility(View.VISIBLE);
    }

    private void showCoverTip(){
        showCoverTipLayout();
    }
}
