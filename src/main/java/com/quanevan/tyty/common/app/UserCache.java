package com.quanevan.tyty.common.app;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.user.model.SUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import upload.ResultCallback2;

/**
 * Users met in member lists, by user id; a later copy of a user replaces the earlier one.
 */
public class UserCache {

    private final Map<String, SUser> users = new HashMap<>();
    /** The ids of the users marked as the session user's friends (a friend flag per cached user, as the plugin's cache keeps it). */
    private final Set<String> friendIds = new HashSet<>();

    public synchronized void save(List<SUser> list) {
        if (list == null) return;
        for (SUser user : list) {
            if (user != null && user.userId != null) users.put(user.userId, user);
        }
    }

    public synchronized void clear() {
        users.clear();
        friendIds.clear();
    }

    /** Caches the users and marks them as friends. */
    public synchronized void saveFriends(List<SUser> list) {
        save(list);
        if (list == null) return;
        for (SUser user : list) {
            if (user != null && user.userId != null) friendIds.add(user.userId);
        }
    }

    public synchronized boolean isFriend(String userId) {
        return users.containsKey(userId) && friendIds.contains(userId);
    }

    public synchronized SUser getUser(String userId) {
        return users.get(userId);
    }

    /**
     * The user with the id: from the cache unless refresh is asked, else from the server (the answer
     * is cached); null when the server has none.
     */
    public void getUser(String userId, boolean refresh, ResultCallback2<SUser> callback) {
        if (!refresh) {
            SUser cached = getUser(userId);
            if (cached != null) {
                callback.onResult(cached);
                return;
            }
        }
        ServiceApi.userService.getUserInfo(userId, (UserInfoResponse response, Exception e) -> {
            if (e == null && response != null && response.isSucess() && response.user != null) {
                synchronized (UserCache.this) {
                    users.put(userId, response.user);
                }
                callback.onResult(response.user);
            } else {
                callback.onResult(null);
            }
        });
    }
}
