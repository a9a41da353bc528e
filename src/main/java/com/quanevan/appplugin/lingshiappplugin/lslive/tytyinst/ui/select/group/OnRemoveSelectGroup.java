/*
 * Lets a screen report two lists: the groups marked for removal from a selection, and a list of
 * strings for already-existing selections.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;

import java.util.List;

public interface OnRemoveSelectGroup {
    List<SGroupInfo> getRemoveSelectedData();

    List<String> getUserExistSelectedData();
}
