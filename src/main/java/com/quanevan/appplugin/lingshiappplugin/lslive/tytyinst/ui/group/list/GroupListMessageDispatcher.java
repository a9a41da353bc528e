/*
 * Routes one message callback to one of three handlers on a GroupListSubview_H, chosen by the
 * index fixed at construction, so a single subview can register several dispatchers and tell them
 * apart.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;

public final class GroupListMessageDispatcher implements iMessageCallback {
    public GroupListMessageDispatcher(GroupListSubview_H subview, int index) {
        mIndex = index;
        mSubview = subview;
    }

    public final int mIndex;
    public final GroupListSubview_H mSubview;

    @Override
    public void onNotifyMessage(int command, Object object) {
        // Index 0 goes to the update handler and 1 to the delete handler; any other value,
        // negatives included, goes to the reset handler. The command and object pass through
        // unchanged.
        switch (mIndex) {
            case 0: {
                mSubview.onGroupUpdateEvent(command, object);
                break;
            }
            case 1: {
                mSubview.onGroupDeleteEvent(command, object);
                break;
            }
            default: {
                mSubview.onListResetEvent(command, object);
                break;
            }
        }
    }
}
