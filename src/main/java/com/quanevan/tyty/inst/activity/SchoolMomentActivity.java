/*
 * Shows the institution's moment feed to a logged-in user. onCreate builds the title bar, may wire
 * a shared subject switcher, and attaches a MomentPresenter to a content frame.
 * AppConfig.isNewStyle decides whether that frame has margins and whether the create button sits
 * in a bottom toolbar or in the title bar. The official-site button calls handleLogoClick, which
 * chooses the institution home page, a custom URL page or nothing, based on the login user's logo
 * click type. The presenter is refreshed on a subject change and released in onDestroy, and
 * clearResources resets the switcher.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.user.model.eLogoClickType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;
import com.quanevan.tyty.common.tools.DubData;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import y9.LoginChecker;
import toolbar.ToolbarHelper;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracking.ClickTracker;

import moment.MomentPresenter;

import res.ResourceUtils2;

import state.AppState;

public class SchoolMomentActivity extends ViewBaseActivity {

    /**
     * Built in onCreate for the current institution; refreshed on a subject switch and released in
     * onDestroy.
     */
    private MomentPresenter momentPresenter;
    /**
     * Only set when onCreate wires the subject switcher, so clearResources must check it for null.
     */
    private SwitchSubjectControl subjectSwitchControl;

    private void onLogoClick(View view) {
        ClickTracker.onClick(view);
        handleLogoClick();
    }

    private void onCreateMomentClick(View view) {
        ClickTracker.onClick(view);
        momentPresenter.createMoment();
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, SchoolMomentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities above
     * it are finished, so the user returns to it instead of stacking a second copy.
     */
    public static void startClearTop(BaseActivity activity) {
        Intent intent = new Intent(activity, SchoolMomentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Official-site button; only created in the old style, and only when the home page feature is
     * on.
     */
    private ColorFiltButton headerButton;


    /**
     * Does nothing unless the session is active and the institution has a non-empty homeUrl.
     */
    private void openHomePage() {
        if (AppConfig.Session.isActive()){
            if (AppConfig.AppSession.institution !=null && !TextUtils.isEmpty(AppConfig.AppSession.institution.homeUrl)){
                HomePageActivity.start(this,AppConfig.AppSession.institution.homeUrl,ResourceUtils2.getString(R.string.button_w_guan_w),true,true,false);
            }
        }
    }

    /**
     * Branches are checked in order, and restricted mode wins over every logo click type. Example:
     * a type of custom with an empty logoClickUrl opens no page at all; it does not fall back to
     * the home page.
     */
    public void handleLogoClick(){
        //如果是约束模式则直接返回
        if(AppConfig.isRestricted()) return;

//        无 logoClickType logoClickUrl表示没有，直接处理成机构官网
        if (TextUtils.isEmpty(getLogoClickType2())){
            openHomePage();
        }else{
            //无= 不显示
            if (!eLogoClickType.no.toString().equals(getLogoClickType2())){
                //自定义Url,values:logoClickType=custom，打开logoClickUrl
                if (eLogoClickType.custom.toString().equals(getLogoClickType2())){
                    if (!TextUtils.isEmpty(getLogoClickUrl2())) {
                        // Sharing and editing are both off for the custom URL page, and the URL is
                        // read again from the login user.
                        Intent intent = new Intent(this, HomePageActivity.class);
                        intent.putExtra("canShare", false);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("url", getLogoClickUrl2());
                        startActivity(intent);
                    }
                }else {//其它 ,logoClickType=default values:（进入机构宣传页）打开机构宣传页
                    openHomePage();
                }
            }
        }

    }





    @Override
    protected void clearResources() {
        // Resets the shared SwitchSubjectControl instance for the SchoolMoment action before the
        // base class cleans up. This is skipped when no switcher was wired.
        if (subjectSwitchControl != null) {
            subjectSwitchControl.reset(SwitchSubjectControl.eActionType.SchoolMoment);
        }
        super.clearResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user the activity finishes right after super.onCreate. The return
        // stops the rest of setup from touching session data such as the institution id.
        if (!LoginChecker.isLoggedIn(this)) {
            finish();
            return;
        }
        TitleBar titleBar;
            // Both styles use the instMoment title; the new style passes an extra true flag to
            // TitleBar2.
            if (AppConfig.isNewStyle()) {
                titleBar = new TitleBar2(ActionTypeChecks.getTitle(eMainItemActionType.instMoment),true);
            } else {
                titleBar = new TitleBar2(ActionTypeChecks.getTitle(eMainItemActionType.instMoment));
            }
        setTitleBar(titleBar);
        titleBar.setBackVisible(true);

        // Sale-mode switching is only wired when adminRole equals 1. This init binds no text view
        // and no callback.
        if (AppConfig.subjectModelConfig.canSwitchSubjectForSale(AppConfig.subjectModelConfig.subjectModel) && (AppConfig.AppSession.profile.adminRole == 1)) {
            subjectSwitchControl = SwitchSubjectControl.getInstance().init(getActivity2(), findViewTyped(R.id.base_view_parentview), SwitchSubjectControl.eActionType.SchoolMoment);
        }

        // When the session has any subjects, an icon button is added and the switcher is
        // initialised on the same parent view. It is bound to that button, with a callback that
        // refreshes the feed. If both conditions hold, this assignment replaces the one above.
        if (AppConfig.AppSession.getSubjectCount() > 0) {
            TextView subjectButton = titleBar.addIconButton(0, 0, R.drawable.ls_sort_right_white_arrows, 0);
            subjectSwitchControl = SwitchSubjectControl.getInstance().init(getActivity2(), findViewTyped(R.id.base_view_parentview), SwitchSubjectControl.eActionType.SchoolMoment);
            subjectSwitchControl.bindTextView(subjectButton);
            subjectSwitchControl.setCallback(subject -> onSubjectSwitched(subject));
        }

        final eMomentType momentType = eMomentType.inst_moment;
        // Dereferences AppSession.institution, so an institution must be set in the session before
        // this screen opens.
        momentPresenter = new MomentPresenter(getActivity2(), AppConfig.AppSession.institution.id, momentType, eTargetType.institution);
        FrameLayout contentFrame;
        // The new style uses a frame without margins and, just below, its own background colour.
        if (AppConfig.isNewStyle()){
            contentFrame = inflateFrameContainerNoMargin();
        }else {
            contentFrame = inflateFrameContainer();
        }

        if (AppConfig.isNewStyle()){
            contentFrame.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
        }
        momentPresenter.attachTo(contentFrame);

        // In the new style no button here calls handleLogoClick.
        if (AppState.isHomePageEnabled() && !AppConfig.isNewStyle()) {
            headerButton = titleBar.addButton(R.string.button_w_guan_w);
            headerButton.setOnClickListener(view -> onLogoClick(view));
        }


        // Creating is gated on permission for the inst_moment type. New style: the button goes in
        // a bottom toolbar that is set as the bottom view. Old style: the button goes in the title
        // bar. Both use the same click handler.
        if (AppState.canCreateMoment(momentType)) {
            if (AppConfig.isNewStyle()){
                ToolbarHelper bottomBanner = new ToolbarHelper();
                setBottomView(bottomBanner);
                createMomentButton = bottomBanner.addButton(ResourceUtils2.getString(R.string.button_create_moment));
            }else {
                createMomentButton = titleBar.addButton(R.string.button_create_moment);
            }
            createMomentButton.setOnClickListener(view -> onCreateMomentClick(view));
        }
    }
    /**
     * Holds whichever create button was added; stays null when creating is not allowed.
     */
    private View createMomentButton;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null after a logged-out start, because onCreate finishes before building it.
        if (momentPresenter != null) {
            momentPresenter.release();
        }
    }

    /**
     * Any subject change reloads the whole feed; the chosen subject itself is not passed on.
     */
    private void onSubjectSwitched(DubData.Selection subject) {
        momentPresenter.refresh();
    }

    /**
     * Read from the login user on each call, so every check in handleLogoClick sees the current
     * value.
     */
    private String getLogoClickType2(){
        return AppConfig.AppFlags.getLoginUser().getLogoClickType();
    }
    private String getLogoClickUrl2(){
        return AppConfig.AppFlags.getLoginUser().getLogoClickUrl();
    }

}
