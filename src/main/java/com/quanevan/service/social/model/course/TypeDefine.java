/*
 * Groups string constants under empty marker annotations with SOURCE retention, which are dropped
 * at compile time, so the String fields carry the actual values. Nothing but naming ties a field
 * to its annotation.
 */
package com.quanevan.service.social.model.course;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TypeDefine {
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface eLoadType {
    }


    /**
     * Plain String values; nothing here restricts a variable marked eLoadType to these two.
     */
    public static final String eLoadType_Ordinary = "Ordinary";
    public static final String eLoadType_Hand = "Hand";

    @Retention(value = RetentionPolicy.SOURCE)
    //举手类型,自己加的非接口返回
    public @interface eHandType {
    }

    public static final String eHandType_up_hand = "up_hand"; //举
    public static final String eHandType_down_hand = "down_hand"; //放
    public static final String eHandType_speaking = "speaking"; //讲

    @Retention(value = RetentionPolicy.SOURCE)
    //课件发布对象
    public @interface eObjectType {
    }

    public static final String eObjectType_all = "all";
    public static final String eObjectType_personal = "personal";

    @Retention(value = RetentionPolicy.SOURCE)
    //课件发布权限
    public @interface eAuthorityType {
    }

    public static final String eAuthorityType_allow = "allow";
    public static final String eAuthorityType_forbid = "forbid";
}
