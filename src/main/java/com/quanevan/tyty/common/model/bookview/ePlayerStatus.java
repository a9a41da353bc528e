package com.quanevan.tyty.common.model.bookview;

public enum ePlayerStatus {
    Playing, // 播放
    Pause, // 暂停
    Stop // 停止
}
