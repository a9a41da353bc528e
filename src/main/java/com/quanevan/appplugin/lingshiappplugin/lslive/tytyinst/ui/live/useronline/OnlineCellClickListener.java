/*
 * Makes one click listener for an online-user cell that can perform any of five cell actions. It
 * stores the cell, the user and a mode, then on each click calls one cell method with that user
 * and the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

public final class OnlineCellClickListener
        implements View.OnClickListener {
    public final SLiveOnlineUser user;
    public final OnlineCell cell;
    public final int mode;

    public OnlineCellClickListener(OnlineCell cell, SLiveOnlineUser user, int mode) {
        this.mode = mode;
        this.cell = cell;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 3 each select one action. Every other value, such as 4 or -1, falls to the
        // drawing-permission toggle.
        switch (mode) {
            case 0:
                cell.upVideoWindowClicked(user, view);
                break;
            case 1:
                cell.muteChatClicked(user, view);
                break;
            case 2:
                cell.getFlowerClicked(user, view);
                break;
            case 3:
                cell.checkUpPlatformClicked(user, view);
                break;
            default:
                cell.setDrawEnableClicked(user, view);
                break;
        }
    }
}
