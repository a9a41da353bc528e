/*
 * Holds one account's login data (name, password, avatar URL, display name, group role, admin-role
 * number and login type) and answers identity and completeness checks. A non-null response marks a
 * password-free login, which lets isInvalid accept an empty password. isEmpty compares name with a
 * marker string, and isCurrentAccount matches names without regard to case.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLoginType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

public class UserBean {

    /**
     * Marker name: isEmpty is true only when name equals this exact value.
     */
    private final String EMPTY_USER_NAME = "_null_Date_";

    public AuthResponse response;
    public String name;
    public String password;
    public String photoUrl;
    public String showName;

    public eGroupRole role;

    /**
     * Overloads equals with a String parameter instead of overriding equals(Object), so
     * collections and equals(Object) calls never reach it.
     */
    public boolean equals(String obj) {
        return isCurrentAccount(obj);
    }

    public boolean isCurrentAccount(String currentName) {
        LSLogUtils.d("name " + name + "   currentName " + currentName);
        if (currentName == null) return false;
        // Case-insensitive, so "Tom" matches "tom". If this object's name is null, the result is
        // false, because equalsIgnoreCase(null) is false.
        return currentName.equalsIgnoreCase(name);
    }

    public boolean isEmpty() {
        return TextUtils.equals(name, EMPTY_USER_NAME);
    }

    /**
     * Starts as account, and neither constructor changes it.
     */
    public eLoginType loginType = eLoginType.account;

    public boolean isInvalid() {
        if (isNoPassWordLogin()) {
            // With a response set, only name and showName must be non-empty. TextUtils.isEmpty
            // treats null and "" alike.
            return TextUtils.isEmpty(name) || TextUtils.isEmpty(showName);
        }
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(showName) || TextUtils.isEmpty(password);
    }

    public boolean isNoPassWordLogin() {
        return this.response != null;
    }

    public int adminRole;

    public UserBean() {
    }

    /**
     * @param name             用户名
     * @param password         密码
     * @param photoUrl         头像
     * @param admainRoleGroups 管理员角色
     * @param role             角色
     */
    public UserBean(AuthResponse response, String name, String password, String photoUrl, String showName, eGroupRole role, int admainRoleGroups) {
        // A non-null response here makes isNoPassWordLogin true.
        this.response = response;
        this.name = name;
        this.password = password;
        this.photoUrl = photoUrl;
        this.showName = showName;
        this.role = role;
        this.adminRole = admainRoleGroups;
    }

    /**
     * Leaves response null, so this object needs a password to pass isInvalid.
     */
    public UserBean(String name, String password, String photoUrl, String showName, eGroupRole role, int admainRoleGroups) {
        this.name = name;
        this.password = password;
        this.photoUrl = photoUrl;
        this.showName = showName;
        this.role = role;
        this.adminRole = admainRoleGroups;
    }
}
