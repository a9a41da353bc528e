/*
 * Keeps an ordered string list that only grows by appending. getImageBean returns the live list
 * itself, so edits made by callers change this state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class WhiteBoardBeanManager {

    public final LinkedList<String> getImageBean() {
        return imageBean;
    }

    public final void setImageBeanList(List<String> imageList) {
        // Null or empty input is ignored, and entries already present are appended again.
        if (imageList != null && !imageList.isEmpty()) {
            getImageBean().addAll((Collection<String>) imageList);
        }
    }

    private final LinkedList<String> imageBean = new LinkedList<>();
}
