/*
 * Group entry for picking books: it gives a localized title, shows no lock, reports the book query
 * type, and passes a picked share unchanged to the listener given to the constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

public class GroupBook implements iGroupContent {
    iSelectShareListener mSelector;

    public GroupBook(iSelectShareListener selecter) {
        mSelector = selecter;
    }

    @Override
    public String getTitleName() {
        return SkinResourcesUtils.getString(AppResources.string.title_xznr);
    }

    @Override
    public boolean showLocked() {
        return false;
    }

    @Override
    public eQueryMeidaType getType() {
        return eQueryMeidaType.book;
    }

    /**
     * mSelector is used without a null check, so the constructor needs a non-null listener before
     * onSelect can be called.
     */
    @Override
    public void onSelect(SShare data, iAsyncCallListener listener) {
        mSelector.onSelectShare(data, listener);
    }
}
