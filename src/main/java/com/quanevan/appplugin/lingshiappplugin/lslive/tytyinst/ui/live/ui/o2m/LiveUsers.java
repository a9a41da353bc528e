/*
 * Keeps an ordered, duplicate-free list of online users keyed by txImUserId. It holds three
 * structures: key order in mKeys, the entities in the same order in mValues, and a map for id
 * lookup. Every mutator updates all three. Adding a user whose id is already present first removes
 * the old entry, so the id moves to the new end.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LiveUsers
{
    /**
     * Invariant: mKeys and mValues hold the same users in the same order, and mMaps holds exactly
     * those ids.
     */
    private LinkedList<String> mKeys;
    private LinkedList<SLiveOnlineUser> mValues;
    private Map<String, SLiveOnlineUser> mMaps;

    public LiveUsers()
    {
        mKeys = new LinkedList<String>();
        mValues = new LinkedList<SLiveOnlineUser>();
        mMaps = new HashMap<String, SLiveOnlineUser>();
    }


    /**
     * A duplicate id is moved to the tail and its entity replaced with the new one.
     */
    public void addLast(SLiveOnlineUser entity)
    {
        String userId = entity.txImUserId;
        if (mMaps.get(userId) != null)   removeFromKeyAndValue(userId);
        mKeys.addLast(userId);
        mValues.addLast(entity);
        mMaps.put(userId, entity);
    }

    public void addFirst(SLiveOnlineUser entity)
    {
        // Same as addLast but at the head; removal of any old entry runs first, while the map
        // still holds it.
        String userId = entity.txImUserId;
        if (mMaps.get(userId) != null)
            removeFromKeyAndValue(userId);
        mKeys.addFirst(entity.txImUserId);
        mValues.addFirst(entity);
        mMaps.put(entity.txImUserId, entity);
    }

    public SLiveOnlineUser getFirst()
    {
        // On an empty list LinkedList.getFirst throws NoSuchElementException rather than returning
        // null.
        String key = mKeys.getFirst();
        return mMaps.get(key);
    }

    public SLiveOnlineUser getLast()
    {
        String key = mKeys.getLast();
        return mMaps.get(key);
    }

    public SLiveOnlineUser pollFirst()
    {
        // On an empty list pollFirst returns a null key and HashMap.get(null) finds nothing, so
        // the method returns null.
        String key = mKeys.pollFirst();
        SLiveOnlineUser en = mMaps.get(key);
        mMaps.remove(key);
        SLiveOnlineUser cmp = mValues.pollFirst();
        // Compares by reference: the head of mValues must be the same object the map held for the
        // head key.
        if (cmp != en)
        {
            //出现问题
            if (Global.var.isApkDebuggable)
            {
                throw new IllegalStateException("状态不对");
            }

        }
        return en;
    }

    /**
     * The lists are cleaned before the map entry goes, because removeFromKeyAndValue looks the
     * entity up in mMaps. An unknown id changes nothing.
     */
    public void remove(String userId)
    {
        if (mMaps.get(userId) != null)
        {
            removeFromKeyAndValue(userId);
        }
        mMaps.remove(userId);
    }

    /**
     * Precondition: mMaps must still hold userId. If the key and value removals disagree, the
     * value list is scanned for the first entity with the same txImUserId.
     */
    private void removeFromKeyAndValue(String userId)
    {
        boolean keyRemoved = mKeys.remove(userId);
        SLiveOnlineUser cmp = mMaps.get(userId);
        //key与value的移除结果不一致时，按用户ID查找并移除value
        if (keyRemoved != mValues.remove(cmp))
        {
            for (SLiveOnlineUser entity : mValues)
            {
                if (entity.txImUserId.equals(mMaps.get(userId).txImUserId))
                {
                    mValues.remove(entity);
                    break;
                }
            }
        }
    }


    public int getSize()
    {
        // Counts map entries, which matches the list lengths while the invariant holds.
        return mMaps.size();
    }

    public void clear()
    {
        mMaps.clear();
        mKeys.clear();
        mValues.clear();
    }

    public SLiveOnlineUser get(int index)
    {
        // Indexes past the end give null, while a negative index makes LinkedList.get throw.
        if (index >= mKeys.size())      return null;
        String key = mKeys.get(index);
        return mMaps.get(key);
    }


    public SLiveOnlineUser getKey(String key)
    {
        return mMaps.get(key);
    }

    //取出内部的列表
    public List<String> getKeys()
    {
        // Returns the internal list itself, so a caller's changes bypass the map and break the
        // invariant.
        return mKeys;
    }

    public List<SLiveOnlineUser> getOnlineUsers()
    {
        return mValues;
    }

    public boolean isEmpty()
    {
        return mKeys.isEmpty();
    }

    /**
     * 根据用户ID检测是否在在线列表里
     */
    public boolean hasUser(String userId)
    {
        return mMaps.get(userId) != null;
    }


    /**
     * When the input repeats an id, the later occurrence wins and sits at its own later position.
     */
    public static LiveUsers transform(List<SLiveOnlineUser> users)
    {
        LiveUsers tmps = new LiveUsers();
        for (SLiveOnlineUser user : users)
            tmps.addLast(user);
        return tmps;
    }


    /**
     * Exchanges all three containers with the other instance in constant time, so each object
     * takes over the other's users.
     */
    public void swap(LiveUsers tmpPlayerUsers)
    {
        LinkedList<String> keys = mKeys;
        mKeys = tmpPlayerUsers.mKeys;
        tmpPlayerUsers.mKeys = keys;

        LinkedList<SLiveOnlineUser> values = mValues;
        mValues = tmpPlayerUsers.mValues;
        tmpPlayerUsers.mValues = values;

        Map<String, SLiveOnlineUser> maps = mMaps;
        mMaps = tmpPlayerUsers.mMaps;
        tmpPlayerUsers.mMaps = maps;
    }

    @Override
    public String toString()
    {
        // Each user prints as <id,display name> on its own line; ids without a map entry print
        // without a name.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (String userid : mKeys)
        {
            stringBuilder.append("<");
            stringBuilder.append(userid);

            if (mMaps.get(userid) != null)
            {
                stringBuilder.append(",");
                stringBuilder.append(ShowUtils.getShowName(mMaps.get(userid)));
            }

            stringBuilder.append(">");
            stringBuilder.append("\n");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
