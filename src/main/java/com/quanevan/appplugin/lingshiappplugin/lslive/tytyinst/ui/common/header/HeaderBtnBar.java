/*
 * Builds header bar controls for a host Activity: round image buttons, text buttons, a two-segment
 * text switch and an icon switch, all placed in a container LinearLayout. Each add method creates
 * a view with scaled layout params and queues it in mBtns. If the container already exists, the
 * view is added at once and dequeued. inflate() finds the container and drains the queue in
 * insertion order, so buttons can be added before or after inflation. A switch toggle first asks
 * the listener's canSwitch, and only when the callback reports success does it flip the state,
 * call onSwitch and restyle the views.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SoundPoolUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HeaderBtnBar extends HeaderBaseBar {
    /**
     * Read by SwitchButton and setSwitchViewStatus. When it is null, a tap on a segment only plays
     * the click sound and changes nothing.
     */
    SwitchButtonChangeStatusListener buttonChangeStatusListener;
    /**
     * Stays null until inflate() runs. The add methods check it to choose between adding the view
     * now and queueing it. setPadding and setGravity use it without a check.
     */
    private LinearLayout mContainerLayout;
    /**
     * Used for resources, as the Context of every created view, and as the root that the set and
     * reset switch methods search with findViewById.
     */
    private Activity mParentActivity;
    // Views added before inflate() are queued here until the container exists
    private List<View> mBtns = new ArrayList();
    /**
     * State of the two-segment switch: true highlights the "on" label. It is passed to canSwitch
     * as the current value and flipped only after canSwitch reports success.
     */
    boolean currentCheckStatus = false;

    /**
     * Two-step contract. canSwitch gets the current state and a callback, and must call
     * onFinish(true) before the toggle goes ahead. onSwitch then gets the new state. Both switch
     * kinds use this interface.
     */
    public interface SwitchButtonChangeStatusListener {
        void canSwitch(boolean isChecked, iAsyncCallListener listener);

        void onSwitch(boolean isChecked);
    }

    /**
     * The title goes to the base bar. The Activity is kept for resource lookups and view creation,
     * so no button can be built before construction.
     */
    public HeaderBtnBar(Activity mParentActivity, String tittle) {
        super(tittle);
        this.mParentActivity = mParentActivity;
    }

    /**
     * Same as the String constructor, except the title is a SpannableString passed unchanged to
     * the base bar.
     */
    public HeaderBtnBar(Activity mParentActivity, SpannableString tittle) {
        super(tittle);
        this.mParentActivity = mParentActivity;
    }

    /**
     * Shared tap handler for both segment labels. The click sound plays before the listener is
     * consulted, so it also plays when the toggle is refused.
     */
    private void SwitchButton(final TextView switch_on, final TextView switch_off) {
        SoundPoolUtil.getInstance(this.mParentActivity).play();
        SwitchButtonChangeStatusListener switchButtonChangeStatusListener = this.buttonChangeStatusListener;
        if (switchButtonChangeStatusListener != null) {
            // Nothing changes here. The flip happens inside onFinish, so onFinish(false), or a
            // callback that never runs, leaves both state and visuals as they were.
            switchButtonChangeStatusListener.canSwitch(this.currentCheckStatus, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        HeaderBtnBar headerBtnBar = HeaderBtnBar.this;
                        // Flipping first gives onSwitch and the restyle the same new value.
                        // Example: false becomes true, onSwitch(true) is called, and the "on"
                        // label gets the selected shape.
                        headerBtnBar.currentCheckStatus = !headerBtnBar.currentCheckStatus;
                        HeaderBtnBar.this.buttonChangeStatusListener.onSwitch(HeaderBtnBar.this.currentCheckStatus);
                        HeaderBtnBar.this.onChangeSwitch(switch_on, switch_off, HeaderBtnBar.this.currentCheckStatus);
                    }
                }
            });
        }
    }

    /**
     * Resolves a dimension resource id to whole pixels through getDimensionPixelOffset, which
     * truncates; a value of 12.7px becomes 12. Callers must pass a resource id here, not a pixel
     * count.
     */
    private int getDimeson(int resid) {
        return this.mParentActivity.getResources().getDimensionPixelOffset(resid);
    }

    /**
     * Full width, 70 scaled by screen height, and equal side margins. Gravity
     * CENTER.
     */
    private LinearLayout.LayoutParams getMatchLayoutParams() {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoUtils.getSizePercentHeightPx(70));
        layoutParam.leftMargin = AutoUtils.getPosPercentWidthPx(getDimeson(R.dimen.activity_padding3));
        layoutParam.rightMargin = AutoUtils.getPosPercentWidthPx(getDimeson(R.dimen.activity_padding3));
        layoutParam.gravity = Gravity.CENTER;
        return layoutParam;
    }

    /**
     * Sets up a two-segment switch inside an already inflated view. It sizes both labels, applies
     * the colours for defaultStatus, and sends taps on either label to SwitchButton. Because both
     * labels share one handler, tapping the label that is already highlighted still toggles the
     * switch.
     */
    private void initSwitchView(View view, boolean defaultStatus) {
        this.currentCheckStatus = defaultStatus;
        final TextView switch_on = (TextView) view.findViewById(R.id.tv_switch_on);
        // setTextSize takes COMPLEX_UNIT_PX, because fitFontSize yields pixels.
        switch_on.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mParentActivity, Global.setting.language == eLan.ch ? R.dimen.text_content_title_font : R.dimen.font_text_t12));
        // Uses the same size rule as the "on" label: text_content_title_font when the language
        // setting is eLan.ch, otherwise font_text_t12. This keeps both segments the same size.
        final TextView switch_off = (TextView) view.findViewById(R.id.tv_switch_off);
        switch_off.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.mParentActivity, Global.setting.language == eLan.ch ? R.dimen.text_content_title_font : R.dimen.font_text_t12));
        this.currentCheckStatus = defaultStatus;
        // Styles the labels before the click listeners are attached, so the first frame already
        // matches defaultStatus.
        onChangeSwitch(switch_on, switch_off, defaultStatus);
        switch_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeaderBtnBar.this.SwitchButton(switch_on, switch_off);
            }
        });
        switch_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeaderBtnBar.this.SwitchButton(switch_on, switch_off);
            }
        });
    }

    public SwitchButtonChangeStatusListener getButtonChangeStatusListener() {
        return this.buttonChangeStatusListener;
    }

    /**
     * Exactly one label is highlighted at a time. For status true, the "on" label gets the
     * selected shape and white text, and the "off" label gets the unselected shape and
     * ls_new_style_left_button_color; status false reverses this. All values come through
     * SkinResourcesUtils.
     */
    private void onChangeSwitch(TextView switch_on_textView, TextView switch_off_textView, boolean status) {
        switch_on_textView.setBackground(SkinResourcesUtils.getDrawable(status ? R.drawable.shape_switch_selected : R.drawable.shape_switch_unselected));
        switch_on_textView.setTextColor(SkinResourcesUtils.getColor(status ? R.color.ls_color_white : R.color.ls_new_style_left_button_color));
        switch_off_textView.setBackground(SkinResourcesUtils.getDrawable(status ? R.drawable.shape_switch_unselected : R.drawable.shape_switch_selected));
        switch_off_textView.setTextColor(SkinResourcesUtils.getColor(status ? R.color.ls_new_style_left_button_color : R.color.ls_color_white));
    }

    /**
     * Round image button. The top margin comes from button_top_margin_top and the right margin
     * from button_screen_left_right_margin, both scaled with scaleX. The MATCH_PARENT sizes in the
     * constructor are replaced by button_circular_big_w and button_circular_big_h.
     */
    public ImageView addBtn(int id) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(0, Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_screen_left_right_margin)), 0);
        layoutParam.width = AutoUtils.getSizePercentWidthPx(getDimeson(R.dimen.button_circular_big_w));
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_circular_big_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ImageView btn = new ImageView(this.mParentActivity);
        SkinResourcesUtils.setImageResource(btn, id);
        btn.setLayoutParams(layoutParam);
        // The queue-then-add pattern shared by most add methods. The view always goes into mBtns
        // and is removed again at once if the container exists. As a result, after any add call
        // mBtns holds only views still waiting for inflate().
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * Same as addBtn(int), except rightMargin goes straight to scaleX without getDimeson. It is
     * therefore taken as a pixel value, not a resource id.
     */
    public ImageView addBtn(int id, int rightMargin) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(0, Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(rightMargin), 0);
        layoutParam.width = AutoUtils.getSizePercentWidthPx(getDimeson(R.dimen.button_circular_big_w));
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_circular_big_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ImageView btn = new ImageView(this.mParentActivity);
        SkinResourcesUtils.setImageResource(btn, id);
        btn.setLayoutParams(layoutParam);
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * Returns a ColorFiltImageView. The side margin is on the left instead of the right, and the
     * top margin is scaled with scaleY, while addBtn uses scaleX.
     */
    public ColorFiltImageView addButton(int id) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_screen_left_right_margin)), Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)), 0, 0);
        layoutParam.width = AutoUtils.getSizePercentWidthPx(getDimeson(R.dimen.button_circular_big_w));
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_circular_big_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ColorFiltImageView btn = new ColorFiltImageView(this.mParentActivity);
        SkinResourcesUtils.setImageResource(btn, id);
        btn.setLayoutParams(layoutParam);
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * leftAddMargin is resolved through getDimeson, so here it must be a dimension resource id.
     * addBtn(int, int), by contrast, takes a raw right margin.
     */
    public ColorFiltImageView addButton(int id, int leftAddMargin) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(Global.var.scale.margin().scaleX(getDimeson(leftAddMargin)), Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)), 0, 0);
        layoutParam.width = AutoUtils.getSizePercentWidthPx(getDimeson(R.dimen.button_circular_big_w));
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_circular_big_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ColorFiltImageView btn = new ColorFiltImageView(this.mParentActivity);
        SkinResourcesUtils.setImageResource(btn, id);
        btn.setLayoutParams(layoutParam);
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * Width is WRAP_CONTENT, so the text sets the width, bounded below by the min-width
     * dimension.
     */
    public ColorFiltButton addLongButton(int titleResourceId) {
        // Only the height is overwritten below, so the width stays WRAP_CONTENT and follows the
        // text.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_screen_left_right_margin)), Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)), 0, 0);
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_circular_big_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ColorFiltButton btn = new ColorFiltButton(this.mParentActivity);
        // The minimum width and horizontal padding come from dimensions read through
        // UIUtils.getDimensonX, not through getDimeson.
        btn.setMinWidth(UIUtils.getDimensonX(this.mParentActivity, R.dimen.button_top_rect_minWith));
        btn.setPadding(UIUtils.getDimensonX(this.mParentActivity, R.dimen.button_top_rect_padding_left), 0, UIUtils.getDimensonX(this.mParentActivity, R.dimen.button_top_rect_padding_right), 0);
        // The background and text are set through SkinResourcesUtils, not directly on the button.
        SkinResourcesUtils.setBackground(btn, R.drawable.bg_button_common_white_transparent);
        SkinResourcesUtils.setText(btn, titleResourceId);
        btn.setTextColor(SkinResourcesUtils.getColor(R.color.ls_top_right_button_text_color));
        btn.setMaxLines(1);
        btn.setTypeface(UIUtils.typeface);
        // The font size is the text_top_button_font pixel value scaled by the font scaleY and
        // applied in pixel units. This size rule is shared by every text button here.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(R.dimen.text_top_button_font)));
        btn.setLayoutParams(layoutParam);
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * The width is fixed from widthResId, replacing the MATCH_PARENT passed to the constructor.
     * Unlike addLongButton(int), the background is set through ImageUtils.setButtonBg.
     */
    public ColorFiltButton addLongButton(int titleResourceId, int widthResId) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_screen_left_right_margin)), Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)), 0, 0);
        layoutParam.width = AutoUtils.getSizePercentWidthPx(getDimeson(widthResId));
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_circular_big_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ColorFiltButton btn = new ColorFiltButton(this.mParentActivity);
        ImageUtils.setButtonBg(btn, R.drawable.bg_button_common_white_transparent);
        btn.setMinWidth(UIUtils.getDimensonX(this.mParentActivity, R.dimen.button_top_rect_minWith));
        SkinResourcesUtils.setText(btn, titleResourceId);
        btn.setTextColor(SkinResourcesUtils.getColor(R.color.ls_top_right_button_text_color));
        btn.setMaxLines(1);
        btn.setPadding(UIUtils.getDimensonX(this.mParentActivity, R.dimen.button_top_rect_padding_left), 0, UIUtils.getDimensonX(this.mParentActivity, R.dimen.button_top_rect_padding_right), 0);
        btn.setTypeface(UIUtils.typeface);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(R.dimen.text_top_button_font)));
        btn.setLayoutParams(layoutParam);
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * Zero means "use the default": bgResId 0 falls back to bg_button_common_white_transparent,
     * and textColorResId 0 falls back to ls_top_right_button_text_color. For example, (title, 0,
     * R.color.x) keeps the default background with a custom colour. The left margin and padding
     * are fixed values put through the scalers, not dimension resources.
     */
    public ColorFiltButton addLongButton(int titleResourceId, int bgResId, int textColorResId) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(Global.var.scale.margin().scaleX(16), Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)), 0, 0);
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_circular_big_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ColorFiltButton btn = new ColorFiltButton(this.mParentActivity);
        ImageUtils.setButtonBg(btn, bgResId == 0 ? R.drawable.bg_button_common_white_transparent : bgResId);
        btn.setMinWidth(UIUtils.getDimensonX(this.mParentActivity, R.dimen.button_top_rect_minWith));
        SkinResourcesUtils.setText(btn, titleResourceId);
        btn.setTextColor(SkinResourcesUtils.getColor(textColorResId == 0 ? R.color.ls_top_right_button_text_color : textColorResId));
        btn.setMaxLines(1);
        btn.setPadding(Global.var.scale.padding().scaleX(28), 0, Global.var.scale.padding().scaleX(28), 0);
        btn.setTypeface(UIUtils.typeface);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(R.dimen.text_top_button_font)));
        btn.setLayoutParams(layoutParam);
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * Square image-only button. Its layout params come from the static getImageLayoutParams of the
     * HeaderBaseBar in the ui.common package. That class is named explicitly and is not the
     * same-package superclass.
     */
    public ColorFiltButton addImageBtnDialog(int resourceId) {
        ColorFiltButton btn = new ColorFiltButton(this.mParentActivity);
        btn.setBackground(SkinResourcesUtils.getDrawable(resourceId));
        btn.setLayoutParams(com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderBaseBar.getImageLayoutParams());
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            // Here the view is queued only in the else branch, never added first. When the
            // container exists, this remove finds nothing and mBtns is unchanged.
            this.mBtns.remove(btn);
        } else {
            this.mBtns.add(btn);
        }
        return btn;
    }

    /**
     * Plain TextView showing a literal string (not a resource id) in black on ls_title_action_bg.
     * The height comes from button_top_rect_h and the right margin from
     * button_screen_left_right_margin.
     */
    public TextView addLongerButton(String text) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(AutoUtils.getPosPercentWidthPx(0), Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_screen_left_right_margin)), 0);
        // Sets the width to WRAP_CONTENT, the same as the constructor already did, so the text
        // decides the width.
        layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_top_rect_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        TextView btn = new TextView(this.mParentActivity);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(SkinResourcesUtils.getColor(R.color.ls_color_black));
        btn.setText(text);
        btn.setMaxLines(1);
        btn.setPadding(Global.var.scale.padding().scaleX(20), 0, Global.var.scale.padding().scaleX(20), 0);
        SkinResourcesUtils.setBackground(btn, R.drawable.ls_title_action_bg);
        btn.setTypeface(UIUtils.typeface);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(R.dimen.text_top_button_font)));
        btn.setLayoutParams(layoutParam);
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * rightPaddingId is used as the right margin and goes straight to scaleX without getDimeson.
     */
    public TextView addLongerButton(String text, int rightPaddingId) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(AutoUtils.getPosPercentWidthPx(0), Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(rightPaddingId), 0);
        layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_top_rect_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        TextView btn = new TextView(this.mParentActivity);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(SkinResourcesUtils.getColor(R.color.ls_color_black));
        btn.setText(text);
        btn.setMaxLines(1);
        btn.setPadding(Global.var.scale.padding().scaleX(20), 0, Global.var.scale.padding().scaleX(20), 0);
        SkinResourcesUtils.setBackground(btn, R.drawable.ls_title_action_bg);
        btn.setTypeface(UIUtils.typeface);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(R.dimen.text_top_button_font)));
        btn.setLayoutParams(layoutParam);
        this.mBtns.add(btn);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(btn);
            this.mBtns.remove(btn);
        }
        return btn;
    }

    /**
     * Requires inflate() to have run first; otherwise mContainerLayout is null and this call
     * throws a NullPointerException. Left and right values are scaled by width, top and bottom by
     * height.
     */
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.mContainerLayout.setPadding(AutoUtils.getPosPercentWidthPx(paddingLeft), AutoUtils.getPosPercentHeightPx(paddingTop), AutoUtils.getPosPercentWidthPx(paddingRight), AutoUtils.getPosPercentHeightPx(paddingBottom));
    }

    /**
     * Same precondition as setPadding.
     */
    public void setGravity() {
        this.mContainerLayout.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Adds a view built by the caller as it is, keeping its own layout params, with the same
     * queue-then-add handling.
     */
    public View addView(View view) {
        this.mBtns.add(view);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(view);
            this.mBtns.remove(view);
        }
        return view;
    }

    /**
     * Looks up the labels by id across the whole Activity, so the first matching pair found is the
     * one used. If either label is missing, it returns false and does nothing. Otherwise it
     * notifies onSwitch with isOn, restyles the labels and returns true.
     */
    public boolean setSwitchViewStatus(boolean isOn) {
        TextView switch_on_textView = (TextView) this.mParentActivity.findViewById(R.id.tv_switch_on);
        TextView switch_off_textView = (TextView) this.mParentActivity.findViewById(R.id.tv_switch_off);
        if (switch_off_textView != null && switch_on_textView != null) {
            this.buttonChangeStatusListener.onSwitch(isOn);
            onChangeSwitch(switch_on_textView, switch_off_textView, isOn);
            return true;
        }
        return false;
    }

    /**
     * Sets currentCheckStatus and restyles the labels without calling any listener method. Returns
     * false, with nothing changed, when either label is missing.
     */
    public boolean resetSwitchViewStatus(boolean isOn) {
        TextView switch_on_textView = (TextView) this.mParentActivity.findViewById(R.id.tv_switch_on);
        TextView switch_off_textView = (TextView) this.mParentActivity.findViewById(R.id.tv_switch_off);
        if (switch_off_textView != null && switch_on_textView != null) {
            this.currentCheckStatus = isOn;
            onChangeSwitch(switch_on_textView, switch_off_textView, isOn);
            return true;
        }
        return false;
    }

    /**
     * Inflates switch_layout with no parent and gives its inner layout fresh params sized like a
     * long button. That inner layout is what gets queued or added to the container. The listener
     * parameter hides the field, so this switch's click handler never uses
     * buttonChangeStatusListener.
     */
    public LinearLayout addSwitchView2(Context mContext, String content, boolean defaultStatus, boolean isNew, final SwitchButtonChangeStatusListener buttonChangeStatusListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.switch_layout, (ViewGroup) null);
        LinearLayout switch_layout = (LinearLayout) view.findViewById(R.id.ll_select_lesson_switch_layout);
        TextView switch_title = (TextView) view.findViewById(R.id.switch_title);
        switch_title.setText(content);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(Global.var.scale.margin().scaleX(getDimeson(R.dimen.button_screen_left_right_margin)), Global.var.scale.margin().scaleY(getDimeson(R.dimen.button_top_margin_top)), 0, 0);
        layoutParam.height = AutoUtils.getSizePercentHeightPx(getDimeson(R.dimen.button_circular_big_h));
        layoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        switch_layout.setLayoutParams(layoutParam);
        this.mBtns.add(switch_layout);
        LinearLayout linearLayout = this.mContainerLayout;
        if (linearLayout != null) {
            linearLayout.addView(switch_layout);
            this.mBtns.remove(switch_layout);
        }
        final ColorFiltButton switch_icon = (ColorFiltButton) view.findViewById(R.id.switch_icon);
        // The icon's on/off state is kept in its own selected flag, and its background must be set
        // to match right after selecting.
        switch_icon.setSelected(defaultStatus);
        switchIconStatus(switch_icon);
        switch_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchButtonChangeStatusListener switchButtonChangeStatusListener = buttonChangeStatusListener;
                if (switchButtonChangeStatusListener != null) {
                    switchButtonChangeStatusListener.canSwitch(HeaderBtnBar.this.currentCheckStatus, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                ColorFiltButton colorFiltButton = switch_icon;
                                // Flips the selected flag, then calls onSwitch with the new flag,
                                // then redraws. Example: not selected becomes selected,
                                // onSwitch(true) is called, and the background becomes
                                // swich_on_cion.
                                colorFiltButton.setSelected(!colorFiltButton.mIsSelected);
                                buttonChangeStatusListener.onSwitch(switch_icon.mIsSelected);
                                HeaderBtnBar.this.switchIconStatus(switch_icon);
                            }
                        }
                    });
                }
            }
        });
        ImageView switch_new_tag = (ImageView) view.findViewById(R.id.switch_new_tag);
        // The tag is shown only when isNew is true. Glide then loads the drawable resource, boxed
        // as an Integer resource id, into it; when isNew is false nothing is loaded.
        switch_new_tag.setVisibility(!isNew ? View.GONE : View.VISIBLE);
        if (isNew) {
            Glide.with(mContext).load(Integer.valueOf(R.drawable.ls_tyty_mall_new_tag_icon_gif)).into(switch_new_tag);
        }
        // Returns the inner layout, the same view that was added to the container or queued for
        // it.
        return switch_layout;
    }

    /**
     * Chooses the on or off background from isSelected(). Every selection change in this class
     * calls it right after setSelected.
     */
    private void switchIconStatus(ColorFiltButton switchIcon) {
        SkinResourcesUtils.setBackground(switchIcon, switchIcon.isSelected() ? R.drawable.swich_on_cion : R.drawable.swich_off_cion);
    }

    @Override
    public void inflate(View view) {
        // The base inflate runs first, and only then is findView used to look up the container.
        super.inflate(view);
        this.mContainerLayout = (LinearLayout) findView(R.id.header_text_container);
        // Always takes index 0 and removes it, so queued views reach the container in the order
        // they were added. Once this loop finishes, later add calls go straight into the
        // container.
        while (this.mBtns.size() > 0) {
            View btn = this.mBtns.get(0);
            this.mContainerLayout.addView(btn);
            this.mBtns.remove(btn);
        }
    }
}
