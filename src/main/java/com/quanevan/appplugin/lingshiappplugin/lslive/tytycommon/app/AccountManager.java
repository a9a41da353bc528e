/*
 * Keeps the list of accounts that have signed in on this device. The list is stored as one Gson
 * JSON string under a fixed preference key and loaded once in the constructor. Login calls build a
 * UserBean and insert it at index 0, so the head of the list is the most recently added account.
 * Delete, update and clear each write the whole list back through saveList. Lookups go through
 * getUser, which matches entries by UserBean.equals against a name string and takes the first hit.
 * getCurrentUser ties the list to the signed-in profile held in Global.user.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;

public class AccountManager extends ConfigBase {
    public static final String PHONE_LOGIN_SAVE_KEY = "phone";
    public static final String PHONE_LOGIN_SAVE_NAME = "data";

    @Override
    public String Name() {
        // ConfigUtil uses this string as the preferences name for both loading and saving, so
        // changing it leaves the stored list unreachable.
        return "com.quanevan.tyty.common.app.AccountManager";
    }

    private List<UserBean> userList;
    private final String USER_LIST_KEY = "userList";
    private String Tag = getClass().getSimpleName();
    private boolean isRemove = false;

    public AccountManager(Context context) {
        super(context);

        loadList();
    }

    private void loadList(){
        String userCache = ConfigUtil.getStringValueByKey(mContext, Name(), USER_LIST_KEY);
        // Gson gives null when no string is stored under the key, and the next branch turns that
        // into an empty list, so userList is non-null after construction.
        userList = (List<UserBean>) new Gson().fromJson(userCache, new TypeToken<List<UserBean>>(){}.getType());
        if (userList == null) {
            userList = new ArrayList<>();
        }
        else {
            // Invalid entries are removed through the iterator, because removing inside a for-each
            // would throw ConcurrentModificationException. The trimmed list is not written back
            // here, only at the next saveList.
            for ( Iterator iter = userList.iterator(); iter.hasNext();) {
                UserBean user = (UserBean)iter.next();
                if ( user.isInvalid() ) {
                    isRemove = true;
                    iter.remove();
                }
            }
        }
        LSLogUtils.d(userList);
    }

    /**
     * Serializes the whole list and overwrites the stored copy. Each method that changes the list
     * calls it, except getCurrentUser.
     */
    private void saveList(){
        ConfigUtil.savePreferences(mContext, Name(), USER_LIST_KEY, new Gson().toJson(userList));
    }

    // 登录，插入或修改之前的用户
    public boolean addUser(String username, String nickname, String photoUrl, String userAuth, eGroupRole role, int mTerminal) {
        UserBean newUser = new UserBean(username, nickname, photoUrl, userAuth, role, mTerminal);
        return addUserToFirst(newUser);
    }
    /**
     * Same as the overload above, but the bean also carries the AuthResponse.
     */
    public boolean addUser(AuthResponse auth, String username, String nickname, String photoUrl, String userAuth, eGroupRole role, int mTerminal) {
        UserBean newUser = new UserBean(auth, username, nickname, photoUrl, userAuth, role, mTerminal);
        return addUserToFirst(newUser);
    }

    /**
     * Removes the entry found by getUser. When no entry matches, remove finds nothing, nothing is
     * saved and the result is false.
     */
    public boolean delUser(String username) {
        boolean result = false;
        if (null != userList) {
            UserBean user = getUser(username);
            result = userList.remove(user);
            if ( result ) saveList();
        }
        return result;
    }

    /**
     * Always returns true. An existing entry is deleted first, which saves once, only when getUser
     * finds one and newUser.equals(bean.name) holds. The new bean then goes to index 0 and the
     * list is saved again.
     */
    private boolean addUserToFirst(UserBean newUser) {
        UserBean bean = getUser(newUser.name);
        if ( bean != null && newUser.equals(bean.name) ) {
            delUser( newUser.name );
        }
        userList.add(0, newUser);
        saveList();
        return true;
    }

    /**
     * Looks the entry up by profile username, then by mobile, and does nothing if neither matches.
     * A null or empty userAuth or photoUrl keeps the stored value, and userAuth is written into
     * the password field. The list is saved whenever an entry is found, even if nothing changed.
     */
    public void updateUser(MyProfile profile, String userAuth, String photoUrl ) {
        UserBean user = getUser(profile);
        if (null != user) {
            if ( !TextUtils.isEmpty( userAuth ) ) {
                user.password = userAuth;
            }
            if ( !TextUtils.isEmpty( photoUrl ) ) {
                user.photoUrl = photoUrl;
            }
            saveList();
        }
    }

    /**
     * Linear scan that stops at the first entry whose equals accepts the string, and logs a miss.
     */
    public UserBean getUser(String username) {
        UserBean result = null;
        if (null != userList) {

            for ( UserBean user : userList ) {
                if ( user.equals( username ) ) {
                    result = user;
                    break;
                }
            }
        }

        if ( result == null ) {
            LSLogUtils.d(Tag, "账号管理：用户不存在");
        }
        return result;
    }
    /**
     * Falls back from username to mobile. A total miss logs once from each inner call and once
     * here.
     */
    public UserBean getUser(MyProfile profile) {
        UserBean result = getUser(profile.username);
        if (result == null) {
            result = getUser(profile.mobile);
        }

        if ( result == null ) {
            LSLogUtils.d(Tag, "账号管理：用户不存在");
        }
        return result;
    }

    /**
     * Returns null when Global.user or its profile is null. When no stored entry matches, it
     * builds one from the profile, without a password, and inserts it at index 0 in memory only.
     * It is persisted with the next mutating call.
     */
    public UserBean getCurrentUser() {
        UserBean user = null;
        if ( Global.user != null && Global.user.profile != null) {
            user = getUser(Global.user.profile);
            if (user == null) {
                user = new UserBean();
                user.name = Global.user.profile.username;
                user.photoUrl = Global.user.profile.photourl;
                user.showName = TextUtils.isEmpty(Global.user.profile.nickname)? Global.user.profile.username : Global.user.profile.nickname;
                user.role = Global.user.profile.role;
                user.adminRole = Global.user.profile.adminRole;
                userList.add(0, user);
            }
        }
        return user;
    }

    /**
     * Returns the live list, so any change a caller makes is written out on the next save.
     */
    public List<UserBean> getUserList() {
        return userList;
    }



    public void clearAll() {
        if ( userList != null ) {
            userList.clear();
            saveList();
        }
    }

}
