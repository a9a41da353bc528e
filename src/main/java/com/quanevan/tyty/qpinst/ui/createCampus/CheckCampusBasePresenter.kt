package com.quanevan.tyty.qpinst.ui.createCampus

import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.social.model.InstCreateState
import com.quanevan.tyty.common.app.AppContext
import java.util.concurrent.Future
import campus.TranscodedDocument

/**
 * 创建校园共同的认证逻辑
 * */
abstract class CheckCampusBasePresenter<V : BaseView> : BasePresenter<V>() {

    /**
     * 待检测的学校编码
     */
    var code: String? = null

    /**
     * 用于检测学校编码是否符合规则的任务，如果在检测过程中会进行取消
     */
    private var checkTask: TranscodedDocument? = null

    /**
     * 用于检测的线程池任务，便于在页面退出的时候进行取消并且销毁
     */
    private var pendingTask: Future<*>? = null

    /**
     * 检测成功后
     */
    abstract fun onCheckSucceeded(instCreateState: InstCreateState?)

    /**
     * 检测失败后
     */
    abstract fun onCheckFailed(instCreateState: InstCreateState?)

    /**
     * 让任务执行检测逻辑
     */
    fun startCheck() {
        /*
        先取消之前的任务
         */
        if (null != this.checkTask) {
            // The previous check and its pooled future are cancelled first, so at most one check
            // is tracked at a time.
            checkTask?.cancel()
        }
        cancelPendingTask()

        this.checkTask = TranscodedDocument(code) { success, instCreateState ->
            if (success) onCheckSucceeded(instCreateState) else onCheckFailed(
                instCreateState
            )
        }

        // execute() only arms the check; its first request is sent by run() on the pool.
        checkTask!!.execute()

        this.pendingTask = AppContext.app.executor.submit(checkTask)
    }

    /**
     * Cancelling on detach keeps a running check from reporting to a view that is gone.
     */
    override fun detachView() {
        super.detachView()
        // The check re-posts itself on the main thread, so it is cancelled too.
        checkTask?.cancel()
        //取消线程池的任务
        cancelPendingTask()
    }

    fun cancelPendingTask() {
        this.pendingTask?.cancel(true)
        // Cleared so that a second cancel, or a detach after startCheck, does nothing.
        pendingTask = null
    }

    fun setCampusCode(code: String?) {
        this.code = code
    }

}
