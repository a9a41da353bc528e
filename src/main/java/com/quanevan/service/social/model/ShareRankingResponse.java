/*
 * Share card text and cover image for a ranking, in addition to the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ShareRankingResponse extends BaseResponse {
    public String title;            //分享标题
    public String subtitle;         //分享副标题
    public String snapshotUrl; //分享照片的url
}
