package mf;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.eAgcType;

/**
 * A work to be made on a source content (an attached agc): the source's id, type and title, the
 * kind of work, whether the source is shown while making it, the background music given for it
 * and, once built, the content the work starts from.
 */
public class AttachedAgcInfo {
    public String title;
    public String agcId;
    public eContentType contentType;
    public eAgcType agcType;
    public boolean showed;
    public String workBgm;
    public String workBgmTitle;
    public SAgcContent content;

    public static AttachedAgcInfo create(String title, String agcId, eContentType contentType, eAgcType agcType) {
        return createFull(title, agcId, contentType, agcType, false, null, null);
    }

    public static AttachedAgcInfo createFull(String title, String agcId, eContentType contentType, eAgcType agcType, boolean showed,
                                             String workBgm, String workBgmTitle) {
        AttachedAgcInfo info = new AttachedAgcInfo();
        info.title = title;
        info.agcId = agcId;
        info.contentType = contentType;
        info.agcType = agcType;
        info.showed = showed;
        info.workBgm = workBgm;
        info.workBgmTitle = workBgmTitle;
        return info;
    }
}
