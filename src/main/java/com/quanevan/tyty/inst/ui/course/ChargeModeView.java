/*
 * A settings panel for one charging mode (ordinary, month or day): a header icon and title, an
 * on/off switch, a five-column table header over a RecyclerView, and a footer with an add-item
 * row. setPeriodType stores the type, then applyPeriodType sets the header icon and title, the
 * switch state and the matching column titles. The switch's selected flag is the shared state.
 * Each setter that changes it, and a user click, goes through updateSwitchIcon, which swaps the
 * drawable and shows or hides the body container. User clicks are ignored while canEnable is
 * false, and only user clicks reach the SwitchListener.
 */
package com.quanevan.tyty.inst.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import tracker.ClickTracker;

import dialog.ConfirmDialog;

import upload.ResultCallback2;
import resources.ResourceUtils2;

public class ChargeModeView extends AutoRelativeLayout {
    /**
     * The five column headers, filled in order name, number, total price, unit price and operation
     * by setTableTitle.
     */
    private TextView headerTitle, footerText, tableTitleName, tableTitleNumber, tableTitleTotalPrice, tableTitleUnitPrice, tableTitleOperation;

    private ImageView modeFlag;

    private ColorFiltImageView switchBtn;

    private View rootView, bodyContainer, addItemContainer;

    private RecyclerView recyclerView;

    private ePeriodType periodType;

    private ImageView addItemIcon;

    private SwitchListener listener;

    /**
     * Titles are resolved once, when the view is constructed. The three arrays differ only at
     * index 1 (number) and index 3 (unit price).
     */
    private final String[] ordinaryTitles = {ResourceUtils2.getString(R.string.description_m_cheng), ResourceUtils2.getString(R.string.description_num_ordinary), ResourceUtils2.getString(R.string.description_total_price_yuan_v2), ResourceUtils2.getString(R.string.description_price_yuan_per_ordinary), ResourceUtils2.getString(R.string.description_c_zuo_cao),};

    private final String[] monthTitles = {ResourceUtils2.getString(R.string.description_m_cheng), ResourceUtils2.getString(R.string.description_num_month), ResourceUtils2.getString(R.string.description_total_price_yuan_v2), ResourceUtils2.getString(R.string.description_price_yuan_per_month), ResourceUtils2.getString(R.string.description_c_zuo_cao),};

    private final String[] dayTitles = {ResourceUtils2.getString(R.string.description_m_cheng), ResourceUtils2.getString(R.string.description_num_day), ResourceUtils2.getString(R.string.description_total_price_yuan_v2), ResourceUtils2.getString(R.string.description_price_yuan_per_day), ResourceUtils2.getString(R.string.description_c_zuo_cao),};

    /**
     * Only gates user clicks in onSwitchClick. setSwitchSelected, setModeTitle and setPeriodType
     * still change the switch when this is false.
     */
    private boolean canEnable = true;

    public ChargeModeView(Context context) {
        super(context);
        init();
    }

    public ChargeModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChargeModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Fired only after a user toggle, with the new selected state. Programmatic changes through
     * the setters do not call it.
     */
    public static interface SwitchListener {
        void onSwitchChanged(boolean selected);
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private void init() {
        // With this view passed as root, the layout is attached to it and inflate returns that
        // root, so rootView is this view itself.
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.charge_mode_layout, this);
        recyclerView = rootView.findViewById(R.id.rv_table_content);

        switchBtn = rootView.findViewById(R.id.switch_mode);

        headerTitle = rootView.findViewById(R.id.tv_header_title);

        modeFlag = rootView.findViewById(R.id.iv_mode_flag);

        footerText = rootView.findViewById(R.id.tv_footer);

        tableTitleName = rootView.findViewById(R.id.tv_table_title_name);
        tableTitleNumber = rootView.findViewById(R.id.tv_table_title_number);
        tableTitleTotalPrice = rootView.findViewById(R.id.tv_table_title_total_price);
        tableTitleUnitPrice = rootView.findViewById(R.id.tv_table_title_unit_price);
        tableTitleOperation = rootView.findViewById(R.id.tv_table_title_operation);

        bodyContainer = rootView.findViewById(R.id.ll_body_container);

        addItemContainer = rootView.findViewById(R.id.ll_add_item);
        // Looked up on this view rather than on rootView, which finds the same child because
        // rootView is this view.
        addItemIcon = this.findViewById(R.id.iv_financial_charge_add);

        ImageView helpIcon = rootView.findViewById(R.id.iv_table_number_help);

        // Syncs the body container with the switch's current selected state before any mode is
        // applied, hiding it while the switch is unselected.
        updateBodyVisibility(switchBtn.isSelected());

        // Starts with the off drawable. The icon only tracks the selected state once a setter or a
        // click calls updateSwitchIcon.
        ResourceUtils2.setImage(switchBtn, R.drawable.swich_off_cion);

        switchBtn.setOnClickListener(this::onSwitchClick);
        helpIcon.setOnClickListener(this::onHelpClick);
    }

    private void onHelpClick(View view) {
        ClickTracker.onClick(view);
        showChargeNumTip();
    }

    private void updateBodyVisibility(boolean switchEnable) {
        // Guards against a call before init has found the views.
        if (this.switchBtn == null || bodyContainer == null) return;
        bodyContainer.setVisibility(switchEnable ? VISIBLE : GONE);
    }

    /**
     * Builds the help text from the number-column label of the stored period type. It does nothing
     * until setPeriodType has been called.
     */
    private void showChargeNumTip() {
        ePeriodType periodType = this.periodType;
        if (periodType == null) return;
        String numStr = "";
        switch (periodType) {
            case ordinary:
                numStr = ResourceUtils2.getString(R.string.description_num_ordinary);
                break;
            case month:
                numStr = ResourceUtils2.getString(R.string.description_num_month);
                break;
            case day:
                numStr = ResourceUtils2.getString(R.string.description_num_day);
                break;
        }
        // The number label is substituted into the message_tips_for_charge_num format string, so
        // the tip names the same unit as the table's number column.
        String message = String.format(ResourceUtils2.getString(R.string.message_tips_for_charge_num), numStr);
        // Casts the context, so the view must be hosted in a BaseActivity, or this throws
        // ClassCastException when the help icon is tapped.
        ConfirmDialog dialog = new ConfirmDialog((BaseActivity)getContext());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                .setMessage(message)
                .setTextSizeRes(R.dimen.font_text_t4).setSingleButton(ResourceUtils2.getString(R.string.button_q_ding), view -> dismissDialog(dialog, view)).setMessageGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * The single button only closes the dialog, and the clicked view is ignored.
     */
    private static void dismissDialog(ConfirmDialog dialog, View view) {
        dialog.dismiss();
    }

 //region  Method: requestHeaderWidth
 /**@description Passes the measured header width to the callback.
 */
    private void reportHeaderWidth(ResultCallback2<Integer> callback) {
        callback.onResult(headerTitle.getMeasuredWidth());
    }

    public void requestHeaderWidth(ResultCallback2<Integer> callback) {
        // Posting defers the read until after the pending layout pass. Read directly before
        // layout, getMeasuredWidth would still be 0. The callback then runs on the UI thread.
        headerTitle.post(() -> reportHeaderWidth(callback));
    }
 //endregion

    public void setHeaderWidth(int with) {
        // Casts to LinearLayout.LayoutParams, so the header's parent in charge_mode_layout must be
        // a LinearLayout, or this throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerTitle.getLayoutParams();
        params.width = with;
        headerTitle.setLayoutParams(params);
    }

    public RecyclerView getRecyclerView(){
        // If the field was never set but the layout exists, the list is looked up again from
        // rootView.
        if (recyclerView == null && rootView != null) {
            return rootView.findViewById(R.id.rv_table_content);
        }
        return recyclerView;
    }

    public ColorFiltImageView getSwitchBtn() {
        // The test is on recyclerView, not switchBtn. When recyclerView is unset, the switch is
        // looked up fresh from rootView, or null is returned without a rootView. Otherwise the
        // cached switchBtn is returned.
        if (recyclerView == null) {
            if (rootView != null) {
                return rootView.findViewById(R.id.switch_mode);
            }
            return null;
        }
        return switchBtn;
    }

    /**
     * Programmatic change: it updates the icon and body visibility, ignores canEnable and does not
     * notify the listener.
     */
    public void setSwitchSelected(boolean selected) {
        if (switchBtn != null) {
            switchBtn.setSelected(selected);
            updateSwitchIcon(selected);
        }
    }

    public ePeriodType getPeriodType() {
        return periodType;
    }

    public void setFooterText(String text) {
        // Returns only when both the footer and the layout are missing. Otherwise the footer is
        // found lazily before the text is set.
        if (footerText == null && rootView == null) return;
        if (footerText == null) {
            footerText = rootView.findViewById(R.id.tv_footer);
        }
        footerText.setText(text);
    }

    public void setAddItemOnClick(OnClickListener onClickListener) {
        addItemContainer.setOnClickListener(onClickListener);
    }

    /**
     * Besides toggling clickability, this swaps the add icon for its disabled drawable and greys
     * the footer text (light gray instead of theme color) when clickable is false.
     */
    public void setAddClickable(boolean clickable) {
        addItemContainer.setClickable(clickable);
        ResourceUtils2.setImage(addItemIcon, clickable ? R.drawable.ls_add_course_price : R.drawable.ls_cannot_add_course_price);
        ResourceUtils2.setTextColor(footerText, clickable ? R.color.ls_color_theme : R.color.ls_color_light_gray);
    }

    public void setCanEnable(boolean enable) {
        this.canEnable = enable;
    }

    public void setListener(SwitchListener switchListener) {
        this.listener = switchListener;
    }

    private void onSwitchClick(View view) {
        ClickTracker.onClick(view);
        // Blocked clicks still reach ClickTracker, because the tracking call comes before this
        // check.
        if (!canEnable) return;
        // The new state is read back from the switch, so the icon, the body visibility and the
        // listener all see the same toggled value.
        switchBtn.setSelected(!switchBtn.isSelected());
        updateSwitchIcon(switchBtn.isSelected());

        if (listener != null) {
            listener.onSwitchChanged(switchBtn.isSelected());
        }
    }

    private void updateSwitchIcon(boolean selected) {
        ResourceUtils2.setImage(switchBtn, selected ? R.drawable.swich_on_cion : R.drawable.swich_off_cion);
        updateBodyVisibility(selected);
    }

    /**
     * Needs at least five entries in column order, or this throws ArrayIndexOutOfBoundsException.
     * Entries past index 4 are ignored.
     */
    public void setTableTitle(String[] tableTitle) {
        tableTitleName.setText(tableTitle[0]);
        tableTitleNumber.setText(tableTitle[1]);
        tableTitleTotalPrice.setText(tableTitle[2]);
        tableTitleUnitPrice.setText(tableTitle[3]);
        tableTitleOperation.setText(tableTitle[4]);
    }

    @SuppressLint("ResourceType")
    public void setModeTitle(@IdRes int resIconId, @IdRes int resTitleId, boolean selected) {
        // The first id is loaded as a drawable for the flag's background and the second as the
        // header string, whatever the annotation says.
        modeFlag.setBackground(ResourceUtils2.getDrawable(resIconId));
        headerTitle.setText(ResourceUtils2.getString(resTitleId));
        switchBtn.setSelected(selected);
        updateSwitchIcon(selected);
    }

    public void setPeriodType(ePeriodType periodType, boolean selected) {
        // Stored before applying, so the help dialog later uses this type. A null type throws
        // NullPointerException in the switch of applyPeriodType.
        this.periodType = periodType;
        applyPeriodType(periodType, selected);
    }

    @SuppressLint("ResourceType")
    private void applyPeriodType(ePeriodType type, boolean selected) {
        // Example: month sets ic_financial_charge_month, the "collect fees by month" title and
        // monthTitles, whose number and unit-price columns read per month.
        switch (type) {
            case ordinary:
                setModeTitle(R.drawable.ic_financial_charge_time, R.string.description_collect_fees_by_ordinary, selected);
                setTableTitle(ordinaryTitles);
                break;
            case month:
                setModeTitle(R.drawable.ic_financial_charge_month, R.string.description_collect_fees_by_month, selected);
                setTableTitle(monthTitles);
                break;
            case day:
                setModeTitle(R.drawable.ic_financial_charge_day, R.string.description_collect_fees_by_day, selected);
                setTableTitle(dayTitles);
                break;
        }
    }
}
