/*
 * Callback for a chosen folder share; it receives the share, its group content and an async
 * listener, and the implementer returns a boolean.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.iGroupContent;

public interface iSelectFolderListener {
    boolean onSelectFolderShare(SShare sShare, iGroupContent igroupcontent, iAsyncCallListener iasynccallListener);
}
