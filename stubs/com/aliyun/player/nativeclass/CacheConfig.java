// Stands for: Aliyun player SDK (com.aliyun.player.nativeclass.CacheConfig): cache settings, kept as given.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public int mMaxDurationS;
    public String mDir;
    public int mMaxSizeMB;
}
