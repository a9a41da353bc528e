/*
 * Lets the user pick a subject from an education page and, when the user has enterprise training
 * campuses, a second training tab. onCreate counts courses for the tab labels, builds one
 * HomeworkCustomHelper per tab, adds back, search and help buttons, and reads an optional
 * AuthResponse and the "extra_flag" account-switch flag. currentPage is shared by tab selection
 * and search, so search always acts on the visible tab. Choosing a subject from another
 * institution calls switchShadowAccount, then onAuthResult saves settings and hands the login to
 * TitleBarHelper, which finishes with RESULT_OK. Until the user has entered the main screen, the
 * back button is locked and two back presses exit the app.
 */
package com.quanevan.tyty.inst.activity;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;


import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eIndustryType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.qpinst.activity.SwitchCampusActivityPort;

import java.util.List;

import dialog.SearchDialog;
import lb.BookUtils;
import lb.ButtonContainer;

import n1.ClickTracker;

import dialog.ConfirmDialog;
import v4.LayoutHelper;

import xp.ResourceUtils2;

public class SwitchCampusActivity extends HeaderTopMenuActivity {

    /**
     * Set from "extra_flag" in onCreate; when true, titleBarHelper gets the
     * "switch_account_action" init and finishAuth runs before finishing.
     */
    boolean fromAccountSwitch = false;
    private  TitleBarHelper titleBarHelper;
    private ColorFiltImageView searchButton;
    private AuthResponse authResponse;
    private  HomeworkCustomHelper educationPage;
    private  HomeworkCustomHelper trainingPage;
    /**
     * Page that search and subject selection act on; onCreate starts it at educationPage and
     * onTabSelected switches it.
     */
    private  HomeworkCustomHelper currentPage;
    private int defaultTabIndex =0;
    /**
     * Tab whose red dot is shown until the user first opens it; index 1 is the training tab.
     */
    private int subjectTabIndex =1 ;
    /**
     * Read from the "flag_selected_campus_instid_key" extra and passed only to the education page.
     */
    private String selectedCampusId ;
    private void setupHeaderButtons() {
        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);
        // Back stays locked until a subject has been entered successfully once, as recorded in
        // enterMainSuccess.
        getMenuModel().setBackLocked(! AppConfig.kidsSetting.enterMainSuccess );
        searchButton = getMenuModel().addImageButton(R.drawable.ls_new_style_search_btn);
        searchButton.setOnClickListener(v -> onSearchClick(v));
        getMenuModel().addImageButton(R.drawable.btn_help_phone).setOnClickListener(v -> onHelpClick(v));
    }

    /**
     * A null item means no match. The toast asks for input when the search text was empty, and
     * otherwise says the subject does not exist. A match parses its container text as an integer,
     * so text "4" calls selectSubject(4, true). Non-numeric text only prints the exception, and
     * the dialog is still dismissed.
     */
    private  void applySearchResult(BookUtils item, String searchText, SearchDialog.Handle callback) {
        if (item == null) {
            String toastText = TextUtils.isEmpty(searchText) ? ResourceUtils2.getString(R.string.message_dia_input_subject) : ResourceUtils2.getString(R.string.message_tst_seach_subject_nonexistence_text_enq_s);
            ToastUtils.makeText(this, toastText, Toast.LENGTH_SHORT).show();
        } else {
            ButtonContainer courseText = (ButtonContainer) item.container;
            try {
                int parseInt = Integer.parseInt(courseText.text);
                currentPage.selectSubject(parseInt, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.dismiss();
        }
    }

    private void onSearchClick(View v) {
        ClickTracker.onClick(v);
        // Search lists the subjects of the current tab's page only.
        SearchDialog.show(this, currentPage.getSubjects(), ResourceUtils2.getString(R.string.message_dia_input_subject), (courseItem, courseName, confirmCallback) -> applySearchResult(courseItem, courseName, confirmCallback));
    }

    private void onHelpClick(View v) {
        ClickTracker.onClick(v);
        // The help message differs between campus mode and ordinary mode.
        String tip = AppConfig.appSession.isCampusMode() ?
                ResourceUtils2.getString(R.string.message_alt_campus_subject_tip) :  ResourceUtils2.getString(R.string.message_alt_subject_tip);
        ConfirmDialog.showMessage(this,tip, ResourceUtils2.getString(R.string.button_wzdl_le),null);
    }

    private void onTabSelected(View view, int index) {
        // Index 0 maps to the education page and any other index to the training page; the
        // listener is only installed when the training page exists.
        currentPage = index == 0 ? educationPage : trainingPage;
        selectMenuIndex(index);
        // Only the first visit to the training tab saves the flag and hides its red dot; later
        // visits skip this.
        if (index == subjectTabIndex && !AppConfig.kidsSetting.hasClickedSwitchSubjectRdt) {
            AppConfig.kidsSetting.hasClickedSwitchSubjectRdt = true;
            AppConfig.kidsSetting.save();
            refreshSubjectTabHint();
        }
    }

    /**
     * RESULT_OK is set before finishing. When opened from an account switch, titleBarHelper.finishAuth
     * runs first.
     */
    private  void finishWithSuccess(boolean success) {
        setResult(RESULT_OK, null);
        if(this.fromAccountSwitch){
            titleBarHelper.finishAuth();
        }
        finish();
    }

    private void onAuthResult(AuthResponse resp, Exception e) {
        // On a failed check the loading indicator is dismissed and the screen stays open for
        // another choice.
        if (!ResponseChecker2.check(getActivity2(), resp, e, ResourceUtils2.getString(R.string.message_tst_get_data), false, true)) {
            dismissLoading();
            return;
        } else {

            // The stored admin token is replaced with the new one only when one is already stored.
            if(!TextUtils.isEmpty(AppConfig.kidsSetting.adminToken)){
                AppConfig.kidsSetting.adminToken  = resp.token;
                AppConfig.kidsSetting.save();
            }

            // Marks entry as successful, which unlocks back in onKeyDown and setupHeaderButtons,
            // then resets the enterMain flag before the login is handled.
            AppConfig.kidsSetting.enterMainSuccess = true;
            AppConfig.kidsSetting.save();
             AppConfig.appFlags.enterMain.reset();
            titleBarHelper.handleLoginResponse(resp, false, (res) -> finishWithSuccess(res));
        }
    }

    /**
     * Does the same steps as finishWithSuccess; it is the callback for the same-institution path
     * in switchToSubject.
     */
    private  void finishWithSuccessDirect(boolean success) {
        setResult(RESULT_OK, null);
        if(this.fromAccountSwitch){
            titleBarHelper.finishAuth();
        }
        finish();
    }
    private void refreshSubjectTabHint() {
        // Without a tab menu there is no red dot to update.
        if (getMenuModel().getTabMenu() != null) {
            TextView subjectTab = (TextView) getMenuModel().getTabMenu().getRedDotView(subjectTabIndex);
            subjectTab.setVisibility(AppConfig.kidsSetting.hasClickedSwitchSubjectRdt ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Always opens this class without "extra_flag", so fromAccountSwitch stays false.
     */
    public static void startForResult(BaseActivity activity, AuthResponse response, ActivityLauncher.ActivityResultCallback callback) {

        Intent intent = new Intent(activity, SwitchCampusActivity.class);
        if (response != null) {
            IntentHelper.putExtraObject(intent, response);
        }
        activity.getResultHelper().launch(intent, callback);
    }

    /**
     * isKids picks this class or the port variant, and flag becomes fromAccountSwitch in the
     * opened screen.
     */
    public static void startForResultWithFlag(BaseActivity activity, AuthResponse response,boolean flag,boolean isKids, ActivityLauncher.ActivityResultCallback callback) {

        Intent intent = new Intent(activity, isKids ?  SwitchCampusActivity.class : SwitchCampusActivityPort.class);
        if (response != null) {
            IntentHelper.putExtraObject(intent, response);
        }
        intent.putExtra("extra_flag", flag);
        activity.getResultHelper().launch(intent, callback );
    }

    /**
     * Only in the single-tab layout (no tab menu) does the first education campus supply the
     * title; with no education campuses nothing is set.
     */
    private void showFirstCampusTitle() {
        if (getMenuModel().getTabMenu() != null) {
            return;
        }


        if((AppConfig.appSession.userInfo.getSchoolsAndCoursesEducation() != null && !AppConfig.appSession.userInfo.getSchoolsAndCoursesEducation().isEmpty())){
            SCampus campus = AppConfig.appSession.userInfo.getSchoolsAndCoursesEducation().get(0);
            setCampusTitle(campus);
        }
    }

    /**
     * Sums course counts over all campuses, so campuses with 3 and 5 courses give 8; the list and
     * each courses list must be non-null.
     */
    public  int countCourses(List<SCampus> campuses)
    {
       int  count = 0;
       for(SCampus campus : campuses)
       {
           count += campus.courses.size();

       }
       return count;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedCampusId = getIntent().getStringExtra("flag_selected_campus_instid_key");

        boolean hasEnterpriseTraining = AppConfig.appSession.userInfo.getSchoolsAndCoursesQP() != null && AppConfig.appSession.userInfo.getSchoolsAndCoursesQP().size() > 0;
        boolean hasEducationTraining = AppConfig.appSession.userInfo.getSchoolsAndCoursesEducation() != null && AppConfig.appSession.userInfo.getSchoolsAndCoursesEducation().size() > 0;
        if (hasEnterpriseTraining && !hasEducationTraining) {
            // 只有企业培训时，按其第一门课程设置科目类型
            AppConfig.setSubjectType(eSubjectType.getSubjectTypeEnum(AppConfig.appSession.userInfo.getSchoolsAndCoursesQP().get(0).courses.get(0).courseType));
        }

        int educationCount = countCourses(  AppConfig.appSession.userInfo.getSchoolsAndCoursesEducation());
        int trainingCount = countCourses(  AppConfig.appSession.userInfo.getSchoolsAndCoursesQP());


        // Two tabs carry course counts in their labels, such as "(12)" and "(3)"; a single
        // education tab has no count.
        if (hasEnterpriseTraining) {
            createMenuItems(ResourceUtils2.getString(R.string.button_kmxx) + "(" + educationCount + ")", ResourceUtils2.getString(R.string.button_gwpx) + "(" + trainingCount + ")");
        } else {
            createMenuItems(ResourceUtils2.getString(R.string.button_kmxx));
        }
        educationPage = new HomeworkCustomHelper(this, eIndustryType.Education, selectedCampusId);
        addMenuItem(educationPage);
        if (hasEnterpriseTraining) {
            trainingPage = new HomeworkCustomHelper(this, eIndustryType.EnterpriseTraining);
            addMenuItem(trainingPage);
        }
        // Matches defaultTabIndex 0 so the initial page and the selected tab agree.
        currentPage = educationPage;

        setupHeaderButtons();


        // Null when the launcher passed no AuthResponse; switchToSubject then cancels on the
        // same-institution path.
        this.authResponse  = IntentHelper.getExtraObject(getIntent(), AuthResponse.class);
        this.fromAccountSwitch = getIntent().getBooleanExtra("extra_flag",false) ;

        titleBarHelper = new TitleBarHelper(getActivity2());
        if(this.fromAccountSwitch){
            titleBarHelper.init("", "switch_account_action");
        }

        if (getMenuModel().getTabMenu() != null && hasEnterpriseTraining) {
            getMenuModel().getTabMenu().setOnItemClickListener((tabView, index) -> onTabSelected(tabView, index));
        }

        // The tab is selected before the title and red dot are set, so those updates reflect the
        // final tab state.
        selectMenuIndex(defaultTabIndex);
        showFirstCampusTitle();
        refreshSubjectTabHint();

    }

    private long lastBackTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Once entry has succeeded, back behaves normally, following the unlocked back icon.
            if (AppConfig.kidsSetting.enterMainSuccess) {
                return super.onKeyDown(keyCode, event);
            }

            // Presses more than 2000 ms apart only show the toast and restart the window. A press
            // at 10000 shows the toast; one at 11500 (1500 apart) exits the app, while one at
            // 12500 (2500 apart) shows the toast again.
            if (AppConfig.session.clock.now() - lastBackTime > 2000) {
                ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show();
                lastBackTime = AppConfig.session.clock.now();
            } else {
                IntentHelper.exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On each global layout, the campus and subject lists are laid out through
                // LayoutHelper.
                LayoutHelper.getInstance().setIds(R.id.rv_campus, R.id.rv_subject).apply(rootView);
            }
        };
    }

    public void switchToSubject( final SSubject subject ) {
        // A subject in another institution needs a shadow account switch; onAuthResult handles the
        // reply.
        if (! subject.instId.equals(AppConfig.session.userConfig.institutionCode) ) {
            showProgressOnUi();
            ServiceApi.userService.switchShadowAccount(subject.domain, subject.serverId, subject.instId, (resp, e) -> onAuthResult(resp, e));
        } else {
            // In the same institution no request is made: the passed-in AuthResponse is reused if
            // present, otherwise the screen closes with RESULT_CANCELED.
            if ( this.authResponse  != null ) {
                titleBarHelper.handleLoginResponse(this.authResponse, false, (res) -> finishWithSuccessDirect(res));
            } else {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        }
    }

    public void setCampusTitle(SCampus campus){
        // Only acts when the header has exactly one option view, which is then centered and shows
        // the campus title and its course count.
        if (getMenuModel().getOptionCount()== 1 && getMenuModel().getOptionView(0)!=null ) {
            TextView lblSelectCampus = (TextView)getMenuModel().getOptionView(0);
            lblSelectCampus.setGravity(Gravity.CENTER);
            lblSelectCampus.setText(String.format(ResourceUtils2.getString(R.string.title_subject_info_enq_2s),campus.title,campus.courses.size()));
        }

    }
    public void setSearchVisibility(int coursCount){
        // 课程数超过9时才显示搜索按钮
        searchButton.setVisibility(  coursCount >9 ?   View.VISIBLE: View.GONE);

    }

}
