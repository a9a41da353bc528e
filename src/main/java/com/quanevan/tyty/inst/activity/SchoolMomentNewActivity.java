/*
 * Hosts two top tabs, a FeedPresenter tab first and the institution's MomentPresenter tab second,
 * both attached to one ContentSwitcher and added as menu items. onCreate restores the last tab
 * from KidsSetting2.mLastMainContest ("0" or "1"). The tab click listener keeps currentTabIndex
 * and the official-site button's visibility in step with the chosen tab. onDestroy posts an event,
 * writes currentTabIndex back and saves it, then releases and nulls both presenters. The
 * official-site button goes through handleLogoClick, which picks the home page, a custom URL page
 * or nothing from the login user's logo click type.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.user.model.eLogoClickType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TabMenuTop;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracking.ClickTracker;

import u4.ContentSwitcher;

import moment.MomentPresenter;
import groupui.GroupTabHost;
import moment.FeedPresenter;

import res.ResourceUtils2;

import state.AppState;

public class SchoolMomentNewActivity extends HeaderTopMenuActivity implements GroupTabHost {
    /**
     * Second tab's presenter, and the only one refresh() reaches.
     */
    private MomentPresenter momentPresenter;

    private FeedPresenter feedPresenter;
    /**
     * Official-site button; only created when the home page feature is on, and visible only while
     * the second tab is selected.
     */
    private ColorFiltButton filterButton;
    /**
     * Either 0 or 1, tracking the selected tab; onDestroy persists it so the next launch reopens
     * the same tab.
     */
    private int currentTabIndex = 0;

    /**
     * Runs at the end of onCreate, after the button may have been created. When the home page
     * feature is off the button is null and nothing is bound.
     */
    private void bindFilterButton() {
        if (filterButton != null){
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    handleLogoClick();
                }
            });
        }
    }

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

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, SchoolMomentNewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance in the task, so
     * the user returns to it instead of getting a second copy.
     */
    public static void startClearTop(BaseActivity activity) {
        Intent intent = new Intent(activity, SchoolMomentNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
    /**
     * Restricted mode returns before any logo click type is read. Example: type custom with an
     * empty URL opens nothing and does not fall back to the home page.
     */
    public void handleLogoClick(){
        //如果是约束模式则直接返回
        if(AppConfig.isRestricted()) return;

//        无 logoClickType logoClickUrl表示没有，直接处理成机构官网
        if (TextUtils.isEmpty(getLogoClickType3())){
            openHomePage();
        }else{
            //无= 不显示
            if (!eLogoClickType.no.toString().equals(getLogoClickType3())){
                //自定义Url,values:logoClickType=custom，打开logoClickUrl
                if (eLogoClickType.custom.toString().equals(getLogoClickType3())){
                    // Reads the URL again for the extra; sharing and editing are both off.
                    if (!TextUtils.isEmpty(getLogoClickUrl3())){
                        Intent intent = new Intent(this, HomePageActivity.class);
                        intent.putExtra("canShare", false);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("url", getLogoClickUrl3());
                        startActivity(intent);
                    }
                }else {//其它 ,logoClickType=default values:（进入机构宣传页）打开机构宣传页
                    openHomePage();
                }
            }
        }

    }
    @Override
    public void refresh() {
        // Only the moment feed is refreshed. Once onDestroy has nulled the presenter this does
        // nothing.
        if (null != momentPresenter){
            momentPresenter.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Labels are created in the same order the presenters are added below: feed first, moments
        // second.
        createMenuItems(ResourceUtils2.getString(R.string.description_events), ResourceUtils2.getString(R.string.button_class_moment));

        if(AppState.isHomePageEnabled()){
            String tenantName = ResourceUtils2.getString(R.string.button_w_guan_w);
            filterButton = getMenuModel().addButton(tenantName, R.dimen.spinner_2_length_w);
        }

        // The feed presenter is attached and added first, then the moment presenter, so tab
        // positions 0 and 1 line up with the stored "0" and "1".
        ContentSwitcher switcher = new ContentSwitcher(this);
        //消息
        switcher.attach(feedPresenter = new FeedPresenter(getActivity2()));
        addMenuItem(feedPresenter);
        //班级圈
        switcher.attach(momentPresenter = new MomentPresenter(getActivity2(), AppConfig.AppSession.institution.id, eMomentType.inst_moment, eTargetType.institution));
        addMenuItem(momentPresenter);

        // "0" selects the feed and hides the button; "1" selects moments and shows it. Any other
        // stored string selects no tab here and leaves currentTabIndex at 0. A null value acts
        // like "0".
        if(AppConfig.KidsSetting2.mLastMainContest != null) {
            if (AppConfig.KidsSetting2.mLastMainContest.equals("0")) {
                selectMenuItem(0);
                if (filterButton != null) {
                    filterButton.setVisibility(View.GONE);
                }
                currentTabIndex = 0;
            } else if (AppConfig.KidsSetting2.mLastMainContest.equals("1")) {
                selectMenuItem(1);
                if (filterButton != null) {
                    filterButton.setVisibility(View.VISIBLE);
                }
                currentTabIndex = 1;
            }
        }else {
            selectMenuItem(0);
            if (filterButton != null) {
                filterButton.setVisibility(View.GONE);
            }
            currentTabIndex = 0;
        }

        // Index and button are updated before switching the tab. Positions other than 0 and 1
        // still call selectMenuItem but change neither.
        getMenuModel().getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (position){
                    case 0:
                        currentTabIndex = 0;
                        if (filterButton != null) {
                            filterButton.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        currentTabIndex = 1;
                        if (filterButton != null) {
                            filterButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                selectMenuItem(position);
            }
        });
        // Must come after the button may have been created above, or no listener would be set.
        bindFilterButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whichever tab was open.
        AppConfig.AppFlags.eventBus.post(173, null);
        // Example: leaving on the moments tab stores "1", so the next onCreate opens on moments
        // with the button visible.
        if (currentTabIndex == 0){
            AppConfig.KidsSetting2.mLastMainContest = "0";
            AppConfig.KidsSetting2.save();
        }else if (currentTabIndex == 1){
            AppConfig.KidsSetting2.mLastMainContest = "1";
            AppConfig.KidsSetting2.save();
        }
        // Both presenters are nulled after release, so refresh() cannot reach a released one.
        if (momentPresenter!=null){
            momentPresenter.release();
            momentPresenter = null;
        }
        if (feedPresenter!=null){
            feedPresenter.release();
            feedPresenter = null;
        }
    }


    /**
     * Read from the login user on each call, so each check sees the current value.
     */
    private String getLogoClickType3(){
        return AppConfig.AppFlags.getLoginUser().getLogoClickType();
    }
    private String getLogoClickUrl3(){
        return AppConfig.AppFlags.getLoginUser().getLogoClickUrl();
    }
}
