package com.quanevan.tyty.inst.ui.select.group;

import com.quanevan.service.social.model.SGroupInfo;

import java.util.List;

/** Keeps what a class list has picked so far: the classes, their ids and the picked members' ids. */
public interface GroupSelectionHolder {
    List<String> getGroupIds();

    List<SGroupInfo> getGroupInfos();

    List<String> getMemberIds();
}
