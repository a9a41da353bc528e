/*
 * Wraps an SMoveCoursewareArgu, but under the field name MoveCoursewareArgu, without the S prefix.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class gson_SMoveCoursewareArgu {
    public SMoveCoursewareArgu MoveCoursewareArgu;

    public gson_SMoveCoursewareArgu(SMoveCoursewareArgu SMoveCoursewareArgu) {
        this.MoveCoursewareArgu = SMoveCoursewareArgu;
    }
}
