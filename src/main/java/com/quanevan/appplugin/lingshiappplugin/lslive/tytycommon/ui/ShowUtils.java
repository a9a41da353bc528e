/*
 * Chooses the text shown for a user. getShowName picks among note name, nickname and account name,
 * depending on whether the current user is a member and on the shown user's role. getShowUserName
 * supplies the account name, replacing it with the mobile number when the username contains it.
 * The default helpers substitute a placeholder ("-" for the 1 variants) when a value is null or
 * empty.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class ShowUtils {
    public static String DEFAULT_PLACE_HOLDER_1 = "-";

    public static String getShowName(SUser user) {
        if (user == null) {
            return "";
        }

        // 自己是成员时，用昵称，昵称为空用用户名取代
		if (Global.user.amIMember()) {
			if (!TextUtils.isEmpty(user.nickname)) {// 昵称不为空用昵称
				return user.nickname;
			} else {// 昵称为空用用户名
				if (!TextUtils.isEmpty(getShowUserName(user)))
					return getShowUserName(user);
				return "";
			}
		}

        // 优先级：师生备注----班级昵称-----用户名。
        if (!isTeacher(user.role)) {
            if (!TextUtils.isEmpty(user.nicknameNote))// 备注名不为空用备注名
                return user.nicknameNote;

            if (!TextUtils.isEmpty(user.nickname)) {// 昵称不为空用昵称
                return user.nickname;
            } else {// 昵称为空用用户名
                // getShowUserName returns null when username is null; TextUtils.isEmpty treats
                // that as empty, so the result is "" rather than null.
                if (!TextUtils.isEmpty(getShowUserName(user)))
                    return getShowUserName(user);
                return "";
            }

        } else {// 优先级：班级昵称-----用户名。
            // 老师用昵称取代
            if (!TextUtils.isEmpty(user.nickname)) {// 昵称不为空用昵称
                return user.nickname;
            } else {// 昵称为空用用户名
                if (!TextUtils.isEmpty(getShowUserName(user)))
                    return getShowUserName(user);
                return "";
            }

        }
    }

    public static String getShowUserName(SUser user) {
        if (user == null) {
            return "";
        }

        String name = user.username;
        if (!TextUtils.isEmpty(user.username) && !TextUtils.isEmpty(user.mobile)) {
            // Example: username "ab12345" with mobile "12345" shows "12345"; username "ab" keeps
            // "ab".
            if (user.username.contains(user.mobile)) {
                name = user.mobile;
            }
        }
        return name;
    }

    /**
     * Both null and empty results, including those for a null user, fall back to defaultStr.
     */
    public static String getShowUserNameWithDefault(SUser user, String defaultStr) {
        String res = getShowUserName(user);
        if(!TextUtils.isEmpty(res)) {
            return res;
        }

        return defaultStr;
    }

    public static String getShowUserNameWithDefault1(SUser user) {
        return getShowUserNameWithDefault(user, DEFAULT_PLACE_HOLDER_1);
    }

    public static String getStringWithDefault(String str, String defaultStr) {
        if(!TextUtils.isEmpty(str)) {
            return str;
        }

        return defaultStr;
    }

    public static String getStringWithDefault1(String str) {
        return getStringWithDefault(str, DEFAULT_PLACE_HOLDER_1);
    }

    public static void showName(TextView tv, SUser user) {
        tv.setText(getShowName(user));
    }

    /**
     * Five roles count as teacher here, saler included; a null or any other role takes the
     * note-name path in getShowName.
     */
    private static boolean isTeacher(eGroupRole role) {
        return role == eGroupRole.groupTeacher || role == eGroupRole.groupAdmin
                || role == eGroupRole.groupHeadTeacher || role == eGroupRole.groupEducator
                || role == eGroupRole.saler;
    }

}
