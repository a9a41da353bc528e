package com.quanevan.tyty.inst.ui.group.list;

import com.quanevan.service.social.model.SGroupInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The classes picked on the phone class list and its selected-classes page, keyed by class id in
 * picking order, with the record of those added and removed since the list opened.
 */
public class GroupSelection implements Serializable {
    public final LinkedHashMap<String, SGroupInfo> selected = new LinkedHashMap<>();
    public final LinkedHashMap<String, SGroupInfo> added = new LinkedHashMap<>();
    public final LinkedHashMap<String, SGroupInfo> removed = new LinkedHashMap<>();

    public boolean isSelected(String groupId) {
        return selected.containsKey(groupId);
    }

    /** Picks the class; one taken off before is only struck from the removed record. */
    public void add(SGroupInfo group) {
        selected.put(group.id, group);
        if (removed.remove(group.id) == null) {
            added.put(group.id, group);
        }
    }

    /** Unpicks the class; one added in this session is only struck from the added record. */
    public void remove(SGroupInfo group) {
        selected.remove(group.id);
        if (added.remove(group.id) == null) {
            removed.put(group.id, group);
        }
    }
}
