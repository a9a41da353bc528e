package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import java.util.List;

/**
 * Callback that receives a loaded list of items together with an LSError.
 */
public interface iArrayDataReceiver<TYPE> {
    void receiveArray(List<TYPE> list, LSError error);
}
