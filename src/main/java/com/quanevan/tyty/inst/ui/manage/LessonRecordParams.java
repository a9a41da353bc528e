/*
 * Holds the old-page flag that is passed between screens in the "params" intent extra.
 */
package com.quanevan.tyty.inst.ui.manage;

import java.io.Serializable;

public class LessonRecordParams implements Serializable {
    private boolean isOldPage;

    public boolean isOldPage() {
        return isOldPage;
    }

    public void setOldPage(boolean oldPage) {
        isOldPage = oldPage;
    }
}
