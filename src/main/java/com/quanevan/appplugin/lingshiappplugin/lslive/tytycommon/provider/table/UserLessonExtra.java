/*
 * Per-lesson progress flags for one user, serialized whole by Gson into
 * UserLessonExtraRow.extraJson, so the field names are the stored JSON keys.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateClassName;

public class UserLessonExtra implements iNoObfuscateClassName {

    public String serverId;

    public String lessonId;

    public boolean isReaded;

    public boolean hasRelated;

    public boolean isRelatedLock;

    public boolean isReadWorded;

    public boolean hasGuideReading;

    public boolean isWordExercised;

    public boolean isExercised;

    public boolean isRecorded;

    public boolean isVideoed;

    public boolean isPractised;

    public boolean isListened;

    public boolean isdubbinged;

    public boolean isLocked;

    public String agcId;

    public String getAgcId() {
        // Treats null, the empty string and "0" alike as no id and returns null; any other value
        // comes back unchanged, and the field itself keeps what was stored.
        return TextUtils.isEmpty(agcId) || "0".equals(agcId) ? null : agcId;
    }

}
