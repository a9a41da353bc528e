/*
 * Hosts one batch-setting screen for a list of teachers, chosen by a type string passed in the
 * Intent. start() packs the list and type and launches through an ActivityLauncher, so the
 * caller's callback receives the result. onCreate picks one of four presenters by type and
 * attaches it to the content frame.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import java.util.ArrayList;
import java.util.List;

public class BookBatchSetActivity extends HeaderTopMenuActivity {

    /**
     * The list is cast to ArrayList to go in as a Serializable extra, so callers must pass an
     * ArrayList and its elements must be serializable.
     */
    public static void start(ActivityLauncher launcher, List<SUser> list, String type, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), BookBatchSetActivity.class);
        intent.putExtra("key_list", (ArrayList<SUser>) list);
        intent.putExtra("key_type", type);
        launcher.launch(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("key_type");
        // With no type the screen falls back to "time". "time" has no case of its own and reaches
        // the default branch, as does any unknown type.
        if (type == null) {
            type = "time";
        }
        // Reads back the list start() stored. It is null if the activity was opened without that
        // extra.
        List<SUser> list = (List<SUser>) getIntent().getSerializableExtra("key_list");
        switch (type) {
            case "SPECIAL_TIME":
                new SpecialTimePresenter(this, list).attachTo(inflateFrameContainer());
                break;
            case "REST_TIME":
                new RestTimePresenter(this, list).attachTo(inflateFrameContainer());
                break;
            case "OFFLINE_ADN_121":
                new Offline121Presenter(this, list).attachTo(inflateFrameContainer());
                break;
            default:
                new TimePresenter(this, list).attachTo(inflateFrameContainer());
        }
    }

}
