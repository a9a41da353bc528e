/*
 * Bean for one user's results in a scenario. It holds identity fields (nickname, photourl, role),
 * the scenario id, a match record type, an overall average and the ContentsBean results for each
 * line. Fields are public and also reached through getters and setters, so both routes read and
 * write the same storage.
 */
package com.quanevan.service.ai.model;

import java.util.List;

public class SingleProductionArgu {
    /**
     * Text, while ContentsBean.score is double; nothing here derives the average from the
     * contents.
     */
    public String average;
    public List<ContentsBean> contents;
    public eMatchRecordType matchRecordType;
    public String nickname;
    public String photourl;
    public String role;
    public String scenarioId;

    /**
     * One scored line, filled only through its constructor or direct public field access.
     */
    public static class ContentsBean {
        public double score;
        public int index;
        public String  audioUrl;
        public int  duration;
        public String scenarioContentId;
        public String userText;

        /**
         * Parameter order differs from field order. new ContentsBean("c1", "hi", 3, url, 1200,
         * 87.5) sets scenarioContentId c1, userText hi, index 3, duration 1200 and score 87.5.
         * Swapping the two int arguments still compiles, so check the order at each call.
         */
        public ContentsBean(String scenarioContentId, String userText, int index, String audioUrl, int duration, double score) {
            this.score = score;
            this.index = index;
            this.audioUrl = audioUrl;
            this.duration = duration;
            this.scenarioContentId = scenarioContentId;
            this.userText = userText;
        }
    }

    public String getAverage() {
        return this.average;
    }

    public List<ContentsBean> getContents() {
        return this.contents;
    }

    public eMatchRecordType getMatchRecordType() {
        return this.matchRecordType;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPhotourl() {
        return this.photourl;
    }

    public String getRole() {
        return this.role;
    }

    public String getScenarioId() {
        return this.scenarioId;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    public void setMatchRecordType(eMatchRecordType matchRecordType) {
        this.matchRecordType = matchRecordType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }
}
