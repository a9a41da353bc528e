/*
 * Builds the rows of the "mine" profile screen, either the personal-profile rows or the
 * system-settings rows, and shows them through a ListController. The same class is the adapter's
 * cell binder and its data source. Row titles double as routing keys. A tap on a clickable row is
 * matched against resource strings and opens a dialog, an activity or an upload. Profile edits go
 * through updateProfile: it records one pending key and value, and onProfileUpdated copies that
 * value into the shared session profile, saves it and rebuilds every row. initView must run first,
 * because reload relies on the adapter that initListView creates.
 */
package com.quanevan.tyty.qpinst.ui.user.mine;

import a5.FileUtils;
import a5.DataLoader;
import a5.PermissionHelper;
import a5.ToastUtils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import b7.LogUploader;

import ba.ListController;
import ba.PagedDataSource;

import bb.AccountBindDialog;

import cd.PracticePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.UserLevel;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.social.model.department.DepartmentsResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.FileUploadOption;
import com.quanevan.service.user.model.SLocation;
import com.quanevan.tyty.common.activity.PrivacyActivity_V2;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags;
import com.quanevan.tyty.common.app.LogZipper;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.FileHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.ClassCodeActivity;
import com.quanevan.tyty.inst.activity.HomePageActivity;
import com.quanevan.tyty.inst.activity.SelectAccountActivity;
import com.quanevan.tyty.inst.activity.SelectRoleBySuperManagerActivity;
import com.quanevan.tyty.inst.activity.UserChangePwdActivity;
import com.quanevan.tyty.inst.activity.main.ReadPointModeSettingActivity;
import com.quanevan.tyty.inst.customView.HomeAddressDialog;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment;
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment.ItemData;
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment.eItemActionType;

import upload.FinishCallback;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.UploadCallback;
import dialog.MessageDialog;

import mb.DatePickerHelper;
import mb.DatePickerListener;

import oa.LayoutSelector;

import p7.AppState;

import dialog.ConfirmDialog;
import r7.EyeCareDialog;
import r7.PopupDialog;

import tj.CellViewHolder;
import tj.ItemCell.Action;

import ua.ParentCommunicationDialog;

import xp.ResourceUtils;

import y8.ActionKeys;

import y9.DateFormatUtils;
import y9.LanguageHelper;

import yj.BoardDocument;
import yj.AddressDialog;
import yj.LocationHelper;

/**
 * The same items list serves both data-source roles. loadData hands the whole list back in one
 * call, so the screen is never split into pages.
 */
public class MyProfileSubviewNew extends PracticePresenter implements ListDataSource<BoardDocument>, PagedDataSource<BoardDocument> {

    //标题
    private static final int AVATAR_TITLE = R.string.description_t_xiang;
    /**
     * These resource ids label the rows in refreshItems. onItemClicked compares a tapped row's
     * title with the same resolved strings, so a title's text is also its routing key. If two ids
     * resolve to equal text, taps go to the earlier branch.
     */
    private static final int NICKNAME_TITLE = R.string.description_x_ming;
    private static final int USERNAME_TITLE = R.string.description_yhm;
    private static final int MOBILE_TITLE = R.string.description_sjh;//绑定手机号
    private static final int DEPARTMENT_TITLE = R.string.description_b_meng;//部门
    private static final int JOIN_CLASS_TITLE = R.string.description_b_ji_ban;
    private static final int EMAIL_TITLE = R.string.description_qyyx;//邮箱
    private static final int BIRTHDAY_TITLE = R.string.description_s_ri;
    private static final int GENDER_TITLE = R.string.description_x_bie;
    private static final int ADDRESS_TITLE = R.string.title_shdz;//收货地址
    private static final int PASSWORD_TITLE = R.string.description_m_ma;
    private static final int VALIDITY_TITLE = R.string.description_yxq;
    private static final int AGE_TITLE = R.string.description_n_ling;
    private static final int CITY_TITLE = R.string.description_c_shi;
    private static final int BASIC_INFO_BUTTON = R.string.button_jzxx;
    private static final int HOME_ADDRESS_BUTTON = R.string.button_jtzz;//家庭住址
    private static final int EYE_CARE_TITLE = R.string.description_hyms;
    private static final int SWITCH_ROLE_TITLE = R.string.description_switch_role;
    private static final int LANGUAGE_TITLE = R.string.description_y_yan;
    private static final int CACHE_TITLE = R.string.description_qchc;
    private static final int NO_DISTURB_TITLE = R.string.description_ltxxmdr;
    private static final int LEVEL_TITLE = R.string.description_level;
    private static final int OPERATING_SOUND_TITLE = R.string.title_operating_sound;
    private static final int CHANGE_ACCOUNT_TITLE = R.string.description_change_app_account;

    //按钮
    private static final int LOGOUT_BUTTON = R.string.button_zxzh;

    /**
     * Rows currently shown. refreshItems clears and refills this list in place. The index handed
     * to updateProfile and onLocationPicked is a position in this list at the time of the tap.
     */
    private List<BoardDocument> items = new ArrayList<>();

    /**
     * Chooses which of the two row sets refreshItems builds. The field defaults to person and is
     * only changed by the two-argument constructor.
     */
    public enum eInfoType {
        person,
        system
    }

    /**
     * refreshItems and loadHomeAddress both re-read AppContext.session into this field. Writes to
     * profileHolder.profile therefore change the session's profile object, which the other
     * AppContext.session reads in this class also see.
     */
    private com.quanevan.tyty.common.model.UserSession profileHolder;

    /**
     * 资料已修改标记
     */
    private boolean profileChanged = false;

    /**
     * Fixed after construction, so one instance only ever shows one kind of row set.
     */
    private eInfoType infoType = eInfoType.person;

    /**
     * The version row's title changes with update availability, so refreshItems stores it here.
     * onItemClicked compares taps against this field instead of a fixed resource string.
     */
    private String versionText;

    public MyProfileSubviewNew(BaseActivity activity) {
        super(activity);
    }

    public MyProfileSubviewNew(BaseActivity activity, eInfoType infoType) {
        this(activity);
        this.infoType = infoType;
    }

    /**
     * The order matters. The home-address fields and the department request start first, the rows
     * are built next, and the list view is created last. The adapter's first refresh pulls rows
     * through loadData, and reload cannot run before cellAdapter exists.
     */
    @Override
    protected void initView() {
        super.initView();
        loadHomeAddress();
        refreshItems();
        initListView();
    }

    /**
     * Splits the stored home address on "-" into province, city, district and an optional street.
     * For example, "A-B-C-D" fills all four fields. "A-B-C-D-E" takes the first three parts and
     * leaves street at "". "A-B" has fewer than three parts and leaves every field unset.
     */
    private void loadHomeAddress() {

        this.profileHolder = AppContext.session;
        String homeAddress = profileHolder.profile.homeAddress;
        if (!TextUtils.isEmpty(homeAddress)) {
            String[] Addresses = homeAddress.split("-");
            if (Addresses.length >= 3) {
                this.province = Addresses[0];
                this.city = Addresses[1];
                this.district = Addresses[2];
                if (Addresses.length == 4) {
                    this.street = Addresses[3];
                }
            }
        }
        // The department request is asynchronous. Its result lands in onDepartmentsLoaded, which
        // fills departmentNames for the department row.
        loadDepartments();
    }

    /**
     * Returns "province-city-district address", where a null value or the literal text "null"
     * counts as empty. For example, province P, city null, district D and address X give "P--D X".
     * When the receive address itself is empty, the description_wtx text is returned instead,
     * whatever the region fields hold.
     */
    private String getReceiveAddressText() {
        // 查找用户收货地址信息
        MyProfile myProfile = profileHolder.profile;

        String receiveAddress = myProfile.receiveAddress;
        String addressInfo = "";
        if (receiveAddress == null || receiveAddress.equals("null")) {
            receiveAddress = "";
        } else {
            receiveAddress = myProfile.receiveAddress;
       }
        String myProfileProvince = myProfile.province;
        String myProfileProvinceInfo = "";
        if (myProfileProvince == null || myProfileProvince.equals("null")) {
            myProfileProvince = "";
        }else{
            myProfileProvinceInfo = myProfile.province;
        }

        String myProfileCity = myProfile.city;
        String myProfileCityInfo = "";
        if (myProfileCity == null || myProfileCity.equals("null")) {
            myProfileCity = "";
        } else {
            myProfileCityInfo = myProfile.city;
       }

        String myProfileDistrict = myProfile.district;
        String myProfileDisInfo = "";
        if (myProfileDistrict == null || myProfileDistrict.equals("null")) {
            myProfileDistrict = "";
        } else {
            myProfileDisInfo = myProfile.district;
        }

        StringBuffer address = new StringBuffer();
        address.append(myProfileProvinceInfo + "-");
        address.append(myProfileCityInfo + "-");
        address.append(myProfileDisInfo + " ");
        address.append(receiveAddress);
        addressInfo = address.toString();


        //receiveAddress为空时提示未填写
        if (TextUtils.isEmpty(receiveAddress)) {
            addressInfo = ResourceUtils.getString(R.string.description_wtx);
        }
        return addressInfo;
    }

    /**
     * Rebuilds every row from the session, the style config and the global flags. Each
     * BoardDocument's title is what onItemClicked later dispatches on, and rows built with an
     * action run that action on tap.
     */
    private void refreshItems() {
        profileHolder = AppContext.session;

        items.clear();
        //人相关信息
        if (infoType == eInfoType.person) {
            // Header row: the value is the photo URL, and the display name appears as the
            // subtitle.
            items.add(new BoardDocument(ResourceUtils.getString(AVATAR_TITLE), profileHolder.profile.photourl, true, false).asHeader().setSubtitle(profileHolder.profile.getShowName()));
            items.add(new BoardDocument(ResourceUtils.getString(NICKNAME_TITLE), profileHolder.profile.nickname, true, false));
            if (AppFlags.isUsernameVisible()) {
                items.add(new BoardDocument(ResourceUtils.getString(USERNAME_TITLE), profileHolder.profile.username, false, false));
            }
            if (AppFlags.isMobileVisible()) {
                String mobile = profileHolder.profile.mobile;
                // A mobile number that fails validation is shown as an empty value rather than the
                // raw stored text.
                if (!IntentUtils.isValidMobile(mobile)) {
                    mobile = "";
                }
                items.add(new BoardDocument(ResourceUtils.getString(MOBILE_TITLE), mobile, true, false));
            }
            // departmentNames stays "" until onDepartmentsLoaded joins the names, so the row can
            // first appear empty and fill in after the reload.
            items.add(new BoardDocument(ResourceUtils.getString(DEPARTMENT_TITLE), departmentNames, false, false));
            // The join-class row is left out for sub-accounts and for both the watermelon and
            // attainment styles.
            if (!isSubAccount()) {
                if (!isWatermelonStyle() && !isAttainmentStyle()) {
                    items.add(new BoardDocument(ResourceUtils.getString(JOIN_CLASS_TITLE), ResourceUtils.getString(R.string.button_jrbj), true, false));
                }
            }

            items.add(new BoardDocument(ResourceUtils.getString(BIRTHDAY_TITLE), formatBirthday(profileHolder.profile.birthday), true, false));
            items.add(new BoardDocument(ResourceUtils.getString(GENDER_TITLE), formatGender(profileHolder.profile.gender), true, false));
            items.add(new BoardDocument(ResourceUtils.getString(ADDRESS_TITLE), getReceiveAddressText(), true, false));

            if (AppFlags.isPasswordVisible()) {
                // The last argument carries the password red-point count shown on the row.
                items.add(new BoardDocument(ResourceUtils.getString(PASSWORD_TITLE), ResourceUtils.getString(R.string.description_xgmm), true, false, AppContext.flags.redPoints.password.count()));
            }
            if (!isSubAccount()) {

                // The level row appears only when the user has an achievement with a userLevel, is
                // not a sub-account, neither special style is active, the user is VIP and
                // achievements are enabled. showLevelTip reads userLevel without a null check, so
                // this condition is what keeps that row away from a missing level.
                GetAchievementResponse userAchievement = AppContext.session.profile.userAchievement;
                if (userAchievement != null && userAchievement.userLevel != null) {
                    if (!isWatermelonStyle()) {
                        if (!isAttainmentStyle() && AppContext.session.isVip() && AppContext.styleConfig.isHasAchievement()) {
                            items.add(new BoardDocument(ResourceUtils.getString(R.string.description_level), "", true));
                        }
                    }
                }
            }
            if (!isSubAccount()) {
                if (!isWatermelonStyle() && !isAttainmentStyle()) {
                    // The annual-report row carries its own action. Its title matches no
                    // onItemClicked branch, so the action alone handles the tap, and the red-point
                    // count is keyed by user id.
                    if (!TextUtils.isEmpty(AppContext.session.extra.annualReportUrl) && AppContext.session.isVip() && AppContext.styleConfig.isHasAchievement()) {
                        items.add(new BoardDocument(ResourceUtils.getString(R.string.description_annual_report), ResourceUtils.getString(R.string.button_c_kan),
                                true,
                                AppContext.flags.redPoints.annualReport.count(AppContext.session.profile.userId), () -> openAnnualReport()));
                    }
                }
            }

            // The last argument is 1 when the profile says the expiry reminder is due, and 0
            // otherwise.
            if (AppState.isValidityVisible()) {
                String expiredMsg = AppContext.session.profile.getValidityMessage();
                items.add(new BoardDocument(ResourceUtils.getString(VALIDITY_TITLE),
                        expiredMsg,
                        false,
                        AppContext.session.profile.needRemindUserExpire() ? 1 : 0));
            }
            // Needs VIP, both mini-program fields set, achievements enabled and not the watermelon
            // style. As with the annual report, only the row action handles the tap.
            if (AppContext.session.isVip() && !TextUtils.isEmpty(AppContext.session.config.wechatProgUrl)
                    && !TextUtils.isEmpty(AppContext.session.config.wechatProgTitle) && AppContext.styleConfig.isHasAchievement() && !isWatermelonStyle()) {
                items.add(new BoardDocument(ResourceUtils.getString(R.string.button_parent_communication_small_routine), ResourceUtils.getString(R.string.description_c_kan), true, () -> showParentCommunication()));
            }
        }

        //系统设置
        if (infoType == eInfoType.system) {

            // System-settings rows begin here. The account row shows the current username and
            // leads to account selection.
            items.add(new BoardDocument(ResourceUtils.getString(CHANGE_ACCOUNT_TITLE), AppContext.session.profile.username, true, true));
            // Role switching is offered only when an admin token is stored and the main screen was
            // entered successfully. The same token is passed to the role-selection activity when
            // the row is tapped.
            if (!TextUtils.isEmpty(AppContext.kidsSetting.adminToken) && AppContext.kidsSetting.enterMainSuccess) {
                items.add(new BoardDocument(ResourceUtils.getString(SWITCH_ROLE_TITLE), formatRole(AppContext.session.profile.role), true, true));
            }

            if (AppContext.styleConfig.isEnglishSubject()) {
                // The read-point row shows sentence or chapter mode from isNewReadPoint. Its title
                // has no onItemClicked branch, so the row action alone opens the setting.
                String readPointMode = AppContext.kidsSetting.isNewReadPoint ? ResourceUtils.getString(R.string.button_pointread_sentence) : ResourceUtils.getString(R.string.button_pointread_chapter);
                items.add(new BoardDocument(ResourceUtils.getString(R.string.title_pointread_set), readPointMode, true, new Action() {
                    @Override
                    public void run() {
                        openReadPointMode();
                    }
                }));
            }
            eLan[] lans = AppContext.session.config.lans;
            boolean needSwitchLanguage = false;
            if (lans != null && lans.length > 1) {
                needSwitchLanguage = true;
            }
            if (lans == null || lans.length == 1) {
                if (AppContext.kidsSetting.language != null) {
                    eLan origLan = AppContext.kidsSetting.getDefaultLan();
                }
            }

                // The language row is added whatever the configured language list holds.
                items.add(new BoardDocument(ResourceUtils.getString(LANGUAGE_TITLE), AppContext.kidsSetting.getCurLanguageDesc(), true, true));

            // The shown state comes from AppContext.noDisturbSetting, while the dialog preselects
            // from kidsSetting.enableNoDusturb. toggleNoDisturb writes both so they agree.
            String pointModeMsg = AppContext.noDisturbSetting.isEnabled() ?
                    ResourceUtils.getString(R.string.button_k_qi) : ResourceUtils.getString(R.string.button_g_bi);
            items.add(new BoardDocument(ResourceUtils.getString(NO_DISTURB_TITLE), pointModeMsg, true, true));

            // 护眼模式
            String modeValue;
            // Stored modes 1, 2 and 3 each map to their own description. Any other value, 0 for
            // instance, shows description_wxz.
            switch (AppContext.kidsSetting.eyeCareMode) {
                case 1:
                    modeValue = ResourceUtils.getString(R.string.description_swfz);
                    break;
                case 2:
                    modeValue = ResourceUtils.getString(R.string.description_ssfz);
                    break;
                case 3:
                    modeValue = ResourceUtils.getString(R.string.description_sswfz);
                    break;
                default:
                    modeValue = ResourceUtils.getString(R.string.description_wxz);
            }
            items.add(new BoardDocument(ResourceUtils.getString(EYE_CARE_TITLE), modeValue, true, true));

            String soundText = AppContext.kidsSetting.click_voice ?
                    ResourceUtils.getString(R.string.button_k_qi) : ResourceUtils.getString(R.string.button_g_bi);
            items.add(new BoardDocument(ResourceUtils.getString(OPERATING_SOUND_TITLE), soundText, true, true));
            if (AppContext.isPrivacyEnabled(getActivity2())) {//隐私政策、服务使用协议
                items.add(new BoardDocument(ResourceUtils.getString(R.string.description_privacy_policy), "", true));
                items.add(new BoardDocument(ResourceUtils.getString(R.string.description_service_use_agreement), "", true));
            }
            // 缓存
            String cache;
            if (AppContext.flags.showCacheSize) {
                // Cache size in bytes is divided twice by 1024 to give megabytes. For example,
                // 5242880 bytes becomes 5.0 and is formatted through button_dqyyM.
                cache = String.format(ResourceUtils.getString(R.string.button_dqyyM), AppContext.cache.getSize() / 1024.0 / 1024.0);
            } else {
                cache = "";
            }
            items.add(new BoardDocument(ResourceUtils.getString(CACHE_TITLE), cache, true));

            // With a newer version available, the title includes the latest version name and the
            // row gets one red point. Otherwise the title is the current-version text, the value
            // is the installed version name and the row has no red point.
            if (AppContext.flags.hasNewVersion()) {
                versionText = String.format(ResourceUtils.getString(R.string.description_fxxbb_sub) + "%s", AppContext.flags.getLatestVersion().versionName);
                items.add(new BoardDocument(versionText, ResourceUtils.getString(R.string.description_djsj), true, true, 1));
            } else {
                versionText = ResourceUtils.getString(R.string.description_dqbb);
                items.add(new BoardDocument(versionText, AppContext.flags.currentVersion.versionName, true, true, 0));
            }

            // The logout row exists only when the flags allow logout.
            if (AppContext.flags.isLogoutEnabled()) {
                items.add(new BoardDocument(ResourceUtils.getString(LOGOUT_BUTTON), "", true));
            }
        }
    }

    // 初始化list view
    private PullToRefreshListView pullList;
    private ListController<BoardDocument, ListView> cellAdapter;

    /**
     * Creates the pull-to-refresh list, hides the press highlight and removes dividers, then binds
     * a ListController that uses this class for both cell binding and data. The -1 is passed
     * through to the controller unchanged. Taps are routed to onCellClicked.
     */
    private void initListView() {
        pullList = (PullToRefreshListView) createContentView(iRightBaseViewListener.eContentStyle.eSimpleList);

        ListView listView = pullList.getRefreshableView();
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        pullList.setDividerHeight(0);

        cellAdapter = new ListController<>(getActivity2(), this, this, pullList, -1);
        cellAdapter.init();
        cellAdapter.setOnItemClickListener((position, data) -> onCellClicked(position, data));
        cellAdapter.refresh();
    }

    /**
     * Dismisses the popup field if it is still showing, so no dialog outlives this view.
     */
    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * Binds the row, then passes the user level to every holder when one exists. Person rows in
     * the non-white style get a position-based background: the top drawable at index 0, the bottom
     * drawable at the last index, and a separator colour in between. With 10 rows, index 9 gets
     * the bottom drawable. System rows and the white style use a transparent background.
     */
    @Override
    public void bindCell(int index, View view, final BoardDocument data) {
        CellViewHolder holder = (CellViewHolder) view.getTag();
        holder.heightView.setSourcePercentHeight(1);
        holder.bind(index, data);
        GetAchievementResponse userAchievement = AppContext.session.profile.userAchievement;
        if (userAchievement != null) {
            UserLevel userLevel = userAchievement.userLevel;
            if (userLevel != null) {
                holder.bindLevel(userLevel);
            }
        }

        if (infoType == eInfoType.person) {
            if (AppContext.isWhiteStyle()) {
                holder.container.setBackground(new ColorDrawable(Color.TRANSPARENT));
            } else {
                if (index == 0) {
                    holder.container.setBackground(ResourceUtils.getDrawable(R.drawable.top_user_info_qing));
                } else if ((cellAdapter.getCount() - 1) == index) {
                    holder.container.setBackground(ResourceUtils.getDrawable(R.drawable.bottom_user_info_qing));
                } else {
                    holder.container.setBackgroundColor(ResourceUtils.getColor(LayoutSelector.select(R.color.list_separate_line_color, R.color.ls_new_color_line)));
                }
            }
        } else {
            holder.container.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Class<?> getCellClass() {
        return CellViewHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return CellViewHolder.create(getContext(), parent);
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    /**
     * pageIndex and pageSize are ignored. The full items list is returned at once, with null as
     * the second result argument.
     */
    @Override
    public void loadData(int pageIndex, int pageSize, DataCallback<BoardDocument> callback) {
        callback.onResult(items, null);
    }

    /**
     * The home address split into parts. These fields are read from the profile by
     * loadHomeAddress, prefill HomeAddressDialog, are overwritten by saveHomeAddress before the
     * request goes out, and are copied into the profile by onProfileUpdated when a homeAddress
     * update succeeds.
     */
    private String province;
    private String city;
    private String district;
    private String street = "";//保存省市地址

    /**
     * 保存家庭住址
     */
    private void saveHomeAddress(final int index, String province, String city, String district, String street) {

        // The fields are updated before the request, so they keep the new parts even if the server
        // refuses. The address is "province-city-district" when a province is set, and the street
        // is appended after another "-". With P, C, D and S the result is "P-C-D-S". With an empty
        // province and street S it is just "S".
        final StringBuilder hoseHoldAddress = new StringBuilder();
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;

        String Address = this.province + "-" + this.city + "-" + this.district;

        if (!TextUtils.isEmpty(this.province)) {
            hoseHoldAddress.append(Address);
        }
        if (!TextUtils.isEmpty(this.street)) {
            //省地址为空
            if (TextUtils.isEmpty(this.province)) {
                hoseHoldAddress.append(this.street);
            } else {
                hoseHoldAddress.append("-");
                hoseHoldAddress.append(this.street);
            }
        }

        updateProfile(UserService.eUpdateProfileKey.homeAddress, hoseHoldAddress.toString(), index);
    }

    // 修改学校

    private void showSchoolDialog(final int index) {
        // "-" counts as no school, so the input box starts empty. Any other stored value is
        // trimmed before prefill, and input is capped at 50 characters.
        String editText = "";
        if (!TextUtils.equals("-", AppContext.session.profile.school)) {
            editText = AppContext.session.profile.school.trim();
        }
        new InputDialog(getActivity2(), ResourceUtils.getString(R.string.button_x_gai), editText, ResourceUtils.getString(R.string.button_txjzxx), text -> updateSchool(index, text)).setMaxLength(50).setHint(String.format(ResourceUtils.getString(R.string.description_qkzz_enqs), 50)).show();
    }

    //点击头像,选择拍照还是媒体库
    private void showAvatarPicker() {
        // Offers the camera and the local gallery. The choice comes back through
        // onSheetItemSelected, because showBottomSheet wires that listener.
        List<ItemData> items = new ArrayList<>(2);
        items.add(new ItemData(ResourceUtils.getString(R.string.button_p_zhao), eItemActionType.TAKE_PHOTO));
        items.add(new ItemData(ResourceUtils.getString(R.string.button_bdtp), eItemActionType.LOCAL_PHOTO));
        showBottomSheet(items);
    }

    //修改性别
    private void showGenderDialog(final int index) {
        final MessageDialog messageDialog = new MessageDialog(getActivity2());
        messageDialog.setTitle(ResourceUtils.getString(com.quanevan.tyty.common.R.string.title_s_zhi));
        messageDialog.setOptions(ResourceUtils.getString(R.string.button_nan), ResourceUtils.getString(R.string.button_nv));

        // The stored gender code is used directly as the option index, so "0" preselects the first
        // option and "1" the second. updateGender sends the selected index back in the same form.
        if (!TextUtils.isEmpty(profileHolder.profile.gender)) {
            messageDialog.setSelectedIndex(Integer.parseInt(profileHolder.profile.gender));
        }

        messageDialog.setNegativeButton(ResourceUtils.getString(R.string.button_q_xiao), v -> onCancelNoop(v));
        messageDialog.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding), v -> updateGender(messageDialog, index, v));

        messageDialog.show();
    }

    private void showNoDisturbSetting() {
        MessageDialog messageDialog = new MessageDialog(getActivity2());
        messageDialog.setTitle(ResourceUtils.getString(com.quanevan.tyty.common.R.string.title_s_zhi));
        messageDialog.setOptions(ResourceUtils.getString(R.string.button_k_qi), ResourceUtils.getString(R.string.button_g_bi));

        messageDialog.setOptions(ResourceUtils.getString(R.string.message_dig_when_close_start_chat_message_send_setting_on), ResourceUtils.getString(R.string.message_dig_when_close_start_chat_message_send_setting_off));

        if (AppContext.kidsSetting.enableNoDusturb) {
            messageDialog.setSelectedIndex(0);
        } else {
            messageDialog.setSelectedIndex(1);
        }
        messageDialog.setNegativeButton(ResourceUtils.getString(R.string.button_q_xiao), v -> onNoDisturbCancelNoop(v));
        messageDialog.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding), v -> toggleNoDisturb(messageDialog, v));
        messageDialog.show();
    }

    /**
     * Option 0 means enabled. Both the no-disturb setting object and the persisted kidsSetting
     * flag are updated and saved before the rows are rebuilt.
     */
    private void toggleNoDisturb(MessageDialog messageDialog, View v) {
        if (messageDialog.getSelectedIndex() == 0) {
            AppContext.noDisturbSetting.setEnabled(true);
            AppContext.kidsSetting.enableNoDusturb = true;
            AppContext.kidsSetting.save();
            reload();
        } else {
            AppContext.noDisturbSetting.setEnabled(false);
            AppContext.kidsSetting.enableNoDusturb = false;
            AppContext.kidsSetting.save();
            reload();
        }
    }

    private void showSoundSetting() {
        MessageDialog messageDialog = new MessageDialog(getActivity2());
        messageDialog.setTitle(ResourceUtils.getString(R.string.title_operating_sound_settings));
        messageDialog.setOptions(ResourceUtils.getString(R.string.button_k_qi), ResourceUtils.getString(R.string.button_g_bi));

        if (AppContext.kidsSetting.click_voice) {
            messageDialog.setSelectedIndex(0);
        } else {
            messageDialog.setSelectedIndex(1);
        }
        messageDialog.setNegativeButton(ResourceUtils.getString(R.string.button_q_xiao), v -> onSoundCancelNoop(v));
        messageDialog.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding), v -> toggleClickVoice(messageDialog, v));
        messageDialog.show();
    }

    /**
     * Option 0 turns click sounds on. The sound setting gets state 1 or 0, and
     * kidsSetting.click_voice is written and saved to match before the rows are rebuilt.
     */
    private void toggleClickVoice(MessageDialog messageDialog, View v) {
        if (messageDialog.getSelectedIndex() == 0) {
            AppContext.clickVoiceSetting.setState(1);
            AppContext.kidsSetting.click_voice = true;
            AppContext.kidsSetting.save();
            reload();
        } else {
            AppContext.clickVoiceSetting.setState(0);
            AppContext.kidsSetting.click_voice = false;
            AppContext.kidsSetting.save();
            reload();
        }
    }

    private void showAccountBindDialog() {
        // Rows are rebuilt when the dialog finishes, whether or not binding succeeded.
        AccountBindDialog dialog = new AccountBindDialog(getActivity2(), new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                reload();
            }
        });
        dialog.show();
    }
    //修改电子邮件

    private void showEmailDialog(int index) {
        // The email input starts empty when no email is stored, and entries are capped at 30
        // characters. updateEmail ignores empty input.
        new InputDialog(getActivity2(), ResourceUtils.getString(R.string.button_x_gai), TextUtils.isEmpty(profileHolder.profile.email) ? "" : profileHolder.profile.email, ResourceUtils.getString(R.string.description_qsrqyyx_hint), text -> updateEmail(index, text)).setInputType(InputType.TYPE_CLASS_TEXT).setMaxLength(30).setHint(String.format(ResourceUtils.getString(R.string.description_qsrzyn_enq_s), 30)).show();
    }



    private void showParentCommunication() {
        // 家校沟通
        ParentCommunicationDialog parentCommunicationDialog = new ParentCommunicationDialog(getActivity2());
        parentCommunicationDialog.show();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // The helper clears the cache and the callback rebuilds the rows, so the cache-size value
        // is recalculated.
        LocationHelper.clearCache(getActivity2(), bChanged -> onReloadRequested(bChanged));
    }

    private void pickLocation(int index) {
        // On success, onLocationPicked writes the picked city into the row at index and then
        // rebuilds the rows.
        LocationHelper.pickCity(getActivity2(), (ok, location) -> onLocationPicked(index, ok, location));
    }

    public void loadDepartments() {
        // Requests this user's departments. The response and any exception go to
        // onDepartmentsLoaded.
        ServiceApi.departmentService.getDepartments(profileHolder.profile.userId, (r, e) -> onDepartmentsLoaded(r, e));
    }

    /**
     * Only one profile edit is tracked at a time. updateProfile overwrites both fields, and
     * onProfileUpdated applies whatever values they hold when a response arrives.
     */
    private String pendingValue;
    private UserService.eUpdateProfileKey pendingKey;

    /**
     * Records the edit, shows the loading dialog and sends the update. The response goes to
     * onProfileUpdated, which hides that dialog and applies pendingKey and pendingValue to the
     * local profile.
     */
    private void updateProfile(final UserService.eUpdateProfileKey key, String value, final int index) {
        this.pendingKey = key;
        this.pendingValue = value;
        showLoading();
        ServiceApi.userService.updateProfile(key, value, (response, e) -> onProfileUpdated(index, response, e));
    }

    private static void noopCallback(boolean changed) { }

    private void pickLocalPhoto() {
        // The selector returns the chosen image path to uploadAvatar, which treats a null path as
        // a cancellation.
        MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).start(getActivity2(), t -> uploadAvatar(t));
    }

    private void checkAppUpdate() {
        // Passes the stored latest-version info and update text to the version check. The result
        // callback does nothing.
        IntentUtils.checkAppVersion(activity, false, AppContext.flags.getLatestVersion(), AppContext.flags.updateTitle, AppContext.flags.updateContent, b -> noopCallback(b));
    }

    /**
     * Clears this user's annual-report red point before opening the page, so the rebuilt row shows
     * no badge.
     */
    private void openAnnualReport() {
        AppContext.flags.redPoints.annualReport.clear(AppContext.session.profile.userId);
        HomePageActivity.startWithUserId(getActivity2(), AppContext.session.extra.annualReportUrl, AppContext.session.profile.userId);
        reload();
    }

    /**
     * Dispatches on the tapped row's title, and the first matching branch wins. The version row is
     * compared with versionText because its title is built at runtime. A title that matches no
     * branch does nothing here.
     */
    private void onItemClicked(String text, final int index) {
        if (text.equals(ResourceUtils.getString(AVATAR_TITLE))) {//头像
            showAvatarPicker();
        } else if (text.equals(ResourceUtils.getString(PASSWORD_TITLE))) {//密码

            changePassword();
        } else if (text.equals(ResourceUtils.getString(NICKNAME_TITLE))) {
            showNicknameDialog(index);
        } else if (text.equals(ResourceUtils.getString(MOBILE_TITLE))) {
            showAccountBindDialog();

        } else if (text.equals(ResourceUtils.getString(VALIDITY_TITLE))) {
            openPaymentPage();

        } else if (text.equals(ResourceUtils.getString(GENDER_TITLE))) {
            showGenderDialog(index);

        } else if (text.equals(ResourceUtils.getString(EMAIL_TITLE))) {
            showEmailDialog(index);

        } else if (text.equals(ResourceUtils.getString(BIRTHDAY_TITLE))) {
            showBirthdayPicker(index);

        } else if (text.equals(ResourceUtils.getString(BASIC_INFO_BUTTON))) {
            showSchoolDialog(index);

        } else if (text.equals(ResourceUtils.getString(HOME_ADDRESS_BUTTON))) {
            showHomeAddressDialog(index);
        } else if (text.equals(ResourceUtils.getString(ADDRESS_TITLE))) {//修改收货地址
            showReceiveAddressDialog();
        } else if (text.equals(ResourceUtils.getString(CITY_TITLE))) {

            pickLocation(index);
        } else if (text.equals(ResourceUtils.getString(CACHE_TITLE))) {//清空缓存
            clearCache();
        } else if (text.equals(ResourceUtils.getString(NO_DISTURB_TITLE))) {
            showNoDisturbSetting();        //显示免打扰设置
        } else if (text.equals(versionText)) {
            // With an update available, the tap opens the update flow. Otherwise it counts toward
            // the hidden log-upload gesture in onVersionTapped.
            if (AppContext.flags.hasNewVersion()) {
                checkAppUpdate();
            } else {
                onVersionTapped();
            }

        } else if (text.equals(ResourceUtils.getString(LANGUAGE_TITLE))) {    //语言种类
            changeLanguage();

        } else if (text.equals(ResourceUtils.getString(EYE_CARE_TITLE))) {    // 护眼模式
            showEyeCareDialog();

        } else if (text.equals(ResourceUtils.getString(SWITCH_ROLE_TITLE))) {// 用户切换角色
            // The stored admin token and current role are passed to the role-selection screen.
            SelectRoleBySuperManagerActivity.launch(getActivity2(), null, AppContext.kidsSetting.adminToken, AppContext.session.profile.role, false, true);

        } else if (text.equals(ResourceUtils.getString(LEVEL_TITLE))) {// 用户等级
            showLevelTip();
        } else if (text.equals(ResourceUtils.getString(OPERATING_SOUND_TITLE))) {// 操作声音
            showSoundSetting();
        } else if (text.equals(ResourceUtils.getString(JOIN_CLASS_TITLE))) {// 加入班级
            ClassCodeActivity.start(getActivity2());
        } else if (ResourceUtils.getString(R.string.description_privacy_policy).equals(text)) {
            PrivacyActivity_V2.launchPrivacyAgreement(getActivity2(), getActivity2().isSkinEnabled());
        } else if (ResourceUtils.getString(R.string.description_service_use_agreement).equals(text)) {
            PrivacyActivity_V2.launchServicePolicy(getActivity2(), getActivity2().isSkinEnabled());
        } else if (text.equals(ResourceUtils.getString(CHANGE_ACCOUNT_TITLE))) {// 切换账号
            SelectAccountActivity.start(getActivity2());
        } else if (text.equals(ResourceUtils.getString(LOGOUT_BUTTON))) {// 退出登录
            // Shows the logout confirmation. The callback passed here does nothing.
            MessageDialog.showConfirm(getActivity2(), ResourceUtils.getString(LOGOUT_BUTTON), ResourceUtils.getString(R.string.message_zxzh_des), ResourceUtils.getString(R.string.button_wzdl_le), v -> onLogoutCancelNoop(v));

        }
    }

    private void onReloadRequested(boolean bChanged) {
        reload();
    }

    private void showHomeAddressDialog(int index) {
        // Prefills the dialog with the current address fields. Its result goes to saveHomeAddress
        // along with the row index.
        HomeAddressDialog homeAddressDialog = new HomeAddressDialog(getActivity2(), province, city, district, street, (province, city, district, street) -> saveHomeAddress(index, province, city, district, street));
        homeAddressDialog.show();
    }

    private void showReceiveAddressDialog() {
        // The receiver name falls back to the nickname and the receiver mobile to the account
        // mobile when unset. The dialog's save callback goes to saveReceiveAddress.
        new AddressDialog.Builder().setTitle(ResourceUtils.getString(R.string.title_wdshdz)).setReceiverName(TextUtils.isEmpty(profileHolder.profile.receiveName) ? profileHolder.profile.nickname : profileHolder.profile.receiveName).setReceiverMobile(TextUtils.isEmpty(profileHolder.profile.receiveMobile) ? profileHolder.profile.mobile : profileHolder.profile.receiveMobile).setAddress(profileHolder.profile.receiveAddress).setProvince(profileHolder.profile.province).setCity(profileHolder.profile.city).setDistrict(profileHolder.profile.district).setEditable(true).setListener(((receiverName, mobile, address, province, city, district, finishCallback) -> saveReceiveAddress(receiverName, mobile, address, province, city, district, finishCallback))).build(getActivity2()).show();
    }

    /**
     * Reuses an existing sheet found by its class-name tag and only swaps its items, so it keeps
     * the listener it was created with. A new sheet gets the listener, and show is skipped when
     * the fragment is already added.
     */
    private void showBottomSheet(List<ItemData> data) {
        CommonBottomSheetDialogFragment dlgFragment = (CommonBottomSheetDialogFragment) getActivity2().getSupportFragmentManager().findFragmentByTag(CommonBottomSheetDialogFragment.class.getName());
        if (dlgFragment == null) {
            dlgFragment = new CommonBottomSheetDialogFragment(getActivity2(), data);
            dlgFragment.setActionListener(type -> onSheetItemSelected(type));
        } else {
            dlgFragment.setItems(data);
        }
        if (!dlgFragment.isAdded()) {
            dlgFragment.show(getActivity2().getSupportFragmentManager(), CommonBottomSheetDialogFragment.class.getName());
        }
    }

    private void changePassword() {
        // The rows are rebuilt after the password screen returns, whatever the result code.
        UserChangePwdActivity.start(getActivity2(), (resultCode, data) -> onPasswordChanged(resultCode, data));
    }

    /**
     * Only non-null fields are sent, and newlines are stripped from the address: "Line1\nLine2" is
     * sent as "Line1Line2". On success the caller's finishCallback gets true, and the same fields,
     * with the same newline stripping, are copied into the session profile, saved and shown. On
     * failure finishCallback is not called.
     */
    private void saveReceiveAddress(String userName, String mobile, String address, String province, String city, String district, FinishCallback finishCallback) {
        Map<String, String> bodyData = new HashMap<>();
        if (userName != null) {
            bodyData.put("receiveName", userName);
        }
        if (mobile != null) {
            bodyData.put("receiveMobile", mobile);
        }


        if (address != null) {
            if (address.contains(("\n"))) {
                bodyData.put("receiveAddress", address.replaceAll("\n", ""));
            } else {
                bodyData.put("receiveAddress", address);
            }
        }
        if (province != null) {
            bodyData.put("province", province);
        }
        if (city != null) {
            bodyData.put("city", city);
        }
        if (district != null) {
            bodyData.put("district", district);
        }

        ServiceApi.userService.updateProfileMap(bodyData, new ResponseCallback<BaseResponse>() {
            @Override
            public void apply(BaseResponse response, Exception e) {
                if (ResponseChecker2.isSuccess(getActivity2(), response, e)) {
                    finishCallback.onFinish(true);
                    if (userName != null) {
                        AppContext.session.profile.receiveName = userName;
                     }
                        if (mobile != null) {
                            AppContext.session.profile.receiveMobile = mobile;
                        }
                        if (address != null) {
                            if (address.contains(("\n"))) {
                                AppContext.session.profile.receiveAddress = address.replaceAll("\n", "");
                            } else {
                                AppContext.session.profile.receiveAddress = address;
                            }
                        }
                        if (province != null) {
                            AppContext.session.profile.province = province;
                        }
                        if (city != null) {
                            AppContext.session.profile.city = city;
                        }
                        if (district != null) {
                            AppContext.session.profile.district = district;
                        }
                        AppContext.session.profile.save();
                        reload();
                    }
            }
        });
    }

    /**
     * Compresses the folder into a timestamped im_ zip under dataDir. The "im" task is registered
     * with the loader only after compression succeeds. If compression throws, only the stack trace
     * is printed and no task is added. The upload callback deletes the zip and then finishes the
     * task.
     */
    private static void uploadImLog(LogZipper zipper, String tobeZip, DataLoader dataLoader, LogUploader uploader) {
        String logZip = AppContext.flags.dataDir + "im_" + DateFormatUtils.timestamp() + ".zip";
        try {
            zipper.compress(tobeZip, logZip);
            FinishCallback tag = dataLoader.addTask("im");
            uploader.upload("log", logZip, (b, info) -> onZipUploaded(logZip, tag, b, info));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void onZipUploaded(String logZip, FinishCallback finishCallback, boolean b, String info) {
        FileHelper.delete(logZip);
        finishCallback.onFinish(b);
    }
    /**
     * Works like uploadImLog, but the zip path comes from the caller and the task is finished
     * before the zip is deleted.
     */
    private void uploadLiveLog(LogZipper zipper, String tobeZip, String logZip, DataLoader dataLoader, LogUploader uploader) {
        try {
            zipper.compress(tobeZip, logZip);
            FinishCallback tag = dataLoader.addTask("live");
            uploader.upload("log", logZip, new UploadCallback<String>() {
                @Override
                public void onResult(boolean succeed, String item) {
                    tag.onFinish(succeed);
                    FileHelper.delete(logZip);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onPasswordChanged(int resultCode, Intent data) {
        reload();
    }

    private static void noopAction() { }

    /**
     * Both experience strings must be decimal integers, because Integer.valueOf throws otherwise.
     * The tip shows current experience and the gap to the next level. For example, endExp "500"
     * and currentExp "320" give 320 and 180.
     */
    private void showLevelTip() {
        UserLevel userLevel = AppContext.session.profile.userAchievement.userLevel;
        int endExp = Integer.valueOf(userLevel.endExp).intValue();
        int currentExp = Integer.valueOf(userLevel.currentExp).intValue();
        int diff = endExp - currentExp;
        ConfirmDialog.showMessage(getActivity2(), String.format(ResourceUtils.getString(R.string.description_user_level_tip_enq_s), Integer.valueOf(AppContext.session.profile.userAchievement.userLevel.currentExp), diff), ResourceUtils.getString(R.string.button_wzdl_le), () -> noopAction());
    }

    private void openPaymentPage() {
        // Does nothing when no payment URL is configured.
        if (AppContext.session.config.hasPaymentUrl()) {
            Intent intent = new Intent(getActivity2(), HomePageActivity.class);
            intent.putExtra("url", AppContext.session.config.tytyPaymentAdUrl);
            startActivity(intent);
        }
    }

    private void openReadPointMode() {
        ReadPointModeSettingActivity.start(getActivity2(), (resultCode, data) -> onReadPointModeResult(resultCode, data));
    }

    private void onReadPointModeResult(int resultCode, Intent data) {
        reload();
    }

    private void showEyeCareDialog() {
        // When the launcher returns -1, the eye-care dialog opens. The mode value that dialog
        // reports arrives as resultCode in onModeChanged. The rows are always rebuilt, and the
        // success toast appears only when cellAdapter exists and that value is not -1.
        AppContext.launcher.eyeCare.start(getActivity2(), ResourceUtils.getString(R.string.title_wqbnsjzqxh), true, new ActivityLauncher.ResultCallback() {
            private void onModeChanged(int resultCode) {
                refreshItems();
                if (cellAdapter != null) {
                    cellAdapter.notifyDataChanged();
                    if (resultCode != -1) {
                        MyProfileSubviewNew.this.showToast(String.format(ResourceUtils.getString(R.string.message_tst_set_eye_care_mode_enq_s), ResourceUtils.getString(R.string.message_tst_success)));
                    }
                }
            }

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == -1) {
                    EyeCareDialog eyeCareDialog = new EyeCareDialog(MyProfileSubviewNew.this.getActivity2());
                    eyeCareDialog.setOnModeChanged(mode -> onModeChanged(mode));
                    eyeCareDialog.show();
                }
            }
        });
    }

    private void changeLanguage() {
        // Runs on both outcomes. It marks the language as user-modified, saves the setting, posts
        // event 39, shows a success or failure toast and finishes the host activity.
        LanguageHelper.switchLanguage(getActivity2(), new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                AppContext.kidsSetting.languageModified = true;
                AppContext.kidsSetting.save();
                AppContext.flags.events.post(39, null);
                showToast(String.format(ResourceUtils.getString(R.string.message_tst_change_language_enq_s), success ? ResourceUtils.getString(R.string.message_tst_success) : ResourceUtils.getString(R.string.message_tst_fail)));
                getActivity2().finish();
            }
        });
    }

    /**
     * On success with at least one department, the names are joined and the rows rebuilt. A null
     * or empty list leaves departmentNames as it was. On failure the text is cleared but no
     * rebuild happens, so the change shows on the next refreshItems.
     */
    private void onDepartmentsLoaded(DepartmentsResponse e, Exception exception) {
        if (ResponseChecker2.checkAndToast(getActivity2(), e, exception, ResourceUtils.getString(R.string.message_tst_get_data))) {
            if (e.departments != null) {
                if (e.departments.size() > 0) {
                    departmentNames = joinDepartmentNames(e.departments);
                    reload();
                }
            }
        } else {
            departmentNames = "";
        }
    }

    private void onLocationPicked(int index, Boolean ok, SLocation location) {
        if (ok && location != null && location.city != null) {
            BoardDocument document = items.get(index);
            document.setValue(location.city);
            reload();
        }
    }

    private static void onCancelNoop(View v) { }

    private static void onNoDisturbCancelNoop(View v) { }

    private static void onSoundCancelNoop(View v) { }

    private static void onLogoutCancelNoop(View v) { }

    /**
     * The nickname is trimmed, and no request is sent when it equals the stored nickname.
     */
    private void updateNickname(final int index, String nickname) {
        nickname = nickname.trim();
        if (!AppContext.session.profile.nickname.equals(nickname)) {
            updateProfile(UserService.eUpdateProfileKey.nickname, nickname, index);
        }
    }
    private void showNicknameDialog(final int index){
        new InputDialog(getActivity2(), ResourceUtils.getString(R.string.button_x_gai),
                AppContext.session.profile.nickname,
                ResourceUtils.getString(R.string.description_qscndxm_hint),
                text -> updateNickname(index, text)).show();
    }
    private void showBirthdayPicker(int index) {
        // A stored value shorter than ten characters gets "-01" appended before parsing.
        // Calendar's zero-based month is passed straight to the picker. The chosen date is
        // formatted yyyy-MM-dd and sent only when it differs from the stored birthday.
        birthday = profileHolder.profile.birthday;
        if (!TextUtils.isEmpty(birthday)) {
            String birthDayTime = birthday;
            if (birthDayTime.length() < 10) {
                birthDayTime += "-01";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.DateDiffCalculator.parseYearMonth(birthDayTime));
            DatePickerHelper.showWithDate(getActivity2(), "", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePickerListener.Callback() {
                @Override
                public void onDateSelected(Date d, View date) {
                    String birthDayTime = DateUtils.DateDiffCalculator.formatDate(d, "yyyy-MM-dd");
                    if (profileHolder.profile.birthday == null || !profileHolder.profile.birthday.equals(birthDayTime)) {
                        updateProfile(UserService.eUpdateProfileKey.birthday, birthDayTime, index);
                    }
                }
            });
        } else {
            DatePickerHelper.show(getActivity2(), "", new DatePickerListener.Callback() {
                @Override
                public void onDateSelected(Date d, View date) {
                    String birthDayTime = DateUtils.DateDiffCalculator.formatDate(d, "yyyy-MM-dd");
                    if (profileHolder.profile.birthday==null || !profileHolder.profile.birthday.equals(birthDayTime)) {
                        updateProfile(UserService.eUpdateProfileKey.birthday, birthDayTime, index);
                    }
                }
            });
        }
    }
    /**
     * A null path means the selection was cancelled. Otherwise the upload runs with a percentage
     * progress dialog, and the result goes to onAvatarUploaded.
     */
    private void uploadAvatar(String imagePath) {
        if (imagePath != null) {

            final ShowPercentProgress progress = new ShowPercentProgress(getActivity2());
            progress.showProgress();
            ServiceApi.uploader.upload(imagePath, progress.getProgressListener(), (b, info) -> onAvatarUploaded(progress, imagePath, b, info));

        } else {
            ToastUtils.show(getActivity2(), ResourceUtils.getString(R.string.message_tst_upload_pic_already_cancel));
        }
    }

    /**
     * Joins at most the first two names with "、" and removes the trailing separator. For three or
     * more departments it adds a suffix with the total count, so [A, B, C] gives "A、B" followed by
     * a suffix with 3. The list must be non-empty, because deleteCharAt(-1) would throw;
     * onDepartmentsLoaded checks the size first.
     */
    private String joinDepartmentNames(List<Department> departments) {
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        for (Department d : departments) {
            buffer.append(d.name);
            buffer.append("、");
            if (++index == 2) {
                break;
            }
        }
        buffer.deleteCharAt(buffer.length() - 1);
        if (departments.size() > 2) {
            return buffer.toString() + "等" + departments.size() + "个部门";
        } else {
            return buffer.toString();
        }
    }

    /**
     * A tap within 500 ms of the previous one raises tapCount, and a slower tap resets it to 0.
     * tapCount starts at 0 and lastTapTime at 0, so the first tap resets it to 0, the next five
     * quick taps raise it to 5, and the seventh starts the upload. -1 marks an upload in progress,
     * and taps are ignored until onUploadLogDone resets the count.
     */
    private void onVersionTapped() {
        if (tapCount == -1) {
            return;
        }
        if (tapCount == 5) {
            tapCount = -1;
            ToastUtils.show(getActivity2(), "开始上传");
            DataLoader dl = new DataLoader("uploadLog");
            LogUploader uploader = new LogUploader();


            String tobeZip1 = AppContext.flags.dataDir + "thirdparty" + File.separator + "tim";

            LogZipper zipper = new LogZipper();
            final String logZip2 = AppContext.flags.dataDir + "live_" + DateFormatUtils.timestamp() + ".zip";
            File file = new File(tobeZip1);
            if (file.exists()) {

                // IM and live logs are zipped and uploaded on the executor, each registering its
                // own task with the loader. A zip task added here holds the loader until then.
                // The logger folder is handled on this thread.
                final FinishCallback imZip = dl.addTask("imZip");
                AppContext.flags.executor.execute(() -> {
                    uploadImLog(zipper, tobeZip1, dl, uploader);
                    AppContext.flags.mainHandler.post(() -> imZip.onFinish(true));
                });
            }
            // The live log folder lives under the app's external files directory, in log then
            // liteav.
            String liveFolderPath = getActivity2().getExternalFilesDir(null).getAbsolutePath() + File.separator + "log" + File.separator + "liteav";

            File file2 = new File(liveFolderPath);
            if (file2.exists()) {
                final FinishCallback liveZip = dl.addTask("liveZip");
                AppContext.flags.executor.execute(() -> {
                    uploadLiveLog(zipper, liveFolderPath, logZip2, dl, uploader);
                    AppContext.flags.mainHandler.post(() -> liveZip.onFinish(true));
                });
            }

            String tobeZip = AppContext.flags.loggerDir;
            File file3 = new File(tobeZip);
            if (file3.exists()) {
                // The logger folder gets its own loader task, and LocationHelper.zipAndUpload
                // receives the tag to finish.
                final FinishCallback tag = dl.addTask("uploadLog");

                LocationHelper.zipAndUpload(uploader, zipper, tobeZip, AppContext.flags.dataDir + "logger_" + DateFormatUtils.timestamp() + ".zip", tag);
            }


            // Once the loader reports all registered tasks finished, onUploadLogDone shows the
            // success toast if the result is true and re-enables the gesture either way.
            dl.onAllFinished( b -> onUploadLogDone(b));
        } else {
            if (System.currentTimeMillis() - lastTapTime < 500) {
                tapCount++;
            } else {
                tapCount = 0;
            }
            lastTapTime = System.currentTimeMillis();
        }
    }

    private void onUploadLogDone(boolean b) {
        if (b) {
            ToastUtils.show(getActivity2(), "上传成功");
        }
        tapCount = 0;
    }

    private long lastTapTime;
    /**
     * -1 while a log upload runs, otherwise the number of quick taps counted so far, from 0 to 5.
     */
    private int tapCount = 0;

    /**
     * Non-clickable rows are ignored. A clickable row runs its own action first and then still
     * goes through title dispatch, so a row can do both. The method returns false in every case.
     */
    private boolean onCellClicked(int index, final BoardDocument data) {
        boolean result = false;
        if (data.clickable) {
            if (data.action != null) {
                data.action.run();
            }
            onItemClicked(data.title, index);
        }
        return result;
    }

    /**
     * Hides the loading dialog first. On success the pending value goes into the profile field
     * named by pendingKey. A gender code is stored, then pendingValue becomes a label ("1" gives
     * button_nv, anything else button_nan). A homeAddress update also copies the city, province
     * and district fields. The row at index is updated, the profile is saved, all rows are rebuilt
     * and PROFILE_UPDATED is posted.
     */
    private void onProfileUpdated(final int index, BaseResponse response, Exception exception) {
        hideDialog();

        if (ResponseChecker2.checkAndToast(getActivity2(), response, exception, ResourceUtils.getString(R.string.message_tst_alert_user_info))) {
            if (pendingKey== UserService.eUpdateProfileKey.birthday) {
                profileHolder.profile.birthday = pendingValue;
            } else if (pendingKey== UserService.eUpdateProfileKey.gender) {
                profileHolder.profile.gender = pendingValue;
                pendingValue = profileHolder.profile.gender.equals("1") ? ResourceUtils.getString(R.string.button_nv) : ResourceUtils.getString(R.string.button_nan);
            } else if (pendingKey== UserService.eUpdateProfileKey.nickname) {
                profileHolder.profile.nickname = pendingValue;
            } else if (pendingKey== UserService.eUpdateProfileKey.wxUsername) {
                profileHolder.profile.wxUsername = pendingValue;
            } else if (pendingKey== UserService.eUpdateProfileKey.wxTip) {
                profileHolder.profile.wxTip = pendingValue;
            } else if (pendingKey== UserService.eUpdateProfileKey.grade) {
                profileHolder.profile.grade = pendingValue;
            } else if (pendingKey== UserService.eUpdateProfileKey.school) {
                profileHolder.profile.school = pendingValue;
            } else if (pendingKey== UserService.eUpdateProfileKey.homeAddress) {
                profileHolder.profile.homeAddress = pendingValue;
                profileHolder.profile.city = city;
                profileHolder.profile.province = province;
                profileHolder.profile.district = district;
            } else if (pendingKey== UserService.eUpdateProfileKey.email) {//邮箱
                profileHolder.profile.email = pendingValue;
            }

            BoardDocument document = items.get(index);
            document.setValue(pendingValue);

            profileHolder.profile.save();

            reload();

            profileChanged = true;
            AppContext.flags.events.post(ActionKeys.PROFILE_UPDATED, null);
        }
    }

    private void updateGender(final MessageDialog messageDialog, final int index, View v) {
        // The selected option index becomes the gender code, "0" or "1". formatGender shows
        // description_nan only for "0".
        String sex = "" + messageDialog.getSelectedIndex();
        updateProfile(UserService.eUpdateProfileKey.gender, sex, index);
    }

    private void updateSchool(final int index, String school) {
        // The school is trimmed, and unchanged input sends no request.
        school = school.trim();
        if (!AppContext.session.profile.school.equals(school)) {
            updateProfile(UserService.eUpdateProfileKey.school, school, index);
        }
    }

    private void updateEmail(final int index, String email) {
        // Empty input is dropped. Other input is sent untrimmed.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        updateProfile(UserService.eUpdateProfileKey.email, email, index);// 更新邮箱
    }

    /**
     * Updates the user directory entry and the session profile, saves, rebuilds the rows and posts
     * PROFILE_UPDATED so other screens can refresh.
     */
    public void updatePhoto(String photoUrl) {
        AppContext.userDirectory.updateUser(AppContext.session.profile.username, "", photoUrl);
        AppContext.session.profile.photourl = photoUrl;
        AppContext.session.profile.save();
        reload();

        AppContext.flags.events.post(ActionKeys.PROFILE_UPDATED, null);
    }

    private void requestCameraPermission() {
        // The camera opens only when the permission result says it was granted.
        PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, success -> onCameraPermission(success));
    }

    private void onSheetItemSelected(eItemActionType actionType) {
        // Only the two avatar actions are handled. Any other action type does nothing.
        switch (actionType) {
            case TAKE_PHOTO:
                requestCameraPermission();
                break;
            case LOCAL_PHOTO:
                pickLocalPhoto();
                break;

        }
    }

    private void onCameraPermission(boolean isGranted) {
        if (isGranted) {
            MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).takePhoto(getActivity2(), s -> uploadAvatar(s));
        }
    }

    /**
     * Hides the progress dialog. On success, info is sent to updateUserPhoto as the new photo
     * reference. On failure a retry toast is shown. The local image file is deleted in both cases,
     * right after the upload result and before the server answers.
     */
    private void onAvatarUploaded(ShowPercentProgress progress, String imagePath, boolean b, String info) {
        progress.hideProgress();

        if (b) {
            //保存图片地址到用户远程配置
            ServiceApi.userService.updateUserPhoto(profileHolder.profile.userId, info, FileUploadOption.eUploadImage.photo, (r, e) -> {
                onPhotoUploaded(info, r, e);
            });
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils.getString(R.string.message_tst_pic_upload_fail_try_later));
        }

        FileUtils.delete(new File(imagePath), true);
    }

    private void onPhotoUploaded(String photoUrl, BaseResponse response, Exception exception) {
        // The local photo changes only after the server accepts the request.
        if (ResponseChecker2.checkAndToast(getActivity2(), response, exception, ResourceUtils.getString(R.string.message_tst_upload_picture))) {
            updatePhoto(photoUrl);
            ToastUtils.show(getActivity2(), ResourceUtils.getString(R.string.message_tst_upload_success));
        }
    }

    /**
     * Only "0" gives description_nan. Any other value gives description_nv, including "1", null
     * and "".
     */
    private String formatGender(String gender) {
        if (TextUtils.equals(gender, "0")) {
            return ResourceUtils.getString(R.string.description_nan);
        } else {
            return ResourceUtils.getString(R.string.description_nv);
        }
    }

    private String formatBirthday(String birthday) {
        // An empty or null birthday is shown as "-".
        return TextUtils.isEmpty(birthday) ? "-" : birthday;
    }

    /**
     * A null role shows "-", and roles outside the three handled ones show "".
     */
    private String formatRole(eGroupRole role) {
        if (role == null) {
            return "-";
        }
        switch (role) {
            case groupAdmin:
                return ResourceUtils.getString(R.string.description_school_master);
            case groupTeacher:
                return ResourceUtils.getString(R.string.description_teacher_experience);
            case groupMember:
                return ResourceUtils.getString(R.string.description_student);
            default:
                return "";
        }
    }

    /**
     * Rebuilds the rows and tells the adapter. cellAdapter must already exist, which initListView
     * ensures.
     */
    private void reload() {
        refreshItems();
        cellAdapter.notifyDataChanged();
    }

    /**
     * loadingDialog is created by showLoading. This method is only reached through
     * onProfileUpdated, which follows a showLoading call in updateProfile.
     */
    private void hideDialog() {
        loadingDialog.dismiss();
    }

    private boolean isWatermelonStyle() {
        return AppContext.styleConfig.isWaterMelonStyle();
    }

    /**
     * Written only by showBirthdayPicker from the stored profile birthday.
     */
    private String birthday;

    // 所属部门
    private String departmentNames = "";

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // Created on first use and reused for every later profile update.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogView(getActivity2());
        }
        loadingDialog.show();
    }

    private LoadingDialogView loadingDialog;

    /**
     * Dismissed and cleared in onDestroy when it is showing.
     */
    private PopupDialog dialog;

    private boolean isSubAccount() {
        return AppContext.session.isSub();
    }

    private boolean isAttainmentStyle() {
        return AppContext.styleConfig.isAttainmentStyle();
    }

}
