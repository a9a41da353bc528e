/*
 * Stack contract for UISubviewBase instances: push, pop the top, count them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

public interface iSubviewStock {
    void popTop();

    void push(UISubviewBase subView);

    void showBottom();

    int size();
}
