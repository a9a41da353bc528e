package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;

/**
 * One entry of a work as its editor shows it (ContentPresenterPort.getPageItems): a page, the
 * work's one video, or the audio heard over the pages (alone for an audio-only work, else with
 * each page). Fields it is not made of stay null.
 */
public class BoardPageManager {

    public final SAgcVideo video;
    public final SContentPage page;
    public final SAgcAudio audio;

    public BoardPageManager(SAgcVideo video, SContentPage page) {
        this(video, page, null);
    }

    public BoardPageManager(SAgcVideo video, SContentPage page, SAgcAudio audio) {
        this.video = video;
        this.page = page;
        this.audio = audio;
    }
}
