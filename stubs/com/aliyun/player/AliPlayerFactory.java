// Stands for: Aliyun player SDK (com.aliyun.player.AliPlayerFactory): creates the stand-in player.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new LocalAliPlayer(context);
    }
}
