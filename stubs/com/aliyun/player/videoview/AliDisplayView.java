// Stands for: Aliyun player SDK (com.aliyun.player.videoview.AliDisplayView): the view the player draws into.
package com.aliyun.player.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AliDisplayView extends FrameLayout {
    public AliDisplayView(Context context) {
        super(context);
    }

    public AliDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
