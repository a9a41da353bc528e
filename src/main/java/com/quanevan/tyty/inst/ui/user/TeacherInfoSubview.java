/*
 * Shows the signed-in user's profile header and a grouped settings list, and handles taps on each
 * setting. The flow starts in onCreate, which inflates the layout in the background.
 * onViewInflated then builds the view holder and the list controller. Rows come from buildItems,
 * which reads the current session and app flags; loadData and bindCell pass them to the list. Taps
 * go through onSettingClicked, keyed by each item's string key, to dialogs, activities or server
 * calls. Profile edits pass through the shared updateKey and pendingValue fields, institution
 * switches through updateInstConfig, and QQ or WeChat binding through the ShareSDK and UIHandler
 * callbacks.
 */
package com.quanevan.tyty.inst.ui.user;

import a5.DataLoader;
import toolkit.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import uploader.LogUploader;

import ba.ListController;
import ba.PagedDataSource;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.CommonApp;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.EnableLeaveAuditConfigInfo;
import com.quanevan.service.social.model.EnableRegistrationReviewConfigInfo;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.Gson_ExtendInstConfigInfo;
import com.quanevan.service.social.model.ParentQRCodelResponse;
import com.quanevan.service.social.model.SetLeaveMinMinutesConfigInfo;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.gson_ParentQrCodeArgu;
import com.quanevan.service.social.model.hasOpenRegistrationConfigInfo;
import com.quanevan.service.social.model.iConfigInfo;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.InstitutionResponse;
import com.quanevan.service.user.model.SInstitution;
import com.quanevan.service.user.model.SLocation;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.PrivacyActivity_V2;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.LogZipper;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ActivityUtils;
import com.quanevan.tyty.inst.activity.BindMobileActivity;
import com.quanevan.tyty.inst.activity.ChangeCoverActivity;
import com.quanevan.tyty.inst.activity.ClassCodeActivity;
import com.quanevan.tyty.inst.activity.HomePageActivity;
import com.quanevan.tyty.inst.activity.MinorsReportActivity;
import com.quanevan.tyty.inst.activity.SelectAccountActivity;
import com.quanevan.tyty.inst.activity.SelectRoleBySuperManagerActivity;
import com.quanevan.tyty.inst.activity.UserBandAccountActivity;
import com.quanevan.tyty.inst.activity.UserChangePwdActivity;
import com.quanevan.tyty.inst.activity.UserNoteVerificationActivity;
import com.quanevan.tyty.inst.activity.main.ReadPointModeSettingActivity;
import com.quanevan.tyty.inst.customView.AvatarDialog;
import com.quanevan.tyty.inst.ui.user.mine.WebNoTitleActivity;
import com.quanevan.tyty.qpinst.activity.ProductServicesActivity_H;
import com.mob.tools.utils.UIHandler;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import leave.LeaveTimeDialog;

import upload.FinishCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import qrcode.QrCodeDialog;

import avatar.SystemAvatarDialog;

import state.AppState;

import cell.CellHolder;

import dialog.ConfirmDialog2;
import y9.DateFormatUtils;
import tools.SkinSelector;

import res.ResourceUtils2;

import picker.DatePickerHelper;

import k9.UpdateChecker;

import share.ReportDialogHelper;

import helpers.MiscHelper;

import tracker.ClickTracker;

import events.ActionKeys;

/**
 * One object plays several roles: the screen presenter, the list data source and cell factory, the
 * ShareSDK action listener and the UIHandler message callback. Callbacks registered with those
 * libraries therefore all land on this instance and share its fields.
 */
public class TeacherInfoSubview extends cd.PracticePresenter implements ListDataSource<TeacherInfoSubview.SettingGroup>, PagedDataSource<TeacherInfoSubview.SettingGroup>, PlatformActionListener, Handler.Callback {

    /**
     * Points at the global session. It is reassigned from AppContext.session in buildItems and
     * handleBindResult, so it follows a replaced session object rather than keeping the one
     * captured at construction.
     */
    UserSession profileHolder = AppContext.session;
    /**
     * Rebuilt in place by buildItems: cleared, then refilled. The same list instance is handed to
     * the list callback in loadData.
     */
    ArrayList<SettingGroup> settingGroups = new ArrayList<>();
    /**
     * Created only in onViewInflated, after the asynchronous inflation. Until then it is null,
     * which is why reload checks it.
     */
    private ListController<SettingGroup, ListView> listAdapter;
    /**
     * Set from the session in bindProfileViews. The password and mobile-binding paths read it, so
     * they depend on loadData having run at least once.
     */
    private MyProfile profile;
    final public static int voiceSettingTitle = R.string.title_operating_sound;

    /**
     * Selects which rows buildItems produces. person adds the profile and account rows and keeps
     * the header visible. system adds the application-settings groups.
     */
    private eTeacherInfoType infoType = eTeacherInfoType.person;
    private TeacherInfoSubview parentSubview;
    private TeacherInfoViewHolder viewHolder;

    /**
     * Time of the previous tap on the version row, used to decide whether the next tap continues a
     * fast sequence.
     */
    private long lastClickTime;
    /**
     * Tap counter for the hidden log upload. It runs from 0 to 5 while taps come within 500 ms of
     * each other. It is -1 while an upload is running and goes back to 0 when the upload finishes.
     */
    private int clickCount = 0;
    /**
     * Read by pickBirthday to preset the date picker. A value shorter than ten characters is
     * padded with "-01" before parsing.
     */
    private String birthdayText;
    /**
     * Avatar dialog, created lazily on the first avatar tap and reused afterwards, so its dismiss
     * listener is attached only once.
     */
    private Dialog dialog;
    /**
     * Key of the profile update in flight. onProfileUpdated reads it to decide which profile field
     * receives pendingValue. A second update started before the first answers overwrites it.
     */
    private UserService.eUpdateProfileKey updateKey;
    /**
     * Raw value sent with the in-flight update. For gender it is later replaced by the display
     * label before being written into the list item.
     */
    private String pendingValue;
    /**
     * Holds the last value over 99999 divided by 1000 by formatCount. A smaller count leaves it
     * unchanged.
     */
    private int thousandCount;

    /**
     * Delegates to the basic constructor and then overrides the default person mode with the given
     * type.
     */
    public TeacherInfoSubview(BaseActivity activity, eTeacherInfoType y1) {
        this(activity);
        this.infoType = y1;
    }

    public TeacherInfoSubview(BaseActivity activity) {
        super(activity);
    }

    public void setParentSubview(TeacherInfoSubview subview) {
        this.parentSubview = subview;
    }

    /**
     * Shows the loading indicator first, because inflation happens off the main thread. The
     * indicator is hidden in onViewInflated once the layout arrives.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        this.showLoading();
        new AsyncLayoutInflater(getActivity()).inflate(R.layout.subview_user_info, null, (view, resId, parent) -> onViewInflated(view, resId, parent));
    }

    /**
     * Runs when the asynchronous inflation finishes. It attaches the inflated view to this
     * subview's root, binds the holder and creates the list controller, in that order, because the
     * list controller needs viewHolder.listView.
     */
    private void onViewInflated(View view, int resId, ViewGroup parent) {
        hideLoading();
        ((ViewGroup) getView()).addView(view);

        // The holder's fields are used by loadData through bindProfileViews, so the holder must
        // exist before the list is refreshed below.
        viewHolder = new TeacherInfoViewHolder();
        viewHolder.attach(this);

        // This object is passed twice, as the list data source and as the paged data source that
        // supplies the rows.
        listAdapter = new ListController<>(getActivity(), this, this, viewHolder.listView, -1);

        // In system mode the profile header and avatar are hidden, leaving only the settings list.
        if (infoType != eTeacherInfoType.person) {
            viewHolder.infoLayout.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
        }

        // The controller is initialised and then refreshed, which builds and shows the rows.
        listAdapter.init();
        listAdapter.refresh();

        // The counters start at "0" so the area shows something before the network answer arrives.
        // Sales sessions never show or load the achievement area.
        if (AppContext.appStyle.isHasAchievement() && !AppContext.session.isSales()) {
            viewHolder.achievementLayout.setVisibility(View.VISIBLE);
            viewHolder.flowerCount.setText("0");
            viewHolder.starCount.setText("0");
            viewHolder.thumbCount.setText("0");
            loadAchievement();
        }
    }

    /**
     * Fetches the counts for the current user id. The answer is delivered to showAchievement.
     */
    private void loadAchievement() {
        ServiceApi.socialService.getAchievement(AppContext.session.profile.userId, (response, exception) -> showAchievement(response, exception));
    }

    /**
     * Counts are written only when a response arrived without an exception. On failure the
     * placeholder zeros set in onViewInflated stay on screen.
     */
    private void showAchievement(GetAchievementResponse response, Exception exception) {
        if (response != null && exception == null) {
            viewHolder.flowerCount.setText(TextUtils.isEmpty(String.valueOf(response.flower)) ? "0" : formatCount(response.flower));
            viewHolder.starCount.setText(TextUtils.isEmpty(String.valueOf(response.star)) ? "0" : formatCount(response.star));
            viewHolder.thumbCount.setText(!TextUtils.isEmpty(String.valueOf(response.thumb)) ? formatCount(response.thumb) : "0");
        }
    }

    /**
     * Counts above 99999 become whole thousands with a K suffix, using integer division. For
     * example, 123456 gives 123 and the text "123K", while 99999 stays "99999".
     */
    private String formatCount(int count) {
        thousandCount = count > 99999 ? count / 1000 : thousandCount;
        return String.valueOf(count > 99999 ? thousandCount + "K" : count);
    }
    /**
     * Safe to call before inflation has finished: nothing happens until listAdapter exists. It is
     * used by dialog and option callbacks that may fire at any time.
     */
    public void reload() {
        if (listAdapter != null) listAdapter.refresh();
    }

    /**
     * Rebuilds the row data from current session state before asking the controller to refresh.
     * Callers use it after a setting changes so that the displayed value follows the change.
     */
    private void refreshList() {
        buildItems();
        listAdapter.refresh();
    }

    /**
     * Decides which rows appear, and in which order, from session roles, institution flags and
     * app-style switches. Each single row is wrapped in its own group, while system mode fills
     * four multi-row groups.
     */
    private void buildItems() {
        profileHolder = AppContext.session;
        settingGroups.clear();

        if (infoType == eTeacherInfoType.person) {
            // Guest accounts get only the nickname row and an account row, which leads to the
            // account-binding screen through the account key.
            if (profileHolder.profile.registerType != null && profileHolder.profile.registerType.equals(eRegisterType.Guest))//游客
            {
                settingGroups.add(SettingGroup.ofItem(new SettingItem("nickname", ResourceUtils2.getString(R.string.description_n_cheng), profileHolder.profile.nickname, true, true)));

                // Uses the four-argument constructor, so this row is clickable but not checkable,
                // and its title is empty while the value holds the prompt text.
                settingGroups.add(SettingGroup.ofItem(new SettingItem("account", "", ResourceUtils2.getString(R.string.description_djszyhm), true)));
            } else {

                // The class row appears only for teachers outside the attainment and watermelon
                // app styles.
                if (profileHolder.isTeacher() && !AppContext.appStyle.isAttainmentStyle() && !AppContext.appStyle.isWaterMelonStyle()) {
                    settingGroups.add(SettingGroup.ofItem(new SettingItem("class", ResourceUtils2.getString(R.string.description_b_ji_ban), ResourceUtils2.getString(R.string.button_jrbj), true, true)));
                }

                // The badge count on the password row comes from the settings dot counter. The
                // mall row below reuses the same counter.
                settingGroups.add(SettingGroup.ofItem(new SettingItem("password", ResourceUtils2.getString(R.string.description_m_ma), ResourceUtils2.getString(R.string.description_xgmm), true, true, AppContext.env.dots.settingDot.getCount())));

                // The bill row is shown only to parents, and only when the institution does not
                // hide bills.
                boolean isShowBill = AppContext.session.isParent() && !AppContext.session.institution.hasHiddenBill;

                if (isShowBill) {
                    settingGroups.add(SettingGroup.ofItem(new SettingItem("bill", ResourceUtils2.getString(R.string.button_z_dan), ResourceUtils2.getString(R.string.description_c_kan), true, true)));
                }
                if (AppContext.session.isSuperAdmin() && ActionTypeChecks.isMallEnabled()) {
                    settingGroups.add(SettingGroup.ofItem(new SettingItem("tyty_mall", ResourceUtils2.getString(R.string.button_tyty_mall), ResourceUtils2.getString(R.string.description_c_kan), true, true, AppContext.env.dots.settingDot.getCount())));
                }
                // The mini-program row needs both the program URL and title to be present, the
                // achievement style, and a completed entry into the main screen.
                if (!TextUtils.isEmpty(AppContext.session.institution.wechatProgUrl) && !TextUtils.isEmpty(AppContext.session.institution.wechatProgTitle) && AppContext.appStyle.isHasAchievement() && AppContext.settings.enterMainSuccess) {
                    settingGroups.add(SettingGroup.ofItem(new SettingItem("miniprogram", ResourceUtils2.getString(R.string.button_parent_communication_small_routine), ResourceUtils2.getString(R.string.description_c_kan), true, true)));
                }

                // helpUrl picks a manual by role. The row is skipped when the chosen URL is empty.
                if (!TextUtils.isEmpty(helpUrl())) {//帮助中心
                    settingGroups.add(SettingGroup.ofItem(new SettingItem("helpcenter", ResourceUtils2.getString(R.string.button_bzzx), ResourceUtils2.getString(R.string.description_c_kan), true, true)));
                }

                if (!AppContext.isShareHidden()) {
                    settingGroups.add(SettingGroup.ofItem(new SettingItem("shareapp", ResourceUtils2.getString(R.string.button_fxapp), null, true, true)));
                }

                // Decides whether the validity row is clickable. The payment tap handler checks
                // the same flag again before opening the page.
                boolean hasPaymentUrl = AppContext.session.institution.hasPaymentUrl();

                String userExpireMessage = AppContext.session.profile.getValidityMessage();

                if (AppState.isValidityVisible()) {
                    // Built with the constructor that assigns values directly, so a null expiry
                    // message stays null instead of becoming an empty string. The badge is 1 when
                    // the profile asks for an expiry reminder and 0 otherwise.
                    settingGroups.add(SettingGroup.ofItem(new SettingItem("payment", ResourceUtils2.getString(R.string.description_yxq), userExpireMessage, hasPaymentUrl, AppContext.session.profile.needRemindUserExpire() ? 1 : 0)));
                }
            }
        }

        // Added in both modes whenever the session allows leaving the school. In person mode it
        // follows the account rows; in system mode it comes before the settings groups.
        if (AppContext.session.canLeaveSchool()) {
            settingGroups.add(SettingGroup.ofItem(new SettingItem("exitSchool", ResourceUtils2.getString(R.string.message_tst_exit_school), "", true)));
        }

        // The four groups are added to the list before they are filled, so their order is fixed as
        // g1, g3, g5, g6, even when some of them end up with no items.
        if (infoType == eTeacherInfoType.system) {

            SettingGroup g1 = SettingGroup.newGroup();
            SettingGroup g3 = SettingGroup.newGroup();
            SettingGroup g5 = SettingGroup.newGroup();
            SettingGroup g6 = SettingGroup.newGroup();

            settingGroups.add(g1);

            settingGroups.add(g3);

            settingGroups.add(g5);

            settingGroups.add(g6);

            g1.items.add(new SettingItem("switchAccount", ResourceUtils2.getString(R.string.description_change_app_account), AppContext.session.profile.username, true, true));
            // Role switching needs a stored admin token and a completed entry into the main
            // screen. Otherwise the two values are only logged.
            if (!TextUtils.isEmpty(AppContext.settings.adminToken) && AppContext.settings.enterMainSuccess) {
                g1.items.add(new SettingItem("superRole", ResourceUtils2.getString(R.string.description_switch_role), roleLabel(AppContext.session.profile.role), true, true));
            } else {
                LSLogUtils.d("adminToken" + AppContext.settings.adminToken + "  enterMainSuccess " + AppContext.settings.enterMainSuccess);
            }
            // In system style a new version replaces the version row with a clickable update row.
            // Otherwise the version row is shown as not checkable, and a highlighted update row is
            // added below it when a newer version exists.
            if (AppContext.env.systemStyle) {
                if (AppContext.env.hasNewVersion()) {
                    // The server version is appended after the localized prefix, which is used as
                    // the format string with an added %s.
                    String title = String.format(ResourceUtils2.getString(R.string.description_fxxbb_sub) + "%s", AppContext.env.serverVersion);
                    g1.items.add(new SettingItem("update", title, ResourceUtils2.getString(R.string.description_djsj), true, true, 1));
                } else {
                    g1.items.add(new SettingItem("current_version", ResourceUtils2.getString(R.string.description_dqbb), AppContext.env.appInfo.appVersion, true, true, 0));
                }
            } else {
                g1.items.add(new SettingItem("current_version", ResourceUtils2.getString(R.string.description_dqbb), AppContext.env.appInfo.appVersion, true, false, 0));
                if (AppContext.env.hasNewVersion()) {
                    String title = ResourceUtils2.getString(R.string.title_discover_newversion);
                    SettingItem update = new SettingItem("update", title, "", true, true, 1);
                    update.highlighted = true;
                    g1.items.add(update);
                }
            }
            if (AppContext.session.isAdmin()) {
                g3.items.add(new SettingItem("institutionSetting", ResourceUtils2.getString(R.string.description_setting_jgsz), "", true, true));
            }

            // The cover setting needs an admin or manager session, a completed main entry, a
            // non-lite edition and a style other than attainment.
            if ((AppContext.session.isAdmin() || AppContext.session.isManager()) && AppContext.settings.enterMainSuccess && !AppContext.env.liteEdition && !AppContext.appStyle.isAttainmentStyle()) {
                g5.items.add(new SettingItem("setcover", ResourceUtils2.getString(R.string.description_homepage_cover_setting), "", true));
            }

            if (AppContext.appStyle.isEnglishSubject()) {
                // The value text shows which point-read mode is active: sentence when
                // isNewReadPoint is set, chapter otherwise.
                String readMode = ResourceUtils2.getString(AppContext.settings.isNewReadPoint ? R.string.button_pointread_sentence : R.string.button_pointread_chapter);
                g5.items.add(new SettingItem("readpoint_mode", ResourceUtils2.getString(R.string.title_pointread_set), readMode, true, true));
            }

            g5.items.add(new SettingItem("skin", ResourceUtils2.getString(R.string.description_y_yan), AppContext.settings.getCurLanguageDesc(), true, true));

            // The do-not-disturb row shows the on label when enableNoDusturb is true.
            // onNoDisturbChanged writes that flag, and refreshList rebuilds this text.
            String keepOrNot = ResourceUtils2.getString(AppContext.settings.enableNoDusturb ? R.string.description_k_qi : R.string.description_g_bi);
            g5.items.add(new SettingItem("chat", ResourceUtils2.getString(R.string.description_ltxxmdr), keepOrNot, true, true));

            String disableOrEnable = ResourceUtils2.getString(AppContext.settings.click_voice ? R.string.button_k_qi : R.string.button_g_bi);
            g5.items.add(new SettingItem("voice_switch", ResourceUtils2.getString(voiceSettingTitle), disableOrEnable, true, true));

            // The privacy and user-agreement rows appear only when shouldShowPrivacy returns false
            // for this activity.
            if (!AppContext.shouldShowPrivacy(getActivity())) {
                g6.items.add(new SettingItem("privacy", ResourceUtils2.getString(R.string.description_privacy_policy), "", true));
                g6.items.add(new SettingItem("user_agreement", ResourceUtils2.getString(R.string.description_service_use_agreement), "", true));
            }

            if (!AppContext.session.isStudent()) {
                g6.items.add(new SettingItem("Product_Service", ResourceUtils2.getString(R.string.description_product_service), "", true));
            }

            if (AppContext.env.complianceEntries) {
                g6.items.add(new SettingItem("Minors_report", ResourceUtils2.getString(R.string.ls_minors_report), "", true));
            }

            // Starts with the plain clear-cache title. When showCacheSize is set, the size is
            // divided twice by 1024 and formatted into the title; for example, 5242880 gives 5.0.
            String cacheSize = ResourceUtils2.getString(R.string.description_qchc);
            if (AppContext.env.showCacheSize) {
                cacheSize = String.format(ResourceUtils2.getString(R.string.description_qchcdqyy_enq_s), MiscHelper.getCacheSize() / 1024.0 / 1024.0);
            }
            g6.items.add(new SettingItem("cache", cacheSize, "", true));

            // The account-cancellation row, like the minors-report row, depends on the
            // complianceEntries flag.
            if (AppContext.env.complianceEntries) {
                g6.items.add(new SettingItem("cancel_account", ResourceUtils2.getString(R.string.button_zxzh), "", true));
            }

        }
    }

    /**
     * Maps the profile role to the label shown on the role-switch row. A null role gives "-", and
     * any role not listed gives an empty string.
     */
    private String roleLabel(eGroupRole role) {
        if (role == null) {
            return "-";
        }
        switch (role) {
            case groupAdmin:
                return ResourceUtils2.getString(R.string.description_school_master);
            case groupTeacher:
                return ResourceUtils2.getString(R.string.description_teacher_experience);
            case groupMember:
                return ResourceUtils2.getString(R.string.description_student);
            default:
                return "";
        }
    }

    /**
     * Normalises ShareSDK platform names, ignoring case: "qzone" becomes "QQ" and "wechat" becomes
     * "Weixin". handleBindResult compares against exactly these two strings to set the bound
     * flags. Other names are sent unchanged.
     */
    private void bindThirdParty(String platformType, String token, String id, boolean async) {
        if (platformType.toLowerCase().equals("qzone")) {
            platformType = "QQ";
        }
        else if (platformType.toLowerCase().equals("wechat")) {
            platformType = "Weixin";
        }
        // A final copy is needed because platformType is reassigned above and the lambda must
        // capture an effectively final value.
        final String p = platformType;
        ServiceApi.userService.loginOAuth(p, token, id, false, (response, exception) -> {
            handleBindResult(p, response, exception);
        });
    }

    /**
     * On a successful bind the session profile is refreshed from the auth response first, so the
     * QQ or WeChat flag set afterwards is not lost. The profile is then saved and the list
     * rebuilt.
     */
    private void handleBindResult(String platformType, AuthResponse response, Exception exception) {
        if (exception != null || response == null) {
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_bind_fail), Toast.LENGTH_LONG).show();
        } else {
            if (response.isSucess()) {
                AppContext.session.profile.fromAuthResponse(response);
                ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_bind_success), Toast.LENGTH_LONG).show();

                profileHolder = AppContext.session;

                if (platformType.equals("QQ")) {
                    profileHolder.profile.hasQQ = true;
                } else if (platformType.equals("Weixin")) {
                    profileHolder.profile.hasWeixin = true;
                }

                AppContext.session.profile.save();
                refreshList();
            } else if (response.code == -1005) {
                ToastUtils.makeText(getActivity(), response.message, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Ignores the page and page size and always returns the full list in one call. It also rebinds
     * the header views, so every list refresh also updates the nickname, mobile and avatar.
     */
    @Override
    public void loadData(int page, int pageSize, com.quanevan.tyty.common.model.DataCallback<SettingGroup> callback) {
        buildItems();
        bindProfileViews();
        callback.onData(settingGroups, null);
    }

    /**
     * Each new cell gets two listeners: a click listener that routes through onSettingClicked, and
     * a switch listener for the institution toggles rendered inside the cell.
     */
    @Override
    public View createCellView(ViewGroup group) {
        View view = CellHolder.create(getLayoutInflater(), group);

        CellHolder ch = (CellHolder) view.getTag();
        ch.setOnItemClickListener((item) -> {
            onSettingClicked(item);
        });

        // Each toggle handler follows the same pattern: confirm in a dialog, send the change
        // through updateInstConfig, update the cached institution config only on success, then
        // redraw the switch from the cached value. On failure the switch therefore returns to its
        // old state.
        ch.setCellListener(new CellHolder.CellListener() {
            @Override
            public void onRegistrationReviewClicked(AutoFrameLayout level1Ly, View level1Img, boolean isTicketToMessage) {
                ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
                dialog.setTitle(ResourceUtils2.getString(R.string.title_qxdj));
                dialog.setMessage(ResourceUtils2.getString(isTicketToMessage ? R.string.description_zhcyhglyshh : R.string.description_zhcyhwxglyjkjr));
                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
                    updateInstConfig(new EnableRegistrationReviewConfigInfo(isTicketToMessage), new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                // The new value is kept locally only after the server accepted it.
                                AppContext.session.institution.instExtendConfig.enableRegistrationReview = isTicketToMessage;
                            }
                            ch.updateSwitch(level1Ly, level1Img, AppContext.session.institution.instExtendConfig.enableRegistrationReview);
                        }
                    });
                });
                dialog.show();
            }

            @Override
            public void onLeaveReviewClicked(AutoFrameLayout l2, View img2, TextView name2, boolean isChecked2) {
                ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
                dialog.setTitle(ResourceUtils2.getString(R.string.title_qxdj));
                dialog.setMessage(ResourceUtils2.getString(isChecked2 ? R.string.description_student_leave_need_review : R.string.description_student_leave_not_review));
                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
                    updateInstConfig(new EnableLeaveAuditConfigInfo(isChecked2), isResult -> {
                        if (isResult) {
                            AppContext.session.institution.instExtendConfig.leaveNeedReviewed = isChecked2;
                        }
                        ch.updateLeaveReview(l2, img2, name2, AppContext.session.institution.instExtendConfig.leaveNeedReviewed);
                    });
                });
                dialog.show();
            }

            @Override
            public void onOpenRegistrationClicked(AutoFrameLayout level1Ly, View level1Img, AutoLinearLayout level2Ly, View level2Img, boolean isChecked2) {
                ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
                dialog.setTitle(ResourceUtils2.getString(R.string.title_qxdj));
                dialog.setMessage(ResourceUtils2.getString(isChecked2 ? R.string.description_yhkzzhzhc : R.string.description_yhjbkzzhzhc));
                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
                    updateInstConfig(new hasOpenRegistrationConfigInfo(isChecked2), new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                AppContext.session.institution.instExtendConfig.hasOpenRegistration = isChecked2;
                            }
                            ch.updateSwitch(level1Ly, level1Img, AppContext.session.institution.instExtendConfig.hasOpenRegistration);
                            ch.updateSubSwitch(level2Ly, level2Img, AppContext.session.institution.instExtendConfig.hasOpenRegistration);

                            // Copies the stored open-registration value into the app-wide flag, so
                            // other screens read the same state as the switch.
                            AppContext.openRegistration = AppContext.session.institution.instExtendConfig.hasOpenRegistration;
                        }
                    });
                });
                dialog.show();

            }
        });

        return view;
    }

    /**
     * Wraps a single config change with the institution id and code and sends it to the server.
     * The loading indicator covers the request, and the callback receives true only when
     * ResponseChecker2 accepts the response.
     */
    public void updateInstConfig(iConfigInfo configInfo, FinishCallback callback) {
        showLoading();
        Gson_ExtendInstConfigInfo input = new Gson_ExtendInstConfigInfo();
        Gson_ExtendInstConfigInfo.ExtendInstConfigInfo obj = new Gson_ExtendInstConfigInfo.ExtendInstConfigInfo();
        input.ExtendInstConfigInfo = obj;
        obj.instId = AppContext.session.institution.id;
        obj.code = AppContext.session.institution.code;
        obj.instExtendConfig = configInfo;

        ServiceApi.centerService.updateExtendConfig(input, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e2) {
                hideLoading();
                // A null callback is tolerated on success, but the failure branch calls it without
                // that check.
                if (ResponseChecker2.check(getActivity(), response, e2)) {
                    if (callback != null) {
                        callback.onFinish(true);
                    }
                }else{
                    callback.onFinish(false);
                }
            }
        });
    }

    /**
     * Records the tap by key and then dispatches on the key string. The keys must match those
     * given to SettingItem in buildItems; a key with no case does nothing.
     */
    private void onSettingClicked(SettingItem item) {
        ClickTracker.track(item.getKey());

        switch (item.getKey()) {
            // Opens a picker whose confirmed minutes are sent as minute * 60 (for example, 30
            // becomes 1800). The same product is cached on success, then the list refreshes and
            // the dialog closes, whether or not the request succeeded.
            case "Leave_Time": {//请假时间
                LeaveTimeDialog leaveTimeDialog = new LeaveTimeDialog(getActivity());
                leaveTimeDialog.setListener(new LeaveTimeDialog.LeaveTimeListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(int minute) {
                        updateInstConfig(new SetLeaveMinMinutesConfigInfo(minute * 60), isResult -> {
                            if (isResult) {
                                AppContext.session.institution.instExtendConfig.requestLeaveMinMinutes = minute * 60;
                            }
                            refreshList();
                            leaveTimeDialog.dismiss();
                        });
                    }
                });
                leaveTimeDialog.show();
            }
            break;

            case "Product_Service":
                ProductServicesActivity_H.start(getActivity());
                break;

            case "Minors_report":
                MinorsReportActivity.start(getActivity());
                break;

            case "cancel_account": {
                ConfirmDialog2.showConfirm(getActivity(), ResourceUtils2.getString(R.string.button_zxzh), ResourceUtils2.getString(R.string.message_zxzh_des),
                        ResourceUtils2.getString(R.string.button_wzdl_le),
                        v -> {
                        });
            }
            break;

            case "readpoint_mode":
                openReadPointMode();
                break;
            case "tyty_mall":
                MallActivity.start(getActivity(), ResourceUtils2.getString(R.string.button_tyty_mall), "marketHome");
                break;

            // Three routes to the parent mini program: learning devices and editions get a
            // server-generated QR code, quality-advanced institutions open the school URL through
            // startWithFromAndUrl, and all others open it through startH.
            case "miniprogram": {
                String url = MallActivity.buildSchoolUrl("index");
                if (AppContext.env.learningDevice || AppContext.env.learningEdition) {
                    gson_ParentQrCodeArgu.Data urlInfo = new gson_ParentQrCodeArgu.Data();
                    urlInfo.token = GlobalConfig.session.account.token;
                    showLoading();
                    ServiceApi.userService.getParentQrCode(AppContext.session.institution.code, GlobalConfig.session.account.serverIdUser, "index", AppContext.session.user.institutionCode, urlInfo, new ResponseCallback<ParentQRCodelResponse>() {
                        @Override
                        public void onResponse(ParentQRCodelResponse response, Exception e) {
                            hideLoading();
                            // A missing response or missing data closes the loading indicator and
                            // shows nothing.
                            if (null == response || null == response.data) return;
                            QrCodeDialog qrCodeDialog = new QrCodeDialog(getActivity(), response.data.url);
                            qrCodeDialog.show();

                        }
                    });
                } else if (AppContext.session.institution.isQualityAdvanced()) {
                    MallActivity.startWithFromAndUrl(getActivity(), ResourceUtils2.getString(R.string.button_parent_communication_small_routine), url, "marketHome", new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {

                        }
                    });
                } else {
                    MallActivity.startH(getActivity(), ResourceUtils2.getString(R.string.button_parent_communication_small_routine), url, "index", (resultCode, data) -> {
                    });
                }
            }
            break;

            case "city":
                pickCity(item);
                break;

            case "nickname":
                // The current nickname preloads the input dialog. saveNickname receives the
                // entered text and sends an update only when the trimmed text differs.
                String value = item.getValue();

                InputDialog dialog = new InputDialog(getActivity(), ResourceUtils2.getString(R.string.title_t_shi), value, ResourceUtils2.getString(R.string.description_set_nickname_num_limit), newValue -> saveNickname(item, newValue));
                // Input is limited to 50 characters in the dialog itself.
                dialog.setMaxLength(50).setTip(ResourceUtils2.getString(R.string.description_ncgcqkzzzy)).show();
                break;

            case "organization":
                InputDialog orgDialog = new InputDialog(getActivity(), ResourceUtils2.getString(R.string.title_t_shi), "", ResourceUtils2.getString(R.string.description_qsrjgdm), code -> onOrganizationEntered(item, code));
                orgDialog.show();

                break;

            case "gender":
                ConfirmDialog2 sexDialog = new ConfirmDialog2(getActivity());
                sexDialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_s_zhi));
                sexDialog.setOptions(ResourceUtils2.getString(R.string.button_nan), ResourceUtils2.getString(R.string.button_nv));
                // Stored gender "0" preselects the first option; any other non-empty value
                // preselects the second. An empty value leaves the dialog's default selection.
                if (!TextUtils.isEmpty(profileHolder.profile.gender)) {
                    sexDialog.setSelectedIndex(profileHolder.profile.gender.equals("0") ? 0 : 1);
                }
                sexDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> {
                });
                sexDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
                    int selected = sexDialog.getSelectedIndex();
                    // Sends the selected index as a string, "0" or "1". onProfileUpdated later
                    // turns it into the display label.
                    updateProfile(UserService.eUpdateProfileKey.gender, "" + selected, item);
                });
                sexDialog.show();
                break;
            case "password":
                // With a valid bound mobile the user goes to the SMS verification screen.
                // Otherwise the change-password screen opens, and the list is rebuilt when it
                // returns.
                if (IntentUtils.isValidMobile(profile.mobile)) {
                    UserNoteVerificationActivity.start(getActivity(), profile.mobile);
                } else {
                    UserChangePwdActivity.start(getActivity(), (resultCode, data) -> {
                        refreshList();
                    });
                }
                break;

            case "payment":
                // Opens the payment page only when the institution has a payment URL, matching the
                // clickable flag set on this row.
                if (AppContext.session.institution.hasPaymentUrl()) {
                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    intent.putExtra("url", AppContext.session.institution.tytyPaymentAdUrl);
                    startActivity(intent);
                }
                break;

            case "skin":
                SkinSelector.selectLanguage(getActivity(), success -> onLanguageChanged(success));
                break;

            case "privacy":
                PrivacyActivity_V2.launchPrivacyAgreement(getActivity(), !AppContext.isPortraitApp());
                break;

            case "user_agreement":
                PrivacyActivity_V2.launchServicePolicy(getActivity(), !AppContext.isPortraitApp());
                break;

            case "nb":
                HomePageActivity.startWithUserId(getActivity(), AppContext.session.group.code, AppContext.session.profile.userId);
                break;

            case "helpcenter":
                String helpUrl = helpUrl();
                WebNoTitleActivity.start(getActivity(), helpUrl);

                break;

            case "chat":
                ConfirmDialog2 chatDialog = new ConfirmDialog2(getActivity());
                chatDialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_s_zhi));
                chatDialog.setOptions(ResourceUtils2.getString(R.string.button_k_qi), ResourceUtils2.getString(R.string.button_g_bi));
                chatDialog.setOptionDescriptions(ResourceUtils2.getString(R.string.message_dig_when_close_start_chat_message_send_setting_on),
                        ResourceUtils2.getString(R.string.message_dig_when_close_start_chat_message_send_setting_off));
                if (AppContext.settings.enableNoDusturb) {
                    chatDialog.setSelectedIndex(0);
                } else {
                    chatDialog.setSelectedIndex(1);
                }
                chatDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> {
                });
                chatDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onNoDisturbChanged(chatDialog, v));
                chatDialog.show();
                break;
            case "cache":
                clearCache();
                break;

            case "class":
                ClassCodeActivity.start(getActivity());
                break;

            case "account":
                // Rebuilds the list only when the binding screen returns RESULT_OK.
                startForResult(new Intent(getActivity(), UserBandAccountActivity.class), (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        refreshList();
                    }
                });
                break;

            case "qq":
                // Already-bound accounts ignore the tap, and only unbound ones start
                // authorisation.
                if (profileHolder.profile.hasQQ) {
                    break;
                }
                authorizeQQ();
                break;

            case "wechat":
                if (profileHolder.profile.hasWeixin) {
                    break;
                }
                Wechat wechat = new Wechat();
                authorizePlatform(wechat);
                break;

            case "shareapp":
                ReportDialogHelper.shareApp(getActivity());
                break;

            case "voice_switch":
                showVoiceDialog();
                break;

            case "update":
                // Hands off to UpdateChecker with the host activity, and its result callback is
                // empty.
                new UpdateChecker().check(hostActivity, ok -> {
                });
                break;

            case "current_version":
                // Version-row taps feed the hidden log-upload gesture.
                handleVersionTap();
                break;
            case "birthday":
                pickBirthday(item);
                break;
            case "exitSchool":
                BaseActivity activity = getActivity();
                // Without an attached activity the method returns before the exit-school dialog is
                // built.
                if (activity == null) return;
                ActivityUtils.showExitSchool(activity, ResourceUtils2.getString(R.string.message_tst_exit_school), null);
                break;
            case "institutionSetting":
                InstitutionSettingActivity.launch(getActivity());
                break;
            case "switchAccount":
                SelectAccountActivity.start(getActivity());
                break;
            case "superRole":
                SelectRoleBySuperManagerActivity.launch(getActivity(), null, AppContext.settings.adminToken, AppContext.session.profile.role, false, true);
                break;
            case "bill":
                ShowBillActivity.launch(getActivity());
                break;
            case "setcover":
                ChangeCoverActivity.start(getActivity());
                break;
        }
    }

    /**
     * Chooses the manual URL by role, checked in this order: student, sales, teacher, then
     * everyone else. A session that matches several roles gets the first one listed.
     */
    private String helpUrl() {

        String msg;
        if (AppContext.session.isStudent()) {
            //学生使用手册
            msg = GlobalConfig.urls.StudentUsingHelpUrl;
        } else if (AppContext.session.isSales()) {
            //销售使用手册
            msg = GlobalConfig.urls.SalesUsingHelpUrl;
        } else if (AppContext.session.isTeacher()) {
            //教师使用手册
            msg = GlobalConfig.urls.TeacherUsingHelpUrl;
        } else {
            //校长使用手册
            msg = GlobalConfig.urls.ManageUsingHelpUrl;
        }
        return msg;
    }

    private void onOrganizationEntered(SettingItem item, String newCode) {
        searchInstitution(newCode, item);
    }

    /**
     * With a stored birthday, the picker opens on that date; otherwise it opens with its defaults.
     * A month-only value such as "1990-05" is padded to "1990-05-01" so that the yyyy-MM-dd parse
     * works.
     */
    private void pickBirthday(SettingItem item) {
        if (!TextUtils.isEmpty(birthdayText)) {
            String initialValue = birthdayText;
            if (birthdayText.length() < 10) {
                initialValue += "-01";
            }
            Calendar c = Calendar.getInstance();
            c.setTime(DateUtils.parseDate(initialValue, "yyyy-MM-dd"));

            // Calendar.MONTH is zero-based and is passed to the picker as is.
            DatePickerHelper.showWithDate(getActivity(), "", c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), (d, v) -> onBirthdaySelected(item, d, v));
        } else {
            DatePickerHelper.show(getActivity(), "", (d, v) -> onBirthdayPicked(item, d, v));
        }
    }

    /**
     * Formats the chosen date as yyyy-MM-dd and sends it only when it differs from the stored
     * birthday, or when none is stored.
     */
    private void onBirthdayPicked(SettingItem item, Date birthday, View v) {
        String birthdayStr = DateUtils.formatDate(birthday, "yyyy-MM-dd");
        String prev = profileHolder.profile.birthday;
        if (prev == null || !prev.equals(birthdayStr)) {
            updateProfile(UserService.eUpdateProfileKey.birthday, birthdayStr, item);
        }
    }

    /**
     * Same rule as onBirthdayPicked; this one is used when the picker was opened with a preset
     * date.
     */
    private void onBirthdaySelected(SettingItem item, Date birthday, View v) {
        String birthdayStr = DateUtils.formatDate(birthday, "yyyy-MM-dd");
        String prev = profileHolder.profile.birthday;
        if (prev == null || !prev.equals(birthdayStr)) {
            updateProfile(UserService.eUpdateProfileKey.birthday, birthdayStr, item);
        }
    }

    //快速连续点击版本号后上传日志
    private void handleVersionTap() {
        // Each tap within 500 ms of the previous one adds to the counter, and a slower tap resets
        // it to 0. Starting from 0, taps two to six raise it to 5 and the seventh fast tap starts
        // the upload.
        if (clickCount == -1) {
            return;//正在上传中
        }
        if (clickCount == 5) {
            // -1 blocks further taps until onUploadFinished puts the counter back to 0.
            clickCount = -1;
            ToastUtils.show(getActivity(), "开始上传");
            final DataLoader loader = new DataLoader("uploadLog");
            final LogUploader uploader = new LogUploader();

            // Up to three log sources are collected, each only if its folder exists: the IM logs,
            // the live-streaming logs under external files, and the app log path.
            String imLogDir = AppContext.env.rootDir + "thirdparty" + File.separator + "tim";
            final LogZipper zipper = new LogZipper();
            final String liveZipFile = AppContext.env.rootDir + "live_" + DateFormatUtils.timestamp() + ".zip";
            if (new File(imLogDir).exists()) {
                // A zip task is added here, before the executor runs, and finishes on the main
                // thread after the zip step has added its upload task, so the loader waits for both.
                final FinishCallback imZip = loader.addTask("imZip");
                AppContext.env.executor.execute(() -> {
                    zipImLogs(zipper, imLogDir, loader, uploader);
                    AppContext.env.mainHandler.post(() -> imZip.onFinish(true));
                });
            }

            // getExternalFilesDir can return null, which would throw here.
            String liveLogDir = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "log" + File.separator + "liteav";

            if (new File(liveLogDir).exists()) {
                final FinishCallback liveZip = loader.addTask("liveZip");
                AppContext.env.executor.execute(() -> {
                    uploadLiveLogs(zipper, liveLogDir, liveZipFile, loader, uploader);
                    AppContext.env.mainHandler.post(() -> liveZip.onFinish(true));
                });
            }

            // The app log is handed to MiscHelper.zipAndUpload with its own loader task, and that
            // task is finished by the helper.
            String dir = AppContext.env.logPath;
            if (new File(dir).exists()) {
                FinishCallback e = loader.addTask("uploadLog");
                MiscHelper.zipAndUpload(uploader, zipper, dir, AppContext.env.rootDir + "logger_" + DateFormatUtils.timestamp() + ".zip", e);
            }
            // Registered after all tasks are added. The result is delivered to onUploadFinished.
            loader.onAllFinished(this::onUploadFinished);
        } else {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * The success toast appears only on success, but the counter returns to 0 either way, so the
     * gesture can be repeated.
     */
    private void onUploadFinished(boolean isOK) {
        if (isOK) {
            ToastUtils.show(getActivity(), "上传成功");
        }
        clickCount = 0;
    }

    /**
     * Runs on the executor thread. The upload task is added only after zipping succeeds, so a zip
     * IOException only prints the stack trace and no upload task is created.
     */
    private static void zipImLogs(LogZipper zipper, String dir, DataLoader loader, LogUploader uploader) {
        String zipfile = AppContext.env.rootDir + "im_" + DateFormatUtils.timestamp() + ".zip";
        try {
            zipper.zipFolder(dir, zipfile);
            FinishCallback e = loader.addTask("im");
            uploader.upload("log", zipfile, (success, id) -> finishImUpload(zipfile, e, success, id));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as zipImLogs, but the zip path is chosen by the caller on the main thread.
     */
    private static void uploadLiveLogs(LogZipper zipper, String dir, String zipFile, DataLoader loader, LogUploader uploader) {
        try {
            zipper.zipFolder(dir, zipFile);
            FinishCallback e = loader.addTask("live");
            uploader.upload("log", zipFile, (success, id) -> finishLiveUpload(e, zipFile, success, id));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the zip before reporting the result. finishLiveUpload reports first and deletes
     * afterwards.
     */
    private static void finishImUpload(String zipfile, FinishCallback e, boolean success, String id) {
        FileUtils.delete(zipfile);
        e.onFinish(success);
    }

    private static void finishLiveUpload(FinishCallback e, String zipFile, boolean success, String id) {
        e.onFinish(success);
        FileUtils.delete(zipFile);
    }

    /**
     * After clearing, the list is rebuilt so that the cache row shows the new size.
     */
    private void clearCache() {
        MiscHelper.clearCache(getActivity(), this::onCacheCleared);
    }

    private void onCacheCleared(boolean isOK) {
        refreshList();
    }

    /**
     * Looks up an institution by the code typed into the organisation dialog, with the loading
     * indicator shown during the request.
     */
    private void searchInstitution(String code, SettingItem item) {
        showLoading();
        ServiceApi.centerService.searchByCode(code, (response, exception) -> onInstitutionSaved(item, response, exception));
    }

    /**
     * Failures only hide the indicator. On success the row shows the institution title, or a
     * fallback text when none was found, and the session profile stores the result.
     */
    private void onInstitutionSaved(SettingItem item, InstitutionResponse response, Exception exception) {
        hideLoading();
        if (response != null && response.isSucess()) {
            SInstitution instution = response.institution;
            item.setValue(instution == null ? ResourceUtils2.getString(R.string.description_lsdjsz) : instution.title);
            listAdapter.notifyDataChanged();

            AppContext.session.profile.institution = response.institution;
        }
    }

    /**
     * Surrounding spaces are trimmed before comparing, so entering the same name with spaces sends
     * nothing.
     */
    private void saveNickname(SettingItem item, String newNickname) {
        String newData = newNickname.trim();
        String nickname = profileHolder.profile.nickname;
        if (!nickname.equals(newData)) {
            updateProfile(UserService.eUpdateProfileKey.nickname, newData, item);
        }
    }

    /**
     * Locates the city and writes it into the row only; unlike updateProfile, the profile is
     * neither sent nor saved.
     */
    private void pickCity(SettingItem item) {
        MiscHelper.locateCity(getActivity(), (b, location) -> onCityPicked(item, b, location));
    }

    private void onCityPicked(SettingItem item, Boolean isCity, SLocation location) {
        if (location != null) {
            String city = location.city;
            if (city != null) {
                item.setValue(city);
                listAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Runs when the bind-mobile screen returns. A valid session mobile is copied into the local
     * profile and shown; otherwise the bind prompt text is shown.
     */
    private void onMobileBound(int resultCode, Intent data) {
        if (!IntentUtils.isValidMobile(AppContext.session.profile.mobile)) {
            viewHolder.setMobile(ResourceUtils2.getString(R.string.button_to_bind_a_mobile_nummber));
        } else {
            profile.mobile = AppContext.session.profile.mobile;
            viewHolder.setMobile(profile.mobile);
        }
    }

    private void openBindMobile() {
        BindMobileActivity.startWithUserName(getActivity(), profile.username, (resultCode, data) -> {//绑定
            onMobileBound(resultCode, data);
        });
    }

    /**
     * Fills the header from the session profile and attaches the mobile-binding and avatar click
     * handlers. It must run after onViewInflated because it writes to viewHolder.
     */
    private void bindProfileViews() {
        UserSession session = AppContext.session;
        profile = session.profile;
        boolean isStudent = session.isStudent();
        viewHolder.nickname.setText(profile.nickname);

        viewHolder.bindMobile(getActivity(), profile, () -> openBindMobile());
        viewHolder.ornament.setVisibility(View.INVISIBLE);

        viewHolder.avatar.setSourceUrl(profile.photourl);
        viewHolder.avatar.setSourcePercentHeight(1.0f);
        viewHolder.avatar.setBackgroundPercentHeight(0.0f);

        // Only students with dress data get the head pendant drawn on the avatar.
        if (isStudent && AppContext.session.profile.dress != null) {
            viewHolder.avatar.setDisguise(profile.dress.headPendant);
        }

        viewHolder.avatarLayout.setOnClickListener(v -> onAvatarClick(v));
    }

    /**
     * Reuses one dialog, so repeated taps do not stack dialogs: a tap while it is showing does
     * nothing.
     */
    private void onAvatarClick(View v) {
        ClickTracker.onClick(v);
        if (dialog == null) {
            // The dialog type is fixed on first creation by the systemStyle flag.
            dialog = AppContext.env.systemStyle ? new SystemAvatarDialog(getActivity()) : new AvatarDialog(getActivity());
            // Closing the avatar dialog reloads the list so that the header shows any new photo.
            dialog.setOnDismissListener(d -> onDialogDismissed(d));
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        reload();
    }

    /**
     * The key and value are stored in fields before sending, because onProfileUpdated reads them
     * rather than taking them as arguments.
     */
    private void updateProfile(UserService.eUpdateProfileKey key, String value, SettingItem item) {
        this.updateKey = key;
        this.pendingValue = value;

        showLoading();
        ServiceApi.userService.updateProfile(key, value, (response, exception) -> onProfileUpdated(item, response, exception));
    }

    /**
     * Applies a successful update to the session profile, the row and local storage, then posts
     * the profile-updated event. On failure ResponseChecker2 shows the given message and nothing
     * changes.
     */
    private void onProfileUpdated(SettingItem item, BaseResponse response, Exception exception) {
        hideLoading();

        if (!ResponseChecker2.checkWithMessage(getActivity(), response, exception, ResourceUtils2.getString(R.string.message_tst_alert_user_info))) {
            return;
        }
        if (updateKey == UserService.eUpdateProfileKey.birthday) {
            profileHolder.profile.birthday = pendingValue;
        } else if (updateKey == UserService.eUpdateProfileKey.gender) {
            profileHolder.profile.gender = pendingValue;
            // Gender is saved as the raw index, and the row shows a label instead. For example,
            // pendingValue "1" is saved and the row shows the second option's text.
            pendingValue = ResourceUtils2.getString("1".equals(pendingValue) ? R.string.button_nv : R.string.button_nan);
        } else if (updateKey == UserService.eUpdateProfileKey.nickname) {
            profileHolder.profile.nickname = pendingValue;
        } else if (updateKey == UserService.eUpdateProfileKey.wxUsername) {
            profileHolder.profile.wxUsername = pendingValue;
        } else if (updateKey == UserService.eUpdateProfileKey.wxTip) {
            profileHolder.profile.wxTip = pendingValue;
        }

        // For keys not listed above the profile is unchanged, but the row still shows the sent
        // value.
        item.setValue(pendingValue);
        profileHolder.profile.save();
        listAdapter.notifyDataChanged();

        AppContext.env.eventBus.post(ActionKeys.profileUpdated, null);
    }

    /**
     * Option 0 turns do-not-disturb on and any other index turns it off. The setting is saved and
     * the list rebuilt so that the row text follows.
     */
    private void onNoDisturbChanged(ConfirmDialog2 dialog, View v) {
        int newValue = dialog.getSelectedIndex();
        if (newValue == 0) {
            AppContext.settings.enableNoDusturb = true;
        } else {
            AppContext.settings.enableNoDusturb = false;
        }
        AppContext.settings.save();
        refreshList();
    }

    /**
     * Posted to the main handler so the toast and finishing the activity run on that thread. On
     * success the change is saved and broadcast first, and then the host activity is finished.
     */
    private void onLanguageChanged(boolean result) {
        AppContext.env.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    AppContext.settings.languageModified = true;
                    AppContext.settings.save();

                    AppContext.env.eventBus.post(39, null);
                }

                String infoStr = String.format(ResourceUtils2.getString(R.string.message_tst_change_language_enq_s), result ? ResourceUtils2.getString(R.string.message_tst_success) : ResourceUtils2.getString(R.string.message_tst_fail));
                showToast(infoStr);
                if (result) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * The read-point screen's result code is ignored, and the list is always rebuilt to show the
     * current mode.
     */
    private void onReadPointChanged(int result, Intent intent) {
        refreshList();
    }

    private void openReadPointMode() {
        ReadPointModeSettingActivity.start(getActivity(), (resultCode, data) -> onReadPointChanged(resultCode, data));
    }

    /**
     * The choice takes effect as soon as an option is selected through onVoiceChanged. Both
     * buttons only close the dialog.
     */
    private void showVoiceDialog() {
        ConfirmDialog2 voiceDialog = new ConfirmDialog2(getActivity());
        voiceDialog.setTitle(ResourceUtils2.getString(R.string.title_operating_sound_settings));
        voiceDialog.setOptions(ResourceUtils2.getString(R.string.button_k_qi), ResourceUtils2.getString(R.string.button_g_bi));
        if (AppContext.settings.click_voice) {
            voiceDialog.setSelectedIndex(0);
        } else {
            voiceDialog.setSelectedIndex(1);
        }
        voiceDialog.setOnOptionSelected(which -> onVoiceChanged(which));
        voiceDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> {
        });
        voiceDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
        });
        voiceDialog.show();
    }

    /**
     * Updates the live click-feedback switch and the saved setting together, then reloads the
     * list. Indexes other than 0 and 1 are ignored.
     */
    private void onVoiceChanged(int which) {
        switch (which) {
            case 0: {
                AppContext.clickFeedback.setEnabled(true);
                AppContext.settings.click_voice = true;
                AppContext.settings.save();

                reload();
            }
            break;
            case 1: {
                AppContext.clickFeedback.setEnabled(false);
                AppContext.settings.click_voice = false;
                AppContext.settings.save();

                reload();
            }
            break;
        }
    }

    /**
     * Only action code 8 sends message 4, whose handler shows the failure toast. The stack trace
     * is printed for every error.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == 8) {
            //失败
            UIHandler.sendEmptyMessage(4, TeacherInfoSubview.this);
        }
        throwable.printStackTrace();
    }

    /**
     * Shows a toast for messages 3, 4 and 5, and ignores every other code. Returning false reports
     * the message as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3: //取消
            {
                ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_author_operation_alrady_cancel), Toast.LENGTH_SHORT).show();
            }
            break;
            case 4: //失败
            {
                ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_author_operation_wrong), Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case 5: //成功
            {
                ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_author_success), Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
        }
        return false;
    }

    /**
     * QQ binding always goes through a fresh authorize call on the QZone platform. The result
     * comes back through onComplete, onError or onCancel.
     */
    private void authorizeQQ() {
        Platform qq = ShareSDK.getPlatform(QZone.NAME);
        qq.setPlatformActionListener(this);
        qq.authorize();
    }

    /**
     * If the platform already holds valid auth with a user id, binding goes straight to the server
     * without showing a login. Otherwise SSO login is started and the result arrives in the
     * listener callbacks.
     */
    private void authorizePlatform(final Platform platform) {
        if (platform.isAuthValid()) {
            String userId = platform.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(1, this);
                sendShareMessage(platform.getName(), userId, null);
                bindThirdParty(platform.getName(), platform.getDb().getToken(), platform.getDb().getUserId(), true);
                return;
            }
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(true);
        platform.showUser(null);
    }

    /**
     * Sends message 2 with only the platform name. The user id and data arguments are not placed
     * in the message.
     */
    private void sendShareMessage(String platformName, String userId, HashMap<String, Object> data) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = platformName;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * For action code 8 this also shows the success toast. Binding is attempted for every
     * completion, using the name, token and user id stored in the platform's database.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (i == 8) {
            UIHandler.sendEmptyMessage(5, this);
            sendShareMessage(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
        bindThirdParty(platform.getDb().getPlatformNname(), platform.getDb().getToken(), platform.getDb().getUserId(), true);
    }

    /**
     * Only action code 8 shows the cancel toast.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        if (i == 8) {
            UIHandler.sendEmptyMessage(3, TeacherInfoSubview.this);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return CellHolder.class;
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    /**
     * Cells whose tag is not a CellHolder are left unbound.
     */
    @Override
    public void bindCell(int index, View cell, SettingGroup data) {
        if (cell.getTag() instanceof CellHolder) {
            ((CellHolder) cell.getTag()).bind(index, data, false);
        }
    }

    /**
     * One settings row: a key that onSettingClicked dispatches on, a title, a value text, click
     * and check flags, and a type number that the int constructors pass in as the badge count.
     */
    public static class SettingItem {
        public boolean highlighted; // 升级使用
        int type = 0;
        boolean clickable;
        boolean checkable;
        String title = "";
        String value = "";
        String key = "";
        boolean marked = false;

        public String getTitle() {
            return title;
        }

        /**
         * Null arguments leave the empty-string defaults in place, so rows built this way never
         * hold null text.
         */
        public SettingItem(String k, String t, String v, boolean c) {
            if (k != null)
                this.key = k;
            if (t != null)
                this.title = t;
            if (v != null)
                this.value = v;
            this.clickable = c;
        }

        public SettingItem(String k, String t, String v, boolean c, boolean h) {
            this(k, t, v, c);
            this.checkable = h;
        }

        /**
         * Assigns the arguments directly, without the null checks above, so null key, title or
         * value arguments stay null.
         */
        public SettingItem(String k, String t, String v, boolean c, int type) {
            this.key = k;
            this.title = t;
            this.value = v;
            this.clickable = c;
            this.type = type;
        }

        public SettingItem(String k, String t, String v, boolean c, boolean h, int type) {
            this(k, t, v, c, type);
            this.checkable = h;
        }

        public int getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean isClickable() {
            return clickable;
        }

        public boolean isCheckable() {
            return checkable;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isMarked() {
            return marked;
        }
    }

    /**
     * Either wraps a single row (item set, items null) or holds a list of rows (items set, item
     * null). hasItem tells the two apart.
     */
    public static class SettingGroup {
        public SettingItem item;

        public List<SettingItem> items;

        public SettingGroup(SettingItem item) {
            this.item = item;
        }

        public SettingGroup() {
            items = new ArrayList<>();
        }

        public static SettingGroup newGroup() {
            return new SettingGroup();
        }

        public static SettingGroup ofItem(SettingItem item) {
            return new SettingGroup(item);
        }

        public boolean hasItem() {
            return this.item != null;
        }
    }

    /**
     * person lists the profile rows and shows the header; system lists the app-wide settings
     * groups.
     */
    public enum eTeacherInfoType {
        person, system
    }
}
