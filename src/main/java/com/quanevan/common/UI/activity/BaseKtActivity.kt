/*
 * Inflates the binding a subclass supplies and makes its root the activity's content in onCreate.
 * After the first resume only, it runs onFirstIdle once, when the main message queue next goes
 * idle.
 */
package com.quanevan.common.UI.activity

import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBinding

/**
 * Kotlin BaseActivity
 */
abstract class BaseKtActivity<T : ViewBinding> : BaseActivity() {
    /**
     * This is set in onCreate, so reading binding before that throws because the property is still
     * uninitialized.
     */
    private lateinit var _binding: T
    private var firstResume2 = true

    protected val binding: T
        get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = createBinding()
        setContentView(_binding.root)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume2) {
            firstResume2 = false
            // Returning false removes the idle handler after its single run.
            Looper.myQueue().addIdleHandler {
                onFirstIdle()
                false
            }
        }
    }

    open fun onFirstIdle() {
    }

    protected abstract fun createBinding(): T
}
