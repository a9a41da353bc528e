/*
 * Describes how a content type appears in a group list. It builds cells and fills them from SShare
 * items, reports its media type, display name and cell class, reacts to a chosen item, and starts
 * an add flow that reports through an async listener. Implementers may leave out folder type and
 * index display because those two have defaults; release has no default.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;

public interface iGroupContent {

    /**
     * 创建cell内容
     */
    View createCellView(ViewGroup parent);


    /**
     * 更新cell view数据
     */
    void updateCellView(int position, View cell, SShare share);


    /**
     * 获取cell类型
     */
    Class<?> getCellClass();

    /**
     * add 窗口资源选择回调
     */
    void addContent(iAsyncCallListener listener);

    /**
     * 获取media type
     */
    eQueryMeidaType getMediaType();

    /**
     * 获取内容名称
     */
    String getContentName();

    /**
     * 资源选择结果回调
     */
    void onClickContent(SShare share);

    /**
     * 获取对应 eFolderType
     */
    default eFolderType getFolderType(){
        // By default this returns null, so callers must handle a missing folder type unless the
        // implementer overrides it.
        return null;
    }

    /**
     * 有需要单独显示index的可实现此方法
     */
    default void showIndexView(int viewType, View parent, boolean isHeader){
    }

    /**
     * 回收对象
     */
    void release();
}
