package com.quanevan.tyty.inst.ui.select.group;

/** The screen that holds a class list; the list leaves through it once its pick is handed on. */
public interface GroupSelectHost {
    void onBackClick();
}
