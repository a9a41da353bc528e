/*
 * Callback for page changes in an opened document, receiving that file's current info.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.whiteboard;

import com.tencent.teduboard.TEduBoardController;

public interface TXWhiteBoardPageChangeListener {
    void updataWpsPageIndex(TEduBoardController.TEduBoardFileInfo boardFileInfo);
}
