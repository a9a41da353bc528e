/*
 * One vocabulary entry with media, translations and per-exercise flags, usable as a multi-type
 * list item. Type 0 marks an ordinary word, and type 1 (TYPE_TIME_TIME) marks a row built by the
 * two-argument constructor with adapterTitleTime. deepCopy copies the object through Java
 * serialization into a byte array and back. The setter keeps dictionaryType from becoming empty,
 * and getStudyRound parses the string round into an int.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Word implements MultiItemEntity, Serializable {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TIME_TIME = 1;

    public int id;
    public String word;
    public String photourl;
    public String audio;// 音频
    public String sample;  //例句
    public String chinese;  //翻译(含多义解释)
    public String sampleAudio;//例句音频
    public String sampleChinese;//例句翻译
    public String oneLineChinese;//单行解释的中文
    public String phonetic;//音标
    public String studyRound;

    public String[] tenses; // 时态

    public int score; // 分数
    public boolean TYXY; // 同义词
    public boolean KCXY;//可拆写
    public boolean XCPXError;//新词排序错误
    public boolean TKPXrror;//单词考拼写错误
    public boolean LDCP;//晨拼
    public boolean XCPX; //语境排序
    public boolean TJXY; // 同近形异
    public boolean check;
    public boolean answerError;

    public boolean hasCollect; // 已经收藏
    public boolean hasGrasp;//已经掌握
    public boolean hasWrong; // 之前做错过
    public boolean TKPX;
    public boolean hasPhrase; //消灭词组
    public String joinDate;//消灭词组加入时间
    public boolean hasSimilar; // 近义词
    public boolean hasAntonym; // 反义词
    public boolean hasHomophonic;//同音
    public boolean hasSynonym;//同形异音
    public boolean learned;
    private String dictionaryType = "default";  // eWordDictType

    public String reciteWordLexiconGraspJoinType;
    public String adapterTitleTime;
    public String latestWrongTime;
    public Word() {
        this.type = TYPE_DEFAULT;
    }

    /**
     * Arrays such as tenses come back as new arrays, so changing the copy does not alter the
     * original.
     */
    public Word deepCopy() {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(this);
            ByteArrayInputStream bais = new ByteArrayInputStream(outputStream.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (Word) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Failures are only printed, and the method then returns null, so callers must handle
            // a null copy.
            e.printStackTrace();
        }
        return null;
    }

    public String getDictionaryType() {
        return dictionaryType;
    }

    public void setDictionaryType(String dictionaryType) {
        // For example, null or "" stores "default", while "x" stores "x".
        if (TextUtils.isEmpty(dictionaryType)) {
            this.dictionaryType = "default";
        } else {
            this.dictionaryType = dictionaryType;
        }
    }

    /**
     * Used for non-word rows such as TYPE_TIME_TIME with a time label; the no-argument constructor
     * sets TYPE_DEFAULT instead.
     */
    public Word(int type, String adapterTitleTime) {
        this.adapterTitleTime = adapterTitleTime;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Returned by getItemType so the list adapter knows which item view type to use; both
     * constructors set it.
     */
    public int type;

    public int getStudyRound() {
        int round = 0;
        try {
            // For example, "3" gives 3; null or empty gives 0; non-numeric text such as "3a" gives
            // 0 after the exception is printed.
            if (!TextUtils.isEmpty(studyRound)) {
                round = Integer.parseInt(studyRound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return round;
    }
}
