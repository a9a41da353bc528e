package oj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignmentNeedSpeedAndDragConfigInfo;
import com.quanevan.service.social.model.EnableCodeRegistrationReviewConfigInfo;
import com.quanevan.service.social.model.EnableHideClassHoursConfigInfo;
import com.quanevan.service.social.model.EnableHideNumberOfDeductedConfigInfo;
import com.quanevan.service.social.model.EnableHidePurchaseConfigInfo;
import com.quanevan.service.social.model.EnableLeaveAuditConfigInfo;
import com.quanevan.service.social.model.EnableRegistrationReviewConfigInfo;
import com.quanevan.service.social.model.Gson_ExtendInstConfigInfo;
import com.quanevan.service.social.model.HasOpenCodeRegistrationConfigInfo;
import com.quanevan.service.social.model.InstExtendConfig;
import com.quanevan.service.social.model.WordsCannotManualMasteredConfigInfo;
import com.quanevan.service.social.model.hasOpenRegistrationConfigInfo;
import com.quanevan.service.social.model.iConfigInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.adapter.InstitutionSettingAdapter;
import com.quanevan.tyty.inst.ui.user.adapter.InstitutionSettingSwitchAdapter;
import com.quanevan.tyty.inst.ui.user.bean.InstitutionSettingBean;
import com.quanevan.tyty.inst.ui.user.bean.eInstitutionSettingType;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * The institution settings page: the registration switches (open registration and its review,
 * registration with an invitation code and its review) and the leave review, then the teaching
 * switches (speed and drag in assignments, marking words mastered by hand, showing class hours,
 * deducted classes and purchase records). Each switch shows the session institution's setting; a
 * tap sends the changed setting to the server, and the session's setting changes only when the
 * server accepts it. A review row shows only while its registration is open.
 */
public class SettingHelper extends ListItem {

    private final BaseActivity host;
    private final List<InstitutionSettingBean> registryItems = new ArrayList<>();
    private final List<InstitutionSettingBean> switchItems = new ArrayList<>();
    private InstitutionSettingAdapter registryAdapter;
    private InstitutionSettingSwitchAdapter switchAdapter;

    public SettingHelper(BaseActivity activity) {
        super(activity);
        this.host = activity;
    }

    private static InstExtendConfig config() {
        return AppContext.session.institution.instExtendConfig;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        registryAdapter = new InstitutionSettingAdapter(registryItems);
        registryAdapter.setOnItemChildClickListener((adapter, v, position) -> toggle(registryItems.get(position)));
        switchAdapter = new InstitutionSettingSwitchAdapter(switchItems);
        switchAdapter.setOnItemChildClickListener((adapter, v, position) -> toggle(switchItems.get(position)));
        root.addView(newList(container, registryAdapter));
        root.addView(newList(container, switchAdapter));
        buildItems();
        return root;
    }

    private static RecyclerView newList(ViewGroup container, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(container.getContext());
        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    /** Shows the rows again from the session institution's settings. */
    public void refresh() {
        if (registryAdapter == null) {
            return;
        }
        buildItems();
        registryAdapter.notifyDataSetChanged();
        switchAdapter.notifyDataSetChanged();
    }

    private void buildItems() {
        InstExtendConfig config = config();
        registryItems.clear();
        registryItems.add(switchRow(eInstitutionSettingType.REGISTRY_SETTINGS, R.string.title_setting_open_registration, false));
        if (config.hasOpenRegistration) {
            registryItems.add(switchRow(eInstitutionSettingType.REGISTRY_SETTINGS_SUB, R.string.title_setting_registration_review, true));
        }
        registryItems.add(switchRow(eInstitutionSettingType.INVITATION_CODE_REGISTRY_SETTINGS, R.string.title_setting_code_registration, false));
        if (config.hasOpenCodeRegistration) {
            registryItems.add(switchRow(eInstitutionSettingType.INVITATION_CODE_REGISTRY_SETTINGS_SUB, R.string.title_setting_registration_review, true));
        }
        registryItems.add(switchRow(eInstitutionSettingType.LEAVE_SETTINGS, R.string.title_setting_leave_review, false));

        switchItems.clear();
        switchItems.add(switchRow(eInstitutionSettingType.ASSIGNMENT_NEED_SPEED_AND_DRAG, R.string.title_setting_speed_and_drag, false));
        switchItems.add(switchRow(eInstitutionSettingType.WORDS_CANNOT_MANUAL_MASTERED, R.string.title_setting_words_mastered_by_hand, false));
        switchItems.add(switchRow(eInstitutionSettingType.CLASS_HOUR_HIDE_SETTING, R.string.title_setting_show_class_hours, false));
        switchItems.add(switchRow(eInstitutionSettingType.NUMBER_OF_DEDUCTED_HIDE_SETTING, R.string.title_setting_show_deducted_classes, false));
        switchItems.add(switchRow(eInstitutionSettingType.PURCHASE_RECORD_HIDE_SETTING, R.string.title_setting_show_purchase_records, false));
    }

    private static InstitutionSettingBean switchRow(eInstitutionSettingType type, int title, boolean sub) {
        return new InstitutionSettingBean(type, ResourceUtils2.getString(title), "", 0, true, false, sub);
    }

    /**
     * The setting the row's switch turns to: the flag phrased as "hide…" or "cannot…" is stored
     * negated, so switching such a row on clears the flag.
     */
    static iConfigInfo toggled(eInstitutionSettingType type, InstExtendConfig config) {
        switch (type) {
            case REGISTRY_SETTINGS:
                return new hasOpenRegistrationConfigInfo(!config.hasOpenRegistration);
            case REGISTRY_SETTINGS_SUB:
                return new EnableRegistrationReviewConfigInfo(!config.enableRegistrationReview);
            case INVITATION_CODE_REGISTRY_SETTINGS:
                return new HasOpenCodeRegistrationConfigInfo(!config.hasOpenCodeRegistration);
            case INVITATION_CODE_REGISTRY_SETTINGS_SUB:
                return new EnableCodeRegistrationReviewConfigInfo(!config.enableCodeRegistrationReview);
            case LEAVE_SETTINGS:
                return new EnableLeaveAuditConfigInfo(!config.leaveNeedReviewed);
            case ASSIGNMENT_NEED_SPEED_AND_DRAG:
                return new AssignmentNeedSpeedAndDragConfigInfo(!config.assignmentNeedSpeedAndDrag);
            case WORDS_CANNOT_MANUAL_MASTERED:
                return new WordsCannotManualMasteredConfigInfo(!config.wordsCannotManualMastered);
            case CLASS_HOUR_HIDE_SETTING:
                return new EnableHideClassHoursConfigInfo(!config.hideClassHours);
            case NUMBER_OF_DEDUCTED_HIDE_SETTING:
                return new EnableHideNumberOfDeductedConfigInfo(!config.hideNumberOfDeductedClasses);
            case PURCHASE_RECORD_HIDE_SETTING:
                return new EnableHidePurchaseConfigInfo(!config.hidePurchaseRecord);
            default:
                return null;
        }
    }

    /** Puts the setting the server accepted into the session's config and keeps it. */
    static void apply(iConfigInfo info, InstExtendConfig config) {
        if (info instanceof hasOpenRegistrationConfigInfo) {
            config.hasOpenRegistration = ((hasOpenRegistrationConfigInfo) info).hasOpenRegistration;
            AppContext.openRegistration = config.hasOpenRegistration;
        } else if (info instanceof EnableRegistrationReviewConfigInfo) {
            config.enableRegistrationReview = ((EnableRegistrationReviewConfigInfo) info).enableRegistrationReview;
        } else if (info instanceof HasOpenCodeRegistrationConfigInfo) {
            config.hasOpenCodeRegistration = ((HasOpenCodeRegistrationConfigInfo) info).hasOpenCodeRegistration;
            AppContext.openCodeRegistration = config.hasOpenCodeRegistration;
        } else if (info instanceof EnableCodeRegistrationReviewConfigInfo) {
            config.enableCodeRegistrationReview = ((EnableCodeRegistrationReviewConfigInfo) info).enableCodeRegistrationReview;
        } else if (info instanceof EnableLeaveAuditConfigInfo) {
            config.leaveNeedReviewed = ((EnableLeaveAuditConfigInfo) info).leaveNeedReviewed;
        } else if (info instanceof AssignmentNeedSpeedAndDragConfigInfo) {
            config.assignmentNeedSpeedAndDrag = ((AssignmentNeedSpeedAndDragConfigInfo) info).assignmentNeedSpeedAndDrag;
        } else if (info instanceof WordsCannotManualMasteredConfigInfo) {
            config.wordsCannotManualMastered = ((WordsCannotManualMasteredConfigInfo) info).wordsCannotManualMastered;
        } else if (info instanceof EnableHideClassHoursConfigInfo) {
            config.hideClassHours = ((EnableHideClassHoursConfigInfo) info).hideClassHours;
        } else if (info instanceof EnableHideNumberOfDeductedConfigInfo) {
            config.hideNumberOfDeductedClasses = ((EnableHideNumberOfDeductedConfigInfo) info).hideNumberOfDeductedClasses;
        } else if (info instanceof EnableHidePurchaseConfigInfo) {
            config.hidePurchaseRecord = ((EnableHidePurchaseConfigInfo) info).hidePurchaseRecord;
        }
        config.save();
    }

    private void toggle(InstitutionSettingBean bean) {
        iConfigInfo info = toggled(bean.type, config());
        if (info == null) {
            return;
        }
        Gson_ExtendInstConfigInfo input = new Gson_ExtendInstConfigInfo();
        Gson_ExtendInstConfigInfo.ExtendInstConfigInfo entry = new Gson_ExtendInstConfigInfo.ExtendInstConfigInfo();
        entry.instId = AppContext.session.institution.id;
        entry.code = AppContext.session.institution.code;
        entry.instExtendConfig = info;
        input.ExtendInstConfigInfo = entry;
        host.showProgressOnUi();
        ServiceApi.centerService.updateExtendConfig(input, (response, e) -> {
            host.dismissLoading();
            if (ResponseChecker2.check(host, response, e)) {
                apply(info, config());
                refresh();
            }
        });
    }
}
