/*
 * Holds one page of content built from a server SContentPage. Each SPageItem becomes an
 * AgcPageItem, kept in items in source order and also reachable through a shortcut field for its
 * file type. isDownloaded checks that every non-text item resolves to a local file through
 * Global.downloadedFileManager. It caches each resolved path in the item's content, so later
 * checks skip the lookup.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.agccontent;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SContentPage;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SPageItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;

public class AgcContentPage {
    /**
     * Holds every item, including types that have no shortcut field.
     */
    public ArrayList<AgcPageItem> items = new ArrayList<>();

    public String pageId;
    public int sortIndex;

    public String pageDuration; //课程音频&互动时间

    //方便访问
    public AgcPageItem text;
    public AgcPageItem photo;
    public AgcPageItem photoMix;
    public AgcPageItem audio;
    public AgcPageItem photoDraw;
    public AgcPageItem PhotoRenderings;

    public AgcContentPage() {
    }

    /**
     * Returns true for an empty list. The loop does not stop at the first miss, so every missing
     * item gets its lookup tried and cached in one pass.
     */
    public boolean isDownloaded() {
        boolean isDownloaded = true;
        for (AgcPageItem item : items) {

            //1. 对于步骤的文本，是不需要进行下载的
            if (item.fileType == eFileType.PageText)
                continue;

            //2. 对于写作题的文本是不需要进行下载的
            if (item.fileType == eFileType.WritingText)
                continue;

            //3. 对于图片等文件是需要判断是否下载成功的
            if (item.content == null) {
                // The lookup runs only while content is null, so once a path resolves it is reused
                // by later calls.
                item.content = Global.downloadedFileManager.getLocalFilePath(item.contentUrl);
            }
            if (item.content == null) {
                isDownloaded = false;
            }
        }
        return isDownloaded;
    }

    public AgcContentPage(SContentPage sPage) {
        this.pageId = sPage.id;
        this.sortIndex = sPage.sortIndex;
        this.pageDuration = sPage.pageDuration;

        // A page with null items keeps an empty list, and isDownloaded then reports true.
        if (null != sPage.items) {
            for (SPageItem item : sPage.items) {
                AgcPageItem newItem = new AgcPageItem(item);
                // When several items share a type, the last one overwrites the shortcut.
                // WritingText and PageText both land in text.
                switch (item.fileType) {
                    case WritingText:// 写作题文本
                        this.text = newItem;
                        break;
                    case PageText:
                        this.text = newItem;
                        break;
                    case PagePhoto:
                        this.photo = newItem;
                        break;
                    case PagePhotoMix:
                        this.photoMix = newItem;
                        break;
                    case PageAudio:
                        this.audio = newItem;
                        break;
                    case PagePhotoDraw:
                        this.photoDraw = newItem;
                        break;
                    case PagePhotoRenderings:// 写作题作品图片
                        this.PhotoRenderings = newItem;

                }
                this.items.add(newItem);
            }
        }
    }
}
