/*
 * A single object acts as service callback, input-dialog listener and search-type listener for a
 * SelectSubview, and passes each event to a static SelectSubview dispatcher. The mode only affects
 * accepted input text: mode 1 sends it as an original search key, and any other value sends it as
 * a plain search key.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MediasResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;

public final class SelectSubviewListener implements onServiceListener, MInputDialog.MInputDialogListener, SeachDialog.seachBookTypeExChangeListener {
    public final int mode;
    public final SelectSubview subview;

    public SelectSubviewListener(SelectSubview subview, int mode) {
        this.mode = mode;
        this.subview = subview;
    }

    @Override
    public void OnAcceptClick(String value) {
        switch (mode) {
        case 1: SelectSubview.dispatchOriginalSearchKey(subview, value); break;
        default: SelectSubview.dispatchSearchKey(subview, value); break;
        }
    }

    @Override
    public void bookTypeExChange(eSearchType searchType) {
        // Search type changes are forwarded the same way whatever the mode.
        SelectSubview.dispatchSearchType(subview, searchType);
    }

    @Override
    public void onFinish(Object o, Exception e) {
        // The service result is cast to MediasResponse, so a result of any other non-null type
        // throws ClassCastException here.
        SelectSubview.dispatchHasData(subview, (MediasResponse) o, e);
    }
}
