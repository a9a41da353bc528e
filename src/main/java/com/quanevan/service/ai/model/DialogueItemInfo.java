/*
 * One dialogue line for a multi-type list, carrying text, translation, audio, score and speaker
 * data. Its item type is chosen from its fields, and lines order by index. Most fields are public
 * and also have accessors, so both routes read the same value.
 */
package com.quanevan.service.ai.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DialogueItemInfo implements MultiItemEntity,Comparable<DialogueItemInfo> {
    public final static int VOICE_RECEIVE = 11; //带收听语音
    public final static int VOICE_SEND = 12; //是否是自己
    public final static int TRANSITION = 15; //过渡场景
    /**
     * Item type for a scenario description row; it outranks every other type in getItemType.
     */
    public final static int SCRENARIO_DESC = 17;
    public double score;
    public String original;
    public String translate;
    public String photourl;
    public String audioUrl;
    public String audioLocalUrl;
    public String nickname;
    public String role;
    public String desc;
    public String userText; // 用户说的话

    public int duration;
    public int index;
    public boolean mine;//是否是自己
    public boolean sceneSwitching;
    /**
     * Private, so it is read and written only through its accessors, unlike most fields here.
     */
    private  List<SScenario.ContentResourcesList> scenarioContentResourcesList;

    /**
     * A non-empty desc wins over everything and gives 17. Otherwise sceneSwitching gives 15, mine
     * gives 12, and everything else gives 11. For example, with desc null, sceneSwitching false
     * and mine true, the result is VOICE_SEND.
     */
    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(desc)) {
            return SCRENARIO_DESC;
        }
        if (sceneSwitching) {
            return TRANSITION;
        } else if(mine) {
            return VOICE_SEND;
        } else {
            return VOICE_RECEIVE;
        }
    }

    public double getScore() {
        return score;
    }

    public String getAudioLocalUrl() {
        return audioLocalUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginal() {
        return original;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getRole() {
        return role;
    }

    public String getTranslate() {
        return translate;
    }

    public String getUserText() {
        return userText;
    }

    public boolean isMine() {
        return mine;
    }

    public boolean isSceneSwitching() {
        return sceneSwitching;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setAudioLocalUrl(String audioLocalUrl) {
        this.audioLocalUrl = audioLocalUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScenarioContentResourcesList(List<SScenario.ContentResourcesList> scenarioContentResourcesList) {
        this.scenarioContentResourcesList = scenarioContentResourcesList;
    }

    public void setSceneSwitching(boolean sceneSwitching) {
        this.sceneSwitching = sceneSwitching;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * Ascending by index, so sorting a list of lines puts them in index order.
     */
    @Override
    public int compareTo(@NonNull DialogueItemInfo o) {
        return this.index - o.index;
    }

    public List<SScenario.ContentResourcesList> getScenarioContentResourcesList() {
        return scenarioContentResourcesList;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }
}
