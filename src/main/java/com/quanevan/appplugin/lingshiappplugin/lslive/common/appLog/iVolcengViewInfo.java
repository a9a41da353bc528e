/*
 * Lets a custom View supply the name logged for its clicks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog;

public interface iVolcengViewInfo {
    /**
     * 返回当前View的text属性
     * @return
     */
    String getVolcengViewText();
}
