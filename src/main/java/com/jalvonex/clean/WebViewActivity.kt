/*
 * Shows one page in a WebView, using the address passed in through an intent extra. The companion
 * helpers build that intent for the bundled privacy policy page, the bundled user terms page or
 * any given address, and then start this activity.
 */
package com.jalvonex.clean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import clean.master.auto.space.saver.R

class WebViewActivity : BaseActivity() {

    private val webView: WebView by lazy { findViewById<WebView>(R.id.cus_web_view) }

    /**
     * Read once from the launch extras; a missing bundle or key yields an empty string, which
     * onCreate treats as nothing to load.
     */
    private val url: String by lazy {
        val extras = intent.extras
        val s = extras?.get(KEY_URL)?.toString()
        s ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(resources.getColor(R.color.main_theme__blue))
        // The layout must be set before webView is first touched, because its lazy findViewById
        // would otherwise find no view.
        setContentView(R.layout.activity_webview)
        if (url != "") webView.loadUrl(url)
    }

    companion object {

        private const val KEY_URL = "key_url"
        private const val PRIVACY_POLICY_URL_ZH = "file:///android_asset/CleanPrivacyPolicy.html"
        private const val USER_TERMS_URL_ZH = "file:///android_asset/user_terms.html"

        fun startUrlPrivacyPolicy(activity: Activity) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, PRIVACY_POLICY_URL_ZH)
            activity.startActivity(intent)
        }

        fun startUrlUserTerms(activity: Activity) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, USER_TERMS_URL_ZH)
            activity.startActivity(intent)
        }

        fun startUrl(activity: Activity, url: String) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            activity.startActivity(intent)
        }
    }
}
