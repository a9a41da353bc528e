/*
 * Contract for a content group that supplies a title, a media query type and a showLocked flag,
 * and that handles selection of an SShare, reporting completion through an iAsyncCallListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;

public interface iGroupContent {
    boolean showLocked();

    eQueryMeidaType getType();

    void onSelect(SShare sShare, iAsyncCallListener iasynccalllistener);

    String getTitleName();
}
