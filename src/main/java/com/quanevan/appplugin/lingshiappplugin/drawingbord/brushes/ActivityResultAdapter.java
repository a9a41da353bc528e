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
        // Kind 0 is the result of start and any other kind that of startEditImage; both deliver
        // it through deliverResult.
        switch(this.kind) {
            case 0: {
                DrawingBoardActivity.deliverResult(this.listener, requestCode, data);
                return;
            }
            default: {
                DrawingBoardActivity.deliverResult(this.listener, requestCode, data);
                return;
            }
        }
    }
}
