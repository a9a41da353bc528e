// Stands for: Aliyun player SDK (com.aliyun.player.nativeclass.PlayerConfig): player settings, kept as given.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout = 15000;
    public int mMaxBufferDuration = 50000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
    public String mReferrer;
    public String mUserAgent;
    public boolean mClearFrameWhenStop;
}
