/*
 * Response that carries a page of SMedia records, with an int total and a string count and start
 * position.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class MediasResponse extends BaseResponse {
    public int total;
    public String count;
    public String startPos;
    public ArrayList<SMedia> medias;
}
