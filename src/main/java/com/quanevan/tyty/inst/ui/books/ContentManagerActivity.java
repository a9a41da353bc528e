/*
 * Shows content-management lists chosen by a module type. The start methods put the type under
 * "from", may add a title under "from_title", and may attach a ManagerModuleSubDataResponse.
 * onCreate closes the screen when the user is not logged in. "regulation" shows either the
 * education-affairs list alone or two tabs for education affairs and sales. "educationalCentre"
 * and "marketCentre" each show a single list. Any other type uses the session role, the config and
 * the last main mode to choose between school and mine tabs or a single titled list. Every list is
 * a ContentListPage built from the response and a module string.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.ManagerModuleSubDataResponse;
import com.quanevan.service.user.model.eMainMode;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TabMenuTop;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.intention.IntentionManager;

import titlebar.BackClickListener;
import titlebar.MultiOptionTitleBar;
import titlebar.TitleBar2;
import device.DeviceChecker;

import login.LoginChecker;

import subview.ItemListView;

import resource.ResourceUtils2;

public class ContentManagerActivity extends ViewBaseActivity {


    /**
     * startWithResponse carries the module type, the title and the response object that the lists
     * are built from.
     */
    public static void startWithResponse(BaseActivity baseActivity, ManagerModuleSubDataResponse subDataResponse, String moduleType, String title) {
        Intent intent = new Intent(baseActivity, ContentManagerActivity.class);
        intent.putExtra("from", moduleType);
        intent.putExtra("from_title", title);
        IntentHelper.putObject(intent, subDataResponse);
        baseActivity.startActivity(intent);
    }

    /**
     * startWithTitle puts the same two string extras as startWithResponse but attaches no response
     * object.
     */
    public static void startWithTitle(BaseActivity baseActivity, String moduleType, String title) {
        Intent intent = new Intent(baseActivity, ContentManagerActivity.class);
        intent.putExtra("from", moduleType);
        intent.putExtra("from_title", title);
        baseActivity.startActivity(intent);
    }

    /**
     * "teach" matches none of the named branches, so it falls through to the role-based branch.
     * Since no title is passed, the title there comes from the user's role.
     */
    public static void startTeach(BaseActivity activity) {
        Intent intent = new Intent(activity, ContentManagerActivity.class);
        intent.putExtra("from", "teach");
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen finishes before any extra is read, so nothing is attached for a user who is
        // not logged in.
        if (!LoginChecker.isLoggedIn(this)) {
            finish();
            return;
        }

        String moduleType = getIntent().getStringExtra("from");
        String moduleTitle = getIntent().getStringExtra("from_title");
        ManagerModuleSubDataResponse subDataResponse = IntentHelper.getObject(getIntent(), ManagerModuleSubDataResponse.class);

        if ("regulation".equals(moduleType)) {

            // Sessions limited to education affairs see only that list, while every other session
            // also gets the sales tab.
            if (AppContext.appSession.isEduAffairsOnly()) {
                setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_edu_affairs_center)));
                new ContentListPage(getActivity2(), false, subDataResponse, "educationalCentre").attachTo(inflateFrameContainer());
            } else {
                // Intention data is loaded before a sales list is shown, in the same way as in the
                // marketCentre branch.
                IntentionManager.getInstance().loadData(null);
                final MultiOptionTitleBar optionTitleBar = new MultiOptionTitleBar(new String[]{ResourceUtils2.getString(R.string.title_edu_affairs_center), ResourceUtils2.getString(R.string.title_sell_center)});
                optionTitleBar.setBackVisible(true);
                setTitleBar(optionTitleBar);

                final ItemListView listView = new ItemListView(inflateFrameContainer());
                // Page order matches the option order (0 is education affairs, 1 is sales), so a
                // tab position can be passed straight to showPage.
                listView.addPage(optionTitleBar.getOptionView(0), -2, -2, new ContentListPage(getActivity2(), false, subDataResponse, "educationalCentre"));
                listView.addPage(optionTitleBar.getOptionView(1), -2, -2, new ContentListPage(getActivity2(), false, subDataResponse, "marketCentre"));
                optionTitleBar.getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        listView.showPage(position);
                    }
                });
                listView.showPage(0);
            }

        } else if ("educationalCentre".equals(moduleType)) {
            setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_edu_affairs_center)));
            new ContentListPage(getActivity2(), false, subDataResponse, "educationalCentre").attachTo(inflateFrameContainer());
        } else if ("marketCentre".equals(moduleType)) {
            IntentionManager.getInstance().loadData(null);
            String marketTitle = ResourceUtils2.getString(R.string.title_sell_center);
            setTitleBar(new TitleBar2(marketTitle));
            new ContentListPage(getActivity2(), false, subDataResponse, "marketCentre").attachTo(inflateFrameContainer());
        } else {
            // 是否有标签
            boolean hasTab = AppContext.appSession.isTeacher() && !AppContext.config.isMergeTeaMaterialTab && !(AppContext.appSession.isAdmin() && AppContext.KidsSetting2.lastMainMode == eMainMode.manage);
            // 老师
            if (AppContext.isTeachMode()) {
                // In teach mode, tabs are also dropped for sessions that are
                // education-affairs-only or sales. Since both operands are booleans, & gives the
                // same result as &&.
                hasTab = hasTab & (!AppContext.appSession.isEduAffairsOnly() && !AppContext.appSession.isSales());
            }

            // For example, a teacher with no merged tab who is not an admin in manage mode gets
            // hasTab true. In teach mode that teacher still gets a single list if the session is a
            // sales one.
            if (hasTab) {
                final MultiOptionTitleBar optionTitleBar = new MultiOptionTitleBar(new String[]{ResourceUtils2.getString(R.string.title_school), ResourceUtils2.getString(R.string.title_mine)});
                optionTitleBar.setBackVisible(true);
                setTitleBar(optionTitleBar);

                final ItemListView listView = new ItemListView(inflateFrameContainer());
                // Both tabs use the same module type and differ only in the second argument, which
                // is false for the school tab and true for the mine tab.
                listView.addPage(optionTitleBar.getOptionView(0), -2, -2, new ContentListPage(getActivity2(), false, subDataResponse, moduleType));
                listView.addPage(optionTitleBar.getOptionView(1), -2, -2, new ContentListPage(getActivity2(), true, subDataResponse, moduleType));

                optionTitleBar.getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        listView.showPage(position);
                    }
                });
                listView.showPage(0);
            } else {
                // The self-learning title is only the default here, and the branches below may
                // replace it.
                TitleBar2 titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_self_learning));
                setTitleBar(titleBar);
                // A passed title wins only in teach mode. Otherwise the title comes from the role:
                // a manager who is an admin in teach mode gets the teacher read-area title, a
                // merged config gives the manage read-area title, and other managers get the
                // school title. A teacher who is not a manager gets the teacher read-area title,
                // and any other role keeps the self-learning title.
                if (!TextUtils.isEmpty(moduleTitle) && AppContext.isTeachMode()) {
                    titleBar.setTitle(moduleTitle);
                } else {
                    if (AppContext.appSession.isManager()) {
                        if (AppContext.appSession.isAdmin() && AppContext.KidsSetting2.lastMainMode == eMainMode.teach) {
                            titleBar.setTitle(ResourceUtils2.getString(R.string.button_main_read_area_tea));
                        } else if (AppContext.config.isMergeTeaMaterialTab) {
                            titleBar.setTitle(ResourceUtils2.getString(R.string.button_main_manage_read_area));
                        } else {
                            titleBar.setTitle(ResourceUtils2.getString(R.string.title_school));
                        }
                    } else if (AppContext.appSession.isTeacher()) {
                        titleBar.setTitle(ResourceUtils2.getString(R.string.button_main_read_area_tea));
                    }

                }

                titleBar.setBackVisible(true);
                new ContentListPage(getActivity2(), false, subDataResponse, moduleType).attachTo(inflateFrameContainer());
                // The back button closes this activity directly.
                titleBar.setBackClickListener(new BackClickListener() {
                    @Override
                    public void onBackClick() {
                        ContentManagerActivity.this.finish();
                    }
                });
            }

            if (!DeviceChecker.isTablet(this)) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View inflate = inflater.inflate(R.layout.activity_select_metrial, null);
                inflate.setBackgroundResource(R.drawable.ls_course_bg_phone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
