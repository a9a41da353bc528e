/*
 * Declares four no-argument, no-result callbacks, and every implementer must provide all four.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

public interface iContentManageListener {
    void addContent();

    void removeContent();

    void favContent();

    void revertState();
}
