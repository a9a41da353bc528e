/*
 * Group entry for picking lessons. Unlike the book and exam groups, it reports that a lock should
 * be shown. It uses the show_lesson_agc query type and passes a picked share unchanged to the
 * listener given to the constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

public class GroupLesson implements iGroupContent {
    iSelectShareListener mSelector;

    public GroupLesson(iSelectShareListener selecter) {
        mSelector = selecter;
    }

    @Override
    public String getTitleName() {
        return SkinResourcesUtils.getString(AppResources.string.title_xzkj);
    }

    @Override
    public boolean showLocked() {
        return true;
    }

    @Override
    public eQueryMeidaType getType() {
        return eQueryMeidaType.show_lesson_agc;
    }

    /**
     * mSelector is used without a null check, so the constructor needs a non-null listener before
     * onSelect is called.
     */
    @Override
    public void onSelect(SShare data, iAsyncCallListener listener) {
        mSelector.onSelectShare(data, listener);
    }
}
