/*
 * Serializable factory that builds the selection listener for a given activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

import java.io.Serializable;

public interface iSelectCreatorListener<DATA_TYPE> extends Serializable {

    iSelectorListener<DATA_TYPE> creator(BaseActivity activity);

}
