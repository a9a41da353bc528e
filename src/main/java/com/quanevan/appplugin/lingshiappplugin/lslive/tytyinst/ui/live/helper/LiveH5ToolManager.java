/*
 * Base for managers that build the address of a web-based class tool and close its view.
 * getToolUrl targets the tool base URL's static timer page with the tool type as the hash route.
 * It adds the class color type, role, institution code, lecture id and theme language as query
 * parameters, and falls back to offline defaults when there is no ShareData. The chosen role is
 * also kept in mRoleType.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;

public abstract class LiveH5ToolManager {

    protected ShareData mShareData;
    protected String mRoleType;
    protected LiveH5ToolView mLiveH5ToolView;
    protected final String TOOL_TIMER = "timer";
    protected final String TOOL_DICE = "dice";
    protected final String ROLE_TYPE_TEACHER = "Teacher";
    protected final String ROLE_TYPE_STUDENT = "Student";

    public LiveH5ToolManager(LiveH5ToolView liveH5ToolView) {
        mLiveH5ToolView = liveH5ToolView;
    }

    public LiveH5ToolManager(ShareData shareData, LiveH5ToolView liveH5ToolView) {
        mShareData = shareData;
        mLiveH5ToolView = liveH5ToolView;
    }

    public void closeH5ToolView() {
        mLiveH5ToolView.closeH5ToolView();
    }

    public String getToolUrl(String toolType) {
        // Theme language is Chinese if that setting is on, else English if that one is on, else
        // Japanese.
        eLan language = Global.setting.isCh() ?
                eLan.ch : Global.setting.isEn() ? eLan.en : eLan.jp;
        // Without ShareData (the first constructor), the role is teacher, ClassColorType is
        // offline, lectureId is empty and no uniqueKey is added. For example, toolType dice gives
        // base +
        // /static/timer/dist/#/dice?ClassColorType=offline&RoleType=Teacher&instId=code&lectureId=&ThemeType=language.
        if (mShareData == null) {
            mRoleType = ROLE_TYPE_TEACHER;
            String institutionCode = ServiceGlobal.common.config.institutionCode;
            String url = ServiceGlobal.urls.getToolBaseUrl()
                    + "/static/timer/dist/#/"
                    + toolType
                    + "?ClassColorType=offline&RoleType="
                    + mRoleType
                    + "&instId=" + institutionCode
                    + "&lectureId=&ThemeType=" + language;

            return url;
        }

        String classColorType = mShareData.getLecture().classColorType.toString();
        // The current user gets the teacher role when they are the lecture's teacher or assistant;
        // anyone else gets the student role.
        mRoleType = Global.user.isMe(mShareData.getLecture().teacher) || Global.user.isMe(mShareData.getLecture().assistant) ?
                ROLE_TYPE_TEACHER : ROLE_TYPE_STUDENT;
        String lectureId = mShareData.getRoomInfo().lectureId;
        String institutionCode = ServiceGlobal.common.config.institutionCode;

        String base = ServiceGlobal.urls.getToolBaseUrl()
                + "/static/timer/dist/#/"
                + toolType
                + "?ClassColorType=" + classColorType
                + "&RoleType=" + mRoleType
                + "&instId=" + institutionCode
                + "&lectureId=" + lectureId
                + "&ThemeType=" + language;

        // Only this ShareData path appends the room's uniqueKey, after the theme parameter.
        String uniqueKey = mShareData.getRoomInfo().uniqueKey;
        return base + "&uniqueKey=" + uniqueKey;
    }



}
