/*
 * Holds one scenario as a plain bean: text metadata, two enum tags, ids, and a list of SContents
 * lines. Each SContents item also serves as a row for a multi-type BaseRecyclerViewAdapterHelper
 * list. Its getItemType picks a view type from its sceneSwitching and mine flags, and compareTo
 * lets a list of lines be sorted by index. A line can carry ContentResourcesList entries that
 * describe attached files by url, file type and sort weight. Fields are stored as given, with no
 * checks or copies, so callers share any list they pass in.
 */
package com.quanevan.service.ai.model;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.common.model.eCenarioFileType;
import com.quanevan.service.common.model.eContentType;

import java.util.List;

/**
 * Top-level bean that also serves as the enclosing instance any ContentResourcesList needs,
 * because that class is not static.
 */
public class SScenario {
    private String backdropAudioUrl;
    private String backgroundUrl;
    private String briefIntroduction;
    private String code;
    /**
     * contentType and scenarioType stay null when never set, and a switch on a null enum throws
     * NullPointerException, so check for null first.
     */
    private eContentType contentType;
    /**
     * Line items of the scenario, kept as the very list passed to setContents, so later changes
     * the caller makes to that list show up here. Nothing here sorts them; Collections.sort uses
     * SContents.compareTo to order them by index.
     */
    private List<SContents> contents;
    /**
     * Both timestamps are raw text; nothing in this class parses or checks their format.
     */
    private String dateCreated;
    private String dateModified;
    /**
     * deleted and enabled default to false when absent, and their getters use the get prefix
     * rather than is.
     */
    private boolean deleted;
    private String desc;
    private boolean enabled;
    private String id;
    /**
     * Held as text here, unlike the int index on SContents that decides sort order.
     */
    private String index;
    private String lessonCode;
    private String otherNickName;
    private String people;
    private String scenarioLevel;
    private eScenarioType scenarioType;
    private Script script;
    private ScriptChapter scriptChapter;
    /**
     * Boxed Long ids are null when absent, and unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long scriptChapterId;
    private Long scriptId;
    private String snapshotUrl;
    private String title;

    public String getBackdropAudioUrl() {
        return this.backdropAudioUrl;
    }

    public String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public String getBriefIntroduction() {
        return this.briefIntroduction;
    }

    public String getCode() {
        return this.code;
    }

    public eContentType getContentType() {
        return this.contentType;
    }

    public List<SContents> getContents() {
        return this.contents;
    }

    public String getDateCreated() {
        return this.dateCreated;
    }

    public String getDateModified() {
        return this.dateModified;
    }

    public boolean getDeleted() {
        return this.deleted;
    }

    public String getDesc() {
        return this.desc;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public String getId() {
        return this.id;
    }

    public String getIndex() {
        return this.index;
    }

    public String getLessonCode() {
        return this.lessonCode;
    }

    public String getOtherNickName() {
        return this.otherNickName;
    }

    public String getPeople() {
        return this.people;
    }

    public String getScenarioLevel() {
        return this.scenarioLevel;
    }

    public eScenarioType getScenarioType() {
        return this.scenarioType;
    }

    public Script getScript() {
        return null;
    }

    public ScriptChapter getScriptChapter() {
        return null;
    }

    public Long getScriptChapterId() {
        return this.scriptChapterId;
    }

    public Long getScriptId() {
        return this.scriptId;
    }

    public String getSnapshotUrl() {
        return this.snapshotUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBackdropAudioUrl(String backdropAudioUrl) {
        this.backdropAudioUrl = backdropAudioUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }

    public void setContents(List<SContents> contents) {
        this.contents = contents;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLessonCode(String lessonCode) {
        this.lessonCode = lessonCode;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public void setScenarioLevel(String scenarioLevel) {
        this.scenarioLevel = scenarioLevel;
    }

    public void setScenarioType(eScenarioType scenarioType) {
        this.scenarioType = scenarioType;
    }

    public void setScript(Script script) {
    }

    public void setScriptChapter(ScriptChapter scriptChapter) {
    }

    public void setScriptChapterId(Long scriptChapterId) {
        this.scriptChapterId = scriptChapterId;
    }

    public void setScriptId(Long scriptId) {
        this.scriptId = scriptId;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Describes one attached file of a content line. As a non-static inner class, each instance
     * holds a hidden reference to an SScenario and needs one to be built, as in scenario.new
     * ContentResourcesList().
     */
    public class ContentResourcesList {
        private String scenarioContentId;
        private String scenarioContentResourcesId;
        private eCenarioFileType scenarioFileType;
        /**
         * Kept as text, so a string comparison puts "10" before "9"; numeric ordering needs a
         * parse first.
         */
        private String sortWeight;
        private String url;

        public ContentResourcesList() {
        }

        public String getScenarioContentId() {
            return this.scenarioContentId;
        }

        public String getScenarioContentResourcesId() {
            return this.scenarioContentResourcesId;
        }

        public eCenarioFileType getScenarioFileType() {
            return this.scenarioFileType;
        }

        public String getSortWeight() {
            return this.sortWeight;
        }

        public String getUrl() {
            return this.url;
        }

        public void setScenarioContentId(String scenarioContentId) {
            this.scenarioContentId = scenarioContentId;
        }

        public void setScenarioContentResourcesId(String scenarioContentResourcesId) {
            this.scenarioContentResourcesId = scenarioContentResourcesId;
        }

        public void setScenarioFileType(eCenarioFileType scenarioFileType) {
            this.scenarioFileType = scenarioFileType;
        }

        public void setSortWeight(String sortWeight) {
            this.sortWeight = sortWeight;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private class ScriptChapter {

    }

    private class Script {

    }

    /**
     * Static nested, so it can be built without an SScenario. It implements MultiItemEntity so a
     * multi-type adapter can ask each item for its view type, and Comparable so lists of lines
     * sort by index.
     */
    public static class SContents implements MultiItemEntity , Comparable<SContents> {

        /**
         * View type codes returned by getItemType; each must differ from the others, or rows of
         * different kinds would share one type.
         */
        public static final int VOICE_RECEIVE = 11;
        public static final int VOICE_SEND = 12;

        public static final int TRANSITION =15;

        private boolean deleted;
        private String id;
        private int index;
        private String language;
        private String languageAudio;
        private String languageAudioSlow;
        private String languageAudiolocalPath;
        private int len;
        /**
         * Chooses between VOICE_SEND and VOICE_RECEIVE in getItemType, unless sceneSwitching takes
         * precedence.
         */
        private boolean mine;
        private String role;
        /**
         * Null until set, so check it before iterating.
         */
        private List<ContentResourcesList> scenarioContentResourcesList;
        /**
         * An int here, while SScenario.id is a String and VoiceArgu uses long, so moving an id
         * between them needs a parse or a cast.
         */
        private int scenarioId;

        //是否是转场动画
        private boolean sceneSwitching;

        private String score;
        private String translate;
        private String translateAudio;
        private String voiceContent;

        /**
         * sceneSwitching is tested before mine, so a transition line is always TRANSITION. Traced:
         * sceneSwitching true and mine true gives 15; sceneSwitching false and mine true gives 12;
         * both false gives 11.
         */
        @Override
        public int getItemType() {
            if (getSceneSwitching()){
                return TRANSITION;
            }
            if (mine) {
                return VOICE_SEND;
            }else {
                return VOICE_RECEIVE;
            }
        }

        @Override
        public int compareTo(@NonNull SContents other) {
            // Orders lines ascending by index. For this.index 2 against other.index 5 the result
            // is -3, so the line at 2 comes first. Equal indexes give 0, and the stable
            // Collections.sort then keeps their input order.
            return this.index-other.index;
        }

        public boolean getDeleted() {
            return this.deleted;
        }

        public String getId() {
            return this.id;
        }

        public int getIndex() {
            return this.index;
        }

        public String getLanguage() {
            return this.language;
        }

        public String getLanguageAudio() {
            return this.languageAudio;
        }

        public String getLanguageAudioSlow() {
            return this.languageAudioSlow;
        }

        public String getLanguageAudiolocalPath() {
            return this.languageAudiolocalPath;
        }

        public int getLen() {
            return this.len;
        }

        public String getRole() {
            return this.role;
        }

        public List<ContentResourcesList> getScenarioContentResourcesList() {
            return this.scenarioContentResourcesList;
        }

        public int getScenarioId() {
            return this.scenarioId;
        }

        public boolean getSceneSwitching() {
            return this.sceneSwitching;
        }

        public String getScore() {
            return this.score;
        }

        public String getTranslate() {
            return this.translate;
        }

        public String getTranslateAudio() {
            return this.translateAudio;
        }

        public String getVoiceContent() {
            return this.voiceContent;
        }

        public boolean isMine() {
            return this.mine;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex(int index) {
            this.index = index;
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

        public void setLen(int len) {
            this.len = len;
        }

        public void setMine(boolean mine) {
            this.mine = mine;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setScenarioContentResourcesList(List<ContentResourcesList> scenarioContentResourcesList) {
            this.scenarioContentResourcesList = scenarioContentResourcesList;
        }

        public void setScenarioId(int scenarioId) {
            this.scenarioId = scenarioId;
        }

        public void setSceneSwitching(boolean sceneSwitching) {
            this.sceneSwitching = sceneSwitching;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }

        public void setTranslateAudio(String translateAudio) {
            this.translateAudio = translateAudio;
        }

        public void setVoiceContent(String voiceContent) {
            this.voiceContent = voiceContent;
        }
    }
}
