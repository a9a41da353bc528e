/*
 * Serializable description of a show's video: file and thumbnail paths, show and source content
 * IDs with their content types, title and new flag, given to startWithShow and VideoShowDelegate.
 */
package com.quanevan.tyty.inst.ui.common.tools.solvent;

import com.quanevan.service.common.model.eContentType;

import java.io.Serializable;

public class VideoShow implements Serializable {
    public String videoPath;
    public String thumbnailPath;
    public int lessonVersion;

    public String showId;
    public eContentType showContentType = eContentType.AgcShow;
    @Deprecated
    public String agcShowId;
    public String agcShowContentId;

    public String sourceContentId;
    public eContentType sourceContentType;

    public boolean isNew;
    public String title;

}
