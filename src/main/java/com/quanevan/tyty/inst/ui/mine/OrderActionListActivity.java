/*
 * Shows one action-history list, chosen by the isOldOrder extra. The two launchers differ only in
 * which id they put into the intent, and onCreate reads both ids. When the flag is true it
 * attaches an OrderHistoryPresenter built from userId; otherwise it attaches a FollowLogPresenter
 * built from orderNo. Either way the presenter sits in the content layout under a single menu
 * item.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import resources.ResourceUtils2;

import subviews.FollowLogPresenter;
import subviews.OrderHistoryPresenter;

public class OrderActionListActivity extends HeaderTopMenuActivity {

    private OrderHistoryPresenter historyAdapter;
    private FollowLogPresenter followLogAdapter;

    public static void startByUser(ActivityLauncher launcher, String userId, boolean isOld, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), OrderActionListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isOldOrder", isOld);
        launcher.startForResult(intent, callback);
    }

    public static void startByOrder(ActivityLauncher launcher, String orderNo, boolean isOld, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), OrderActionListActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("isOldOrder", isOld);
        launcher.startForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String userId = getIntent().getStringExtra("userId");
        String orderNo = getIntent().getStringExtra("orderNo");

        // The default is true, so an intent without the flag gets the history view. The id the
        // chosen presenter needs must come from the matching launcher: for example, startByOrder
        // with isOld true leaves userId null.
        if (getIntent().getBooleanExtra("isOldOrder", true)) {
            createMenuItems(ResourceUtils2.getString(R.string.button_generalhour_history));
            historyAdapter = new OrderHistoryPresenter(this, userId);
            historyAdapter.attach(contentLayout);
        } else {
            createMenuItems(ResourceUtils2.getString(R.string.button_follow_log));
            followLogAdapter = new FollowLogPresenter(this, orderNo);
            followLogAdapter.attach(contentLayout);
        }
    }
}
