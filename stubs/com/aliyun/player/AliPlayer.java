// Stands for: Aliyun player SDK (com.aliyun.player.AliPlayer): the VOD player with its VOD sources.
package com.aliyun.player;

import com.aliyun.player.source.BitStreamSource;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {
    interface OnVerifyTimeExpireCallback {
        void onVerifySts(StsInfo stsInfo);
        void onVerifyAuth(VidAuth vidAuth);
    }

    String getCacheFilePath(String url);
    String getCacheFilePath(String vid, String format, String definition, int previewTime);
    void setDataSource(BitStreamSource source);
    void setDataSource(VidSts source);
    void setDataSource(VidAuth source);
    void setDataSource(VidMps source);
    void setDataSource(LiveSts source);
    void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback callback);
    void updateStsInfo(StsInfo stsInfo);
    void updateVidAuth(VidAuth vidAuth);
}
