/*
 * A bare holder whose protected constructor passes layout 0 and a null parent to ViewHolderBase.
 */
package com.quanevan.tyty.inst.ui.books.lessonlist;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;

public class TaskViewHolder extends ViewHolderBase {


    protected TaskViewHolder() {
        super(0, null);
    }


}
