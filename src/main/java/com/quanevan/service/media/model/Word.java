/*
 * Serializable word entry with meanings, a sample, audio, a study record and flags for each
 * exercise. It also acts as a multi-type list item whose view type is the type field. The second
 * constructor builds a row holding only a type and a title time. deepCopy clones through Java
 * serialization, getStudyRound parses the stored round text, and the dictionary type setter
 * replaces empty input with "default".
 */
package com.quanevan.service.media.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Word implements Serializable, MultiItemEntity {
    public int id;
    public String word;
    public String chinese;
    public String phonetic;
    public int score;
    public String sample;
    public String sampleChinese;
    public String sampleAudio, audio;
    public String photourl;
    public boolean check;
    public boolean hasCollect;
    public boolean hasGrasp;
    public boolean hasWrong;
    /**
     * TYPE_DEFAULT unless the two-argument constructor sets another value such as TYPE_TIME_TIME.
     */
    public int type=TYPE_DEFAULT;
    public String studyDate;
    public String studyRound;
    public String adapterTitleTime;
    public boolean learned=false;
    public String reciteWordLexiconGraspJoinType;
    public String latestWrongTime;
    public String joinDate;
    public boolean TJXY;
    public boolean KCXY;
    public boolean TYXY;
    public boolean TKPX;
    public boolean XCPX;
    public boolean TKPXrror;
    public boolean XCPXError;
    public boolean answerError;
    private String dictionaryType="default";
    public String oneLineChinese;
    public String[] tenses;

    @Override
    public int getItemType() {
        return type;
    }

    public static final int TYPE_DEFAULT=0;
    public static final int TYPE_TIME_TIME=1;




    /**
     * Writes the object to a byte array and reads it back, so the copy shares no arrays, such as
     * tenses, with the original; any IO or class failure returns null.
     */
    public Word deepCopy() {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (Word) (oi.readObject());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: "3" gives 3, while null, "" or "abc" give 0, the last after its parse error is
     * caught.
     */
    public int getStudyRound(){
        try {
            if (!TextUtils.isEmpty(studyRound)){
                return Integer.parseInt(studyRound);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public void setDictionaryType(String dictionaryType) {
        // Null and "" both become "default", so this setter never stores an empty value.
        if (TextUtils.isEmpty(dictionaryType)){
            dictionaryType="default";
        }
        this.dictionaryType = dictionaryType;
    }

    public String getDictionaryType(){
        return dictionaryType;
    }

    public Word() {
    }

    public Word(int type, String adapterTitleTime) {
        this.adapterTitleTime = adapterTitleTime;
        this.type = type;
    }
}
