package com.quanevan.tyty.common.model.photoshow;

public enum ePhotoShowPlayMode {
    Read, // 朗读模式
    Listen, // 听读模式
    FollowRead // 跟读模式
}
