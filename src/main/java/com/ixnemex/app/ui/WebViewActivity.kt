/*
 * Hosts a WebView that opens the URL passed in the "web_url" extra, with JavaScript and DOM
 * storage turned on. A back callback registered in onCreate walks back through the WebView's
 * history. The on-screen back icon is wired to MainActivityClickListener10 with code 3.
 */
package com.ixnemex.app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.ixnemex.app.R

/**
 * Shows the partner booking page whose address arrives in the "web_url" extra. Links open inside
 * the WebView; Back steps through the page history first and then closes the screen.
 */
class WebViewActivity : AppCompatActivity() {

    /**
     * This is lateinit because the view exists only after setContentView. The back callback reads
     * it, and that callback can only fire after onCreate has set it.
     */
    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        webView = findViewById(R.id.webview)
        // Partner booking pages need JavaScript and DOM storage to run their checkout.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Without a client, the first redirect would leave the app for the browser.
        webView.webViewClient = WebViewClient()

        // The system Back key and the back arrow both go through the dispatcher, so both use the
        // page history while there is one.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    // Disabling the callback before re-dispatching lets the dispatcher skip it and
                    // fall through to the default action, which finishes the activity. If it
                    // stayed enabled, the call would come straight back here.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        // Any classId other than 0, 1 and 2 is the WebViewActivity back branch.
        findViewById<View>(R.id.iv_back_webview).setOnClickListener(MainActivityClickListener10(this, BACK_CLICK))

        // A missing or empty address leaves the page blank.
        val url = intent?.extras?.getString("web_url")
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    companion object {
        private const val BACK_CLICK = 3
    }
}
