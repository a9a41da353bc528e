/*
 * Serializable argument holding only the lecture id for a live room request.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;

/**
 * 创建、加入直播房间参数
 */
public class SRoomArgu implements Serializable {

    public String lectureId;

}
