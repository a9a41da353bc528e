/*
 * Reply holding a Paper plus an int isShow flag.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.Paper;

public class LearningWordResponse extends BaseResponse {

    public Paper papers;
    public int isShow;

    /**
     * True only when isShow is exactly 1. A value of 0, 2 or anything else gives false.
     */
    public boolean isOnlyOne(){
        return isShow == 1;
    }
}
