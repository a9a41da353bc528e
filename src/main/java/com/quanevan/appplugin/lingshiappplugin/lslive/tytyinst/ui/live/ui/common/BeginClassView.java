/*
 * Inflates the create-room layout as a subview and sends taps on its begin image and its begin
 * button to one callback, the listener given through setOnClickListener. initView binds the child
 * views and, in the transparent style, clears the container background and turns the description
 * text white. destroy detaches the root view from its parent.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class BeginClassView extends UIResSubview {

    public View mBeginClassBtn;
    public ImageView mBeginClassImg;
    public TextView mBeginClassDescTv;
    private View mBeginRoomContainer;

    /**
     * Stays white when the one-argument constructor is used; only the two-argument constructor
     * replaces it.
     */
    private Style mStyle = Style.white;

    public BeginClassView(BaseActivity activity) {
        super(activity, AppResources.layout.live_create_room_layout);
    }

    public BeginClassView(BaseActivity activity, Style style) {
        super(activity, AppResources.layout.live_create_room_layout);
        this.mStyle = style;
    }

    public enum Style {
        white,
        transparent
    }

    @Override
    public void initView() {
        // Even a no-op listener makes the root view clickable, so taps on empty parts of this
        // layout are consumed here instead of reaching the views underneath.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mBeginClassImg = findView(AppResources.id.lite_rtc_begin_img);
        mBeginClassBtn = findView(AppResources.id.lite_rtc_begin_btn);
        mBeginClassDescTv = findView(AppResources.id.time_count_down_tv);
        mBeginRoomContainer = findView(AppResources.id.lite_rtc_create_room_container);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional: until setOnClickListener is called, taps on the image
                // or the button do nothing.
                if (mListener != null) {
                    mListener.onBeginClassClick();
                }
            }
        };

        //透明模式特殊处理
        if (this.mStyle == Style.transparent) {
            mBeginRoomContainer.setBackgroundColor(getActivity().getResources().getColor(AppResources.color.transparent));
            SkinResourcesUtils.setTextColor(mBeginClassDescTv, AppResources.color.white);
        }

        // Both the image and the button share one listener, so either of them raises the same
        // onBeginClassClick.
        mBeginClassImg.setOnClickListener(listener);
        mBeginClassBtn.setOnClickListener(listener);
    }

    public void destroy() {
        // Removing the view clears its parent, so a second call finds no parent and does nothing.
        if (getView() != null) {
            ViewGroup parent = (ViewGroup) getView().getParent();
            if (parent != null) {
                parent.removeView(getView());
            }
        }
    }

    private iBeginClassListener mListener;

    public void setOnClickListener(iBeginClassListener listener) {
        this.mListener = listener;
    }

    public interface iBeginClassListener {
        void onBeginClassClick();
    }
}
