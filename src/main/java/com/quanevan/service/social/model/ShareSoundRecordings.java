package com.quanevan.service.social.model;

/**
 * Share card data. mediaId may hold either a shareId or a contentId.
 */
public class ShareSoundRecordings {
    public String mediaId;//shareId 或 contentId
    public String nickname;
    public String coverUrl;//分享照片的url

    public String shareTitle;//分享卡片标题
    public boolean isMyRecord;//是不是老师自己或应用平板端播放期间去左侧列表请求这里的内容的数据
}
