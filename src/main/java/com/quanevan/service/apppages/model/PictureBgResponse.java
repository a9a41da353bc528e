/*
 * Response model holding a list of background picture entries, on top of the code and message
 * fields it inherits from BaseResponse.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PictureBgResponse extends BaseResponse implements Serializable{

    public List<PictureBgBean> background;


    /**
     * All fields are strings, including the flags and sizes, so checks and arithmetic must parse
     * or compare the string values.
     */
    public static class PictureBgBean implements Serializable {
        public String id;
        public String parentId;
        public String userId;
        public String instId;
        public String isHide;
        public String fileType;
        public String sortWeight;
        public String deleted;
        public String description;
        public String backgroundWide;
        public String backgroundHigh;
        public String srcOssUrl;
        public String thumbnailUrl;
    }
}
