/*
 * Describes one content page as an ordered list of media items, with factory helpers that build
 * single-item video or audio pages. hasPageVideo looks only at the first item, and
 * getPageDurationSafe substitutes a default duration when none is set.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.media.model.eFileType;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容页的信息
 *
 */
public class SContentPage {

    /**
     * Static, unlike the two audio builders below. The URL goes into both contentUrl and
     * srcOssUrl, and an empty or null URL yields null rather than an empty page.
     */
    public static SContentPage createVideoPage(String videoSrc) {
        if (!TextUtils.isEmpty(videoSrc)) {
            SContentPage videoPage = new SContentPage();
            videoPage.items = new ArrayList<>();
            SPageItem pVideo = new SPageItem();
            pVideo.contentUrl = videoSrc;
            pVideo.srcOssUrl = videoSrc;
            pVideo.fileType = eFileType.PageVideo;
            videoPage.items.add(pVideo);
            return videoPage;
        }
        return null;
    }


    // 只有音频的特殊页面
    public List<SContentPage> createOnlyAudio(String audioUrl) {
        // Wraps one audio-only page in a new list and sets only contentUrl. It must be called on
        // an instance, though it reads none of this object's fields.
        if (!TextUtils.isEmpty(audioUrl)) {
            List<SContentPage> onlyAudioPages = new ArrayList<>();
            SContentPage audioPage = new SContentPage();
            audioPage.items = new ArrayList<>();
            SPageItem pAudio = new SPageItem();
            pAudio.fileType = eFileType.PageAudio;
            pAudio.contentUrl = audioUrl;
            audioPage.items.add(pAudio);
            onlyAudioPages.add(audioPage);
            return onlyAudioPages;
        }
        return null;
    }

    /**
     * Builds the same audio page as createOnlyAudio but returns the page itself, or null for empty
     * input.
     */
    public SContentPage createPage(String audioSrc) {
        if (!TextUtils.isEmpty(audioSrc)) {
            SContentPage videoPage = new SContentPage();
            videoPage.items = new ArrayList<>();
            SPageItem pVideo = new SPageItem();
            pVideo.fileType = eFileType.PageAudio;
            pVideo.contentUrl = audioSrc;
            videoPage.items.add(pVideo);
            return videoPage;
        }
        return null;
    }


    public String id;

    public int sortIndex;

    public ArrayList<SPageItem> items;

    public List<PluggableUnitBean> pluggableUnit;

    /**
     * 页面时长
     */
    public String pageDuration;

    // 第一项是否为视频
    public boolean hasPageVideo() {
        if (items == null || items.isEmpty()) {
            return false;
        }
        if (items.get(0).fileType == eFileType.PageVideo) {
            return true;
        }
        return false;
    }


    public String getPageDurationSafe() {
        // Only null and the exact text "0" fall back to 5.000. An empty string or "0.000" is
        // returned unchanged.
        if (pageDuration == null || pageDuration.equals("0")) {
            return DEFAULT_DURATION;
        }
        return pageDuration;
    }

    public static final String DEFAULT_DURATION = "5.000";
}
