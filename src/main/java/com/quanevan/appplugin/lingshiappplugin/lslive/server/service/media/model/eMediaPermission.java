package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

/**
 * Permission levels a user holds on a media item.
 */
public enum eMediaPermission {
    free,//免费
    use,//可以使用
    owner,//所有人
    share_book,//共享书
}
