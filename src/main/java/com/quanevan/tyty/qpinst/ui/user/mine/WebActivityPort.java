package com.quanevan.tyty.qpinst.ui.user.mine;

import com.quanevan.tyty.inst.ui.user.mine.WebNoTitleActivity;

/**
 * Portrait variant of WebNoTitleActivity; WebNoTitleActivity picks the portrait layout itself.
 */
public class WebActivityPort extends WebNoTitleActivity {
}
