package com.quanevan.ilive.bean;

/***********************************************
 * 功能描述：腾讯消息体枚举类型值
 ***********************************************/
public class TIMElemType {

    /**
     * Plain int codes from 1 to 10, not an enum, so any int passes the compiler. Code matching on
     * these depends on the exact numbers.
     */
    public static final int kTextElem = 1;//普通文本
    public static final int kCustomElem = 2;//自定义消息
    public static final int kImageElem = 3;//图片
    public static final int kSoundElem = 4;//语音
    public static final int kVideoElem = 5;//视频
    public static final int kFileElem = 6;//文件
    public static final int kLocationElem = 7;//地理位置信息消息
    public static final int kFaceElem = 8;//表情
    public static final int kGroupTipsElem = 9;//群 Tips 消息，系统消息
    public static final int kMergerElem = 10;//合并消息
}
