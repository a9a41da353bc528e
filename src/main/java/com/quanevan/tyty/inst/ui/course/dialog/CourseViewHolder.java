/*
 * Empty view holder that passes layout id 0 and a null parent to ViewHolderBase.
 */
package com.quanevan.tyty.inst.ui.course.dialog;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;

public class CourseViewHolder extends ViewHolderBase {

    protected CourseViewHolder() {
        super(0, null);
    }
}
