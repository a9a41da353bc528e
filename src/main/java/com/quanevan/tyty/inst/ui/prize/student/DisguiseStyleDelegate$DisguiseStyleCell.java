/*
 * Empty view holder cell whose only constructor hands 0 and null to ViewHolderBase.
 */
package com.quanevan.tyty.inst.ui.prize.student;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;

public final class DisguiseStyleDelegate$DisguiseStyleCell extends ViewHolderBase {
    protected DisguiseStyleDelegate$DisguiseStyleCell() {
        super(0, null);
    }
}
