/*
 * Hands the chosen entries to the implementer as a HashMap from string keys to WordItem, together
 * with an iAsyncCallListener. Activity-result parameters come from iActivityResultParameter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.WordItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iActivityResultParameter;

import java.util.HashMap;

/**
 * 选择生词本的内容
 */
public interface iSelectWordListener extends iActivityResultParameter {

    void onWordSelect(HashMap<String, WordItem> stringWordItemHashMap, iAsyncCallListener callback);

}
