// Stands for: Aliyun player SDK (com.aliyun.player.nativeclass.TrackInfo): one stream of the media.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    public int index;
    public Type mType = Type.TYPE_VOD;
    public String vodDefinition;

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return mType;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }
}
