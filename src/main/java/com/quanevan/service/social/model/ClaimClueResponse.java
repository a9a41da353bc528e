/*
 * Response listing one ClaimClue result per clue, each with an integer id, an integer result code,
 * a message and a name.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ClaimClueResponse extends BaseResponse {
    public List<ClaimClue> list;
    public static class ClaimClue {
        public int id; //线索ID
        public int code;//线索领取结果
        public String message;//信息
        public String name;
    }
}
