/*
 * Keeps groups in memory under two keys, the group id and the hxGroupId, so one group can be found
 * by either. cacheGroup writes both maps together, and every read goes through one of them. The
 * listener form of getGroupByHXID answers from the HX map when it can; otherwise it asks
 * DCPService.groupService and passes null to the listener when that call fails.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.service;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GetGroupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGroupCache {

    private Map<String, SGroupInfo> mUseridUsers = new HashMap<>();
    private Map<String, SGroupInfo> mHXIDUsers = new HashMap<>();

    public void cacheGroup(SGroupInfo group) {
        // Both maps get the same object on every write, and entries are only added or replaced,
        // never removed. A later group with the same id replaces the earlier one in this map.
        mUseridUsers.put(group.id, group);
        mHXIDUsers.put(group.hxGroupId, group);
    }

    public void cacheGroups(List<SGroupInfo> groups) {
        for (SGroupInfo group : groups) {
            cacheGroup(group);
        }
    }

    public Collection<SGroupInfo> getAllGroups() {
        // HashMap.values() is a live view, so groups cached after this call also show up in a
        // collection already returned.
        return mUseridUsers.values();
    }

    public SGroupInfo getGroupByHXID(String hxid) {
        return mHXIDUsers.get(hxid);
    }

    public SGroupInfo getGroupByUserID(String userid) {
        return mUseridUsers.get(userid);
    }

    public void getGroupByHXID(String hxid, final iAsyncCallP1Listener<SGroupInfo> listener) {
        SGroupInfo group = mHXIDUsers.get(hxid);
        if (group != null) {
            listener.onFinish(group);
            return;
        }

        // 从服务器获取
        DCPService.groupService.getGropFromHXChater(hxid, new onServiceListener<GetGroupResponse>() {
            @Override
            public void onFinish(GetGroupResponse response, Exception e) {
                // e is tested first, so response is read only when no exception came back. The
                // fetched group goes only to the listener and is not put in either map.
                if (e == null && response.isSucess()) {
                    listener.onFinish(response.group);
                }
                else {
                    listener.onFinish(null);
                }
            }
        });
    }
}
