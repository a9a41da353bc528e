/*
 * Base fragment that inflates a view binding in onCreateView and returns its root. It calls
 * viewDrawn once when the main queue first goes idle after the first onResume. The binding is held
 * in a nullable field that is cleared in onDestroy.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 为了使用ViewBinding而封装的Fragment
 */
abstract class BaseKtFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null
    /**
     * The !! throws NullPointerException if binding is read before onCreateView or after onDestroy
     * has nulled _binding.
     */
    val binding: T get() = _binding!!
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy, so between onDestroyView and onDestroy, binding still returns the
        // old views.
        _binding = null
    }

    private var beforeDrawView = true

    override fun onResume() {
        super.onResume()
        // 首次onResume后，在主线程空闲时回调一次viewDrawn()
        if (beforeDrawView) {
            beforeDrawView = false
            Looper.myQueue().addIdleHandler {
                viewDrawn()
                // false unregisters the handler after one call; beforeDrawView keeps it to the
                // first resume of this instance.
                false
            }
        }
    }

    open fun viewDrawn() {

    }

}
