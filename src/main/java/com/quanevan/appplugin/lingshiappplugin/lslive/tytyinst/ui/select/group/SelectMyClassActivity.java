/*
 * Shows a screen for picking one or more class groups, driven by a SelectClassConfig that a static
 * launcher serializes into the Intent. onCreate restores that config, builds the result listener
 * from its creator factory, and seeds the shared mSelects list with any default groups. It then
 * builds either two tabbed list subviews (all classes and my classes) for admins and group
 * educators, or a single my-classes list for everyone else. Each subview reads mSelects through an
 * iGetSelectGroupInfos callback and calls back on each selection so the confirm button's enabled
 * state is refreshed. onDestroy tears down the config and the subviews.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.TabMenuTop;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.ClassListConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.ManagerClassListSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.SelectClassConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectMyClassActivity extends HeaderTopMenuActivity implements OnCommonSelectGroup {

    /**
     * Built in onCreate from the config's listener creator; it stays null when no creator was
     * supplied, and the confirm button then skips the callback.
     */
    iSelectGroupListener mListener;
    /**
     * Intent extra key for the Serializable SelectClassConfig; every launcher sets it and onCreate
     * casts it back.
     */
    public static final String kSelectClassConfig = "kSelectClassConfig";
    /**
     * Intent extra key for a boolean; when true, onCreate takes the listener creator from
     * DataHolder under "kActivityLisstenerCreator" instead of from the config, and passes the flag
     * to the subviews.
     */
    public static final String kSelectDisableCancel = "kSelectDisableCancel";

    private SelectClassConfig mSelectClassConfig;
    private boolean isSelectDisableCancel;

    private ClassListConfig config;
    private ManagerClassListSubview_H myClassSubview;
    private ManagerClassListSubview_H allClassSubview;
    /**
     * Subview of the visible tab; it is reassigned on tab clicks and reloaded there in
     * multiple-select mode.
     */
    private ManagerClassListSubview_H mCurrentSubview;
    /**
     * Created only when multiple selection is on; otherwise it stays null and selectGroupInfos
     * does nothing.
     */
    private ColorFiltButton mSureBtn;
    /**
     * The single selection list, shared by reference with each subview and handed as-is to the
     * listener and the broadcast on confirm, so it must not be replaced with a new list object.
     */
    private List<SGroupInfo> mSelects = new ArrayList<>();

    /**
     * Unlike the other launchers, this stores the listener creator in the DataHolder singleton
     * rather than in the config, and sets kSelectDisableCancel so onCreate knows to fetch it from
     * there. The activity is started without a result request.
     */
    public static void clockInActivitiesSelectClass(BaseActivity activity, boolean multipleSelect, iActivityListenerCreator<iSelectGroupListener> createFac, List<SGroupInfo> defGroupList) {

        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        DataHolder.getInstance().saveData("kActivityLisstenerCreator", createFac);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setDefSelectGroupList(defGroupList);
        selectClassConfig.setSendMessageForMultipleSuccess(true);
        selectClassConfig.setMultipleSelect(multipleSelect);
        intent.putExtra(kSelectDisableCancel, true);
        intent.putExtra(kSelectClassConfig, selectClassConfig);
        activity.startActivity(intent);
    }

    /**
     * Passes only a creator and a title, so multiple select and default groups stay at
     * SelectClassConfig defaults. The title shows only on the single-list path, because the
     * two-tab path uses fixed tab titles. The activity is started with plain startActivity, so no
     * result code comes back.
     */
    public static void selectClassBook(ActivityForResult activityForResult, iActivityListenerCreator<iSelectGroupListener> createFac, String title) {

        Intent intent = new Intent(activityForResult.getActivity(), SelectMyClassActivity.class);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setSelectGroupListenerCreator(createFac);
        selectClassConfig.setmTitle(title);
        intent.putExtra(kSelectClassConfig, selectClassConfig);
        activityForResult.getActivity().startActivity(intent);
    }

    /**
     * Always multiple-select with a broadcast on confirm. This is the only launcher that uses
     * startActivityForResult, with request code 1.
     */
    public static void startSelectClass(BaseActivity activity, iActivityListenerCreator<iSelectGroupListener> createFac, List<SGroupInfo> defGroupList) {

        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setSelectGroupListenerCreator(createFac);
        selectClassConfig.setDefSelectGroupList(defGroupList);
        selectClassConfig.setSendMessageForMultipleSuccess(true);
        selectClassConfig.setMultipleSelect(true);
        intent.putExtra(kSelectClassConfig, selectClassConfig);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same as startSelectClass, except the caller chooses multiple select and no result is
     * requested.
     */
    public static void startThis(BaseActivity activity, boolean multipleSelect, iActivityListenerCreator<iSelectGroupListener> createFac, List<SGroupInfo> defGroupList) {

        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        SelectClassConfig selectClassConfig = new SelectClassConfig();
        selectClassConfig.setSelectGroupListenerCreator(createFac);
        selectClassConfig.setDefSelectGroupList(defGroupList);
        selectClassConfig.setSendMessageForMultipleSuccess(true);
        selectClassConfig.setMultipleSelect(multipleSelect);
        intent.putExtra(kSelectClassConfig, selectClassConfig);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSelectDisableCancel = getIntent().getBooleanExtra(kSelectDisableCancel, false);

        registMessage(125, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int messageID, Object msgObj) {
            }
        });

        // Message id 143 closes the screen whatever its payload.
        registMessage(143, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int messageID, Object msgObj) {
                finish();
            }
        });

        // Message id 165 closes the screen only when it carries a non-null object; a null payload
        // is ignored.
        registMessage(165, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int messageID, Object msgObj) {
                if (msgObj != null) {
                    finish();
                }
            }
        });

        mSelectClassConfig = (SelectClassConfig) getIntent().getSerializableExtra(kSelectClassConfig);

        isSelectDisableCancel = getIntent().getBooleanExtra(kSelectDisableCancel, false);
        // On the DataHolder path, the config carries no creator (clockInActivitiesSelectClass
        // never sets one), so the stored creator is copied into it before it is read below.
        if (isSelectDisableCancel) {
            iActivityListenerCreator<iSelectGroupListener> fac = (iActivityListenerCreator<iSelectGroupListener>) DataHolder.getInstance().getData("kActivityLisstenerCreator");
            mSelectClassConfig.setSelectGroupListenerCreator(fac);
        }

        iActivityListenerCreator<iSelectGroupListener> createFac = mSelectClassConfig.getSelectGroupListenerCreator();
        if (createFac != null) {
            // The listener is created with this activity's mActivityForResult, so the caller's
            // factory can tie it to this screen.
            mListener = createFac.create(this.mActivityForResult);
        }

        // Default groups are copied in before any subview or confirm button exists, so both see
        // them from the start. For example, two default groups mean the confirm button starts
        // enabled.
        if (mSelectClassConfig != null && mSelectClassConfig.getDefSelectGroupList() != null) {
            mSelects.addAll(mSelectClassConfig.getDefSelectGroupList());
        }



        // The second argument is true for admins, group head teachers or group educators. Head
        // teachers still take the single-list branch below, because only admins and educators get
        // tabs.
        config = new ClassListConfig(this, (Global.user.amIAdmin() || Global.user.amIGroupHeadTeacher() || Global.user.amIGroupEducator()));
        config.setSelectClassConfig(mSelectClassConfig);
        // Admins and group educators get two tabs; every other user falls through to a single
        // my-classes list.
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {

            // The tab titles are fixed strings, so a custom mTitle from the config has no effect
            // on this path.
            addTitleFix(SkinResourcesUtils.getString(R.string.title_sybj), SkinResourcesUtils.getString(R.string.title_wdbj));

            addBatchSelectBtn();

            // Each subview gets its own header search button; both are added here, and tab
            // switches toggle which one is visible.
            myClassSubview = new ManagerClassListSubview_H(getActivity(), eClassType.mine, config, getHeader().addLongerBtn(SkinResourcesUtils.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), false, null, this);
            myClassSubview.setAddStudentAddGroup(mSelectClassConfig.isAddStudentAddGroup());
            myClassSubview.setSelectDisableCancel(isSelectDisableCancel);
            myClassSubview.setGetSelectGroupInfos(new iGetSelectGroupInfos() {
                @Override
                public List<SGroupInfo> getSelectGroupInfos() {
                    return mSelects;
                }

                @Override
                public void onSelectGroup(SGroupInfo groupInfos) {
                    selectGroupInfos(groupInfos);
                }
            });

            allClassSubview = new ManagerClassListSubview_H(getActivity(), eClassType.all, config, getHeader().addLongerBtn(SkinResourcesUtils.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), false, null, this);
            allClassSubview.setAddStudentAddGroup(mSelectClassConfig.isAddStudentAddGroup());
            allClassSubview.setSelectDisableCancel(isSelectDisableCancel);
            allClassSubview.setGetSelectGroupInfos(new iGetSelectGroupInfos() {
                @Override
                public List<SGroupInfo> getSelectGroupInfos() {
                    return mSelects;
                }

                @Override
                public void onSelectGroup(SGroupInfo groupInfos) {
                    selectGroupInfos(groupInfos);
                }
            });

            // Filter buttons are optional, which is why the visibility code below checks
            // mFilterGroupBtn for null before touching it.
            if (mSelectClassConfig.isShowFilterBut()) {
                allClassSubview.setScreenGroupBtn(getHeader().addLongerBtn(SkinResourcesUtils.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
                myClassSubview.setScreenGroupBtn(getHeader().addLongerBtn(SkinResourcesUtils.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w));
            }

            // Starts as myClassSubview even though select(0) below shows the all-classes tab; it
            // is only reassigned by a tab click.
            mCurrentSubview = myClassSubview;
            // The add order fixes the indexes: all classes is 0 and my classes is 1, which the
            // click handler relies on.
            addTab(allClassSubview);
            addTab(myClassSubview);

            getHeader().getTabMenu().setOnItemClickListener(new TabMenuTop.iOnClickItemListener() {
                @Override
                public void onClick(View v, int index) {
                    selectBtn(index);
                    // Index 1 maps to my classes and any other index to all classes. The hidden
                    // tab's search and filter buttons are set to GONE, so only the visible list's
                    // controls show.
                    mCurrentSubview = index == 1 ? myClassSubview : allClassSubview;
                    if (index == 1) {
                        allClassSubview.mSearchBtn.setVisibility(View.GONE);
                        myClassSubview.mSearchBtn.setVisibility(View.VISIBLE);
                        if (allClassSubview.mFilterGroupBtn != null) {
                            allClassSubview.mFilterGroupBtn.setVisibility(View.GONE);
                        }
                        if (myClassSubview.mFilterGroupBtn != null) {
                            myClassSubview.mFilterGroupBtn.setVisibility(View.VISIBLE);
                        }

                    } else {
                        allClassSubview.mSearchBtn.setVisibility(View.VISIBLE);
                        myClassSubview.mSearchBtn.setVisibility(View.GONE);
                        if (allClassSubview.mFilterGroupBtn != null) {
                            allClassSubview.mFilterGroupBtn.setVisibility(View.VISIBLE);
                        }
                        if (myClassSubview.mFilterGroupBtn != null) {
                            myClassSubview.mFilterGroupBtn.setVisibility(View.GONE);
                        }
                    }
                    //多选时切换标签后刷新列表
                    if (mSelectClassConfig.hasMultipleSelect()) {
                        mCurrentSubview.reloadData();
                    }
                }
            });

            select(0);  //默认选中第一个标签

            // Sets button visibility for the initial all-classes tab directly, matching the
            // index-0 case of the click handler.
            allClassSubview.mSearchBtn.setVisibility(View.VISIBLE);
            myClassSubview.mSearchBtn.setVisibility(View.GONE);
            if (allClassSubview.mFilterGroupBtn != null) {
                allClassSubview.mFilterGroupBtn.setVisibility(View.VISIBLE);
            }
            if (myClassSubview.mFilterGroupBtn != null) {
                myClassSubview.mFilterGroupBtn.setVisibility(View.GONE);
            }

        } else {

            // Falls back to the default select-class title when mTitle is null or empty. setText
            // returns the container that holds the single list.
            ViewGroup parent = setText(TextUtils.isEmpty(mSelectClassConfig.getmTitle()) ? SkinResourcesUtils.getString(R.string.title_xzbj) : mSelectClassConfig.getmTitle());

            addBatchSelectBtn();
            myClassSubview = new ManagerClassListSubview_H(getActivity(), eClassType.mine, config, getHeader().addLongerBtn(SkinResourcesUtils.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w), false, null, this);
            myClassSubview.setAddStudentAddGroup(mSelectClassConfig.isAddStudentAddGroup());
            if (mSelectClassConfig.isShowFilterBut()) {
                ColorFiltButton button = getHeader().addLongerBtn(SkinResourcesUtils.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w);
                myClassSubview.setScreenGroupBtn(button);
            }
            myClassSubview.setSelectDisableCancel(isSelectDisableCancel);
            myClassSubview.setGetSelectGroupInfos(new iGetSelectGroupInfos() {
                @Override
                public List<SGroupInfo> getSelectGroupInfos() {
                    return mSelects;
                }

                @Override
                public void onSelectGroup(SGroupInfo groupInfos) {
                    selectGroupInfos(groupInfos);
                }
            });
            // Unlike the tab branch, the single subview is attached directly into the container
            // returned by setText.
            myClassSubview.createInContainer(parent);
        }

        getHeader().setBackSrcImage(R.drawable.ls_new_style_back_btn);
    }

    /**
     * Adds a confirm button only in multiple-select mode. On click it passes mSelects to the
     * listener, if there is one. Only when the config asks for it does it also broadcast message
     * 144 with the same list and close the screen; otherwise the screen stays open. The button
     * starts enabled only when mSelects is non-empty.
     */
    private void addBatchSelectBtn() {
        if (mSelectClassConfig.hasMultipleSelect()) {
            mSureBtn = getHeader().addLongerBtn(R.string.button_q_ding);
            mSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSelectGroupList(mSelects);
                    }
                    if (mSelectClassConfig.isSendMessageForMultipleSuccess()) {
                        Global.var.messageHandler.sendMessage(144, getSelectedData());
                        finish();
                    }
                }
            });
            if (isSelectDisableCancel) {
                UIUtils.enableImageButton(mSureBtn, mSelects.size() > 0);
            } else {
                UIUtils.enableImageButton(mSureBtn, mSelects.size() > 0);
            }
        }
    }

    /**
     * Ignores the group passed in and re-checks the confirm button against the current size of
     * mSelects: 0 disables it, 1 or more enables it. Does nothing in single-select mode, where
     * mSureBtn is null.
     */
    private void selectGroupInfos(SGroupInfo groupInfos) {
        if (mSureBtn != null) {
            UIUtils.enableImageButton(mSureBtn, mSelects.size() > 0);
        }
    }

    /**
     * Each teardown hook is followed by nulling its field, so a repeated call skips it.
     * allClassSubview is null on the single-list path and is skipped. release() runs last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (config != null) {
            config.onDestory();
            config = null;
        }

        if (myClassSubview != null) {
            myClassSubview.onDestoryView();
            myClassSubview = null;
        }

        if (allClassSubview != null) {
            allClassSubview.onDestoryView();
            allClassSubview = null;
        }
        release();
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and any change they make
     * alters what confirm sends.
     */
    @Override
    public List<SGroupInfo> getSelectedData() {
        return mSelects;
    }


    /**
     * Callback the subviews use to read the current selection and to report a selection; every
     * instance in this class reads the same mSelects.
     */
    public interface iGetSelectGroupInfos {
        List<SGroupInfo> getSelectGroupInfos();

        void onSelectGroup(SGroupInfo groupInfos);
    }

    /**
     * Serializable holder for a group list, so the list can be put into an Intent or Bundle.
     */
    public static class ClassItems implements Serializable {
        public List<SGroupInfo> groupInfos;
    }
}
