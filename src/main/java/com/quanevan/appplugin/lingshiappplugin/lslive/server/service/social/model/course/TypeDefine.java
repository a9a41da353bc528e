/*
 * Groups string constants for authority, hand, load and object types, each set tied to an Android
 * @StringDef annotation so that lint can flag annotated String parameters or fields given any
 * other value.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TypeDefine {
    public static final String eAuthorityType_allow = "allow";
    public static final String eAuthorityType_forbid = "forbid";

    /**
     * With SOURCE retention the annotation is dropped at compile time; at runtime these are plain
     * Strings and no value is checked.
     */
    @StringDef({
            eAuthorityType_allow,
            eAuthorityType_forbid
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface eAuthorityType {
    }

    /**
     * Values of eHandType; speaking is a third state beside raising and lowering the hand.
     */
    public static final String eHandType_up_hand = "up_hand";
    public static final String eHandType_down_hand = "down_hand";
    public static final String eHandType_speaking = "speaking";

    @StringDef({
            eHandType_up_hand,
            eHandType_down_hand,
            eHandType_speaking
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface eHandType {
    }

    public static final String eLoadType_Hand = "Hand";
    public static final String eLoadType_Ordinary = "Ordinary";

    @StringDef({
            eLoadType_Hand,
            eLoadType_Ordinary
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface eLoadType {
    }

    public static final String eObjectType_all = "all";
    public static final String eObjectType_personal = "personal";

    @StringDef({
            eObjectType_all,
            eObjectType_personal
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface eObjectType {

    }
}
