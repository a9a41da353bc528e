/*
 * Serves as the search-dialog submit listener, the search-type change listener and the list item
 * click listener for a PublicMetrialSubview_H, forwarding each event to the host. Only the submit
 * path depends on kind; the other two callbacks ignore it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

/**
 * 多类型实现
 */

public final class PublicMetrialInputListener implements iOnClickItem, MInputDialog.MInputDialogListener, SeachDialog.seachBookTypeExChangeListener {
    public final int kind;
    public final PublicMetrialSubview_H host;
    public PublicMetrialInputListener(PublicMetrialSubview_H host, int kind) {
        this.kind = kind;
        this.host = host;
    }
    @Override
    public void OnAcceptClick(String key) {
        // Kind 1 sends the text to onSearchTextSubmit; any other kind sends it to onSearchSubmit.
        switch (this.kind) {
            case 1 -> this.host.onSearchTextSubmit(key);
            default -> this.host.onSearchSubmit(key);
        }
    }
    @Override
    public void bookTypeExChange(eSearchType eType) {
        this.host.onSearchTypeSelected(eType);
    }
    @Override
    public boolean onClickItem(int position, Object data) {
        // The cast assumes the list feeds SShare items; any other data type throws
        // ClassCastException. The host's return value is passed back unchanged.
        return this.host.onItemClick(position, (SShare) data);
    }
}
