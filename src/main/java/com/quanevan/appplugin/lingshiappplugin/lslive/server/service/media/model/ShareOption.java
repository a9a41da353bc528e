/*
 * Describes where and how a media item is shared, built through two factories that both set index
 * to ALL_BOOKS_AREA. createOptionShare2SchoolStore fixes shareType to courseware_inst and also
 * sends to ALL_BOOKS_AREA as the destination. createShareOptionNotToReadingArea takes the share
 * type from the caller and sends to the given inst id. Neither factory sets categoryId, and
 * shareGroupType keeps its myFolder default.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;

public class ShareOption {

    /**
     * Used as index by both factories, and as destId too for the school-wide share.
     */
    public static final String ALL_BOOKS_AREA = "0";

    public String index;
    public String destId;
    public eShareType shareType;
    public String mediaId;
    public eContentType contentType;
    public String categoryId;
    public eShareGroupType shareGroupType = eShareGroupType.myFolder;

    public static ShareOption createOptionShare2SchoolStore(String mediaId, eContentType contentType){
        ShareOption option = new ShareOption();
        option.mediaId = mediaId;
        option.shareType = eShareType.courseware_inst;
        option.index = ShareOption.ALL_BOOKS_AREA;
        option.contentType = contentType;
        option.destId = ALL_BOOKS_AREA;
        return option;
    }

    public static ShareOption createShareOptionNotToReadingArea(String mediaId, eShareType shareType,
                eContentType contentType, String instId){
        ShareOption option = new ShareOption();
        option.mediaId = mediaId;
        option.shareType = shareType;
        option.index = ShareOption.ALL_BOOKS_AREA;
        option.contentType = contentType;
        option.destId = instId;
        return option;
    }

    public enum eShareType {
        all,    // 分享到动态
        friend,     // 分享给好友
        group,      // 分享到群
        product_category,        // 分享到分区
        courseware_inst,     //setting图标下的分享到全校
    }
}
