package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Action;

import java.util.List;

// Forwards permission results to the WebSaveFileUtils handler chosen by index.
public final class WebSaveFileActionDispatcher implements Action {
    public final WebSaveFileUtils utils;
    /**
     * 0 selects the save-image denied handler and 1 the granted one. Every other value goes to the
     * start-denied handler.
     */
    public final int index;

    public WebSaveFileActionDispatcher(WebSaveFileUtils webSaveFileUtils, int i) {
        this.index=i;
        this.utils=webSaveFileUtils;
    }

    @Override
    public final void onAction(List list){
        switch (this.index){
            case 0:
                this.utils.onSaveImageDenied(list);
                return;
            case 1:
                this.utils.onSaveImageGranted(list);
                return;
            default:
                this.utils.onStartDenied(list);
                return;
        }
    }
}
