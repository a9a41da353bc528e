/*
 * A popup with four round buttons labelled 15, 30, 45 and 60 for picking a loop period. The
 * constructor inflates the content and highlights the button that matches the period passed in. A
 * tap highlights the chosen button, passes its period to the listener and closes the popup.
 * show(anchor) places the popup above the anchor and centres it horizontally, using a content
 * width measured once. selectPos indexes mLoopArr and is shared by onClick and getCurPeriod.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class LiveBannerSetting extends PopupWindow implements View.OnClickListener{

    private Activity mActivity;
    private View mView;
    /**
     * The initView switch matches the incoming period against these constants, so they must stay
     * equal to the entries of mLoopArr.
     */
    public static final int LOOP_PERIOD_15 = 15;
    public static final int LOOP_PERIOD_30 = 30;
    public static final int LOOP_PERIOD_45 = 45;
    public static final int LOOP_PERIOD_60 = 60;

    /**
     * Index i is both button i+1's label and the value reported when it is chosen; for example,
     * index 2 gives the label "45" and reports 45.
     */
    private int[] mLoopArr = {15, 30, 45, 60};
    public interface OnBannerSeettingListener {
        void completeCallback(int period);
    }
    private TextView mCheckBox1;
    private TextView mCheckBox2;
    private TextView mCheckBox3;
    private TextView mCheckBox4;
    private int selectPos =0;

    private OnBannerSeettingListener listener;
    /**
     * Only 15, 30, 45 or 60 highlights a button; any other value leaves selectPos at 0 and nothing
     * highlighted, yet getCurPeriod still returns 15.
     */
    private int mSelPeriod; // 时间
    public LiveBannerSetting(Activity activity, int selPeriod) {
        super(activity, null, AppResources.style.common_dialog_style);
        this.mActivity = activity;
        mSelPeriod = selPeriod;
        initView();
    }

    private void initView() {
        mView = mActivity.getLayoutInflater().inflate(AppResources.layout.layout_popup_live_banner_setting, null);
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(SkinResourcesUtils.getColor(AppResources.color.transparent)));
        // Focusable with outside touches enabled, so a tap outside the content closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);

        mCheckBox1 = (TextView)mView.findViewById(AppResources.id.btn_check_1);
        mCheckBox1.setText(mLoopArr[0] + "");
        mCheckBox2 = (TextView) mView.findViewById(AppResources.id.btn_check_2);
        mCheckBox2.setText(mLoopArr[1] + "");
        mCheckBox3 = (TextView) mView.findViewById(AppResources.id.btn_check_3);
        mCheckBox3.setText(mLoopArr[2] + "");
        mCheckBox4 = (TextView) mView.findViewById(AppResources.id.btn_check_4);
        mCheckBox4.setText(mLoopArr[3] + "");

        mCheckBox1.setOnClickListener(this);
        mCheckBox2.setOnClickListener(this);
        mCheckBox3.setOnClickListener(this);
        mCheckBox4.setOnClickListener(this);

        // Sets selectPos and the highlight together so that getCurPeriod agrees with what is
        // shown.
        switch (mSelPeriod) {
            case LOOP_PERIOD_15:
                selectPos = 0;
                setCheckedBoard(mCheckBox1);
                break;
            case LOOP_PERIOD_30:
                selectPos = 1;
                setCheckedBoard(mCheckBox2);
                break;
            case LOOP_PERIOD_45:
                selectPos = 2;
                setCheckedBoard(mCheckBox3);
                break;
            case LOOP_PERIOD_60:
                selectPos = 3;
                setCheckedBoard(mCheckBox4);
                break;
        }
    }

    /**
     * Restyles all four buttons on each call: the one identical to v gets the selected background
     * and white text, and the rest get the normal look. A view that is none of the four leaves
     * every button normal.
     */
    private void setCheckedBoard(View v) {
        LiveSkinResourceUtils.setBackground(mCheckBox1, mCheckBox1 == v ? AppResources.drawable.live_btn_circle_bg_s : AppResources.drawable.live_btn_circle_bg_n);
        LiveSkinResourceUtils.setTextColor(mCheckBox1, mCheckBox1 == v ? AppResources.color.ls_color_white : AppResources.color.live_time_num_set_color);

        LiveSkinResourceUtils.setBackground(mCheckBox2, mCheckBox2 == v ? AppResources.drawable.live_btn_circle_bg_s : AppResources.drawable.live_btn_circle_bg_n);
        LiveSkinResourceUtils.setTextColor(mCheckBox2, mCheckBox2 == v ? AppResources.color.ls_color_white : AppResources.color.live_time_num_set_color);

        LiveSkinResourceUtils.setBackground(mCheckBox3, mCheckBox3 == v ? AppResources.drawable.live_btn_circle_bg_s : AppResources.drawable.live_btn_circle_bg_n);
        LiveSkinResourceUtils.setTextColor(mCheckBox3, mCheckBox3 == v ? AppResources.color.ls_color_white : AppResources.color.live_time_num_set_color);

        LiveSkinResourceUtils.setBackground(mCheckBox4, mCheckBox4 == v ? AppResources.drawable.live_btn_circle_bg_s : AppResources.drawable.live_btn_circle_bg_n);
        LiveSkinResourceUtils.setTextColor(mCheckBox4, mCheckBox4 == v ? AppResources.color.ls_color_white : AppResources.color.live_time_num_set_color);
    }

    public void show(View anchor) {
        if (mView == null) {
            initView();
        }
        int offsetx,offsety;
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        offsetx = location[0];
        // Worked example: an anchor at (300, 800) that is 100 wide and 50 tall, with content 200
        // wide, gives offsety 800-100=700 and offsetx 300-(200-100)/2=250. The popup is centred on
        // the anchor and its top sits two anchor heights above the anchor's top.
        offsety = location[1]-(2*anchor.getHeight());
        offsetx -=(getUserMeasureWidth()-anchor.getWidth())/2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, offsetx, offsety);
    }

    /**
     * Despite its name, this caches the measured content width; 0 means not yet measured.
     */
    private int mUserMeasureHeight;
    public int getUserMeasureWidth() {
        if (mUserMeasureHeight == 0) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measured with unspecified specs, so the result is the content's natural width; it is
            // taken once and later content changes are not reflected.
            mView.measure(w, h);
            mUserMeasureHeight = mView.getMeasuredWidth();
        }
        return mUserMeasureHeight;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap leaves the selection unchanged and sends no callback, but the
        // popup still closes.
        if (v.getId() == AppResources.id.btn_check_1) {
            if (null != listener) {
                selectPos = 0;
                setCheckedBoard(v);
            }
        } else if (v.getId() == AppResources.id.btn_check_2) {
            if (null != listener) {
                selectPos = 1;
                setCheckedBoard(v);
            }
        } else if (v.getId() == AppResources.id.btn_check_3) {
            if (null != listener) {
                selectPos = 2;
                setCheckedBoard(v);
            }
        } else if (v.getId() == AppResources.id.btn_check_4) {
            if (null != listener) {
                selectPos = 3;
                setCheckedBoard(v);
            }
        }

        if (null != listener) {
            // Reports the period at the selected index; for example, tapping the third button
            // sends 45.
            listener.completeCallback(mLoopArr[selectPos]);
        }
        dismiss();
    }

    public void setOnBannerSeettingListener(OnBannerSeettingListener listener) {
        this.listener = listener;
    }

    public int getCurPeriod() {
        return mLoopArr[selectPos];
    }

    public int getMinWidth() {
        // Returns 240 scaled horizontally by the global size scaler.
        int size = Global.var.scale.size().scaleX(240);
        return size;
    }
}
