/*
 * Supplies the eSearchType that a search-capable component reports when it searches.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;

/**
 * 描述: 要使用到搜索时需要实现此接口
 */
public interface iSeachTypeImp {
    eSearchType getSeachType();
}
