/*
 * Relays a message callback's code and payload unchanged to a static handler on the subview type
 * picked by the case index. Any index other than 0 goes to the media folder handler, so the
 * subview must be of that type or the cast fails.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;

// 0: lecture books subview, otherwise: media folder subview
public final class SubviewMessageCallback implements iMessageCallback {
	public final int caseIndex;
    public final RightBaseSubview subview;

    public SubviewMessageCallback(RightBaseSubview subview, int caseIndex) {
    	this.caseIndex = caseIndex;
        this.subview = subview;
    }

    @Override
    public final void onNotifyMessage(int i, Object obj) {
    	switch (caseIndex) {
			case 0:
				SelectLectureBooksSubview.onSubviewMessage((SelectLectureBooksSubview)subview, i, obj);
				break;
			default:
				SelectMediaFolderSubview.refreshFromCallback((SelectMediaFolderSubview)subview, i, obj);
				break;
		}
    }
}
