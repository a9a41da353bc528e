/*
 * Data holder for a word book: its identity, gate strategy and gates, word count, selection and
 * completion flags, and learning status.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;
import java.util.List;

public class WordBook  implements Serializable {
    public int id;//课本id
    public String title;//课本名称
    public GateType gateType;// 课本关卡策略
    public String instId;
    public int wordsCount;
    public String snapshotUrl;
    public String wordBookType;
    public boolean selected;
    public String wordBookDictType; // eWordDictType
    public boolean completed;
    public List<Gate> gates;
    public eLearnStatus learnStatus;
}
