/*
 * Handles a single group pick by opening that group's main screen from the held activity. A pick
 * of a whole list is ignored.
 */
package com.quanevan.tyty.inst.ui.select.group;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.ui.group.GroupMainActivity_V2;

import java.io.Serializable;
import java.util.List;

/**
 * 选择班级，跳转到班级首页
 */
public class SelectGroupShowDetail implements GroupSelectListener, Serializable {
    /**
     * Transient, so a deserialized copy holds null here until it is rebuilt with a live activity.
     */
    private transient BaseActivity activity;

    public SelectGroupShowDetail(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectGroup(SGroupInfo groupInfo) {
        GroupMainActivity_V2.launch(activity, groupInfo);
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> list) {
    }
}
