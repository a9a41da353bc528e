/*
 * Activity that shows a web page through X5WebviewHelper. It takes the address and an optional
 * title from intent extras written by the companion start methods. onCreate prepares the window
 * and layout, then init builds the helper, which back handling, result forwarding and teardown all
 * use afterwards.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.quanevan.appplugin.lingshiappplugin.AppResources as R
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper

open class WebViewActivity : BaseActivity(){
    /**
     * Created in init during onCreate. The other overrides call into it and rely on onCreate
     * having run.
     */
    lateinit  var  x5WebviewHelper : X5WebviewHelper
    companion object {
        const val WEB_VIEW_URL = "web_view_url"
        const val WEB_VIEW_TITLE = "web_view_title"
        fun start(activity: BaseActivity, url : String) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_URL, url)
            activity.startActivity(intent)
        }
        /**
         * Same as the one-argument start, but also stores the title extra.
         */
        fun start(activity: BaseActivity, url : String,title:String) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_URL, url)
            intent.putExtra(WEB_VIEW_TITLE, title)
            activity.startActivity(intent)
        }
    }

    private fun init() {
        val url = intent.getStringExtra(WEB_VIEW_URL)
        val title = intent.getStringExtra(WEB_VIEW_TITLE)
        x5WebviewHelper = X5WebviewHelper(this, R.id.webViewParent, R.id.contentWebview)
        // A missing or empty address skips loading entirely.
        if (!TextUtils.isEmpty(url)) {
            x5WebviewHelper.loadUrl(url!!)
        }
        val backBtn = findViewById<ColorFiltImageView>(R.id.backBtn)
        backBtn?.setOnClickListener {
            // The on-screen back button follows the same rule as onBackPressed: go back in the web
            // history while there is one, and close the activity only when there is none.
            when {
                x5WebviewHelper.canBack() -> x5WebviewHelper.goBack()
                else -> finish()
            }
        }
        val tvTitle = findViewById<TextView>(R.id.title_tv)
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (x5WebviewHelper != null) {
            x5WebviewHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        if (x5WebviewHelper.canBack()) {
            x5WebviewHelper.goBack()
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setContentView(R.layout.activity_web_view_layout)
        // The keyboard stays hidden on entry, and when it opens the window resizes so page content
        // is not covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE )
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        x5WebviewHelper.destroyWebView()
    }
}
