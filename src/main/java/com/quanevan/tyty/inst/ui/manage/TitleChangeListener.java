package com.quanevan.tyty.inst.ui.manage;

/** Told of the title a list page asks its screen to show (the list is then loaded again). */
public interface TitleChangeListener {
    void onTitleChange(String keyword);
}
