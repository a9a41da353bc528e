package com.quanevan.tyty.inst.ui.homework.custom;

/** The page shown changed: its index and the number of pages. */
public interface PageChangeCallback {

    void onPageChanged(int page, int count);
}
