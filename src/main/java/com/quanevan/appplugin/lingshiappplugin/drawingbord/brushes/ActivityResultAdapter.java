/*
 * Routes an activity result to one of two static handlers on DrawingBoardActivity, passing along
 * the stored listener, the request code and the intent, so one class can serve as either callback.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.iAcitivyResultListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;

/**
 *  Activity返回时分发事件的适配器(lambda表达式)
 */

public final class ActivityResultAdapter implements ActivityForResult.ResultListener {


    public final iAcitivyResultListener listener;
    public final int kind;

    public ActivityResultAdapter(iAcitivyResultListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onActivityForResult(int requestCode, Intent data) {
        // Only kind 0 selects deliverResult; every other kind value goes to deliverEditResult.
        switch(this.kind) {
            case 0: {
                DrawingBoardActivity.deliverResult(this.listener, requestCode, data);
                return;
            }
            default: {
                DrawingBoardActivity.deliverEditResult(this.listener, requestCode, data);
                return;
            }
        }
    }
}
