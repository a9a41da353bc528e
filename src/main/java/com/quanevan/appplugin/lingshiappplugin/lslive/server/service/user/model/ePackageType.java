package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

/**
 * Only main is marked for caching; text and pic carry no such note.
 */
public enum ePackageType {

    //主要的 课程包、外教简历---会用到缓存等机制
    main,
    //文字类文档 评语
    text,
    //图片音视频类
    pic;
}
