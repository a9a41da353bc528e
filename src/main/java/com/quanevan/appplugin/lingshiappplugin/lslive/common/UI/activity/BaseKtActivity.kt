/*
 * Base activity that creates its view binding in onCreate and makes it the content view. It then
 * calls viewDrawn once, the first time the main message queue goes idle after the first onResume.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity

import android.os.Bundle
import android.os.Looper

import androidx.viewbinding.ViewBinding

/**
 * 为了使用ViewBinding而封装的Activity
 */
abstract class BaseKtActivity<T : ViewBinding> : BaseActivity() {

    private lateinit var _binding: T
    val binding: T get() = _binding
    val tag: String = this.activity.activityName

    abstract fun getViewBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; reading binding before this point throws
        // UninitializedPropertyAccessException, because _binding is lateinit.
        _binding = getViewBinding()
        setContentView(_binding.root)
    }

    private var beforeDrawView = true

    override fun onResume() {
        super.onResume()
        // 用第一次onResume来标记viewDrawN()事件，也就是页面的非activity的布局的UI Ready事件
        if (beforeDrawView) {
            beforeDrawView = false
            Looper.myQueue().addIdleHandler {
                viewDrawn()
                // Returning false removes the idle handler after its first run, and beforeDrawView
                // stops later resumes from adding another.
                false
            }
        }
    }

    open fun viewDrawn() {

    }
}
