/*
 * Defines integer codes for kinds of default image and maps a code to a drawable resource. The
 * mapping ignores its input, so getDefaultImage returns the same common icon for every code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LSDefaultImageUtils {

    /**
     * Retained only in source, and it lists no allowed values, so any int is accepted where it is
     * applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DefaultImageType {

    }

    /**
     * Codes run consecutively from 101 to 121, one per kind of content.
     */
    public static final int LSDefaultImageTypeClass = 101;
    public static final int LSDefaultImageTypePrize = 102;
    public static final int LSDefaultImageTypeRanking = 103;
    public static final int LSDefaultImageTypePoints = 104;
    public static final int LSDefaultImageTypeCourseOrBook = 105;
    public static final int LSDefaultImageTypeGroup = 106;
    public static final int LSDefaultImageTypeCollection = 107;
    public static final int LSDefaultImageTypeFriends = 108;
    public static final int LSDefaultImageTypeNotice = 109;
    public static final int LSDefaultImageTypeNews = 110;
    public static final int LSDefaultImageTypeBookmark = 111;
    public static final int LSDefaultImageTypeWorks = 112;
    public static final int LSDefaultImageTypeHomework = 113;
    public static final int LSDefaultImageTypeOtherNotice = 114;
    public static final int LSDefaultImageTypeComment = 115;
    public static final int LSDefaultImageTypeDress = 116;
    public static final int LSDefaultImageTypeWordsBook = 117;
    public static final int LSDefaultImageTypeAITalkHistory = 118;
    public static final int LSDefaultImageTypeLiveStatistics = 119;
    public static final int LSDefaultImageTypeDictate = 120;
    public static final int LSDefaultImageTypeAIP = 121;

    public static int getDefaultImage(@DefaultImageType int deaultImage) {
         // The argument is not read: every code, and any other int, gives this same drawable.
         return AppResources.drawable.ls_default_common_icon;
    }
}
