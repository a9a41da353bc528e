/*
 * Binds institution setting rows into a list, where each row shows a title or subtitle, a value
 * and either a toggle switch or an icon. `convert` fills the text views, then `bindSwitch` derives
 * the on/off state from the session's institution config by the row type, and `applySwitchTheme`
 * draws that state. The switch state comes from the global `AppContext.AppSession` config rather
 * than from the row bean. Taps on the switch are not handled here; they are reported through the
 * adapter's child-click mechanism.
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

public class InstitutionSettingAdapter extends BaseQuickAdapter<InstitutionSettingBean, BaseViewHolder> {
    public InstitutionSettingAdapter(@Nullable List<InstitutionSettingBean> data) {
        super(R.layout.institution_setting_item_layout, data);
    }

    /**
     * Fills one recycled row; every view is set on both branches so a reused holder never keeps
     * text or visibility from an earlier row.
     */
    @Override
    protected void convert(BaseViewHolder helper, InstitutionSettingBean obj) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvSubTitle = (TextView) helper.getView(R.id.tv_sub_title);
        // A subtitle row puts the title text in the subtitle view and blanks the title view, so
        // only one of the two ever shows text.
        if (obj.showSubTitle) {
            tvSubTitle.setText(obj.title);
            tvTitle.setText("");
        } else {
            tvSubTitle.setText("");
            tvTitle.setText(obj.title);
        }
        TextView tvValue = (TextView) helper.getView(R.id.tv_value);
        tvValue.setText(obj.value);
        int valueThemeColor = obj.valueThemeColor;
        // Zero means no override, so the value keeps the layout's text colour; a non-zero value is
        // treated as a colour resource id.
        if (valueThemeColor != 0) {
            int color = ResourceUtils2.getColor(valueThemeColor);
            tvValue.setTextColor(color);
        }

        final AutoFrameLayout switch_enable_register = (AutoFrameLayout) helper.getView(R.id.switch_enable_register);
        // Registers the switch as a child-click target, so the hosting screen receives taps via
        // the adapter's item-child click listener.
        helper.addOnClickListener(R.id.switch_enable_register);
        View switchView = helper.getView(R.id.switch_enable_register_view);
        View user_info_items_icon = helper.getView(R.id.user_info_items_icon);

        // The switch and the trailing icon are mutually exclusive: a switch row hides the icon and
        // any other row hides the switch.
        switch_enable_register.setVisibility(obj.hasSwitch ? View.VISIBLE : View.GONE);
        user_info_items_icon.setVisibility(obj.hasSwitch ? View.GONE : View.VISIBLE);
        bindSwitch(switch_enable_register,switchView,obj);
    }

    /**
     * Picks the session flag that matches the row type; a type with no branch leaves the switch
     * off. The hide settings are inverted, so on means the item is shown. For example,
     * `hideClassHours = true` draws the switch off. The same inversion applies to
     * `wordsCannotManualMastered`.
     */
    public void bindSwitch(AutoFrameLayout switch_enable_register,View view,InstitutionSettingBean bean) {
        boolean isOpen = false;
        if (bean.type == eInstitutionSettingType.REGISTRY_SETTINGS) {
            isOpen = AppContext.AppSession.instInfo.instExtendConfig.hasOpenRegistration;
        } else if (bean.type == eInstitutionSettingType.REGISTRY_SETTINGS_SUB) {
            isOpen =  AppContext.AppSession.instInfo.instExtendConfig.enableRegistrationReview;
        } else if (bean.type == eInstitutionSettingType.LEAVE_SETTINGS) {
            isOpen = AppContext.AppSession.instInfo.instExtendConfig.leaveNeedReviewed;
        } else if (bean.type == eInstitutionSettingType.WORDS_CANNOT_MANUAL_MASTERED) {
            isOpen = !AppContext.AppSession.instInfo.instExtendConfig.wordsCannotManualMastered;
        } else if (bean.type == eInstitutionSettingType.INVITATION_CODE_REGISTRY_SETTINGS) {
            isOpen = AppContext.AppSession.instInfo.instExtendConfig.hasOpenCodeRegistration;
        } else if (bean.type == eInstitutionSettingType.INVITATION_CODE_REGISTRY_SETTINGS_SUB) {
            isOpen = AppContext.AppSession.instInfo.instExtendConfig.enableCodeRegistrationReview;
        } else if (bean.type == eInstitutionSettingType.CLASS_HOUR_HIDE_SETTING) {
            isOpen = !AppContext.AppSession.instInfo.instExtendConfig.hideClassHours;
        } else if (bean.type == eInstitutionSettingType.PURCHASE_RECORD_HIDE_SETTING) {
            isOpen = !AppContext.AppSession.instInfo.instExtendConfig.hidePurchaseRecord;
        } else if (bean.type == eInstitutionSettingType.NUMBER_OF_DEDUCTED_HIDE_SETTING) {
            isOpen = !AppContext.AppSession.instInfo.instExtendConfig.hideNumberOfDeductedClasses;
        }
        applySwitchTheme(switch_enable_register,view,isOpen);
    }

    public void applySwitchTheme(AutoFrameLayout switch_enable_register,View view,boolean isOpen) {
        ResourceUtils2.setBackground(switch_enable_register, isOpen ? R.drawable.gray_track_theme : R.drawable.gray_track_f2f2f2);
        // the knob sits on the right when on, on the left when off
        AutoFrameLayout.LayoutParams lp = (AutoFrameLayout.LayoutParams)view.getLayoutParams();
        // `CENTER` is `0x11`; OR-ing `RIGHT` (`0x05`) gives `0x15` and OR-ing `LEFT` (`0x03`)
        // gives `0x13`. The side bit overrides horizontal centring while the knob stays vertically
        // centred.
        lp.gravity = Gravity.CENTER | (isOpen ? Gravity.RIGHT : Gravity.LEFT);
        // Reassigning the params is what triggers a relayout; mutating `lp` alone would not move
        // the knob.
        view.setLayoutParams(lp);
    }
}
