/*
 * Holds a lesson id and assessment score id; LessonExtraRow stores it as JSON.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateClassName;

public class LessonExtra implements iNoObfuscateClassName {
    public String lessonId;

    public String showId;  //测评成绩id
}
