/*
 * Declares what a group list screen needs from its host: creating a group, loading pages of
 * groups, reacting to a selection, the group type, the column count, and whether groups can be
 * created. Optional features default to off except author display, and the page requester defaults
 * to null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.Requseter.SelectClassPageDataRequester;

public interface iGroupListConfig {
    /**
     * Interface fields are implicitly static final constants that implementers cannot change. The
     * default methods return literal values rather than reading these fields, except getSid, which
     * returns sid.
     */
    boolean hasClassNumber = false;
    boolean hasFastLink = false;
    boolean hasLink = false;
    boolean mAuthor = true;
    boolean mMineInClassList = false;
    boolean mMultSelect = false;
    String sid = null;

    void creatGroup(iAsyncCallListener callListener);

    void getGroups(int pageIndex, int pageSize, String searchKey, iArrayDataReceiver<SGroupInfo> results);

    void onSelectGroup(SGroupInfo group);

    /* 是否有作者-》默认true*/
    default boolean hasAuthor() {
        return true;
    }

    default boolean getMineInClassList() {
        return false;
    }

    ;

    /* 是否有链接-》默认false */
    default boolean hasLink() {
        return false;
    }


    /* 是否单独绑定默认一个-》默认false */
    default boolean hasFastLink() {
        return false;
    }


    default boolean hasClassNumber() {
        return false;
    }

    /* 是否有多选-》默认false */
    default boolean hasMultSelect() {
        return false;
    }

    /**
     * By default no page requester is supplied, so callers must handle null.
     */
    default SelectClassPageDataRequester<SGroupInfo> getPageDataRequester(BaseActivity activity) {
        return null;
    }


    /* 是否可以创建班级 */
    boolean canCreateGroup();


    eGroupType groupType();

    int getNumColumns();

    /**
     * Returns the constant sid, which stays null unless an implementation overrides this method.
     */
    default String getSid() {
        return sid;
    }
}
