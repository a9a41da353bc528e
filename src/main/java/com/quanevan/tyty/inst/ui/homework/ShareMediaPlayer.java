package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWorkcellType;

/**
 * Opens an assigned plan share's content preview from the plan task list: the share's workcell
 * (its mediaId), loaded by the preview screen, under the share's title. Nothing is assigned from
 * there.
 */
public class ShareMediaPlayer {

    public static void play(BaseActivity activity, String shareId, String mediaId, String title) {
        PreviewAndDoTaskActivity.startFromWorkcellEdit(activity, null, null, mediaId, title, false, eWorkcellType.plan, false);
    }
}
