/*
 * Captures a flat copy of app-wide settings for the Flutter side from Global.setting, Global.user,
 * Global.photoShowConfig and the account manager, all read once in the constructor. Only some of
 * the public fields are assigned; the rest keep Java defaults, and null ones are omitted by the
 * default Gson configuration used for serialization. Per-user values are read under keys built by
 * prefixing the current user's id. Saved accounts are copied into a list of plain items.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemSetting4Flutter {
    public boolean isAllowPravicy;
    public Object	aiPartner;
    public Object	aiExamTeacher;

    public boolean alreadySyncData;
    public String	appDownloadPath;

    public Object	aiTeacher;
    public String	adminToken;
    public boolean applicationNotificationRecord;  // 是否记录了 application notification

    public Map<String,List<String>>	commonAppModuleActionTypes;
    public boolean continuousPlayEnabled;        //连续播放
    public boolean firstShowInstallDialog;
    public boolean hasClickedSwitchSubjectRdt;   //是否点击过切换科目的红点
    public boolean hasUseOpenRegistration;
    public boolean hideRecordLiveDialog;
    public List<Object> historySearchWordList;
    public String	lastIG;
    public String	webClipIG;
    public String	webClipLogoUrl;
    public int		webClipLanguage;
    public String	webClipVersion;

    public eLan lan = null;
    public boolean isInternal;
    public boolean languageModified;

    public Object	renderType;
    public boolean isFirstUseReadPoint;
    public boolean isSwitchSubjectFlag;
    public boolean isSwitchInstFlag;

    public boolean isNewReadPoint;
    public String taskGroupingType;
    public boolean show_main_guide;
    public boolean isFirstUseWaterMelon;
    public boolean isShowWordMarkDialog;
    public boolean isShowExpiredTipDialog;

    public LocalInitWalkmanWord localInitWalkmanWordSetting;
    public LocalInitWalkmanWord isDramaLocalInitWalkmanWordSetting;

    public boolean isClickedPreOrEditBtn;

    public String startImageUrl;
    public boolean showAddUserTip;
    public boolean not_showAgain_outtime_review;

    public boolean showAiTip;
    public boolean whShowDocDialogChecked;

    public boolean translationBtnHide;
    public boolean isAutoPopCorrect;
    public boolean isAutoPlayCorrectAudio;
    public boolean translationSwitchIsOn ;

    public int photoShowTextFontSizeType;
    public List<UserListItem> userList;
    public String userIdentify;

    /**
     * context may be null; in that case only continuousPlayEnabled is left at false.
     */
    public SystemSetting4Flutter(Context context){
        isAllowPravicy=Global.setting.isAllowPravicy;
        lan=Global.setting.language;
        if(lan!=null){
            // Marks the language as modified when the chosen language's string form differs from
            // the institution config language; with no language set the flag stays false.
            languageModified=!lan.toString().equals(Global.instKidsConfig.language);
        }
        adminToken=Global.setting.adminToken;

        isNewReadPoint=Global.setting.isNewReadPoint;

        // Always non-null, so the JSON carries an empty array when there is no account manager or
        // no saved users.
        userList=new ArrayList<>();
        if(Global.accountManager!=null){
            List<UserBean> localUserList= Global.accountManager.getUserList();
            if(localUserList!=null){
                for (UserBean user:localUserList){
                    // The user's name fills both display name and user name, and loginType is
                    // converted with toString, so each saved user needs a non-null login type.
                    UserListItem item=new UserListItem(user.name,user.name,user.password,user.photoUrl,user.loginType.toString());
                    userList.add(item);
                }
            }

        }
        if(Global.user!=null && Global.user.profile!=null){
            userIdentify=Global.user.profile.username;
            // Keys are the user id followed by a fixed suffix, e.g. user id 42 gives
            // 42_SHOW_LIJUword and 42WALKMAN_SPEEDword; the drama keys differ only in suffix.
            String showLiju= Global.user.profile.userId + "_SHOW_LIJUword";
            String isWalkmanSpeed = Global.user.profile.userId + "WALKMAN_SPEEDword";
            String showLijuDrama = Global.user.profile.userId + "_SHOW_LIJUisDrama";
            String isWalkmanSpeedDrama = Global.user.profile.userId + "WALKMAN_SPEEDDrama";
            // The example-sentence flag defaults to true when nothing is stored under its key.
            localInitWalkmanWordSetting=new LocalInitWalkmanWord(Global.setting.getFloatValueByKey(isWalkmanSpeed),Global.setting.getBooleanValueByKey(showLiju,true));
            isDramaLocalInitWalkmanWordSetting=new LocalInitWalkmanWord(Global.setting.getFloatValueByKey(isWalkmanSpeedDrama),Global.setting.getBooleanValueByKey(showLijuDrama,true));
            // Assumes adInst and its instExtendConfig are present whenever a profile is; the flag
            // is the inverse of whether lesson translation is shown.
            translationBtnHide = !Global.user.adInst.instExtendConfig.hasShowLessonTranslation;
        }

        isAutoPopCorrect=Global.photoShowConfig.autoShowCorrection;
        isAutoPlayCorrectAudio=Global.photoShowConfig.autoPlayCorrection;
        translationSwitchIsOn=Global.photoShowConfig.showTranslateSetting;
        if(Global.user!=null){
            translationBtnHide = !Global.user.adInst.instExtendConfig.hasShowLessonTranslation;
        }
        // Maps the stored font size code to -1, 0 or 1 in increasing order, so 3100 gives -1 and
        // 3300 gives 1; any other code leaves the field at 0.
        switch (Global.photoShowConfig.fontSize){
            case 3100:
                photoShowTextFontSizeType=-1;
                break;
            case 3200:
                photoShowTextFontSizeType=0;
                break;
            case 3300:
                photoShowTextFontSizeType=1;
                break;
        }
        if(context!=null){
            // Uses the user id from CommonGlobal rather than from Global.user, so this value is
            // read even when no profile is loaded.
            continuousPlayEnabled = ConfigUtil.getBooleanValueByKey(context, "video_play_" + CommonGlobal.sInst.config.userId, "loop_play");//连续播放
        }
    }

    /**
     * Holds the speed and the example-sentence flag for one walkman mode, serialized as a nested
     * object.
     */
    public static class LocalInitWalkmanWord {
        float walkmanSpeed;
        boolean containSample;

        public LocalInitWalkmanWord(float walkmanSpeed, boolean containSample) {
            this.walkmanSpeed = walkmanSpeed;
            this.containSample = containSample;
        }
    }

    /**
     * mobile is never assigned by the constructor, so it stays null and is left out of the JSON.
     */
    public static class UserListItem{
        String displayName;
        String userName;
        String passWord;
        String photourl;
        String loginType;
        String mobile;

        public UserListItem(String display,String userName,String passWord, String photourl, String loginType) {
            this.displayName=display;
            this.userName=userName;
            this.passWord = passWord;
            this.photourl=photourl;
            this.loginType=loginType;
        }
    }
}
