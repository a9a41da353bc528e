/*
 * Tells two rejection cases of a star request apart by comparing the inherited code exactly. Any
 * other code, including success, makes both checks false.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class SetStarResponse extends BaseResponse {

    /**
     * 是否超过当天作品点赞次数上限
     * -6003
     */
    public boolean isExceedDayLimit() {
        return this.code == -6003;
    }

    /**
     * 是否当天已经点赞过该作品
     * -6000
     */
    public boolean isScored() {
        return this.code == -6000;
    }
}
