/*
 * Integer constants for IM message element kinds: text, custom, group tips, image, sound, video,
 * file, location, face and merger. The ten values are distinct and cover 1 through 10.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

public class TIMElemType {

    /**
     * 文本消息
     */
    public static final int kTextElem = 1;

    /**
     * 自定义消息
     */
    public static final int kCustomElem = 2;

    /**
     * 群 Tips 消息
     */
    public static final int kGroupTipsElem = 9;

    public static final int kImageElem = 3;

    public static final int kFileElem = 6;

    public static final int kLocationElem = 7;

    public static final int kFaceElem = 8;

    public static final int kMergerElem = 10;

    public static final int kSoundElem = 4;

    public static final int kVideoElem = 5;

}
