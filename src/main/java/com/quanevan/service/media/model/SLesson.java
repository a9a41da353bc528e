/*
 * Full lesson built on the simple lesson, adding page photos, texts, translations, audio, point
 * reads, timeline, music score and videos.
 */
package com.quanevan.service.media.model;

import java.util.ArrayList;
import java.util.List;

public class SLesson extends SSimpleLesson {

    public ArrayList<String> photoUrls;

    public ArrayList<String> texts;

    public ArrayList<String> transTexts;

    public ArrayList<AgcAudioItem> agcAudioItems;

    // 点读
    public List<SPagePointRead> pointReads;

    // 绘本
    public SUgcTimeline ugcTimeline;

    public MusicScoreInfo musicScore;

    public List<String> videoUrls;

    @Override
    public String getID() {
        return lessonId;
    }

}
