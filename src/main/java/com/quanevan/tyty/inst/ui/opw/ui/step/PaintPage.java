package com.quanevan.tyty.inst.ui.opw.ui.step;

import page.PageView;

/**
 * A classroom page that is drawn on: showing it picks the paint tool.
 */
public interface PaintPage extends PageView {
}
