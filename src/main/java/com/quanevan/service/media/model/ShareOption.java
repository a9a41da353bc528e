/*
 * Share request settings for a media item: target type, area index, content type, destination and
 * folder kind. The two factories fill an option in one step. Both set index to the all-books value
 * "0", leave shareGroupType at myFolder and leave categoryId null.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eShareGroupType;

public class ShareOption {

    /**
     * Used as the index in both factories and also as the destination id for the school store.
     */
    public static final String ALL_BOOKS_AREA = "0";

    public enum eShareType {
        all,
        friend,
        group,
        product_category,
        /**
         * 机构书店
         */
        courseware_inst
    }

    public String mediaId;
    public eShareType shareType;
    public String index;
    public eContentType contentType;
    public String destId;
    public eShareGroupType shareGroupType = eShareGroupType.myFolder;
    public String categoryId;

    /**
     * 获取机构书店分享选项
     */
    public static ShareOption createOptionShare2SchoolStore(String mediaId, eContentType contentType) {

        // Fixes shareType to courseware_inst and sends to the all-books area by setting destId as
        // well as index to "0".
        ShareOption option = new ShareOption();
        option.mediaId = mediaId;
        option.shareType = eShareType.courseware_inst;
        option.index = ALL_BOOKS_AREA;
        option.contentType = contentType;
        option.destId = ALL_BOOKS_AREA;

        return option;
    }

    /**
     * 获取非书屋分享选项  不区分单本和课程  都是0
     */
    public static ShareOption createShareOptionNotToReadingArea(String mediaId, eShareType shareType, eContentType contentType, String destId) {

        // The caller picks the share type and destination; only index is fixed to "0".
        ShareOption option = new ShareOption();
        option.mediaId = mediaId;
        option.shareType = shareType;
        option.index = ALL_BOOKS_AREA;
        option.contentType = contentType;
        option.destId = destId;

        return option;
    }
}
