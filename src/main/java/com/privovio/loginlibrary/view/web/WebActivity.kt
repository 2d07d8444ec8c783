/*
 * Hosts WebFragment in an activity of its own. createIntent stores the url and title as extras,
 * onCreate passes them to WebFragment, and the toolbar's home button finishes the activity.
 */
package com.privovio.loginlibrary.view.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.privovio.loginlibrary.databinding.ActivityWebLoginlibraryBinding

/**
 * 顯示網頁的畫面, for pages that have no fragment container of their own.
 */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWebLoginlibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs only on a first start. After recreation the fragment manager restores the existing
        // WebFragment, so the page is not rebuilt and loaded again.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty string.
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.containerFragmentContainerView.id,
                    WebFragment.newInstance(
                        intent.getStringExtra(KEY_URL).orEmpty(),
                        intent.getStringExtra(KEY_TITLE).orEmpty()
                    )
                )
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the whole activity. It does not step back through the web history.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val KEY_URL = "web_url"
        private const val KEY_TITLE = "web_title"

        /**
         * The intent carries the url and title under the keys onCreate reads.
         */
        fun createIntent(context: Context, url: String, title: String): Intent =
            Intent(context, WebActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
    }
}
