/*
 * Contract for a progress dialog driven by DownProgress: set its two texts, feed it progress
 * against a total, and show or dismiss it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

public interface IProgressView {

    /**
     * 设置进度条提示信息
     *
     * @param progressText  进度低于1%时使用
     * @param fallbackText  进度大于99.99%后使用
     * */
    void setProgressText(final String progressText, final String fallbackText);

    void updateProgress(final long progress, final long total);

    void show();

    void dismiss();
}
