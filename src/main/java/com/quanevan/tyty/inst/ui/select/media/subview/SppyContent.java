package com.quanevan.tyty.inst.ui.select.media.subview;

import com.quanevan.common.UI.activity.BaseActivity;

import selection.ShareSelectListener;

/** The video dubbing tab as the book picker dialog builds it; the animation flag changes nothing. */
public class SppyContent extends DubbingViewHolder {
    public SppyContent(BaseActivity activity, ShareSelectListener shareListener, boolean animateEnabled) {
        super(activity, shareListener);
    }
}
