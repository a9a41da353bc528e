/*
 * Lets SchoolCommonMusicSubview use one object both as a list click handler and as a service
 * callback. Clicks are passed on with the item cast to Paper, and the subview's boolean is
 * returned; service results go to one of four handlers chosen by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class MusicItemListener
implements onServiceListener,
iOnClickItem {
    public final int kind;
    public final SchoolCommonMusicSubview subview;

    public MusicItemListener(SchoolCommonMusicSubview subview, int kind) {
        this.kind = kind;
        this.subview = subview;
    }

    @Override
    public boolean onClickItem(int position, Object item) {
        return this.subview.onClickItem(position, (Paper)item);
    }

    @Override
    public void onFinish(Object result, Exception exception) {
        // There is no case 1: kind 1, like any value other than 0, 2 or 3, reaches onSortResultC.
        // Each handler gets the result cast to ServiceResponse.
        switch (this.kind) {
            case 0: {
                this.subview.onRemoveShareResult((ServiceResponse)result, exception);
                return;
            }
            case 2: {
                this.subview.onSortResultA((ServiceResponse)result, exception);
                return;
            }
            case 3: {
                this.subview.onSortResultB((ServiceResponse)result, exception);
                return;
            }
        }
        this.subview.onSortResultC((ServiceResponse)result, exception);
    }
}
