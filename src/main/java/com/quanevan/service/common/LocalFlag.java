package com.quanevan.service.common;

import java.io.Serializable;

/**
 * Serializable holder for two flags. Both are false after the no-arg constructor.
 */
public class LocalFlag implements Serializable {
    public boolean isDialogStyle;
    public boolean isSelected;

    public LocalFlag() { }
    public LocalFlag(boolean isDialogStyle) {
        this.isDialogStyle = isDialogStyle;
    }
}
