// Stands for: Aliyun player SDK (com.aliyun.player.bean.InfoCode): kinds of info events.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart, SwitchToSoftwareVideoDecoder
}
