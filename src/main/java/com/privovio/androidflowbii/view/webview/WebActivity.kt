/*
 * Opens a titled in-app browser. onCreate sets the title, enables JavaScript and DOM storage, and
 * passes the url from the intent to WebViewModel. It then loads whatever address the view model's
 * accessWebUrl emits, never the extra itself. Back moves through the page history first and closes
 * the activity only when there is no history left.
 */
package com.privovio.androidflowbii.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.privovio.androidflowbii.databinding.ActivityWebBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * In-app web page; the url is opened through the member's access token when it carries none.
 */
class WebActivity : AppCompatActivity() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"

        fun newInstance(context: Context, title: String, url: String): Intent =
            Intent(context, WebActivity::class.java)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_URL, url)
    }

    private lateinit var binding: ActivityWebBinding
    private val viewModel: WebViewModel by viewModel()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitleTextView.text = intent.getStringExtra(KEY_TITLE).orEmpty()
        binding.leftImageView.visibility = View.GONE
        binding.backImageView.setOnClickListener { finish() }
        binding.webView.run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webViewClient = WebViewClient()
        }

        // Every emission loads a page, so a later value replaces the page on screen.
        viewModel.accessWebUrl.observe(this) { binding.webView.loadUrl(it) }
        // A missing url extra is sent to the view model as an empty string.
        viewModel.fetchAccessToken(intent.getStringExtra(KEY_URL).orEmpty())
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
