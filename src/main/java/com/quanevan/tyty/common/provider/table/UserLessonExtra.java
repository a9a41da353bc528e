/*
 * Carries one lesson's per-user progress flags and its agcId. UserLessonExtraRow stores it as Gson
 * JSON and, when reading, restores lessonId from its own column.
 */
package com.quanevan.tyty.common.provider.table;

import android.text.TextUtils;

import com.quanevan.common.cominterface.iNoObfuscateClassName;

/**
 * 对应UserLessonExtraTable
 */
public class UserLessonExtra implements iNoObfuscateClassName {
    public String lessonId;
    public boolean isListened;//是否听课
    public boolean isRecorded;//是否录制过
    public boolean isLocked;//是否已锁定

    public boolean isRelatedLock;
    public boolean hasRelated;
    public boolean isVideoed;//是否录制过视频

    public boolean hasGuideReading;//是否已讲读
    public boolean isReaded;//是否跟读完成
    public boolean isPractised;//是否练习完成
    public boolean isReadWorded;//是否单词跟读完成
    public boolean isWordExercised;//是否单词练习完成

    public String agcId;//存储当前agcId
    public boolean isExercised;//是否已练习过
    public boolean isdubbinged;


    public String getAgcId() {
        // An empty agcId and the string "0" are both reported as null, so callers see a single
        // value for no agcId. For example, "0" gives null, while "12" gives "12".
        if (TextUtils.isEmpty(agcId)) {
            return null;
        }

        if ("0".equals(agcId)) {
            return null;
        }

        return agcId;
    }
}
