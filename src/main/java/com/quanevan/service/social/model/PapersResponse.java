/*
 * Holds a list of Paper items together with paging integers, a total, a category id, a second
 * Paper list for teaching-aid courseware, and extra result code and message fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class PapersResponse extends BaseResponse {

    public List<Paper> papers;

    public int startPos;
    public int count;
    public List<Paper> teacherPaperLessons; // 对应教具卡的课件列表

    public int resId;
    public int responseCode;
    public String responseMessage;

    public String categoryId;


    public int total;//总数
}
