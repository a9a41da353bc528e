/*
 * Folder-based version of the group content contract. Cells are built and filled from SShare items
 * in the same way, but adding content also takes a server-side identifier string, the group info
 * is exposed, and getFolderType has no default, so every implementer must supply it. Only index
 * display keeps a default, which does nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;

public interface iGroupFolderContent {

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
    void addContent(String indetifyInServer, iAsyncCallListener listener);

    /**
     * 获取media type
     */
    eQueryMeidaType getMediaType();

    /**
     * 获取内容名称
     */
    String getConttentName();

    /**
     * 获取班级信息
     */
    SGroupInfo getGroupInfo();

    /**
     * 资源选择结果回调
     */
    void onClickContent(SShare share);

    /**
     * 有需要单独显示index的可实现此方法
     */
    default void showIndexView(int viewType, View parent, boolean isHeader){
    }

    /**
     * Unlike the non-folder contract, there is no null default here, so each implementer must
     * return a folder type itself.
     */
    eFolderType getFolderType();

    void release();
}
