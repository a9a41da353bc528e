/*
 * Response that adds a list of RepetitionMusic records to BaseResponse.
 */
package com.quanevan.service.social.model.musicplaylist;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AddMusicResponse extends BaseResponse {
    public List<RepetitionMusic> repetitionMusics;

    /**
     * A flat set of string fields that pairs a music id and name with a playlist id and name, plus
     * content, source and user ids.
     */
    public static class RepetitionMusic {

        public String contentId;
        public String contentType;
        public String instId;
        public String musicId;
        public String musicName;
        public String musicPlaylistId;
        public String musicPlaylistName;
        public String sourceTitle;
        public String userId;
    }
}
