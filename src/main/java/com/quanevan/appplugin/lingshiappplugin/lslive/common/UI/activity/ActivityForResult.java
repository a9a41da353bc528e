/*
 * Starts activities for a result and sends each result to a listener tied to that call. The owning
 * activity must pass its result callback to onActivityForResult, which finds the listener by the
 * request code it was given.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

import android.app.Activity;
import android.content.Intent;

public class ActivityForResult {
    public interface ResultListener {
        void onActivityForResult(int resultCode, Intent data);
    }

    private Activity mActivity;
    private ActivityActionBase<ResultListener> mActivityAction = new ActivityActionBase<>();

    public ActivityForResult(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }


    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // The listener is removed here, so a second result with the same request code finds
        // nothing and is ignored.
        ResultListener listener = mActivityAction.onActionDone(requestCode);
        if (listener != null) {
            listener.onActivityForResult(resultCode, data);
        }
    }


    public void startActivityForResult(Intent intent, ResultListener listener) {
        // A null listener means a plain start, so no result comes back and no id is used.
        if (listener != null) {
            int actionId = mActivityAction.newActionId(listener);
            mActivity.startActivityForResult(intent, actionId);
        } else {
            mActivity.startActivity(intent);
        }
        // The transition animation is turned off in both branches.
        mActivity.overridePendingTransition(0, 0);
    }
}
