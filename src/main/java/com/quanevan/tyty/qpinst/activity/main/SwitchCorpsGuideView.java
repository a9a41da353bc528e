/*
 * A guide overlay that inflates its layout into itself and positions its content with a scaled top
 * margin. Taps on the root are only tracked, but because the root has a click listener it consumes
 * them, so they do not reach views underneath. The know button tracks its tap, calls the optional
 * listener set through setBtnClickListener, and then hides the overlay.
 */
package com.quanevan.tyty.qpinst.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ScreenAdapter.DensityUtils;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;

import tracker.ClickTracker;

public class SwitchCorpsGuideView extends AutoFrameLayout{
    private View contentView;
    private View.OnClickListener clickListener;
    private ColorFiltButton knowButton;

    public SwitchCorpsGuideView(Context context) {
        this(context,null);
    }

    public SwitchCorpsGuideView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwitchCorpsGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_corps_guide,this,true);
        contentView = findViewById(R.id.arl_guide_content);

        //set onClick
        knowButton = findViewById(R.id.btn_i_know);
        // Both listeners are attached after inflation, since the button only exists once the
        // layout is inflated.
        knowButton.setOnClickListener(v->onKnowClick(v));
        this.setOnClickListener(v->onRootClick(v));

    }

    private static void onRootClick(View v) {
        ClickTracker.onClick(v);
    }

    private void onKnowClick(View v)
    {
        ClickTracker.onClick(v);
        // The listener is optional. The overlay hides itself after the listener runs, and also
        // when none is set.
        if(clickListener != null)
            clickListener.onClick(v);
        this.setVisibility(View.GONE);
    }

    public void setContentTopMargin(int topmargin)
    {
        // New params replace the ones from XML. The content fills the parent in both directions,
        // only the scaled top margin is kept, and any other margins from the layout are dropped.
        AutoFrameLayout.LayoutParams paramsCon = new AutoFrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        paramsCon.topMargin = DensityUtils.scale(topmargin);
        contentView.setLayoutParams(paramsCon);
    }


    public void setBtnClickListener(OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
