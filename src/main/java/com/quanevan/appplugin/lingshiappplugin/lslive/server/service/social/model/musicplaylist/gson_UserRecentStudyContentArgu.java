/*
 * Builds a request body that records recent study of one content item, converting the string ids
 * to ints and wrapping all values in a single nested object.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.musicplaylist;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

public class gson_UserRecentStudyContentArgu {
    public UserRecentStudyContentArgu UserRecentStudyContentArgu;

    public static class UserRecentStudyContentArgu {
        public int contentId;                   //内容id
        public eContentType contentType;		// 类型
        public int userId;  //用户id
        public int recordDur;   //记录时长（秒）
        public String title; //标题

        public UserRecentStudyContentArgu(int cId, eContentType cType, int uId, int recordDuration, String title) {
            contentId = cId;
            contentType = cType;
            userId = uId;
            recordDur = recordDuration;
            this.title = title;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for a null, empty or non-numeric cId or uId
     * (for example "12a"), so construction fails before the nested object is assigned.
     */
    public gson_UserRecentStudyContentArgu
            (
                    String cId,                 //内容id
                    eContentType cType,        // 类型
                    String uId,             //用户id
                    int durationTime,       //记录时长（秒）
                    String title                //标题
            ) {
        int id = Integer.parseInt(cId);
        int aId = Integer.parseInt(uId);
        UserRecentStudyContentArgu = new UserRecentStudyContentArgu(id, cType, aId, durationTime, title);
    }
}
