/*
 * Presents a SelectMediaFolderSubview as both a search key and a search type. Neither value is
 * stored here: each getter asks the subview again on every call, so the result follows whatever
 * the subview currently returns.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.iSearchKey;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iSeachTypeImp;

public final class MediaFolderSearchKey implements iSearchKey, iSeachTypeImp {

    public final SelectMediaFolderSubview subview;

    public MediaFolderSearchKey(SelectMediaFolderSubview v){
        this.subview = v;
    }

    @Override
    public eSearchType getSeachType() {
        return subview.searchTypeOf();
    }

    @Override
    public String getSearchKey() {
        return subview.searchKeyOf();
    }

}
