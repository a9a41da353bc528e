/*
 * Launches without extras and fills HeaderTopMenuActivity's frame container with a RollCallView.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import he.RollCallView;

public class RollCallActivity extends HeaderTopMenuActivity {

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, RollCallActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is attached after super.onCreate because it needs the inflated frame container.
        new RollCallView(this, true).attach(inflateFrameContainer());
    }
}
