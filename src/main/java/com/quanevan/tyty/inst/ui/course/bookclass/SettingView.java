package com.quanevan.tyty.inst.ui.course.bookclass;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.ReservationRuleBean;
import com.quanevan.service.social.model.bookclass.eReserveRuleType;
import com.quanevan.service.social.model.bookclass.request.ReservationRuleArgu;
import com.quanevan.service.social.model.bookclass.response.ReservationRuleResponse;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;
import subview.ListItem;
import toast.ToastUtils;
import tracker.ClickTracker;

/**
 * The booking rules: how long ahead a lesson must be booked and how long ahead a booking may be
 * cancelled, each switched on or off, in hours or days. Save sends each rule.
 */
public class SettingView extends ListItem {

    private static final eReserveRuleType[] TYPES = {eReserveRuleType.reservation, eReserveRuleType.cancelReservation};
    private static final int[] SWITCH_IDS = {R.id.sw_bc_rule_reservation, R.id.sw_bc_rule_cancel};
    private static final int[] VALUE_IDS = {R.id.et_bc_rule_reservation_value, R.id.et_bc_rule_cancel_value};
    private static final int[] UNIT_IDS = {R.id.tv_bc_rule_reservation_unit, R.id.tv_bc_rule_cancel_unit};

    private final BaseActivity activity2;
    private final ReservationRuleBean[] rules = new ReservationRuleBean[TYPES.length];
    private final CompoundButton[] switches = new CompoundButton[TYPES.length];
    private final EditText[] values = new EditText[TYPES.length];
    private final TextView[] units = new TextView[TYPES.length];
    private int saving;
    private boolean saveFailed;

    public SettingView(BaseActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    public void attachToContainer(ViewGroup container) {
        attachTo(container);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.view_bc_rule_setting, container, false);
        for (int i = 0; i < TYPES.length; i++) {
            final int index = i;
            switches[i] = root.findViewById(SWITCH_IDS[i]);
            values[i] = root.findViewById(VALUE_IDS[i]);
            units[i] = root.findViewById(UNIT_IDS[i]);
            units[i].setOnClickListener(v -> toggleUnit(index, v));
        }
        root.findViewById(R.id.btn_bc_rule_save).setOnClickListener(this::onSaveClick);
        ServiceApi.bookClassService.getReservationRules(this::onRulesLoaded);
        return root;
    }

    private void onRulesLoaded(ReservationRuleResponse response, Exception e) {
        if (!isValid() || !ResponseChecker2.check(activity2, response, e)) {
            return;
        }
        for (int i = 0; i < TYPES.length; i++) {
            ReservationRuleBean rule = response.getReservationRuleBean(TYPES[i]);
            if (rule == null) {
                rule = new ReservationRuleBean();
                rule.ruleType = TYPES[i];
                rule.dateType = ReservationRuleBean.hourString;
            }
            rules[i] = rule;
            switches[i].setChecked(rule.ruleEnable);
            values[i].setText(String.valueOf(rule.dateValue));
            showUnit(i);
        }
    }

    private void toggleUnit(int index, View v) {
        ClickTracker.onClick(v);
        if (rules[index] != null) {
            rules[index].dateType = rules[index].isDayType() ? ReservationRuleBean.hourString : ReservationRuleBean.dayString;
            showUnit(index);
        }
    }

    private void showUnit(int index) {
        units[index].setText(ResourceUtils2.getString(rules[index].isDayType() ? R.string.button_bc_rule_days : R.string.button_bc_rule_hours));
    }

    private void onSaveClick(View v) {
        ClickTracker.onClick(v);
        if (rules[0] == null || saving > 0) {
            return;
        }
        saving = TYPES.length;
        saveFailed = false;
        for (int i = 0; i < TYPES.length; i++) {
            final ReservationRuleBean rule = rules[i];
            rule.ruleEnable = switches[i].isChecked();
            String text = values[i].getText().toString().trim();
            rule.dateValue = TextUtils.isDigitsOnly(text) ? NumberUtils.toInt(text) : 0;
            ServiceApi.bookClassService.updateReservationRule(rule.ruleId, new ReservationRuleArgu(rule), (response, e) -> {
                saving--;
                if (!isValid()) {
                    return;
                }
                if (ResponseChecker2.check(activity2, response, e)) {
                    if (!TextUtils.isEmpty(response.ruleId)) {
                        rule.ruleId = response.ruleId;
                    }
                } else {
                    saveFailed = true;
                }
                if (saving == 0 && !saveFailed) {
                    ToastUtils.show(activity2, ResourceUtils2.getString(R.string.message_bc_rule_saved));
                }
            });
        }
    }
}
