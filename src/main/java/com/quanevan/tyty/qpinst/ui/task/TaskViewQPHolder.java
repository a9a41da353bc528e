/*
 * Minimal view holder that passes zero and null to its base constructor.
 */
package com.quanevan.tyty.qpinst.ui.task;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;

public class TaskViewQPHolder extends ViewHolderBase {

    protected TaskViewQPHolder() {
        super(0, null);
    }
}
