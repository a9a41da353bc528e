/*
 * Screen that hosts the text-mode layout. After the first idle callback, its button opens the sign
 * dialog, with repeated taps within one second ignored.
 */
package com.quanevan.tyty.inst.ui.homework.custom.textmode

import android.os.Bundle
import com.quanevan.common.UI.activity.BaseKtActivity
import com.quanevan.tyty.inst.databinding.ActivityHomeWorkTextModeBinding
import com.quanevan.tyty.inst.ui.homework.dialog.sign.HomeWorkSignDialog

class HomeWorkTextModeActivity : BaseKtActivity<ActivityHomeWorkTextModeBinding>() {
    override fun createBinding(): ActivityHomeWorkTextModeBinding {
        return ActivityHomeWorkTextModeBinding.inflate(layoutInflater)
    }

    override fun onFirstIdle() {
        // Captured by the click lambda, so it lasts as long as the listener. Because it starts at
        // 0, the first tap always passes.
        var lastClickTime = 0L
        binding.button.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // A tap at 1500 ms after one at 800 ms is dropped, since the 700 ms gap is not greater
            // than 1000.
            if (currentTime - lastClickTime > 1000) { // 防抖 1 秒
                lastClickTime = currentTime
                HomeWorkSignDialog().show(supportFragmentManager, "HomeWorkSignDialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
