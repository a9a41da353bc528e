/*
 * Models a page item with source and transcoded URLs, media status and frame fields, and decides
 * which URL to use and whether the item is usable.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.media.model.eMediaStatus;

public class SPageItem {
    public String id, contentUrl, thumbnailUrl, imgBian, imgBianTop,imgBgUrl, content, srcOssUrl;
    public eMediaStatus status;
    private String outOssUrl;
    public eFileType fileType;
    /**
     * Prefers outOssUrl once transcoding is done, else falls back to srcOssUrl.
     */
    public String getUrl(){
        return isTranscodeDone() ? outOssUrl : srcOssUrl;
    }
    public boolean isTranscodeDone(){
        return !TextUtils.isEmpty(outOssUrl) && (status!=null && status == eMediaStatus.done);
    }
    /**
     * PagePhoto and PagePhotoMix need a non-empty contentUrl; any other fileType, null included,
     * passes.
     */
    public boolean checkValid(){
        if(fileType==eFileType.PagePhoto){
            return contentUrl!=null && !TextUtils.isEmpty(contentUrl);
        }else if(fileType==eFileType.PagePhotoMix){
            return contentUrl!=null && !TextUtils.isEmpty(contentUrl);
        }else{
            return true;
        }
    }
    public boolean hasFrame(){
        return !TextUtils.isEmpty(imgBian)
                || !TextUtils.isEmpty(imgBianTop)
                || !TextUtils.isEmpty(imgBgUrl);
    }
}
