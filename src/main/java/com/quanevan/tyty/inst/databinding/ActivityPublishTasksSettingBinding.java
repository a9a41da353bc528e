/*
 * Returns a plain ScrollView root from getRoot to satisfy ViewBinding; it keeps no references to
 * any child views.
 */
package com.quanevan.tyty.inst.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPublishTasksSettingBinding implements ViewBinding {

    @NonNull
    private ScrollView rootView;

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

}
