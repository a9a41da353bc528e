/*
 * Holds one scenario record and its list of content lines; both types are Serializable, so they
 * can travel together in a Bundle or Intent. Each nested SContents line reports an adapter item
 * type from two flags, and the scene-switch flag takes priority over mine. Lines compare by index,
 * so sorting a list puts it in index order. Most scenario fields are public strings, while the
 * introduction, background audio URL and contents sit behind accessors; only contents has a
 * setter.
 */
package com.quanevan.service.ai.model;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.common.model.eContentType;

import java.io.Serializable;
import java.util.List;

public class AIScenario implements Serializable {

    public String id;
    public String desc;
    public String title;
    public String index;
    public boolean enabled;
    public String people;
    public String deleted;
    public eContentType contentType;     //内容类型
    public String coursesType;
    public String instId;
    public String serverId;
    public String scenarioType;
    public String scenarioLevel;
    public String snapshotUrl;
    public String backgroundUrl;
    public String createdUserId;
    public String contentAiAudioType;

    private String briefIntroduction;     //课程简介
    /**
     * Readable only through its getter; no setter exists in this class.
     */
    private String backdropAudioUrl;
    public String getBackdropAudioUrl() {
        return backdropAudioUrl;
    }
    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    /**
     * Null until something sets it; getContents returns the stored list itself, not a copy.
     */
    private List<SContents> contents;
    public List<SContents> getContents() {
        return contents;
    }
    public void setContents(List<SContents> contents) {
        this.contents = contents;
    }

    /**
     * One line of a scenario; as a MultiItemEntity it lets a multi-type list adapter pick a layout
     * from getItemType.
     */
    public static class SContents implements Serializable,MultiItemEntity,Comparable<SContents> {

        public final static int VOICE_RECEIVE = 11; //带收听语音
        public final static int VOICE_SEND = 12; //是否是自己
        public final static int TRANSITION = 15; //过渡场景

        private String id;
        private String languageAudioSlow; //原始语音 - 慢音频
        private String languageAudio; //原始语音音频url
        private String languageAudiolocalPath; //原始语文音频本地地址
        private String language; //原始语文
        private String translate; //中文文字
        private String translateAudio; //中文语音
        private String role;
        /**
         * Position used by compareTo for ordering.
         */
        private int index;
        private int len; //音频时长
        private boolean deleted;
        private boolean sceneSwitching;
        private boolean mine = false;//是否是自己
        private int scenarioId;

        /**
         * A line with sceneSwitching set reports TRANSITION (15) even when mine is also true.
         * Otherwise mine gives VOICE_SEND (12), and any other line gives VOICE_RECEIVE (11).
         */
        @Override
        public int getItemType() {
            if (getSceneSwitching()) {
                return TRANSITION;
            } else if(mine) {
                return VOICE_SEND;
            } else {
                return VOICE_RECEIVE;
            }
        }

        public boolean getDeleted() {
            return deleted;
        }
        public String getId() {
            return id;
        }
        public int getIndex() {
            return index;
        }
        public int getLen() {
            return len;
        }
        public String getLanguage() {
            return language;
        }
        public String getLanguageAudio() {
            return languageAudio;
        }
        public String getLanguageAudioSlow() {
            return languageAudioSlow;
        }
        public String getLanguageAudiolocalPath() {
            return languageAudiolocalPath;
        }
        public String getTranslate() {
            return translate;
        }
        public String getTranslateAudio() {
            return translateAudio;
        }
        public String getRole() {
            return role;
        }
        public boolean isMine() {
            return mine;
        }
        public int getScenarioId() {
            return scenarioId;
        }
        public boolean getSceneSwitching() {
            return sceneSwitching;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }
        public void setIndex(int index) {
            this.index = index;
        }
        public void setLen(int len) {
            this.len = len;
        }
        public void setLanguage(String language) {
            this.language = language;
        }
        public void setLanguageAudio(String languageAudio) {
            this.languageAudio = languageAudio;
        }
        public void setLanguageAudioSlow(String languageAudioSlow) {
            this.languageAudioSlow = languageAudioSlow;
        }
        public void setLanguageAudiolocalPath(String languageAudiolocalPath) {
            this.languageAudiolocalPath = languageAudiolocalPath;
        }
        public void setTranslate(String translate) {
            this.translate = translate;
        }
        public void setTranslateAudio(String translateAudio) {
            this.translateAudio = translateAudio;
        }
        public void setRole(String role) {
            this.role = role;
        }
        public void setMine(boolean mine) {
            this.mine = mine;
        }
        public void setScenarioId(int scenarioId) {
            this.scenarioId = scenarioId;
        }
        public void setSceneSwitching(boolean sceneSwitching) {
            this.sceneSwitching = sceneSwitching;
        }

        /**
         * Orders ascending by index; for example, indexes 3 and 7 give -4, so 3 comes first. Equal
         * indexes compare as 0, and a stable sort keeps such lines in their original order.
         */
        @Override
        public int compareTo(@NonNull SContents o) {
            return this.index - o.index;
        }
    }
}
