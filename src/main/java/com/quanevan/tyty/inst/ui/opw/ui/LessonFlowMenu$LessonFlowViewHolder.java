/*
 * View holder that passes 0 and null to ViewHolderBase.
 */
package com.quanevan.tyty.inst.ui.opw.ui;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;

public class LessonFlowMenu$LessonFlowViewHolder extends ViewHolderBase {
    protected LessonFlowMenu$LessonFlowViewHolder() {
        super(0, null);
    }
}
