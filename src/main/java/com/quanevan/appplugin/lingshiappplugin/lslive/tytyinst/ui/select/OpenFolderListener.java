/*
 * Callback that receives a Paper entry so the receiver can open it as a folder.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;

public interface OpenFolderListener {

    /**
     * 进入文件夹
     */
    void openFolder(Paper paper);

}
