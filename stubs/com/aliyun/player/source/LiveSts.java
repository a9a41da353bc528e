// Stands for: Aliyun player SDK (com.aliyun.player.source.LiveSts): a cloud VOD source; the stand-in player cannot open it and reports an error.
package com.aliyun.player.source;

public class LiveSts {
    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
