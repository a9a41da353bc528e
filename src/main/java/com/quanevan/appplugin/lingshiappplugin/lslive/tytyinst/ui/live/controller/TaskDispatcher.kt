/*
 * A Runnable that routes one queued job to a function chosen by kind, casting target to the class
 * that function expects. Each kind must be paired with a target of the matching type, or the cast
 * throws ClassCastException when run. A kind not listed, such as 1 to 3, does nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.screenrecorder.ScreenshotService
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.CourseHistoryDialog
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.ShowAwardDialog

class TaskDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        // Kind 7 is the only case that calls a method on target itself rather than a function
        // called on the class name.
        when (kind) {
            0 -> {
                LiveSuperController.dispatchHeartbeatWithRetry(target as LiveSuperController<*, *>)
            }

            4 -> {
                CourseHistoryDialog.dispatchCaptureDrawView(target as CourseHistoryDialog)
            }

            5 -> {
                OnlineListHelper.handleListResize(target as OnlineListHelper<*>)
            }

            6 -> {
                PubOnlineManager.dispatchReloadDataMainThread(target as PubOnlineManager)
            }

            7 -> {
                (target as ShowAwardDialog).hideDialog()
            }

            16 -> {
                ScreenshotService.uploadScreenshot(target as ScreenshotService)
            }
        }
    }
}
