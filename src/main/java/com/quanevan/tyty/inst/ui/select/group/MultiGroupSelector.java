package com.quanevan.tyty.inst.ui.select.group;

/** Told by a multi-select class list whenever it goes from no pick to some picks and back. */
public interface MultiGroupSelector {
    void onSelectionChanged(boolean hasSelection);
}
