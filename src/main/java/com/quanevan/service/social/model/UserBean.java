/*
 * Saved login account with credentials, display data, roles and an optional AuthResponse. A
 * non-null response marks a login without password, which drops the password check in isInvalid. A
 * sentinel name marks an empty bean: getEmptyBean writes it and isEmpty tests for it.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.common.app.eLoginType;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.utils.LSLogUtils;

public class UserBean {

    public eLoginType loginType = eLoginType.account;
    public AuthResponse response;
    public String name;
    public String password;
    public String photoUrl;
    public String showName;
    public eGroupRole role;         // 班级中的角色
    public int adminRole;           // 所在机构中的权限


    /**
     * Any bean whose name is exactly this value reads as empty.
     */
    private final String EMPTY_USER_NAME = "_null_Date_";

    /**
     * Changes this instance and returns it instead of creating a new one, so all other fields keep
     * their values.
     */
    public UserBean getEmptyBean() {
        this.name = EMPTY_USER_NAME;
        return this;
    }

    /**
     * Overloads rather than overrides Object.equals, since it takes a String; equals(Object) keeps
     * identity equality.
     */
    public boolean equals(String currentName) {
        return isCurrentAccount(currentName);
    }

    /**
     * Case-insensitive, so "ABC" matches "abc". A null currentName throws NullPointerException,
     * while a null name just gives false.
     */
    public boolean isCurrentAccount(String currentName) {
        LSLogUtils.d("name " + name + "   currentName " + currentName);
        return currentName.equalsIgnoreCase(name);
    }

    public boolean isEmpty() {
        return TextUtils.equals(this.name, EMPTY_USER_NAME);
    }


    public boolean isNoPassWordLogin() {
        return this.response != null;
    }


    /**
     * Without an auth response, name, showName and password must all be non-empty; with one, an
     * empty password is allowed.
     */
    public boolean isInvalid() {
        if (isNoPassWordLogin()) {
            return TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(showName);
        }
        return TextUtils.isEmpty(name)
                || TextUtils.isEmpty(showName)
                || TextUtils.isEmpty(password);
    }

    public UserBean() {

    }

    public UserBean(String name, String password, String photoUrl, String showName) {
        this.loginType = eLoginType.account;
        this.name = name;
        this.password = password;
        this.photoUrl = photoUrl;
        this.showName = showName;
    }

    public UserBean(String name, String password, String photoUrl, String showName, eGroupRole role, int adminRole) {
        this.loginType = eLoginType.account;
        this.name = name;
        this.password = password;
        this.photoUrl = photoUrl;
        this.showName = showName;

        this.role = role;
        this.adminRole = adminRole;
    }

    public UserBean(eLoginType loginType, AuthResponse response, String name, String password, String photoUrl, String showName, eGroupRole role, int adminRole) {
        // Overwritten by the next line, so loginType ends up as the argument.
        this.loginType = eLoginType.phone;
        this.loginType = loginType;
        this.response = response;
        this.name = name;
        this.password = password;
        this.photoUrl = photoUrl;
        this.showName = showName;

        this.role = role;
        this.adminRole = adminRole;
    }

}
