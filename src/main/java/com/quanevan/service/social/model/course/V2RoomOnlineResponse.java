/*
 * Response with total and totalOnline counts, both starting at 0, the assistant and teacher
 * entries, the liveUsers list and the SV2Room.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class V2RoomOnlineResponse extends BaseResponse {
    public int total = 0;
    public int totalOnline = 0;
    public SLiveOnlineUser assistant;
    public SLiveOnlineUser teacher;
    public List<SLiveOnlineUser> liveUsers;

    public SV2Room v2Room;

}
