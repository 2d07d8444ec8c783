/*
 * Shows a web page under a toolbar title. newInstance stores the url and title in the arguments.
 * onViewCreated sets the title on the host AppCompatActivity's toolbar, keeps navigation inside
 * the WebView and loads the url. The binding exists only between onCreateView and onDestroyView.
 */
package com.privovio.loginlibrary.view.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.databinding.FragmentWebLoginlibraryBinding
import com.privovio.loginlibrary.extension.setToolbar

/**
 * 顯示網頁(服務條款、隱私權政策)
 */
class WebFragment : Fragment() {

    companion object {
        private const val ARGUMENT_URL = "argument_url"
        private const val ARGUMENT_TITLE = "argument_title"

        /**
         * @param url 網頁網址
         * @param title 頁面標題
         */
        fun newInstance(url: String, title: String): WebFragment = WebFragment().apply {
            // The arguments survive recreation, so the page can be rebuilt from them.
            arguments = Bundle().apply {
                putString(ARGUMENT_URL, url)
                putString(ARGUMENT_TITLE, title)
            }
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private var binding: FragmentWebLoginlibraryBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebLoginlibraryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null local shadows the field; without a view nothing is loaded.
        val binding = binding ?: return
        (activity as? AppCompatActivity)?.setToolbar(
            arguments?.getString(ARGUMENT_TITLE).orEmpty(),
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView
        )
        // Links open inside this page instead of leaving the app for a browser.
        binding.showUrlWebView.webViewClient = WebViewClient()
        // A missing url argument loads an empty string.
        binding.showUrlWebView.loadUrl(arguments?.getString(ARGUMENT_URL).orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views, WebView included, while the fragment itself may live on.
        binding = null
    }
}
