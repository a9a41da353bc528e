package com.quanevan.tyty.inst.ui.common;

/**
 * The right-hand content pane of a split screen; its content styles name the kind of list a
 * subview puts there.
 */
public interface iRightBaseViewListener {

    enum eContentStyle {
        ePullToRefreshList,
        ePullToRefreshGrid,
        eSimpleList,
        eSimpleGrid
    }
}
