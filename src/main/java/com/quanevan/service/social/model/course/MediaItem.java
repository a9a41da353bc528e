/*
 * Describes one attached media file by id, URLs, file type and rotation. It also offers a
 * placeholder item whose mediaId is the LOCAL_DATA marker.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.PluggableUnitBean;

import java.io.Serializable;
import java.util.List;

public class MediaItem implements Serializable{

    public String mediaId;
    public String mediaUrl;
    public String originalMediaUrl;
    public String thumbnailUrl;
    public String fileType;
    public boolean cancelUpload;

    public float rotate; //旋转角度

    public List<PluggableUnitBean> pluggableUnit;


    private  final static String LOCAL_DATA = "local_add";





    /**
     * Delegates with an empty thumbnailUrl, so items built this way never hold a null thumbnail.
     */
    public MediaItem(String mediaId, String mediaUrl, String fileType) {
        this(mediaId,mediaUrl,"",fileType);
    }
    public MediaItem(String mediaId, String mediaUrl, String thumbnailUrl, String fileType) {
        this.mediaId = mediaId;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.fileType = fileType;
    }


    public static MediaItem createLocalData(){
       return new MediaItem(LOCAL_DATA,"","");
    }

    /**
     * Calls equals on mediaId, so an item whose mediaId is null throws NullPointerException here.
     */
    public boolean isLocalData(){
        return mediaId.equals(LOCAL_DATA);
    }
}
