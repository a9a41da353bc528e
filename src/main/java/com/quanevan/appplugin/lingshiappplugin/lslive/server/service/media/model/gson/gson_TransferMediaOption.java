/*
 * Request body for moving a media item to a target id; the constructor creates the inner option
 * object, so callers can set mediaId and destId on it directly.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;

/**
 * 转移媒体选项Gson实体类
 */
public class gson_TransferMediaOption implements iNoObfuscateMember {

    public _TransferOption TransferOption;

    public gson_TransferMediaOption() {
        TransferOption = new _TransferOption();
    }

    public class _TransferOption implements iNoObfuscateMember {
        public String mediaId; // 媒体id
        public String destId;  // 目标id
    }

}
