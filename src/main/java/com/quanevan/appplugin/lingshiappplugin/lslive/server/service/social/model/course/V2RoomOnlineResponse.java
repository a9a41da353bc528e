/*
 * Service response listing a live room's online users with total and online counts, the teacher
 * and assistant entries, and the room itself.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class V2RoomOnlineResponse extends ServiceResponse {

    public List<SLiveOnlineUser> liveUsers;
    public int total;
    public int totalOnline;
    public SLiveOnlineUser teacher;
    public SLiveOnlineUser assistant;
    public SV2Room v2Room;
}
