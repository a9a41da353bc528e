/*
 * Binds a list of setting rows that each show a title, a value and an optional toggle switch.
 * `convert` fills the views, `bindSwitch` reads the matching flag from the session's institution
 * config by row type, and `applySwitchTheme` sets the track background and knob side. It handles a
 * different set of types from the non-switch adapter, and it has no subtitle or trailing icon.
 */
package com.quanevan.tyty.inst.ui.user.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.bean.InstitutionSettingBean;
import com.quanevan.tyty.inst.ui.user.bean.eInstitutionSettingType;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.List;

import resources.ResourceUtils2;

public class InstitutionSettingSwitchAdapter extends BaseQuickAdapter<InstitutionSettingBean, BaseViewHolder> {
    public InstitutionSettingSwitchAdapter(@Nullable List<InstitutionSettingBean> data) {
        super(R.layout.institution_setting_switch_item_layout, data);
    }

    /**
     * Rebinds a recycled row; title, value and switch visibility are reset each time, so stale
     * state from another row does not carry over.
     */
    @Override
    protected void convert(BaseViewHolder helper, InstitutionSettingBean obj) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);

        tvTitle.setText(obj.title);

        TextView tvValue = (TextView) helper.getView(R.id.tv_value);
        tvValue.setText(obj.value);
        int valueThemeColor = obj.valueThemeColor;
        // A colour of 0 keeps the layout's default value colour; anything else is resolved as a
        // colour resource.
        if (valueThemeColor != 0) {
            int color = ResourceUtils2.getColor(valueThemeColor);
            tvValue.setTextColor(color);
        }

        final AutoFrameLayout switch_enable_register = (AutoFrameLayout) helper.getView(R.id.switch_enable_register);
        // Taps on the switch reach the host through the adapter's child-click listener; nothing
        // here flips the state.
        helper.addOnClickListener(R.id.switch_enable_register);
        View switchView = helper.getView(R.id.switch_enable_register_view);

        switch_enable_register.setVisibility(obj.hasSwitch ? View.VISIBLE : View.GONE);
        bindSwitch(switch_enable_register, switchView, obj);
    }

    /**
     * Only five row types map to a flag, and any other type draws the switch off. The three hide
     * flags and `wordsCannotManualMastered` are negated, so `hidePurchaseRecord = false` shows the
     * switch on.
     */
    public void bindSwitch(AutoFrameLayout switch_enable_register, View view, InstitutionSettingBean bean) {
        boolean isOpen = false;
        if (bean.type == eInstitutionSettingType.WORDS_CANNOT_MANUAL_MASTERED) {
            isOpen = !AppContext.AppSession.instInfo.instExtendConfig.wordsCannotManualMastered;
        } else if (bean.type == eInstitutionSettingType.ASSIGNMENT_NEED_SPEED_AND_DRAG) {
            isOpen = AppContext.AppSession.instInfo.instExtendConfig.assignmentNeedSpeedAndDrag;
        } else if (bean.type == eInstitutionSettingType.CLASS_HOUR_HIDE_SETTING) {
            isOpen = !AppContext.AppSession.instInfo.instExtendConfig.hideClassHours;
        } else if (bean.type == eInstitutionSettingType.PURCHASE_RECORD_HIDE_SETTING) {
            isOpen = !AppContext.AppSession.instInfo.instExtendConfig.hidePurchaseRecord;
        } else if (bean.type == eInstitutionSettingType.NUMBER_OF_DEDUCTED_HIDE_SETTING) {
            isOpen = !AppContext.AppSession.instInfo.instExtendConfig.hideNumberOfDeductedClasses;
        }
        applySwitchTheme(switch_enable_register, view, isOpen);
    }

    public void applySwitchTheme(AutoFrameLayout switch_enable_register, View view, boolean isOpen) {
        ResourceUtils2.setBackground(switch_enable_register, isOpen ? R.drawable.gray_track_theme : R.drawable.gray_track_f2f2f2);
        // the knob sits on the right when on, on the left when off
        AutoFrameLayout.LayoutParams lp = (AutoFrameLayout.LayoutParams) view.getLayoutParams();
        // The side bit overrides the horizontal part of `CENTER`, so the knob keeps vertical
        // centring and moves to the right edge when on or the left edge when off.
        lp.gravity = Gravity.CENTER | (isOpen ? Gravity.RIGHT : Gravity.LEFT);
        view.setLayoutParams(lp);
    }
}
