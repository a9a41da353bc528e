package com.quanevan.tyty.inst.ui.select.group;

/** Told by a class list page whether its confirm action can run: on once something is picked. */
public interface ConfirmStateListener {
    void updateConfirmState(boolean enable);
}
