package com.quanevan.tyty.common.app;

import com.quanevan.service.user.model.SUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Users met in member lists, by user id; a later copy of a user replaces the earlier one.
 */
public class UserCache {

    private final Map<String, SUser> users = new HashMap<>();

    public synchronized void save(List<SUser> list) {
        if (list == null) return;
        for (SUser user : list) {
            if (user != null && user.userId != null) users.put(user.userId, user);
        }
    }

    public synchronized void clear() {
        users.clear();
    }
}
