package com.quanevan.tyty.inst.ui.homework;

import android.view.View;

import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.ePubTempStatus;

import java.io.Serializable;

import y9.FontUtils;

/**
 * The class-assignment context the task screens hand on to each other (it travels in intents),
 * with the publish state of the templates they show and the switches of their views.
 */
public class GroupHolder implements Serializable {

    /**
     * A template counts as published once its last edit went out to the classes.
     */
    public boolean isPublished(SWorkcell workcell) {
        return workcell.pubTempStatus == ePubTempStatus.publish;
    }

    /**
     * Shows the views, or takes them out of the layout (GONE). Null views are skipped.
     */
    public static void setViewsVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                FontUtils.setVisibleOrGone(view, visible);
            }
        }
    }

    /**
     * Enables the views, or disables them at half opacity. Null views are skipped.
     */
    public static void setViewsEnabled(boolean enabled, View... views) {
        for (View view : views) {
            FontUtils.setEnabled(view, enabled);
        }
    }
}
