/*
 * Single-method callback; implementers supply closeDialog, which takes no arguments and returns
 * nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

/**
 * 监听Dialog的完成事件
 * 
 */
public interface iFinishDialogListener {
  
    void closeDialog();
}
