/*
 * Links listeners to integer ids, so that a later callback carrying only the id can find its
 * listener again. newActionId stores each listener under the next counter value, and onActionDone
 * removes and returns it once, so a repeated or unknown id gives null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityActionBase<ACTION_TYPE> {
    private int mID = 0;
    private List<ListenerItem> mItems = new ArrayList<ListenerItem>();

    public class ListenerItem {
        int id;
        ACTION_TYPE listener;

        public ListenerItem(int actionId, ACTION_TYPE listener) {
            this.id = actionId;
            this.listener = listener;
        }
    }


    public int newActionId(ACTION_TYPE listener) {
        // The post-increment means the first id is 0, then 1, and so on.
        int actionId = mID++;
        mItems.add(new ListenerItem(actionId, listener));
        return actionId;
    }

    public ACTION_TYPE onActionDone(int actionId) {
        for (ListenerItem item : mItems) {
            if (item.id == actionId) {
                // The method returns right after the removal, so the loop never continues over the
                // changed list.
                mItems.remove(item);
                return item.listener;
            }
        }
        return null;
    }

}
