/*
 * Gathers the common properties attached to reported events, and the user identity string, from
 * global app state. getBaseJsonObject first copies app and device fields from
 * CommonGlobal.sInst.app. It adds institution and user fields only while Global.user is set, then
 * adds the subject mode and home UI version from Global. getUserUniqueID joins the server user id
 * and the profile user id into one key. Both methods read shared static state on each call, so
 * their result reflects whatever is set at that moment.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.iVolcengBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class VolcengImp extends iVolcengBase {


    @Override
    public JSONObject getBaseJsonObject() {
        // Most keys are written only when their value is non-empty, but industryType, deviceType
        // and the home UI version are always written.
        JSONObject jobj = new JSONObject();

        try {
            //应用类型
            if (!TextUtils.isEmpty(CommonGlobal.sInst.app.appType)) {
                jobj.put("ls_app_appType", CommonGlobal.sInst.app.appType);
            }

            //行业标识
            jobj.put("ls_app_industryType", CommonGlobal.sInst.app.industryType);

            //版本号
            if (!TextUtils.isEmpty(CommonGlobal.sInst.app.TYTY_AppVersion)) {
                jobj.put("ls_app_appVersion", CommonGlobal.sInst.app.TYTY_AppVersion);
            }

            //设备型号
            if (!TextUtils.isEmpty(CommonGlobal.sInst.app.deviceDesc)) {
                jobj.put("ls_app_device_desc", CommonGlobal.sInst.app.deviceDesc);
            }

            //设备ID
            if (!TextUtils.isEmpty(CommonGlobal.sInst.app.deviceId)) {
                jobj.put("ls_app_deviceId", CommonGlobal.sInst.app.deviceId);
            }

            //机构组标识
            if (!TextUtils.isEmpty(CommonGlobal.sInst.app.appInstGroup)) {
                jobj.put("ls_app_instGroup", CommonGlobal.sInst.app.appInstGroup);
            }

            //上报语言种类
            if (null != CommonGlobal.sInst.app.language) {
                jobj.put("ls_app_lan", CommonGlobal.sInst.app.language);
            }
            jobj.put("ls_app_deviceType",  "android");

            // Institution and user keys are added only while a user is logged in, so events sent
            // before login carry app and device fields only.
            if (null != Global.user) {//登录状态再上报如下信息

                if (!TextUtils.isEmpty(Global.user.adInst.id)) {
                    jobj.put("ls_app_instId", Global.user.adInst.id);
                }
                if (!TextUtils.isEmpty(Global.user.adInst.title)) {
                    jobj.put("ls_app_instName", Global.user.adInst.title);
                }

                if (!TextUtils.isEmpty(Global.user.profile.userId)) {
                    jobj.put("ls_app_userId", Global.user.profile.userId);
                }

                if (!TextUtils.isEmpty(Global.user.profile.username)) {
                    jobj.put("ls_app_userName", Global.user.profile.username);
                }

                // The adminRole codes 1, 2 and 3 replace the role text with a group admin name,
                // while any other code keeps role.toString(); for example, adminRole 2 reports
                // "groupCampusAdmin".
                if (!TextUtils.isEmpty(Global.user.profile.role.toString())) {
                    String role = Global.user.profile.role.toString();
                    if (Global.user.profile.adminRole == 1) {
                        role = "groupSuperAdmin";
                    } else if (Global.user.profile.adminRole == 2) {
                        role = "groupCampusAdmin";
                    } else if (Global.user.profile.adminRole == 3) {
                        role = "groupSubjectAdmin";
                    }
                    jobj.put("ls_app_userRole", role);
                }

            }

            // The subject key is skipped when no subject mode is set or its text is empty.
            if (null != Global.setting.subjectModel && !TextUtils.isEmpty(Global.setting.subjectModel.toString())) {
                jobj.put("ls_app_subject", Global.setting.subjectModel.toString());//当前系统学科模式
            }

            jobj.put("ls_app_landMainViewVersion", Global.activityClass.getCurrentUIVersion());//当前系统首页UI类型

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    @Override
    public String getUserUniqueID() {
        // Returns null unless the server user id is non-empty, a user is logged in and the profile
        // userId is non-empty; for example, "s1" and "42" give "s1_42".
        if (TextUtils.isEmpty(ServiceGlobal.common.config.serverIdUser) || null == Global.user || TextUtils.isEmpty(Global.user.profile.userId)) {
            return null;
        }

        return ServiceGlobal.common.config.serverIdUser + "_" + Global.user.profile.userId;
    }
}
