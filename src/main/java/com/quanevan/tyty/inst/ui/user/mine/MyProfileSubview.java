/*
 * Shows the user's profile header and a list of setting rows, in one of two modes chosen by
 * infoType: personal rows, or the account, settings and about sections. onCreate inflates the
 * layout off the main thread and then creates the ListController. The ListController calls
 * loadData, which rebuilds every row from AppContext state and refreshes the header. A row click
 * runs the row's own action if it has one; otherwise onItemClick matches the row title against
 * resource strings. Most dialogs save a setting or send a profile update, then call reload, which
 * rebuilds the rows and refreshes the list.
 */
package com.quanevan.tyty.inst.ui.user.mine;

import a5.DataLoader;
import util.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import uploader.LogUploader;

import ba.ListController;
import ba.PagedDataSource;
import cd.PracticePresenter;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.ParentQRCodelResponse;
import com.quanevan.service.social.model.UserLevel;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.gson_ParentQrCodeArgu;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.UserService.eUpdateProfileKey;
import com.quanevan.service.user.model.SLocation;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.PrivacyActivity_V2;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.LogZipper;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.BindMobileActivity;
import com.quanevan.tyty.inst.activity.ClassCodeActivity;
import com.quanevan.tyty.inst.activity.HomePageActivity;
import com.quanevan.tyty.inst.activity.MinorsReportActivity;
import com.quanevan.tyty.inst.activity.SelectAccountActivity;
import com.quanevan.tyty.inst.activity.SelectRoleBySuperManagerActivity;
import com.quanevan.tyty.inst.activity.UserChangePwdActivity;
import com.quanevan.tyty.inst.activity.UserNoteVerificationActivity;
import com.quanevan.tyty.inst.activity.main.ReadPointModeSettingActivity;
import com.quanevan.tyty.inst.customView.AvatarDialog;
import com.quanevan.tyty.inst.ui.user.ProfileHeaderHolder;

import upload.FinishCallback;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import qrcode.QrCodeDialog;

import callback.UploadCallback;
import picker.DatePickerHelper;

import tracker.ClickTracker;

import layout.LayoutSelector;

import r7.EyeCareDialog;
import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;

import k9.UpdateChecker;

import cell.ItemAction;
import cell.SettingCell;

import report.ReportDialogHelper;

import res.ResourceUtils2;

import events.ActionKeys;

import y9.DateFormatUtils;
import tools.SkinSelector;

import helpers.MiscHelper;
import board.BoardDocument;

/**
 * Serves as both list data sources for its own ListController, so the same object supplies the
 * cell class, creates and binds cells, and loads the one page of rows.
 */
public class MyProfileSubview extends PracticePresenter implements ListDataSource<MyProfileSubview.SettingGroup>, PagedDataSource<MyProfileSubview.SettingGroup> {
    /**
     * Each ITEM_ constant is a string resource id, not a view id. onItemClick identifies a clicked
     * row by comparing its title with the resolved string, so a row title must match one of these
     * resources to reach its handler.
     */
    private static final int ITEM_PASSWORD = R.string.description_m_ma;
    private static final int ITEM_NICKNAME = R.string.description_n_cheng;
    private static final int ITEM_MOBILE = R.string.description_sjh;
    private static final int ITEM_EXPIRY = R.string.description_jzrq;
    private static final int ITEM_GENDER = R.string.description_x_bie;
    private static final int ITEM_BIRTHDAY = R.string.description_birthday;
    private static final int ITEM_CITY = R.string.description_c_shi;
    private static final int ITEM_EYE_CARE = R.string.description_hyms;
    private static final int ITEM_SWITCH_ROLE = R.string.description_switch_role;
    private static final int ITEM_LANGUAGE = R.string.description_y_yan;
    private static final int ITEM_CLEAR_CACHE = R.string.description_qchc;
    private static final int ITEM_CHAT_NOTICE = R.string.description_ltxxmdr;
    private static final int ITEM_LEVEL = R.string.description_level;
    private static final int ITEM_CLICK_SOUND = R.string.title_operating_sound;
    private static final int ITEM_JOIN_CLASS = R.string.description_b_ji_ban;
    private static final int ITEM_CHANGE_ACCOUNT = R.string.description_change_app_account;
    private static final int ITEM_ANNUAL_REPORT = R.string.description_annual_report;
    private static final int ITEM_PARENT_PROGRAM = R.string.button_parent_communication_small_routine;
    private static final int ITEM_READ_POINT = R.string.title_pointread_set;
    private static final int ITEM_HELP_CENTER = R.string.button_bzzx;
    private static final int ITEM_SHARE_APP = R.string.button_fxapp;
    private static final int ITEM_CANCEL_ACCOUNT = R.string.button_zxzh;
    private static final int ITEM_MINORS_REPORT = R.string.ls_minors_report;
    private static final int ITEM_CURRENT_VERSION = R.string.description_dqbb;

    /**
     * Holds either one row or a section of rows. ofItem2 sets item and leaves items null. newGroup
     * creates an empty items list and leaves item null. hasItem tells callers which shape they
     * have.
     */
    public static class SettingGroup {
        public BoardDocument item;
        public List<BoardDocument> items;

        /**
         * Single-row form: items stays null, so callers must check hasItem before touching items.
         */
        public SettingGroup(BoardDocument item) {
            this.item = item;
        }

        /**
         * Section form: starts with an empty list that buildItems fills after the group is already
         * in the outer list.
         */
        public SettingGroup() {
            this.items = new ArrayList<>();
        }

        public static SettingGroup newGroup() {
            return new SettingGroup();
        }

        public static SettingGroup ofItem2(BoardDocument item) {
            return new SettingGroup(item);
        }

        public boolean hasItem() {
            return this.item != null;
        }
    }

    /**
     * person builds the personal rows and keeps the info panel and avatar visible. system builds
     * the three grouped sections and hides both panels.
     */
    public enum eInfoType {
        person,
        system;
    }

    /**
     * One list instance is reused. buildItems clears and refills it, and loadData hands this same
     * instance to the callback.
     */
    private List<SettingGroup> items = new ArrayList<>();
    /**
     * lastClickTime and clickCount drive the hidden log upload in onVersionClick. A clickCount of
     * -1 marks an upload in progress, and onUploadFinished sets it back to 0.
     */
    private long lastClickTime;
    private boolean profileChanged = false;
    private int clickCount = 0;
    private eInfoType infoType = eInfoType.person;

    /**
     * Filled by refreshHeader from AppContext.user; changePassword and the bind-mobile callback
     * read it.
     */
    private MyProfile profile;
    /**
     * Title of the version row most recently built by buildItems. onItemClick compares row titles
     * against it to reach the update check.
     */
    private String newVersionLabel;

    private ListController<SettingGroup, ListView> listHelper;
    private ProfileHeaderHolder headerView;
    /**
     * pendingKey and pendingValue keep the key and value of the latest updateProfileField call so
     * onProfileUpdated can apply them. A second update sent before the first response replaces
     * them.
     */
    private UserService.eUpdateProfileKey pendingKey;
    private String pendingValue;
    /**
     * Scratch value for formatCount; it holds only the last count above 99999.
     */
    private int thousandsCount;
    /**
     * When non-empty, pickBirthday opens the picker at this date; a value shorter than ten
     * characters such as yyyy-MM gets -01 appended first.
     */
    private String birthdayMonth;
    /**
     * Snapshot of AppContext.user taken at the start of buildItems. The gender, birthday and
     * profile-update paths read it, so a build must have run before they are used.
     */
    private UserSession userInfo;
    private MyProfileSubview parentSubview;

    public MyProfileSubview(BaseActivity activity) {
        super(activity);
    }

    /**
     * The one-argument constructor leaves infoType at person; this overload picks the mode before
     * onCreate runs.
     */
    public MyProfileSubview(BaseActivity activity, eInfoType infoType) {
        this(activity);
        this.infoType = infoType;
    }

    public void setParentSubview(MyProfileSubview parentSubview) {
        this.parentSubview = parentSubview;
    }

    /**
     * The callback reloads the rows so the cache-size text on the clear-cache row is rebuilt.
     */
    public void clearCache() {
        MiscHelper.clearCache(getActivity(), this::onSystemDialogDone);
    }

    /**
     * Ignores the dialog answer and reloads either way, because the cache may or may not have
     * changed.
     */
    private void onSystemDialogDone(boolean yes) {
        reload();
    }

    /**
     * Every row, whether single or grouped, is drawn by SettingCell.
     */
    @Override
    public Class<?> getCellClass() {
        return SettingCell.class;
    }


    /**
     * Loading stays visible until the layout has been inflated. headerView and listHelper are only
     * assigned inside the inflate callback, so reload, loadData and the header methods depend on
     * it having finished.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        showLoading();
        new AsyncLayoutInflater(getActivity()).inflate(R.layout.subview_user_info, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                hideLoading();

                // The inflated view must be in the container before ProfileHeaderHolder binds to
                // this subview, since the holder's fields come from that view.
                getContentContainer().addView(view);
                headerView = new ProfileHeaderHolder();
                headerView.bind(MyProfileSubview.this);
                // This object is passed twice because it implements both the list and the paged
                // data-source interfaces.
                listHelper = new ListController<>(getActivity(), MyProfileSubview.this, MyProfileSubview.this, headerView.listView, -1);

                // The system mode shows only the list, so the profile panels are removed from
                // layout with GONE.
                if (infoType != eInfoType.person) {
                    headerView.infoPanel.setVisibility(View.GONE);
                    headerView.avatarView.setVisibility(View.GONE);
                }
                // refresh makes the controller call loadData, which builds the rows and fills the
                // header.
                listHelper.init();
                listHelper.refresh();

                // The counters start at 0 so the panel shows numbers straight away.
                // loadAchievement overwrites them only on a successful response, so a failed
                // request leaves the zeros.
                if (AppContext.style.isHasAchievement() && !AppContext.user.isSales()) {
                    headerView.achievementPanel.setVisibility(View.VISIBLE);
                    headerView.flowerText.setText("0");
                    headerView.starText.setText("0");
                    headerView.thumbText.setText("0");

                    loadAchievement();
                }
            }
        });
    }

    /**
     * Rows built with an ItemAction callback handle their own click and return early. Only rows
     * without an action reach the title matching in onItemClick.
     */
    @Override
    public View createCellView(ViewGroup parent) {
        View itemView = SettingCell.create(getLayoutInflater(), parent);
        ((SettingCell) itemView.getTag()).setOnItemClickListener(new SettingCell.OnItemClickListener() {
            @Override
            public void onClick(BoardDocument item) {
                if (item.action != null) {
                    item.action.onAction();
                    return;
                }
                onItemClick(item);
            }
        });
        return itemView;
    }

    /**
     * The page index and size are ignored: every call rebuilds the full list and returns it in one
     * batch, with null as the second callback argument.
     */
    @Override
    public void loadData(int pageIndex, int pageSize, DataCallback<SettingGroup> callback) {
        buildItems();
        refreshHeader();
        callback.onData(items, null);
    }

    @Override
    public void setCellVisible(View cell, boolean userVisible) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only views whose tag is a SettingCell are bound. The level and group are forwarded
     * unchanged, with false as the third argument.
     */
    @Override
    public void bindCell(int level, View cell, SettingGroup group) {
        if (cell.getTag() instanceof SettingCell) {
            ((SettingCell) cell.getTag()).bind(level, group, false);
        }
    }

    /**
     * Reads the shared session on every load, so header text follows whatever AppContext.user
     * holds at that moment.
     */
    private void refreshHeader() {
        UserSession session = AppContext.user;
        profile = session.profile;
        boolean studentRole = session.isStudent();
        headerView.nicknameText.setText(profile.nickname);
        // When the user returns from binding, the shared profile is checked again. A valid number
        // is copied into the local profile and shown; otherwise the bind prompt text is shown.
        headerView.showMobile(getActivity(), profile, new ProfileHeaderHolder.ProfileHeaderListener() {
            @Override
            public void onBindMobile() {
                //点击绑定， 和绑定成功后返回界面的副标题设置
                BindMobileActivity.startWithUserName(getActivity(), profile.username, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        //手机没绑定
                        if (!IntentUtils.isValidMobile(AppContext.user.profile.mobile)) {
                            headerView.setMobileText(ResourceUtils2.getString(R.string.button_to_bind_a_mobile_nummber));

                        } else {
                            profile.mobile = AppContext.user.profile.mobile;
                            headerView.setMobileText(AppContext.user.profile.mobile);
                        }
                    }
                });
            }
        });
        headerView.avatarView.setSourceUrl(profile.photourl);
        headerView.avatarView.setSourcePercentHeight(1);
        headerView.avatarView.setBackgroundPercentHeight(0);
        // The head pendant is applied only for students whose profile has dress data.
        if (studentRole && AppContext.user.profile.dress != null)
            headerView.avatarView.setDisguise(profile.dress.headPendant);

        // Dismissing the avatar dialog always reloads, whether or not the avatar changed.
        headerView.avatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickTracker.onClick(v);
                final Dialog dlg = new AvatarDialog(getActivity());
                dlg.show();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        reload();
                    }
                });
            }
        });

        // The level panel is hidden but keeps its space (INVISIBLE) for sales users, for profiles
        // without level data, and in the watermelon or attainment styles. The early return also
        // skips the level click listener. If none of these hold and the achievement style is off,
        // the panel is left as it is.
        if (isSalesUser() || (AppContext.user.profile.userAchievement == null) || AppContext.user.profile.userAchievement.userLevel == null
                || isWatermelonStyle() || showAttainmentStyle()) {
            headerView.levelPanel.setVisibility(View.INVISIBLE);
            return;
        }
        if (AppContext.style.isHasAchievement()) {
            // The check above guarantees userAchievement and userLevel are non-null here.
            showLevelProgress(AppContext.user.profile.userAchievement.userLevel);

            headerView.levelPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    showLevelTip();
                }
            });
        }
    }

    /**
     * Thin wrappers so the same role and style checks read the same way in refreshHeader and
     * buildItems.
     */
    private boolean isSalesUser() {
        return AppContext.user.isSales();
    }

    private boolean isWatermelonStyle() {
        return AppContext.style.isWaterMelonStyle();
    }


    private boolean showAttainmentStyle() {
        return AppContext.style.isAttainmentStyle();
    }

    /**
     * Rebuilds all rows from scratch on each call; the order of the add calls is the order on
     * screen. Person mode adds one single-row group per row, while system mode adds three section
     * groups and then fills them.
     */
    private void buildItems() {
        userInfo = AppContext.user;
        items.clear();

        if (infoType == eInfoType.person) {
            // Joining a class is offered only to non-sales users outside the watermelon and
            // attainment styles; annual report below uses the same gate.
            if (!isSalesUser() && !isWatermelonStyle() && !showAttainmentStyle()) {
                items.add(SettingGroup.ofItem2(new BoardDocument(ResourceUtils2.getString(ITEM_JOIN_CLASS), ResourceUtils2.getString(R.string.button_jrbj), true, true)));
            }
            // The password row carries the settings dot count, read fresh on each rebuild.
            items.add(SettingGroup.ofItem2(new BoardDocument(ResourceUtils2.getString(ITEM_PASSWORD), ResourceUtils2.getString(R.string.description_xgmm), true, true, AppContext.app.dots.settingDot.getCount())));
            if (!isSalesUser() && !isWatermelonStyle() && !showAttainmentStyle()) {
                // The annual report row needs a non-empty group code and the achievement style.
                // Its action clears the home-page dot and then reloads so the count is rebuilt.
                if (!TextUtils.isEmpty(AppContext.user.group.code) && AppContext.style.isHasAchievement()) {
                    items.add(SettingGroup.ofItem2(new BoardDocument(ResourceUtils2.getString(ITEM_ANNUAL_REPORT), ResourceUtils2.getString(R.string.button_c_kan), true,
                            AppContext.app.dots.homePageDot.getCount(), new ItemAction.Callback() {
                        @Override
                        public void onAction() {
                            openHomePage();
                        }
                    })));

                }
            }
            // hasPaymentUrl is passed into the expiry row, and openPaymentPage checks the same
            // flag before it opens anything.
            boolean hasPaymentUrl = AppContext.user.school.hasPaymentUrl();
            String validity = AppContext.user.profile.getValidityMessage();
            // The parent program row needs both the program URL and title, the achievement style,
            // and a non-watermelon style.
            if (!TextUtils.isEmpty(AppContext.user.school.wechatProgUrl) && !TextUtils.isEmpty(AppContext.user.school.wechatProgTitle) &&
                    AppContext.style.isHasAchievement() && !isWatermelonStyle()) {
                items.add(SettingGroup.ofItem2(new BoardDocument(ResourceUtils2.getString(ITEM_PARENT_PROGRAM), ResourceUtils2.getString(R.string.description_c_kan), true, new ItemAction.Callback() {
                    @Override
                    public void onAction() {
                        openParentMiniProgram();
                    }
                })));
            }

            if (!AppContext.isHelpHidden()) {
                items.add(SettingGroup.ofItem2(new BoardDocument(ResourceUtils2.getString(ITEM_HELP_CENTER), ResourceUtils2.getString(R.string.description_c_kan), true, new ItemAction.Callback() {
                    @Override
                    public void onAction() {
                        openHelpCenter();
                    }
                })));
            }

            if (!AppContext.isShareHidden()) {
                items.add(SettingGroup.ofItem2(new BoardDocument(ResourceUtils2.getString(ITEM_SHARE_APP), "", true, new ItemAction.Callback() {
                    @Override
                    public void onAction() {
                        shareApp();
                    }
                })));
            }
            // The expiry row is skipped when the profile has no expiry date. Its last argument is
            // 1 when needRemindUserExpire is true and 0 otherwise.
            if (!AppContext.user.profile.isUnDated()) {
                items.add(SettingGroup.ofItem2(new BoardDocument(ResourceUtils2.getString(ITEM_EXPIRY), validity, hasPaymentUrl, AppContext.user.profile.needRemindUserExpire() ? 1 : 0)));
            }
        }
        if (infoType == eInfoType.system) {
            String chatNoticeText;
            SettingGroup account = SettingGroup.newGroup();
            SettingGroup settings = SettingGroup.newGroup();
            SettingGroup about = SettingGroup.newGroup();
            // The three sections are added before they are filled, so their order on screen is
            // fixed even when a section gets few rows.
            items.add(account);
            items.add(settings);
            items.add(about);

            account.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_CHANGE_ACCOUNT), AppContext.user.profile.username, true, true));
            // Switching role needs a stored admin token and a completed entry into the main
            // screen; the row shows the current role through groupRoleText.
            if (!TextUtils.isEmpty(AppContext.setting.adminToken) && AppContext.setting.enterMainSuccess)
                account.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_SWITCH_ROLE), groupRoleText(AppContext.user.profile.role), true, true));
            // Without the system style, the current version row is always added, and a highlighted
            // new-version row is added beneath it when an update exists. With the system style,
            // only one row is shown: either the new-version row with the server version, or the
            // current version row.
            if (!AppContext.app.systemStyle) {
                account.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_CURRENT_VERSION), AppContext.app.appInfo.appVersion, false, false, 0));
                if (AppContext.app.hasNewVersion()) {
                    // newVersionLabel is assigned in this branch only when an update exists.
                    newVersionLabel = ResourceUtils2.getString(R.string.title_discover_newversion);
                    BoardDocument updateVersionItem = new BoardDocument(ResourceUtils2.getString(R.string.title_discover_newversion), "", false, true, 1);
                    updateVersionItem.highlighted = true;
                    account.items.add(updateVersionItem);
                }

            } else {
                if (AppContext.app.hasNewVersion()) {
                    newVersionLabel = ResourceUtils2.getString(R.string.title_discover_newversion);
                    BoardDocument updateVersionItem = new BoardDocument(ResourceUtils2.getString(R.string.title_discover_newversion), "" + AppContext.app.serverVersion, false, true, 1);
                    updateVersionItem.highlighted = true;
                    account.items.add(updateVersionItem);

                } else {
                    // This title is the same string as ITEM_CURRENT_VERSION, so onItemClick sends
                    // a click on it to the current-version branch before it checks
                    // newVersionLabel.
                    newVersionLabel = ResourceUtils2.getString(R.string.description_dqbb);
                    account.items.add(new BoardDocument(ResourceUtils2.getString(R.string.description_dqbb), AppContext.app.appInfo.appVersion, true, true, 0));
                }
            }

            // The read-point row exists only for the English subject; its value text follows the
            // isNewReadPoint flag.
            if (AppContext.style.isEnglishSubject()) {
                String title = ResourceUtils2.getString(AppContext.setting.isNewReadPoint ? R.string.button_pointread_sentence : R.string.button_pointread_chapter);
                settings.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_READ_POINT), title, true, new ItemAction.Callback() {
                    @Override
                    public void onAction() {
                        startReadPointSetting();
                    }
                }));
            }
            settings.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_LANGUAGE), AppContext.setting.getCurLanguageDesc(), true, true));
            // Do-not-disturb on shows the button_k_qi text and off shows button_g_bi; the sound
            // row below uses the same pair.
            if (AppContext.setting.enableNoDusturb) {
                chatNoticeText = ResourceUtils2.getString(R.string.button_k_qi);
            } else {
                chatNoticeText = ResourceUtils2.getString(R.string.button_g_bi);
            }
            settings.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_CHAT_NOTICE), chatNoticeText, true, true));

            String eyeCareText = "";
            // Modes 1, 2 and 3 each have their own text. Any other value, 0 included, falls into
            // default.
            switch (AppContext.setting.eyeCareMode) {
                default:
                    eyeCareText = ResourceUtils2.getString(R.string.description_wxz);
                    break;
                case 1:
                    eyeCareText = ResourceUtils2.getString(R.string.description_swfz);
                    break;
                case 2:
                    eyeCareText = ResourceUtils2.getString(R.string.description_ssfz);
                    break;
                case 3:
                    eyeCareText = ResourceUtils2.getString(R.string.description_sswfz);
                    break;
            }
            settings.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_EYE_CARE), eyeCareText, true, true));
            String click_voice = "";
            if (AppContext.setting.click_voice) {
                click_voice = ResourceUtils2.getString(R.string.button_k_qi);
            } else {
                click_voice = ResourceUtils2.getString(R.string.button_g_bi);
            }
            settings.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_CLICK_SOUND), click_voice, true, true));
            // The cache size in bytes is divided by 1024 twice to get megabytes, e.g. 3145728
            // bytes gives 3.0. That value is formatted with the button_dqyyM pattern, and the text
            // is empty when showCacheSize is off.
            String cacheStr = AppContext.app.showCacheSize ? String.format(ResourceUtils2.getString(R.string.button_dqyyM), (double) MiscHelper.getCacheSize() / 1024 / 1024) : "";
            // The privacy policy and service agreement rows are added only when shouldShowPrivacy
            // returns false.
            if (!AppContext.shouldShowPrivacy(getActivity())) {
                about.items.add(new BoardDocument(ResourceUtils2.getString(R.string.description_privacy_policy), "", true));
                about.items.add(new BoardDocument(ResourceUtils2.getString(R.string.description_service_use_agreement), "", true));
            }
            // With complianceEntries on, the minors report row comes before clear cache and the
            // cancel-account row comes after it.
            if (AppContext.app.complianceEntries)
                about.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_MINORS_REPORT), "", true));

            about.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_CLEAR_CACHE), cacheStr, true));

            if (AppContext.app.complianceEntries)
                about.items.add(new BoardDocument(ResourceUtils2.getString(ITEM_CANCEL_ACCOUNT), "", true));
        }
    }

    /**
     * Without a valid bound mobile, the password screen opens with a callback that reloads. With
     * one, the SMS verification screen opens with no callback, so that path does not reload.
     */
    private void changePassword() {
        if (!IntentUtils.isValidMobile(profile.mobile)) {
            UserChangePwdActivity.start(getActivity(), (resultCode, data) -> onPasswordChanged(resultCode, data));
        } else {
            UserNoteVerificationActivity.start(getActivity(), profile.mobile);
        }
    }

    private void onPasswordChanged(int resultCode, Intent data) {
        reload();
    }

    /**
     * Both branches apply the same rule: an update is sent only when the picked date, formatted as
     * yyyy-MM-dd, differs from the stored birthday or no birthday is stored.
     */
    private void pickBirthday(final BoardDocument item) {
        if (!TextUtils.isEmpty(this.birthdayMonth)) {
            String desc = this.birthdayMonth;
            if (desc.length() < 10)
                desc = desc + "-01";

            // The stored text is parsed as yyyy-MM-dd so its year, month and day can seed the
            // picker.
            Calendar c = Calendar.getInstance();
            c.setTime(DateUtils.parseDate(desc, "yyyy-MM-dd"));
            DatePickerHelper.showWithDate(getActivity(), "", c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                    new DatePickerHelper.OnDatePicked() {

                        @Override
                        public void onDatePicked(Date date, View view) {
                            String newDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                            if (userInfo.profile.birthday == null || (!userInfo.profile.birthday.equals(newDate))) {
                                updateProfileField(eUpdateProfileKey.birthday, newDate, item);
                            }
                        }
                    });
        } else {
            // With no stored value the picker opens at its own default date.
            DatePickerHelper.show(getActivity(), "", new DatePickerHelper.OnDatePicked() {

                @Override
                public void onDatePicked(Date date, View view) {
                    String newDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                    if (userInfo.profile.birthday == null || (!userInfo.profile.birthday.equals(newDate))) {
                        updateProfileField(eUpdateProfileKey.birthday, newDate, item);
                    }
                }
            });
        }

    }

    private void checkMobileBound() {
        IntentUtils.isValidMobile(AppContext.user.profile.mobile);
    }

    private void shareApp() {
        ReportDialogHelper.shareApp(getActivity());
    }

    /**
     * The eye-care dialog opens only after the verify dialog returns RESULT_OK; any other result
     * does nothing.
     */
    private void showEyeCareDialog() {
        AppContext.managers.verifyDialog.show(getActivity(),
                ResourceUtils2.getString(R.string.title_wqbnsjzqxh), true,
                new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            EyeCareDialog dlg = new EyeCareDialog(getActivity());
                            dlg.setOnModeChanged(index -> onEyeCareModeChosen(index));
                            dlg.show();
                        }
                    }

                    // Rebuilds the rows, and refreshes only once the list exists. A success toast
                    // is shown only when the chosen index is not -1.
                    private void onEyeCareModeChosen(int index) {
                        buildItems();
                        if (listHelper != null) {
                            listHelper.refresh();

                            if (index != -1)
                                showToast(String.format(ResourceUtils2.getString(R.string.message_tst_set_eye_care_mode_enq_s),
                                        ResourceUtils2.getString(R.string.message_tst_success)));
                        }

                    }
                });
    }


    /**
     * Empty handlers such as this one stand in for the cancel buttons; the dialogs then just close
     * with nothing saved.
     */
    private static void onEyeCareCancel(View v) {

    }

/**
 * Option 0 means on and option 1 means off, matching the order passed to setOptions, and the
 * current click_voice value picks the preselected option.
 */
private void showSoundDialog() {
    ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
    dialog.setTitle(ResourceUtils2.getString(R.string.title_operating_sound_settings));
    dialog.setOptions(ResourceUtils2.getString(R.string.button_k_qi), ResourceUtils2.getString(R.string.button_g_bi));
    if (AppContext.setting.click_voice) {
        dialog.setSelectedIndex(0);
    } else {
        dialog.setSelectedIndex(1);
    }
    dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), (view) -> onEyeCareCancel(view));
    dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (view) -> toggleClickVoice(dialog, view));
    dialog.show();
}

    /**
     * The result is handled in a Runnable posted to AppContext.app.handler. On success the flag is
     * set, saved and broadcast with key 39 before the toast. The activity finishes only after the
     * toast, so the message is shown either way.
     */
    private void changeLanguage() {
        SkinSelector.selectLanguage(getActivity(), new FinishCallback() {
            @Override
            public void onFinish(final boolean success) {
                AppContext.app.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            AppContext.setting.languageModified = true;
                            AppContext.setting.save();
                            AppContext.app.notifier.send(39, null);
                        }
                        showToast(String.format(ResourceUtils2.getString(R.string.message_tst_change_language_enq_s),
                                ResourceUtils2.getString(success ? R.string.message_tst_success : R.string.message_tst_fail)));
                        if (success) {
                            getActivity().finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * No-op callbacks passed where a dialog or checker needs one but the result needs no handling.
     */
    private static void noopAction() {
    }

    private static void ignoreResult(boolean yesButton) {
    }

    /**
     * Zips the IM log folder to a timestamped file under dataDir and uploads it. The loader task
     * "im" is registered only after zipping succeeds, so an IOException leaves no task behind to
     * wait on.
     */
    private static void zipAndUploadImLog(final LogZipper zipper, final String imLogDir, DataLoader loader, LogUploader fileUploader) {
        final String zipFilePath = AppContext.app.dataDir + "im_" + DateFormatUtils.timestamp() + ".zip";
        try {
            zipper.zipFolder(imLogDir, zipFilePath);
            final FinishCallback finishCallback = loader.addTask("im");
            fileUploader.upload("log", zipFilePath, new UploadCallback<String>() {
                @Override
                public void onResult(boolean bOk, String uploadResult) {
                    onLogFinish(zipFilePath, finishCallback, bOk, uploadResult);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the zip before reporting, so whatever waits on the loader sees the file already
     * removed.
     */
    private static void onLogFinish(String path, FinishCallback finishCallback, boolean bOk, String result) {
        FileUtils.delete(path);
        if (bOk) {
            finishCallback.onFinish(true);
        } else {
            finishCallback.onFinish(false);
        }
    }

    /**
     * Updates the live click-sound player and the saved flag together, then rebuilds so the row
     * text changes.
     */
    private void toggleClickVoice(ConfirmDialog2 dialog, View v) {
        if (dialog.getSelectedIndex() == 0) {
            AppContext.clickSound.setEnabled(true);
            AppContext.setting.click_voice = true;
            AppContext.setting.save();
            reload();
        } else {
            AppContext.clickSound.setEnabled(false);
            AppContext.setting.click_voice = false;
            AppContext.setting.save();
            reload();
        }

    }

    /**
     * Runs once every loader task has finished. Setting clickCount back to 0 lets the version row
     * count taps again; the toast appears only on success.
     */
    private void onUploadFinished(boolean bOk) {
        if (bOk)
            ToastUtils.show(getActivity(), "上传成功");
        clickCount = 0;
    }

    /**
     * Needs listHelper, which exists only after inflation in onCreate has finished.
     */
    private void reload() {
        buildItems();
        listHelper.refresh();
    }

    private void startReadPointSetting() {
        ReadPointModeSettingActivity.start(getActivity(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                reload();
            }
        });
    }

    /**
     * Roles are checked in order student, sales, teacher; any other user gets the management help
     * URL. A user matching more than one role gets the first match.
     */
    private String getHelpUrl() {
        if (AppContext.user.isStudent())
            return GlobalConfig.urls.StudentUsingHelpUrl;

        if (AppContext.user.isSales())
            return GlobalConfig.urls.SalesUsingHelpUrl;

        if (AppContext.user.isTeacher())
            return GlobalConfig.urls.TeacherUsingHelpUrl;
        return GlobalConfig.urls.ManageUsingHelpUrl;
    }

    private void openHelpCenter() {
        WebNoTitleActivity.start(getActivity(), getHelpUrl());
    }

    /**
     * Learning devices and the learning edition request a parent QR code and show it in a dialog;
     * a null response or null data only hides the loading view. Other builds open the school mall
     * page at index.
     */
    private void openParentMiniProgram() {
        if (AppContext.app.learningDevice || AppContext.app.learningEdition) {
            showLoading();
            gson_ParentQrCodeArgu.Data weiChatData = new gson_ParentQrCodeArgu.Data();
            weiChatData.token = GlobalConfig.session.account.token;
            ServiceApi.userService.getParentQrCode(AppContext.user.school.code, GlobalConfig.session.account.serverIdUser, "index", AppContext.loginInfo.user.institutionCode, weiChatData, new ResponseCallback<ParentQRCodelResponse>() {
                @Override
                public void onResponse(ParentQRCodelResponse parentQRCodelResponse, Exception e) {
                    hideLoading();
                    if (parentQRCodelResponse != null && parentQRCodelResponse.data != null) {
                        new QrCodeDialog(getActivity(), parentQRCodelResponse.data.url).show();
                    }
                }
            });
        } else {
            String url = MallActivity.buildSchoolUrl("index");
            MallActivity.startWithFromAndUrl(getActivity(), ResourceUtils2.getString(ITEM_PARENT_PROGRAM), url, "index", new ActivityResultCallback() {
                @Override
                public void onActivityResult(int i, Intent intent) {

                }
            });
        }
    }


    /**
     * Remaining experience is endExp minus currentExp after both strings are parsed, e.g. 40 and
     * 100 give 60, and both numbers are fed to the tip format.
     */
    private void showLevelTip() {
        UserLevel levelAchievement = AppContext.user.profile.userAchievement.userLevel;
        int expProgress = Integer.valueOf(levelAchievement.endExp) - Integer.valueOf(levelAchievement.currentExp);
        ConfirmDialog.showMessage(getActivity(), String.format(ResourceUtils2.getString(R.string.description_user_level_tip_enq_s), Integer.valueOf(AppContext.user.profile.userAchievement.userLevel.currentExp), expProgress),
                ResourceUtils2.getString(R.string.button_zdl), () -> noopAction());
    }

    /**
     * Does nothing when the school has no payment URL; otherwise opens HomePageActivity with the
     * ad URL as the url extra.
     */
    private void openPaymentPage() {
        if (AppContext.user.school.hasPaymentUrl()) {
            Intent intent = new Intent(getActivity(), HomePageActivity.class);
            intent.putExtra("url", AppContext.user.school.tytyPaymentAdUrl);
            startActivity(intent);
        }
    }

    private static void onNoDisturbCancel(View v) {

    }

    /**
     * Option 0 is on and option 1 is off. Each option has its own description text, and the
     * current enableNoDusturb value picks the preselected option.
     */
    private void showChatNoticeDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
        dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_s_zhi));
        dialog.setOptions(ResourceUtils2.getString(R.string.button_k_qi), ResourceUtils2.getString(R.string.button_g_bi));
        dialog.setOptionDescriptions(ResourceUtils2.getString(R.string.message_dig_when_close_start_chat_message_send_setting_on),
                ResourceUtils2.getString(R.string.message_dig_when_close_start_chat_message_send_setting_off));

        if (AppContext.setting.enableNoDusturb) {
            dialog.setSelectedIndex(0);
        } else {
            dialog.setSelectedIndex(1);
        }
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), (view) -> onNoDisturbCancel(view));

        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (view) -> toggleNoDisturb(dialog, view));
        dialog.show();
    }

    private void toggleNoDisturb(ConfirmDialog2 dialog, View v) {
        // Index 0 turns the chat do-not-disturb setting on; the dialog and the row both read
        // enableNoDusturb.
        if (dialog.getSelectedIndex() == 0) {
            AppContext.setting.enableNoDusturb = true;
            AppContext.setting.save();
            reload();
        } else {
            AppContext.setting.enableNoDusturb = false;
            AppContext.setting.save();
            reload();
        }
    }

    private static void onUnbindCancel(View v) {

    }

    private static void onGenderCancel(View v) {

    }

    /**
     * Prefills the current nickname and limits input to 50 characters.
     */
    private void showNicknameDialog(final BoardDocument item) {
        new InputDialog(getActivity(), ResourceUtils2.getString(R.string.title_t_shi),
                AppContext.user.profile.nickname,
                ResourceUtils2.getString(R.string.description_set_nickname_num_limit),
                inputText -> nicknameInputText(item, inputText)).setMaxLength(50)
                .setTip(ResourceUtils2.getString(R.string.description_ncgcqkzzzy))
                .show();
    }

    /**
     * Input is trimmed before the compare, so adding only leading or trailing spaces sends no
     * request.
     */
    private void nicknameInputText(BoardDocument item, String inputValue) {
        String nicknameTrim = inputValue.trim();
        if (!AppContext.user.profile.nickname.equals(nicknameTrim))
            updateProfileField(eUpdateProfileKey.nickname, nicknameTrim, item);
    }

    /**
     * hostActivity comes from the parent presenter; the check result is dropped through
     * ignoreResult.
     */
    private void checkUpdate() {
        new UpdateChecker().check(hostActivity, yes -> ignoreResult(yes));
    }

    /**
     * Multiplies before dividing so integer division keeps the percentage. For example, 30 of 200
     * gives 3000/200 = 15, which is above 12 and uses the processbar drawable, while 20 of 200
     * gives 10 and uses the progressbartwo drawable. LayoutSelector picks between the two layout
     * variants.
     */
    public void showLevelProgress(UserLevel level) {
        int progressValue = Integer.valueOf(level.currentExp) * 100 / Integer.valueOf(level.endExp);
        if (progressValue > 12) {
            headerView.levelProgress.setProgressDrawable(ResourceUtils2.getDrawable(LayoutSelector.select(R.drawable.student_level_processbar, R.drawable.student_level_processbar_port)));
        } else
            headerView.levelProgress.setProgressDrawable(ResourceUtils2.getDrawable(LayoutSelector.select(R.drawable.student_level_progressbartwo, R.drawable.student_level_progressbartwo_port)));

        headerView.levelProgress.setProgress(progressValue);
        headerView.expText.setText(String.format("%s/%s", level.currentExp, level.endExp));
        headerView.levelText.setText(String.format("Lv%s", level.level));
        headerView.levelNameText.setText(level.levelName);
    }

    /**
     * The dot is cleared before reload so the rebuilt annual report row reads the new count.
     */
    private void openHomePage() {
        AppContext.app.dots.homePageDot.clear();
        HomePageActivity.startWithUserId(getActivity(), AppContext.user.group.code, AppContext.user.profile.userId);
        reload();
    }

    /**
     * A null role shows a dash and any role outside the three mapped cases shows an empty string.
     */
    private String groupRoleText(eGroupRole role) {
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
     * The counters change only when a response arrives with no exception; otherwise they keep
     * their earlier text.
     */
    private void loadAchievement() {
        ServiceApi.socialService.getAchievement(AppContext.user.profile.userId, new ResponseCallback<GetAchievementResponse>() {
            @Override
            public void onResponse(GetAchievementResponse d, Exception e) {
                if (d != null && e == null) {
                    headerView.flowerText.setText(TextUtils.isEmpty(String.valueOf(d.flower)) ? "0" : formatCount(d.flower));
                    headerView.starText.setText(TextUtils.isEmpty(String.valueOf(d.star)) ? "0" : formatCount(d.star));
                    headerView.thumbText.setText(TextUtils.isEmpty(String.valueOf(d.thumb)) ? "0" : formatCount(d.thumb));
                }
            }
        });
    }

    /**
     * Counts above 99999 become whole thousands with a K suffix, truncated, e.g. 123456 becomes
     * 123K; 99999 stays as 99999.
     */
    private String formatCount(int count) {
        if (count > 99999) {
            thousandsCount = count / 1000;
        }
        return String.valueOf(count > 99999 ? thousandsCount + "K" : count);
    }

    /**
     * The located city only changes the row's value and triggers a reload; no profile update is
     * sent from this path.
     */
    private void pickCity(final BoardDocument item) {
        MiscHelper.locateCity(getActivity(), (bOk, location) -> onCityPicked(item, bOk, location));
    }

    //获取性别
    private void showGenderDialog(final BoardDocument item) {
        // The stored gender string is parsed as the option index, so 0 preselects button_nan and 1
        // preselects button_nv; an empty value leaves the dialog default.
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
        dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_s_zhi));
        dialog.setOptions(ResourceUtils2.getString(R.string.button_nan), ResourceUtils2.getString(R.string.button_nv));
        if (!TextUtils.isEmpty(userInfo.profile.gender)) {
            dialog.setSelectedIndex(Integer.parseInt(userInfo.profile.gender));
        }
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), (v) -> onGenderCancel(v));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (v) -> onGenderSelected(dialog, item, v));
        dialog.show();
    }

    /**
     * The selected index is sent as text, and onProfileUpdated turns it into the display label for
     * the row.
     */
    private void onGenderSelected(ConfirmDialog2 dialog, BoardDocument item, View v) {
        updateProfileField(eUpdateProfileKey.gender, "" + dialog.getSelectedIndex(), item);
    }

    /**
     * Compares the title against each resource string in turn and runs the first match.
     * ITEM_CURRENT_VERSION is tested before newVersionLabel, so a row whose title equals both
     * takes the current-version branch.
     */
    private void onItemClick(BoardDocument item) {
        ClickTracker.track(item.title);
        if (item.title.equals(ResourceUtils2.getString(ITEM_PASSWORD))) {
            changePassword();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_NICKNAME))) {
            showNicknameDialog(item);
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_MOBILE))) {
            checkMobileBound();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_EXPIRY))) {
            openPaymentPage();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_GENDER))) {
            showGenderDialog(item);
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_BIRTHDAY))) {
            pickBirthday(item);
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_CITY))) {
            pickCity(item);
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_CLEAR_CACHE))) {
            clearCache();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_CHAT_NOTICE))) {
            showChatNoticeDialog();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_CURRENT_VERSION))) {
            onVersionClick();
        } else if (item.title.equals(newVersionLabel)) {
            if (AppContext.app.hasNewVersion()) {
                checkUpdate();
            } else {
                onVersionClick();
            }
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_LANGUAGE))) {
            changeLanguage();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_EYE_CARE))) {
            showEyeCareDialog();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_SWITCH_ROLE))) {
            SelectRoleBySuperManagerActivity.launch(getActivity(), null, AppContext.setting.adminToken, AppContext.user.profile.role, false, true);
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_CLICK_SOUND))) {
            showSoundDialog();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_JOIN_CLASS))) {
            ClassCodeActivity.start(getActivity());
        } else if (ResourceUtils2.getString(R.string.description_privacy_policy).equals(item.title)) {
            PrivacyActivity_V2.launchPrivacyAgreement(getActivity(), getActivity().isSkinEnabled());
        } else if (ResourceUtils2.getString(R.string.description_service_use_agreement).equals(item.title)) {
            PrivacyActivity_V2.launchServicePolicy(getActivity(), getActivity().isSkinEnabled());
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_CHANGE_ACCOUNT))) {
            SelectAccountActivity.start(getActivity());
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_READ_POINT))) {
            startReadPointSetting();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_ANNUAL_REPORT))) {
            AppContext.app.dots.homePageDot.clear();
            HomePageActivity.startWithUserId(getActivity(), AppContext.user.group.code, AppContext.user.profile.userId);
            reload();
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_PARENT_PROGRAM))) {
            if (AppContext.app.learningDevice || AppContext.app.learningEdition) {
                gson_ParentQrCodeArgu.Data weiChatData = new gson_ParentQrCodeArgu.Data();
                weiChatData.token = GlobalConfig.session.account.token;
                showLoading();
                ServiceApi.userService.getParentQrCode(AppContext.user.school.code, GlobalConfig.session.account.serverIdUser, "index", AppContext.loginInfo.user.institutionCode, weiChatData, new ResponseCallback<ParentQRCodelResponse>() {
                    @Override
                    public void onResponse(ParentQRCodelResponse parentQRCodelResponse, Exception e) {
                        hideLoading();
                        if (parentQRCodelResponse != null && parentQRCodelResponse.data != null) {
                            new QrCodeDialog(getActivity(), parentQRCodelResponse.data.url).show();
                        }
                    }
                });
            } else {
                String url = MallActivity.buildSchoolUrl("index");
                MallActivity.startWithFromAndUrl(getActivity(), ResourceUtils2.getString(ITEM_PARENT_PROGRAM), url, "index", new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int i, Intent intent) {

                    }
                });
            }
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_CANCEL_ACCOUNT))) {
            // Shows an explanatory confirm dialog; the callback passed is the empty
            // onUnbindCancel.
            ConfirmDialog2.showConfirm(getActivity(), ResourceUtils2.getString(ITEM_CANCEL_ACCOUNT), ResourceUtils2.getString(R.string.message_zxzh_des),ResourceUtils2.getString(R.string.button_wzdl_le), v -> onUnbindCancel(v));
        } else if (item.title.equals(ResourceUtils2.getString(ITEM_MINORS_REPORT))) {
            MinorsReportActivity.start(getActivity());
        }
    }

    /**
     * Zips the live log folder to the given path and uploads it under the loader task "live",
     * deleting the zip after reporting. On IOException no task is registered.
     */
    private void zipAndUploadLog(final LogZipper zipper, final String logDir, final String zipDir, final DataLoader loader, final LogUploader fileUploader) {
        try {
            zipper.zipFolder(logDir, zipDir);
            final FinishCallback finishCallback = loader.addTask("live");
            fileUploader.upload("log", zipDir, new UploadCallback<String>() {
                @Override
                public void onResult(boolean bOk, String uploadResult) {
                    if (bOk) {
                        finishCallback.onFinish(true);
                    } else {
                        finishCallback.onFinish(false);
                    }
                    FileUtils.delete(zipDir);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //快速连续点击版本号后打包上传日志
    private void onVersionClick() {
        // -1 means an upload is already running; taps are ignored until onUploadFinished resets
        // the count.
        if (clickCount == -1) {
            return;
        }
        // Each tap within 500 ms of the previous one adds 1, and a slower tap resets to 0. From a
        // reset, taps two to six raise the count to 5, so the seventh quick tap starts the upload.
        if (clickCount == 5) {
            clickCount = -1;
            ToastUtils.show(getActivity(), "开始上传");
            final DataLoader loader = new DataLoader("uploadLog");
            final LogUploader fileUploader = new LogUploader();
            //tim 日志zip 并上传
            final String imLogDir = AppContext.app.dataDir + "thirdparty" + File.separator + "tim";
            final LogZipper zipper = new LogZipper();
            final String liveZipPath = AppContext.app.dataDir + "live_" + DateFormatUtils.timestamp() + ".zip";
            // The IM folder is zipped on the executor. The "imZip" task is finished on the main
            // handler after zipAndUploadImLog returns, while the separate "im" task added inside
            // waits for the upload result.
            if (new File(imLogDir).exists()) {
                final FinishCallback imZip = loader.addTask("imZip");
                AppContext.app.executor.execute(() -> {
                    zipAndUploadImLog(zipper, imLogDir, loader, fileUploader);
                    AppContext.app.mainHandler.post(() -> imZip.onFinish(true));
                });
            }

            //liteav 文件路径
            final String liteavLogPath = getActivity().getExternalFilesDir(null).getAbsolutePath() +
                    File.separator + "log" +
                    File.separator + "liteav";
            // The live folder follows the same pattern, with "liveZip" wrapping the "live" upload
            // task.
            if (new File(liteavLogPath).exists()) {
                final FinishCallback liveZip = loader.addTask("liveZip");
                AppContext.app.executor.execute(() -> {
                    zipAndUploadLog(zipper, liteavLogPath, liveZipPath, loader, fileUploader);
                    AppContext.app.mainHandler.post(() -> liveZip.onFinish(true));
                });
            }

            final String loggerPath = AppContext.app.loggerPath;
            // The general logger folder is handed to MiscHelper.zipAndUpload on the calling
            // thread, with its own "uploadLog" task.
            if (new File(loggerPath).exists()) {
                final FinishCallback finishCallback = loader.addTask("uploadLog");
                final String filePath = AppContext.app.dataDir + "logger_" + DateFormatUtils.timestamp() + ".zip";
                MiscHelper.zipAndUpload(fileUploader, zipper, loggerPath, filePath, finishCallback);
            }

            // Registered after all tasks for this round have been added, so onUploadFinished runs
            // once they all report.
            loader.onAllFinished(bOk -> onUploadFinished(bOk));
        } else {

            if (System.currentTimeMillis() - lastClickTime < 500) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            lastClickTime = System.currentTimeMillis();
        }
    }

    private void onCityPicked(final BoardDocument item, Boolean bOk, SLocation location) {
        // The row changes only when location succeeded and returned a city.
        if (bOk && location != null) {
            if (location.city != null) {
                item.setValue(location.city);
                reload();
            }
        }
    }

    /**
     * Stores the key and value for the response handler, shows loading, and sends the update; the
     * row and the shared profile change only when the request succeeds.
     */
    private void updateProfileField(eUpdateProfileKey key, String value, final BoardDocument item) {
        pendingKey = key;
        pendingValue = value;
        showLoading();
        ServiceApi.userService.updateProfile(key, value, (d, e) -> onProfileUpdated(item, d, e));
    }

    private void onProfileUpdated(BoardDocument item, BaseResponse d, Exception e) {
        hideLoading();
        // ResponseChecker2.check decides success and is given the message_tst_alert_user_info
        // text. Only on success is the value copied into the matching profile field.
        if (ResponseChecker2.check(getActivity(), d, e, ResourceUtils2.getString(R.string.message_tst_alert_user_info))) {
            if (pendingKey == eUpdateProfileKey.birthday) {
                userInfo.profile.birthday = pendingValue;
            } else if (pendingKey == eUpdateProfileKey.gender) {
                // The raw index is stored on the profile, then pendingValue is replaced by its
                // label for the row, e.g. 1 gives the button_nv text and any other value gives
                // button_nan.
                userInfo.profile.gender = pendingValue;
                pendingValue = ResourceUtils2.getString(pendingValue.equals("1") ? R.string.button_nv : R.string.button_nan);
            } else if (pendingKey == eUpdateProfileKey.nickname) {
                userInfo.profile.nickname = pendingValue;
            } else if (pendingKey == eUpdateProfileKey.wxUsername) {
                userInfo.profile.wxUsername = pendingValue;
            } else if (pendingKey == eUpdateProfileKey.wxTip) {
                userInfo.profile.wxTip = pendingValue;
            } else if (pendingKey == eUpdateProfileKey.grade) {
                userInfo.profile.grade = pendingValue;
            } else if (pendingKey == eUpdateProfileKey.school) {
                userInfo.profile.school = pendingValue;
            } else if (pendingKey == eUpdateProfileKey.homeAddress) {
                userInfo.profile.homeAddress = pendingValue;
            }
            // After the row text is set, the profile is saved, the rows are rebuilt, and other
            // listeners are told through the profileUpdated key.
            item.setValue(pendingValue);
            userInfo.profile.save();
            reload();
            profileChanged = true;
            AppContext.app.notifier.send(ActionKeys.profileUpdated, null);
        }
    }
}
