/*
 * Models one page of generated content: its duration as a seconds string, its position and its
 * typed media items. The factory methods create pages holding a single video or audio item.
 * getPageDurationSafe supplies the duration SAgcContent uses when it builds lesson audio items.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AI生成页信息 ：小动画等
 */
public class SContentPage implements Serializable {
    public final static String DEFAULT_DURATION = "5.000"; // 默认为5.0秒

    public String id;
    public String pageDuration;  //这一页的时长
    public int sortIndex; //这一页在所有页中的顺序
    public ArrayList<SPageItem> items; //这一页中的所有多媒体素材
    public List<PluggableUnitBean> pluggableUnit;

    public static SContentPage createVideoPage(String videoUrl) {
        // The video URL is stored as both contentUrl and srcOssUrl; duration and sortIndex are
        // left unset, and an empty URL returns null.
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        SContentPage page = new SContentPage();
        page.items = new ArrayList<>();
        SPageItem item1 = new SPageItem();
        item1.contentUrl = videoUrl;
        item1.srcOssUrl = videoUrl;
        item1.fileType = eFileType.PageVideo;
        page.items.add(item1);
        return page;
    }

    /**
     * 新建一页，它只有音频
     */
    public List<SContentPage> createOnlyAudio(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) {
            return null;
        }
        // This instance method ignores the page's own fields and returns a new one-element list;
        // createPage builds the same page without the list.
        List<SContentPage> pages = new ArrayList<>();
        SContentPage page = new SContentPage();
        page.items = new ArrayList<>();
        SPageItem item1 = new SPageItem();
        item1.fileType = eFileType.PageAudio;
        item1.contentUrl = audioUrl;
        page.items.add(item1);
        pages.add(page);
        return pages;
    }

    /**
     * 新建一页，它只有音频
     */
    public SContentPage createPage(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) {
            return null;
        }
        SContentPage page = new SContentPage();
        page.items = new ArrayList<>();
        SPageItem item1 = new SPageItem();
        item1.fileType = eFileType.PageAudio;
        item1.contentUrl = audioUrl;
        page.items.add(item1);
        return page;
    }

    /**
     * 获取页的时长，如果未设置，改为默认时长
     */
    public String getPageDurationSafe() {
        // Only null and the exact text "0" fall back to "5.000"; other values, such as "0.0" or an
        // empty string, are returned as they are.
        return pageDuration != null&&!pageDuration.equals("0") ? pageDuration : SContentPage.DEFAULT_DURATION;
    }

    public boolean hasPageVideo() {
        // Checks only the first item's type and not its URL, unlike SAgcContent.hasPageVideo,
        // which scans every item and requires a non-empty URL.
        return items != null && !items.isEmpty() && items.get(0).fileType == eFileType.PageVideo;
    }
}
