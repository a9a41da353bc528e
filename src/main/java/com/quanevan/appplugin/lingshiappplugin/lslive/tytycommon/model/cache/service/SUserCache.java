/*
 * Caches users in memory for lookup by user id, by HX username, and, for live sessions, by lecture
 * id plus TX IM user id, and marks which cached users are friends of the current user. Each user
 * sits in a UserCacheItem, and updateUser puts the same item in the user-id and HX maps, so a
 * change made through one is seen through the other. The lecture maps hold separate items, filled
 * by updateTxUser. Listener-based getters either answer from a map or call a DCPService method;
 * they store a successful result back into the cache and pass it on, and pass null when the call
 * fails.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.service;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveUserResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.GetUserResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SUserCache {

    /**
     * Pairs a user with its friend flag. One instance is shared by the user-id and HX maps, so
     * replacing user or flipping isMyFriend on it updates both lookups.
     */
    public class UserCacheItem{
        SUser user;
        boolean isMyFriend;

        public UserCacheItem(SUser user, boolean isMyFriend) {
            this.user = user;
            this.isMyFriend = isMyFriend;
        }
    }

    private Map<String, UserCacheItem> mUseridUsers = new HashMap<>();
    private Map<String, UserCacheItem> mHXIDUsers = new HashMap<>();
    /**
     * The outer key is a lecture id and the inner key a TX IM user id. Items here are created with
     * isMyFriend false, and no method of this class sets it to true.
     */
    private Map<String, Map<String, UserCacheItem>> mTXIDUsers = new HashMap<>();

    public void cacheMyFriend(SUser user) {
        // updateUser either creates the item or refreshes its user, so the flag lands on the
        // object both maps share.
        UserCacheItem item = updateUser(user);
        item.isMyFriend = true;
    }

    public void cacheMyFriends(List<SUser> users){
        // A null list is ignored.
        if(users != null){
            for(SUser user : users){
                cacheMyFriend(user);
            }
        }
    }

    public void cacheUser(SUser user) {
        // The friend flag is kept, because updateUser replaces only the user, so a friend cached
        // again here stays a friend.
        updateUser(user);
    }

    public void cacheUsers(List<SUser> users) {
        for (SUser user : users) {
            updateUser(user);
        }
    }

    public ArrayList<SUser> getAllFriend(){
        ArrayList<SUser> friends = new ArrayList<>();
        // Only the user-id map is scanned, so users held only in the lecture maps never appear,
        // and the order follows the HashMap.
        for (UserCacheItem item : mUseridUsers.values()){
            if (item.isMyFriend){
                friends.add(item.user);
            }
        }
        return friends;
    }

    /**
     * 根据环信用户ID从缓存中获取用户信息
     *
     * @param hxid 环信用户ID
     * @return
     */
    public SUser getUserByHXID(String hxid) {
        UserCacheItem item = mHXIDUsers.get(hxid);
        return item != null ? item.user : null;
    }

    /**
     * 根据TX用户ID从服务器获取用户信息
     *
     * @param txImRoomId
     * @param listener
     */
    public void getUserByTXID(String txImRoomId, final iAsyncCallP1Listener<SUser> listener) {
        // 从服务器获取
        DCPService.userService.getUserInfoByTxImId(txImRoomId, new onServiceListener<GetUserResponse>() {
            @Override
            public void onFinish(GetUserResponse response, Exception e) {
                if (e == null && response.isSucess()) {
                    // The reply is stored by its userId and hxUsername, not under the TX id that
                    // was asked for. This overload never reads the cache first, so each call goes
                    // to the server.
                    SUserCache.this.cacheUser(response.user);
                    listener.onFinish(response.user);
                }
                else {
                    listener.onFinish(null);
                }
            }
        });
    }

    /**
     * 根据user_id从缓存中获取用户信息
     *
     * @param userId 用户ID
     * @return
     */
    public SUser getUserByUserID(String userId) {
        UserCacheItem item = mUseridUsers.get(userId);
        return item != null ? item.user : null;
    }

    /**
     * Delegates with refreshOnNoCache false, so a cached user is used when present, and a null or
     * empty id stands for the current user.
     */
    public void getUserByUserId(String userId, final iAsyncCallP1Listener<SUser> onFinishListener) {
        getUserByUserID(userId, false, onFinishListener);
    }

    /**
     * 判断指定的userid是否是自己的好友
     *
     * @param userID
     * @return
     */
    public boolean isMyFriend(String userID) {
        UserCacheItem item = mUseridUsers.get(userID);
        // An id that is not cached counts as not a friend.
        return item != null && item.isMyFriend;
    }

    public boolean isMyFriendByHXID(String hxid){
        UserCacheItem item = mHXIDUsers.get(hxid);
        return item != null && item.isMyFriend;
    }

    public void removeFriend(String userID){
        UserCacheItem item = mUseridUsers.get(userID);
        if(item != null){
            // Only the flag is cleared; the user stays cached and getUserByUserID still finds it.
            // An unknown id does nothing.
            item.isMyFriend = false;
        }
    }

    public void removeUserByTXID(String lectureId, String txImUserId) {
        Map<String, UserCacheItem> lectureUsers = mTXIDUsers.get(lectureId);
        if (lectureUsers != null) {
            lectureUsers.remove(txImUserId);
        }

    }

    public void removeUsersByLectureID(String lectureId) {
        // Drops every TX user of that lecture at once; the user-id and HX maps are untouched.
        mTXIDUsers.remove(lectureId);
    }

    public UserCacheItem updateTxUser(String lectureId, SLiveOnlineUser txUser) {
        Map<String, UserCacheItem> lectureUsers = mTXIDUsers.get(lectureId);
        // The per-lecture map is created on first use.
        if (lectureUsers == null) {
            lectureUsers = new HashMap<>();
            mTXIDUsers.put(lectureId, lectureUsers);
        }

        UserCacheItem item = lectureUsers.get(txUser.txImUserId);
        if (item == null) {
            item = new UserCacheItem(txUser, false);
            lectureUsers.put(txUser.txImUserId, item);
        }
        else {
            // Updating in place keeps every holder of this item current.
            item.user = txUser;
        }

        return item;
    }

    public UserCacheItem updateUser(SUser user) {
        // The lookup uses userId only. When the item already exists, the HX map keeps the key from
        // when the item was first stored, so a new hxUsername is not added as a key.
        UserCacheItem item = mUseridUsers.get(user.userId);
        if (item == null) {
            item = new UserCacheItem(user, false);
            mUseridUsers.put(user.userId, item);
            mHXIDUsers.put(user.hxUsername, item);
        }
        else {
            item.user = user;
        }

        return item;
    }

    public void userLogout(){
        for (UserCacheItem item : mUseridUsers.values()){
            // Users stay cached; only friend flags are cleared, so getAllFriend then returns an
            // empty list until friends are cached again.
            item.isMyFriend = false;
        }
    }


    public void getUserByTXID(final String lectureId, final String txImUserId, final iAsyncCallP1Listener<SLiveOnlineUser> listener) {
        // 如果该用户之前已经获取过，则从缓存中返回
        Map<String, UserCacheItem> lectureUsers = mTXIDUsers.get(lectureId);
        if (lectureUsers != null) {
            UserCacheItem item = lectureUsers.get(txImUserId);
            if (item != null) {
                try {
                    // 先从缓存中取得
                    SLiveOnlineUser txUser = SLiveOnlineUser.transformToLightOnlineUser(item.user);
                    listener.onFinish(txUser);
                }
                catch (Exception e) {
                    LSLogUtils.dAli("获取TX用户信息失败, message: %s, %s", e.getCause(), e.getMessage());
                    listener.onFinish(null);
                }
                return;
            }
        }

        // 从服务器获取该线上直播用户的具体信息
        DCPService.courseService.getLiveUserInfo(lectureId, txImUserId, new onServiceListener<LiveUserResponse>() {
            @Override
            public void onFinish(LiveUserResponse response, Exception e) {
                if (e == null && response.isSucess()) {
                    // 缓存并返回
                    SUserCache.this.updateTxUser(lectureId, response.liveOnlineUser);
                    listener.onFinish(response.liveOnlineUser);
                }
                else {
                    listener.onFinish(null);
                }
            }
        });
    }


    /**
     * 根据环信用户ID静默获取用户信息
     *
     * @param hxid
     * @param onFinishListener
     */
    public void getUserByHXID(String hxid, final iAsyncCallP1Listener<SUser> onFinishListener) {
        // A null hxid stands for the current user, taken from Global.user.profile.
        if (hxid == null) {
            hxid = Global.user.profile.hxUsername;
        }

        UserCacheItem item = mHXIDUsers.get(hxid);
        if (item != null) {
            onFinishListener.onFinish(item.user);
            return;
        }

        DCPService.userService.getUserFromHXChater(hxid, new onServiceListener<GetUserResponse>() {
            @Override
            public void onFinish(GetUserResponse response, Exception e) {
                if (e == null && response.isSucess()) {
                    SUserCache.this.cacheUser(response.user);
                    onFinishListener.onFinish(response.user);
                }
                else {
                    onFinishListener.onFinish(null);
                }
            }
        });
    }

    /**
     * 获取用户信息，支持强制从服务器刷新
     *
     * @param userId           用户id
     * @param refreshOnNoCache 是否强制从服务器刷新
     * @param onFinishListener 刷新之后执行listener传回
     */
    public void getUserByUserID(String userId, boolean refreshOnNoCache, final iAsyncCallP1Listener<SUser> onFinishListener) {
        // With refreshOnNoCache true, both the cache and the null-or-empty default are skipped:
        // userId goes to the server exactly as passed, and a successful reply replaces the cached
        // user.
        if (!refreshOnNoCache) {
            if(userId == null || userId.isEmpty()){
                userId = Global.user.profile.userId;
            }

            UserCacheItem item = mUseridUsers.get(userId);
            if (item != null) {
                onFinishListener.onFinish(item.user);
                return;
            }
        }

        DCPService.userService.getUserProfile(userId, new onServiceListener<UserInfoResponse>() {
            @Override
            public void onFinish(UserInfoResponse response, Exception e) {
                if (e == null && response.isSucess()) {
                    SUserCache.this.cacheUser(response.user);
                    onFinishListener.onFinish(response.user);
                }
                else {
                    onFinishListener.onFinish(null);
                }
            }
        });
    }


    public void removeFriend(SUser user) {
        // The user is cached or refreshed first so there is always an item to clear, and it stays
        // cached afterwards.
        UserCacheItem item = updateUser(user);
        item.isMyFriend = false;
    }
}
