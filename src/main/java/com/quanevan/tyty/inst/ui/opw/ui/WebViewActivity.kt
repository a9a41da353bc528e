/*
 * Hosts a web page whose URL and title arrive as intent extras, with back navigation that steps
 * through the page history before closing. onCreate sets up the window and layout, then setupViews
 * creates the WebViewHelper that the back handlers, activity results and onDestroy all use.
 */
package com.quanevan.tyty.inst.ui.opw.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.inst.R
import da.WebViewHelper
import tracking.ClickTracker

open class WebViewActivity : BaseActivity() {
    companion object

    protected lateinit var x5WebviewHelper: WebViewHelper

    private fun setupViews() {
        val web_view_url = intent.getStringExtra("web_view_url")
        val web_view_title = intent.getStringExtra("web_view_title")
        x5WebviewHelper = WebViewHelper(this, R.id.webViewParent, R.id.contentWebview)
        // An empty or missing URL leaves the page unloaded, but the helper has already been
        // created so later callbacks can still use it.
        if (!TextUtils.isEmpty(web_view_url))
            ClickTracker.loadUrl(x5WebviewHelper, web_view_url)

        findViewById<ColorFiltImageView>(R.id.backBtn)!!.setOnClickListener { view ->
            ClickTracker.onClick(view)
            // The toolbar back button mirrors onBackPressed, except that it finishes the activity
            // directly.
            if (x5WebviewHelper.canGoBack())
                x5WebviewHelper.goBack()
            else
                finish()
        }
        if (!TextUtils.isEmpty(web_view_title)) findViewById<TextView>(R.id.title_tv)!!.setText(web_view_title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null != x5WebviewHelper) {
            x5WebviewHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        if (x5WebviewHelper.canGoBack()) {
            x5WebviewHelper.goBack()
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setContentView(R.layout.activity_web_view_layout)
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // This must follow setContentView because it looks up views inflated from this layout.
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        x5WebviewHelper.destroy()
    }
}
