/*
 * A page of Paper results. papers holds the items, while count and startPos are plain ints that
 * default to 0.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.Paper;

import java.util.List;

/**
 * 直播资源(Presentation) 返回
 * 查询直播资源的接口
 */
public class LiveContentResponse extends BaseResponse {

    public List<Paper> papers;
    public int count;
    public int startPos;
}
