package com.aliyun.vodplayerview.view.interfaces;

import com.aliyun.vodplayerview.view.control.TouchImageView;

/**
 * Hands out the A and B point markers, so that a dragged marker can keep its side of the other one.
 */
public interface LSImageViewMove {
    TouchImageView getmBtnA();

    TouchImageView getmBtnB();
}
