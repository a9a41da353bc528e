package com.quanevan.tyty.inst.ui.homework;

/**
 * The comment screen as its answer pages see it: what a review page host hears (the title, the
 * answer content shown), and the side panel shown or hidden.
 */
public interface AudioPageListener extends ReviewPageHost {

    void onPanelShown();

    void onPanelHidden();
}
