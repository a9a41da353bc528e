/*
 * Wraps the live_create_room_layout board, which shows a begin image, a begin button and a
 * countdown text. Taps on either the image or the button go to ClickTracker and then to the
 * OnBeginClickListener set by the caller, if one is set. The Style chosen at construction decides,
 * in initViews, whether the container keeps its layout background or becomes transparent with
 * white countdown text. removeFromParent detaches the root view from whatever ViewGroup holds it.
 */
package com.quanevan.tyty.inst.ui.live.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import n1.ClickTracker;

import u4.BaseBoardFragment;

import xp.ResourceUtils2;

public class BeginClassView extends BaseBoardFragment {

    /**
     * Defaults to white, so the one-argument constructor and the field initializer agree.
     */
    private Style style = Style.white;

    public BeginClassView(BaseActivity baseActivity) {
        super(baseActivity, R.layout.live_create_room_layout);
        this.style = Style.white;
    }

    public BeginClassView(BaseActivity baseActivity, Style style) {
        super(baseActivity, R.layout.live_create_room_layout);
        this.style = style;
    }

    @Override
    protected void initViews() {
        // Giving the root a click listener makes it clickable, so taps on empty parts of the board
        // are consumed here rather than passing to views behind it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
            }
        });

        beginImage = (ImageView) findView(R.id.lite_rtc_begin_img);
        beginButton = findView(R.id.lite_rtc_begin_btn);
        countDownText = (TextView) findView(R.id.time_count_down_tv);
        createRoomContainer = findView(R.id.lite_rtc_create_room_container);

        // One listener is shared by the image and the button, so both act the same way.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The listener is read at click time, so setClickListener can be called after
                // initViews and still takes effect.
                if (BeginClassView.this.clickListener != null)
                    BeginClassView.this.clickListener.onBeginClick();
            }
        };

        // The white style keeps the background and text color from the layout.
        if (style == Style.transparent) {
            createRoomContainer.setBackgroundColor(getActivity2().getResources().getColor(R.color.transparent));
            ResourceUtils2.setTextColor(countDownText, R.color.white);
        }
        beginImage.setOnClickListener(click);
        beginButton.setOnClickListener(click);
    }

    /**
     * Does nothing if there is no root view or it is not attached to a parent, so calling it twice
     * is harmless.
     */
    public void removeFromParent() {
        if (getRootView() != null) {
            ViewGroup viewGroup = (ViewGroup) getRootView().getParent();
            if (viewGroup != null) {
                viewGroup.removeView(getRootView());
            }
        }
    }

    /**
     * Public so that callers can change the image, button or countdown text directly after
     * initViews has assigned them.
     */
    public ImageView beginImage;

    public View beginButton;

    public TextView countDownText;

    private View createRoomContainer;

    private OnBeginClickListener clickListener;

    public void setClickListener(OnBeginClickListener l) {
        this.clickListener = l;
    }

    public interface OnBeginClickListener {
        void onBeginClick();
    }

    public enum Style {
        white,
        transparent
    }
}
