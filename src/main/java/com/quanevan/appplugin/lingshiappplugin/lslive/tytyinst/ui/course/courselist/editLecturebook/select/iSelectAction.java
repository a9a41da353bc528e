/*
 * Contract for a selection handler: selecting a record or an agc opus takes the activity, the view
 * and the opus and returns a set of strings; it also builds a key from an opus id and content
 * type, and says whether several items may be selected.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook.select;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;

import java.util.Set;

public interface iSelectAction {
    public abstract Set<String> onSelectRecord(BaseActivity controller, iSelectView mainView, SOpus opus);

    public abstract Set<String> onSelectAgc(BaseActivity controller, iSelectView mainView, SOpus opus);

    public abstract void onClickFinish(BaseActivity controller);

    public abstract String getKey(String opusId, eContentType eContentType);

    public abstract boolean canSelectMutiable();
}
