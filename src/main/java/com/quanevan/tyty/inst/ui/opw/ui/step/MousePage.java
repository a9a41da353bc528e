package com.quanevan.tyty.inst.ui.opw.ui.step;

import page.PageView;

/**
 * A classroom page that keeps the tool last picked in the menu when shown (the mouse when none
 * was picked).
 */
public interface MousePage extends PageView {
}
