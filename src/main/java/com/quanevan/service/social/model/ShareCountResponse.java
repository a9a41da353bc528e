/*
 * Flower response with the user's remaining flowers and the flowers given to the item. Two checks
 * on the inherited code tell an already-given flower (-6000) from the daily limit (-6003).
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ShareCountResponse extends BaseResponse {
    public int userFlower;//当前用户剩余红花数
    public int mediaFlower;//当前原件被送的红花数量

    public boolean alreadyGiveFlower() {
        return this.code == -6000;
    }

    public boolean isExceedDayLimit() {
        return this.code == -6003;
    }
}
