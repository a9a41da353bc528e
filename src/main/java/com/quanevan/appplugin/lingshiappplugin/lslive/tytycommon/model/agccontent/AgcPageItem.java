/*
 * Wraps one page item. Text types carry their text inline in content with no URL. Every other type
 * keeps only contentUrl, and content stays null until a local path is stored there, as
 * AgcContentPage.isDownloaded does.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.agccontent;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SPageItem;

public class AgcPageItem {
    public eFileType fileType;
    public String itemId;
    /*
    eFileType.PageText 和 eFileType.WritingText 将内容直接放在此字段
     */
    public String content; // 内容
    public String contentUrl;   // 文件地址

    /**
     * itemId is not set by this constructor and stays null.
     */
    public AgcPageItem(SPageItem item) {
        this.fileType = item.fileType;
        if (item.fileType == eFileType.PageText || item.fileType == eFileType.WritingText) {
            this.content = item.content;
            this.contentUrl = null;
        } else {
            this.content = null;
            this.contentUrl = item.contentUrl;
        }
    }


    public AgcPageItem(eFileType fileType, String itemId, String content, String contentUrl) {
        this.fileType = fileType;
        this.itemId = itemId;
        this.content = content;
        this.contentUrl = contentUrl;
    }
}
