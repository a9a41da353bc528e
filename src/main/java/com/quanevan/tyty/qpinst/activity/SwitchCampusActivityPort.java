/*
 * Lets the user pick a campus subject, split into enterprise-training and education groups taken
 * from the account profile. Two tabs, each backed by a CampusPage registered as a menu child,
 * appear only when both groups have entries; with one group, its page is attached straight to the
 * content layout and the tabs are hidden. Choosing a subject from another institution switches the
 * shadow account, saves settings, clears the cache and restarts the app. A subject from the
 * current institution reuses the AuthResponse passed in the intent. Until the main screen has been
 * entered once, back needs a double press and then exits the app.
 */
package com.quanevan.tyty.qpinst.activity;

import a5.ToastUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.common.app.eIndustryType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.TitleBarHelper;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity_V;

import hk.CampusPage;

import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class SwitchCampusActivityPort extends HeaderTopMenuActivity_V {
    private IndicatorTabLayout tabLayout;
    private TextView titleView;
    private ColorFiltImageView backButton;
    private ColorFiltImageView centerIcon;
    private CampusPage enterprisePage;
    private CampusPage educationPage;

    /**
     * True when the matching profile list is non-null and non-empty, and these two flags decide
     * which layout onCreate builds.
     */
    private boolean hasEnterpriseCourses;
    private boolean hasEducationCourses;
    /**
     * Read from the launching intent and used only when the chosen subject belongs to the current
     * institution.
     */
    private AuthResponse authResponse;
    /**
     * Set from the "extra_flag" intent extra. When true, the title bar helper is set up for
     * switching accounts, and finishAuth runs after a switch.
     */
    boolean isSwitchAccount = false;
    private TitleBarHelper titleBarHelper;

    /**
     * Sums course counts over all campuses and skips null course lists: campuses with 3, null and
     * 2 courses give 5. The total goes into tab_gw for EnterpriseTraining and tab_km for any other
     * type. campuses must be non-null.
     */
    private String buildTabTitle(List<SCampus> campuses, eIndustryType type) {
        int courseCount = 0;
        for (int i = 0; i < campuses.size(); i++) {
            if (campuses.get(i).courses != null) {
                courseCount = courseCount + campuses.get(i).courses.size();
            }
        }
        if (type == eIndustryType.EnterpriseTraining) {
            return String.format(ResourceUtils2.getString(R.string.tab_gw), courseCount);
        } else {
            return String.format(ResourceUtils2.getString(R.string.tab_km), courseCount);
        }
    }

    private void initHeader() {
        initMenuManager(true);
        titleView.setText(ResourceUtils2.getString(R.string.description_select));
        // Back stays hidden until the main screen has been entered. INVISIBLE keeps its space in
        // the header.
        backButton.setVisibility(AppConfig.settings.enterMainSuccess ? View.VISIBLE : View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });
        centerIcon.setVisibility(View.GONE);

    }

    private void setupTabs() {
        if (hasEnterpriseCourses && hasEducationCourses) {
            // The tags 0 and 1 are the menu indexes that the listener passes to setMenuSelection,
            // matching the order of addMenuChild in onCreate.
            tabLayout.addTab(tabLayout.newTab().setTag(0).setText(buildTabTitle(AppConfig.account.profile.getSchoolsAndCoursesQP(), eIndustryType.EnterpriseTraining)));
            tabLayout.addTab(tabLayout.newTab().setTag(1).setText(buildTabTitle(AppConfig.account.profile.getSchoolsAndCoursesEducation(), eIndustryType.Education)));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setMenuSelection((Integer) tab.getTag());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            tabLayout.getTabAt(0).select();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateHeader(R.layout.switch_campus_activity_head_tab_layout);
        tabLayout = (IndicatorTabLayout) findViewTyped(R.id.table_layout);
        titleView = (TextView) findViewTyped(R.id.titleTv);
        backButton = (ColorFiltImageView) findViewTyped(R.id.backBtn);
        centerIcon = (ColorFiltImageView) findViewTyped(R.id.header_base_center_icon);
        // Computed before initHeader and setupTabs, because setupTabs reads both flags.
        hasEnterpriseCourses = AppConfig.account.profile.getSchoolsAndCoursesQP() != null && AppConfig.account.profile.getSchoolsAndCoursesQP().size() > 0;
        hasEducationCourses = AppConfig.account.profile.getSchoolsAndCoursesEducation() != null && AppConfig.account.profile.getSchoolsAndCoursesEducation().size() > 0;
        initHeader();
        setupTabs();

        authResponse = IntentHelper.getExtra(getIntent(), AuthResponse.class);
        isSwitchAccount = getIntent().getBooleanExtra("extra_flag", false);
        titleBarHelper = new TitleBarHelper(getActivity2());
        if (isSwitchAccount) {
            titleBarHelper.init("", "switch_account_action");
        }

        // Menu children are added after setupTabs, since their views come from the tabs, and
        // setMenuSelection(0) then shows the first page. If neither list has entries, no page is
        // created and the empty tab layout stays visible.
        if (hasEnterpriseCourses && hasEducationCourses) {
            enterprisePage = new CampusPage(this, eIndustryType.EnterpriseTraining, tabLayout.getTabAt(0));
            addMenuChild(tabLayout.getTabAt(0).view, enterprisePage);
            educationPage = new CampusPage(this, eIndustryType.Education, tabLayout.getTabAt(1));
            addMenuChild(tabLayout.getTabAt(1).view, educationPage);
            setMenuSelection(0);

        } else if (hasEducationCourses) {
            tabLayout.setVisibility(View.GONE);
            educationPage = new CampusPage(this, eIndustryType.Education, null);
            educationPage.attachTo(contentLayout);
        } else if (hasEnterpriseCourses) {
            tabLayout.setVisibility(View.GONE);
            enterprisePage = new CampusPage(this, eIndustryType.EnterpriseTraining, null);
            enterprisePage.attachTo(contentLayout);
        }
    }

    /**
     * Starts at 0, so the first back press after launch shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConfig.settings.enterMainSuccess) {
                return super.onKeyDown(keyCode, event);
            } else {
                // Double press to exit: a press at 10000 ms shows the toast and records the time;
                // a second press at 11500 ms (gap 1500, at most 2000) exits the app, while one at
                // 12500 ms would show the toast again.
                if (AppConfig.app.clock.now() - lastBackPressTime > 2000) {
                    ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show();
                    lastBackPressTime = AppConfig.app.clock.now();
                } else {
                    IntentHelper.exitApp();
                }
                // Consumes the key so the activity is not closed before the main screen has been
                // entered.
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void switchToSubject(final SSubject subject) {
        // subject.instId must be non-null. A different institution needs a server-side shadow
        // account switch, and the same one reuses the existing login.
        if (!subject.instId.equals(AppConfig.app.account.institutionCode)) {
            showProgressOnUi();
            ServiceApi.userService.switchShadowAccount(subject.domain, subject.serverId, subject.instId, (response, e) -> onAuthResult(response, e));
        } else {
            if (authResponse != null) {
                titleBarHelper.handleLoginResponse(authResponse, false, flag -> onSwitchComplete(flag));
            } else {
                // With no AuthResponse to reuse, the screen closes with RESULT_CANCELED.
                setResult(RESULT_CANCELED, null);
                finish();
            }
        }
    }

    private void onAuthResult(AuthResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_get_data), false, true)) {
            // The admin token is replaced only when one is already stored.
            if (!TextUtils.isEmpty(AppConfig.settings.adminToken)) {
                AppConfig.settings.adminToken = response.token;
                AppConfig.settings.save();
            }

            // Saved before the login response is handled, so the later restart starts past the
            // first-entry state.
            AppConfig.settings.enterMainSuccess = true;
            AppConfig.settings.save();

            // What the institution switch clears elsewhere (the home's switch): the session cache, so
            // nothing from the previous campus carries over.
            com.quanevan.tyty.inst.Utils.CacheStore.getInstance().clear();

            titleBarHelper.handleLoginResponse(response, false, flag -> onSwitchDone(flag));
        } else {
            // On failure, only the loading indicator is dismissed, and the screen stays open for
            // another choice.
            dismissLoading();
        }
    }

    /**
     * Sets RESULT_OK whatever isSuccess is, ends the title bar helper's auth flow only in
     * switch-account mode, then restarts the app.
     */
    private void onSwitchDone(boolean isSuccess) {

        setResult(RESULT_OK, null);

        if (isSwitchAccount) {
            titleBarHelper.finishAuth();
        }
        IntentUtils.restartApp(getActivity2(), false, true);
    }

    /**
     * Follows the same steps as onSwitchDone, reached from the same-institution path in
     * switchToSubject.
     */
    private void onSwitchComplete(boolean flag) {

        setResult(RESULT_OK, null);

        if (isSwitchAccount) {
            titleBarHelper.finishAuth();
        }

        IntentUtils.restartApp(getActivity2(), false, true);
    }
}
