/*
 * Shows a skinned popup with one switch, placed to the left of and slightly above an anchor view,
 * and reports the switch's checked state through an async listener. Callers use
 * showSwitchPopupWindow, which keeps one shared instance in a static field. The first call
 * inflates and wires the view; later calls only resync the switch, replace the dismiss listener
 * and show it again. Only user toggles reach the listener, because programmatic resyncs are
 * silent, and tapping the close row dismisses the window.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.ClickDispatcher;

public class MicSwitchPopupWindow extends PopupWindow {

    private final BaseActivity mContext;
    private final iAsyncCallListener iCallListener;
    private View mView;
    private boolean mSilentSwitch;
    /**
     * Shared instance reused across calls. Reuse only updates the switch state and dismiss
     * listener, so the context and switch listener from the call that created it stay in place
     * afterwards.
     */
    public static MicSwitchPopupWindow mMicSwitchPopupWindow;

    public MicSwitchPopupWindow(BaseActivity context, final boolean silentSwitch, final iAsyncCallListener iSwitchStsListener) {
        mContext = context;
        iCallListener = iSwitchStsListener;
        mSilentSwitch = silentSwitch;
        initView();
    }


    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The new checked value is the listener's only argument. Changes made in initView and
            // setSilentSwitch never get here.
            iCallListener.onFinish(isChecked);
        }
    };

    /**
     * Static entry point that lets a click dispatcher holding this window close it.
     */
    public static void performCloseClick(MicSwitchPopupWindow window, View view) {
        window.dismissOnClick(view);
    }

    /**
     * The cast is unchecked, so a wrong target type for an id shows up as a ClassCastException at
     * the caller's assignment.
     */
    private <T extends View> T findView(int id) {
        return (T) mView.findViewById(id);
    }

    private void initView() {
        mView = mContext.getLayoutInflater().inflate(AppResources.layout.live_mic_switch_popup_window, null);
        setContentView(mView);

        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable makes a tap outside the popup dismiss it and sends key
        // events such as back to the popup.
        setFocusable(true);
        setOutsideTouchable(true);

        SwitchButton micSwitchBtn = findView(AppResources.id.live_switch_btn_mic);
        // The initial state is applied before the listener is attached, so building the window
        // does not notify the caller.
        micSwitchBtn.setChecked(mSilentSwitch);
        micSwitchBtn.setOnCheckedChangeListener(mOnCheckedChangeListener);
        findView(AppResources.id.bgLiveTotal).setBackground(LiveSkinResourceUtils.getDrawable(AppResources.drawable.live_chat_window_bg));
        ((TextView) mView.findViewById(AppResources.id.tvLiveTopContent))
                .setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_content_pop_up_window_color));
        ((TextView) mView.findViewById(AppResources.id.tvLiveOpenContent))
                .setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_content_pop_up_window_color));
        ((TextView) mView.findViewById(AppResources.id.tvLiveCloseContent))
                .setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_content_pop_up_window_color));
        ((TextView) mView.findViewById(AppResources.id.tvLiveClose))
                .setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_title_pop_up_window_color));
        ((TextView) mView.findViewById(AppResources.id.live_pop_tv_title))
                .setTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_title_pop_up_window_color));
        findView(AppResources.id.liveDivider)
                .setBackgroundColor(LiveSkinResourceUtils.getColor(AppResources.color.live_divider_pop_up_window_color));
        micSwitchBtn.setBackDrawable(LiveSkinResourceUtils.getDrawable(AppResources.drawable.ios_back_drawable));
        mView.findViewById(AppResources.id.live_linear_close)
                .setBackground(LiveSkinResourceUtils.getDrawable(AppResources.drawable.bg_gray_top_corner));
        findView(AppResources.id.live_linear_close).setOnClickListener(new ClickDispatcher(this, 14));
    }

    private void dismissOnClick(View v) {
        dismiss();
    }

    /**
     * 打开开关静音窗口
     *
     * @param switchSilentSwitch 是否关闭
     * @param anchor             触发事件的view
     * @param listener           PopupWindow 关闭事件
     * @param iCallListener      开关切换事件
     */
    public static void showSwitchO2OPopupWindow(BaseActivity context, final boolean switchSilentSwitch, View anchor, OnDismissListener listener, final iAsyncCallListener iCallListener) {

        showSwitchPopupWindow(context, switchSilentSwitch, anchor, eClassLayoutType.speaker, listener, iCallListener);

    }


    public static void showSwitchPopupWindow(final BaseActivity context, final boolean switchSilentSwitch, View anchor, eClassLayoutType classLayoutType,
                                             OnDismissListener listener, final iAsyncCallListener iCallListener) {

        // Only the first call builds the window. Afterwards the switch state is written without
        // firing its listener.
        if (mMicSwitchPopupWindow == null) {
            mMicSwitchPopupWindow = new MicSwitchPopupWindow(context, switchSilentSwitch, iCallListener);
        } else {
            mMicSwitchPopupWindow.setSilentSwitch(switchSilentSwitch);
        }

        mMicSwitchPopupWindow.setOnDismissListener(listener);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the content reports its natural
        // width before the window is shown. The x offset below needs that width.
        mMicSwitchPopupWindow.getView().measure(0, 0);
        int width = MicSwitchPopupWindow.mMicSwitchPopupWindow.getView().getMeasuredWidth();
        // For example, an anchor at (500, 200) and a measured width of 180 give x = 500 - 180 - 30
        // = 290 and y = 200 - 30 = 170, so the popup's right edge sits 30 px left of the anchor.
        location[0] = location[0] - width - 30;
        location[1] = location[1] - 30;
        // LEFT|TOP makes the offsets place the popup's top-left corner, in the same window
        // coordinates that getLocationInWindow returned.
        mMicSwitchPopupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
    }

    public View getView() {
        return mView;
    }

    public void setSilentSwitch(boolean silentSwitch) {
        mSilentSwitch = silentSwitch;
        SwitchButton micSwitchBtn = findView(AppResources.id.live_switch_btn_mic);
        // The state changes without animation and without calling the change listener, so
        // resyncing does not echo back to the caller as a user toggle.
        micSwitchBtn.setCheckedImmediatelyNoEvent(silentSwitch);
    }
}
