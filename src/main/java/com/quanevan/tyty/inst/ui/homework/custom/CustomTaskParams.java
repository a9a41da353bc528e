package com.quanevan.tyty.inst.ui.homework.custom;

import com.quanevan.service.social.model.eLocalAgcType;

/**
 * What the custom task editor opens: the work (agc) to edit, or none for a new one, whether it is
 * a video task, and the kind of locally kept work it is (by its name).
 */
public class CustomTaskParams {

    public String agcId;
    public boolean isVideo;
    public String typeName;

    public CustomTaskParams(String agcId, boolean isVideo, eLocalAgcType type) {
        this.agcId = agcId;
        this.isVideo = isVideo;
        this.typeName = type.name();
    }
}
