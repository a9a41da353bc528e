package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;

/**
 * kind 0 finishes the course-history upload. first, second and third must match the types cast in
 * that branch.
 */
public final class LoadingFinishDispatcher implements iLoadingFinishListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public LoadingFinishDispatcher(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onFinish(boolean success, Object result) {
        switch (kind) {
            case 0:
                {
                    // For kind 0 the result must be a String, or the cast throws.
                    String s = (String) result;
                    CourseHistoryDialog.dispatchFinishUpload((CourseHistoryDialog) first, (ShowPercentProgress) second,
                            (String) third, success, s);
                    return;
                }
        }
    }
}
