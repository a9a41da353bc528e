/*
 * A Chinese word entry with many text and URL fields, timestamps, two delete markers and an
 * isChoose flag that the sample JSON does not contain. Its identity is the pair of id and
 * parentId, because equals and hashCode read only those two fields. That lets instances work in
 * hash sets and maps keyed by that pair, as long as neither field changes while the object is
 * inside one.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;

public class ChineseWord implements Serializable {


    /**
     * word : 乌
     * id : 0
     * parentId : BB0F8C9A-2C4D-4E6A-A62E-CEF1432F0672
     * position : 4
     * radical :
     * structure :
     * stroke :
     * paraphrase :
     * chinesePhonetic :
     * chinesePhoneticUrl :
     * wordPicUrl :
     * wordDescVoiceUrl :
     * writingVidoUrl :
     * wordGifUrl :
     * wordGifVoiceUrl :
     * wordStone :
     * dateCreated : 2017-09-07T07:31:30.000+0000
     * dateModified : 2017-11-28T07:16:29.000+0000
     * deleted : false
     * deletedFlag : 1
     */

    private String word;
    private int id;
    private String parentId;
    private int position;
    private String radical;
    private String structure;
    private String stroke;
    private String paraphrase;
    private String chinesePhonetic;
    private String chinesePhoneticUrl;
    private String wordPicUrl;
    private String wordDescVoiceUrl;
    private String writingVidoUrl;
    private String wordGifUrl;
    private String wordGifVoiceUrl;
    private String wordStone;
    /**
     * Both dates are kept as the raw text received and are not parsed here.
     */
    private String dateCreated;
    private String dateModified;
    /**
     * deleted is a boolean while deletedFlag is a string; they are stored separately and nothing
     * here keeps them in step.
     */
    private boolean deleted;
    private String deletedFlag;
    /**
     * Not part of equals or hashCode, so toggling it never changes how the word is found in a set.
     */
    private boolean isChoose;

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false before any field is read.
        if(!(obj instanceof ChineseWord)){
            return false;
        }
        ChineseWord cw = (ChineseWord) obj;
        if (this == cw){
            return true;
        }
        // Only id and parentId decide equality, so two entries with the same pair but a different
        // word or position are equal. This object's parentId must be non-null or a
        // NullPointerException is thrown, while a null parentId on cw just gives false.
        boolean sameNum = this.getId() == cw.getId();
        return sameNum && this.getParentId().equals(cw.getParentId());
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because equal objects share id and an equal parentId. For
        // example, id 3 with parentId "a" (hash 97) gives 3 * 17 + 97 = 148. Large values wrap on
        // int overflow without error, and a null parentId throws here.
        return id * 17 + parentId.hashCode();
    }

    public String getChinesePhonetic() {
        return chinesePhonetic;
    }

    public String getChinesePhoneticUrl() {
        return chinesePhoneticUrl;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDeletedFlag() {
        return deletedFlag;
    }

    public int getId() {
        return id;
    }

    public String getParaphrase() {
        return paraphrase;
    }

    public String getParentId() {
        return parentId;
    }

    public int getPosition() {
        return position;
    }

    public String getRadical() {
        return radical;
    }

    public String getStroke() {
        return stroke;
    }

    public String getStructure() {
        return structure;
    }

    public String getWord() {
        return word;
    }

    public String getWordDescVoiceUrl() {
        return wordDescVoiceUrl;
    }

    public String getWordGifUrl() {
        return wordGifUrl;
    }

    public String getWordGifVoiceUrl() {
        return wordGifVoiceUrl;
    }

    public String getWordPicUrl() {
        return wordPicUrl;
    }

    public String getWordStone() {
        return wordStone;
    }

    public String getWritingVidoUrl() {
        return writingVidoUrl;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setChinesePhonetic(String chinesePhonetic) {
        this.chinesePhonetic = chinesePhonetic;
    }

    public void setChinesePhoneticUrl(String chinesePhoneticUrl) {
        this.chinesePhoneticUrl = chinesePhoneticUrl;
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

    public void setDeletedFlag(String deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    /**
     * Changing id on an object already stored in a HashSet or HashMap changes its hash, so the
     * collection can no longer find it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setParaphrase(String paraphrase) {
        this.paraphrase = paraphrase;
    }

    /**
     * The same rule as setId applies: do not change parentId while the object sits in a hash-based
     * collection.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRadical(String radical) {
        this.radical = radical;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordDescVoiceUrl(String wordDescVoiceUrl) {
        this.wordDescVoiceUrl = wordDescVoiceUrl;
    }

    public void setWordGifUrl(String wordGifUrl) {
        this.wordGifUrl = wordGifUrl;
    }

    public void setWordGifVoiceUrl(String wordGifVoiceUrl) {
        this.wordGifVoiceUrl = wordGifVoiceUrl;
    }

    public void setWordPicUrl(String wordPicUrl) {
        this.wordPicUrl = wordPicUrl;
    }

    public void setWordStone(String wordStone) {
        this.wordStone = wordStone;
    }

    public void setWritingVidoUrl(String writingVidoUrl) {
        this.writingVidoUrl = writingVidoUrl;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
