package pages;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.SClueRuleConfigs;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;
import toast.ToastUtils;
import itemlist.BaseBoardFragment;

/**
 * The institution's clue (sales) rules: the public clue pool and the days before a clue drops into
 * it, clue recycling, the follow-up days and the per-person clue limit. The rules are loaded when
 * the page is built; save sends them back and closes the screen once they are kept.
 */
public class RuleSettingPage extends BaseBoardFragment {

    private SClueRuleConfigs configs = new SClueRuleConfigs();
    private Switch publicPondSwitch;
    private EditText changeDaysEdit;
    private Switch recyclingSwitch;
    private EditText followDaysEdit;
    private Switch cluesNumberSwitch;
    private EditText cluesNumberEdit;

    public RuleSettingPage(BaseActivity activity) {
        super(activity, 0);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        publicPondSwitch = addSwitch(root, R.string.label_rule_public_pond);
        changeDaysEdit = addNumber(root, R.string.label_rule_change_days);
        recyclingSwitch = addSwitch(root, R.string.label_rule_recycling);
        followDaysEdit = addNumber(root, R.string.label_rule_follow_days);
        cluesNumberSwitch = addSwitch(root, R.string.label_rule_clues_number_switch);
        cluesNumberEdit = addNumber(root, R.string.label_rule_clues_number);
        rootView = root;
        contentView = root;
        load();
        return root;
    }

    private Switch addSwitch(LinearLayout root, int textRes) {
        Switch view = new Switch(getActivity());
        view.setText(textRes);
        root.addView(view);
        return view;
    }

    private EditText addNumber(LinearLayout root, int textRes) {
        TextView label = new TextView(getActivity());
        label.setText(textRes);
        root.addView(label);
        EditText edit = new EditText(getActivity());
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(edit);
        return edit;
    }

    private void load() {
        ServiceApi.centerService.getSalesRules((response, e) -> {
            if (!ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                return;
            }
            if (response.configs != null) {
                configs = response.configs;
            }
            publicPondSwitch.setChecked(isOn(configs.getPublicPondSwitch()));
            changeDaysEdit.setText(text(configs.getChangeDays()));
            recyclingSwitch.setChecked(isOn(configs.getCluesRecyclingSwitch()));
            followDaysEdit.setText(text(configs.getFollowDays()));
            cluesNumberSwitch.setChecked(isOn(configs.getCluesNumberSwitch()));
            cluesNumberEdit.setText(text(configs.getCluesNumber()));
        });
    }

    /** Sends the rules as shown; the switches go as y/n. */
    public void save() {
        configs.setPublicPondSwitch(publicPondSwitch.isChecked() ? "y" : "n");
        configs.setChangeDays(changeDaysEdit.getText().toString().trim());
        configs.setCluesRecyclingSwitch(recyclingSwitch.isChecked() ? "y" : "n");
        configs.setFollowDays(followDaysEdit.getText().toString().trim());
        configs.setCluesNumberSwitch(cluesNumberSwitch.isChecked() ? "y" : "n");
        configs.setCluesNumber(cluesNumberEdit.getText().toString().trim());
        ServiceApi.centerService.updateSalesRule(configs, (response, e) -> {
            if (!ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                return;
            }
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_rule_saved));
            getActivity2().finish();
        });
    }

    private static boolean isOn(String value) {
        return "y".equals(value);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
