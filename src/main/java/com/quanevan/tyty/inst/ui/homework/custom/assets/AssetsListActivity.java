/*
 * Hosts one of two list views chosen by the "type" extra. Type 0 shows a ResultChecker seeded with
 * "selected_list"; any other value shows a PermissionHelper over "attaches_list". startSelect
 * launches type 0 and expects a result callback, while startAttaches launches type 1 with no
 * callback. Each launcher also sets a "title" extra from string resources.
 */
package com.quanevan.tyty.inst.ui.homework.custom.assets;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;
import java.util.List;

import subviews.PermissionHelper;
import subviews.ResultChecker;

import resutils.ResourceUtils2;

public class AssetsListActivity extends ViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" extra defaults to 0, which gives the selection view.
        int type = getIntent().getIntExtra("type", 0);
        showList(type);
    }

    private void showList(int type) {
        if (type == 0) {
            ResultChecker checker = new ResultChecker(this);
            // The raw cast relies on startSelect having stored an ArrayList of SAgcAttach under
            // this key.
            checker.setSelectedList((ArrayList) getIntent().getSerializableExtra("selected_list"));
            checker.attachTo(inflateFrameContainer());
        } else {
            new PermissionHelper(this, (ArrayList<SAgcAttach>) getIntent().getSerializableExtra("attaches_list")).attachTo(inflateFrameContainer());
        }
    }

    public static void startSelect(BaseActivity activity, List<SAgcAttach> list, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AssetsListActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("title", ResourceUtils2.getString(R.string.title_qxzxzzy));
        // The cast needs the caller's list to really be an ArrayList; any other List
        // implementation throws ClassCastException here.
        intent.putExtra("selected_list", (ArrayList<SAgcAttach>) list);
        activity.startActivityWithCallback(intent, callback);
    }
    public static void startAttaches(BaseActivity activity, List<SAgcAttach> list) {
        Intent intent = new Intent(activity, AssetsListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("title", ResourceUtils2.getString(R.string.description_xzzy));
        // Same ArrayList requirement as startSelect, because putExtra stores it as a Serializable.
        intent.putExtra("attaches_list", (ArrayList<SAgcAttach>) list);
        activity.startActivity(intent);
    }

}
