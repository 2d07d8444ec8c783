/*
 * Shows one banner ad page inside the pager. newInstance stores the image and target URLs in the
 * fragment arguments. onCreate copies them into fields before the view exists. onViewCreated then
 * loads the image with Glide, using rounded corners and a gray placeholder. Tapping the image
 * opens WebActivity with the target URL, unless that URL is empty.
 */
package com.privovio.androidflowbii.view.more

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentScreenSlideBinding
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import com.privovio.androidflowbii.view.webview.WebActivity

class ScreenSlidePageFragment() : BaseViewBindingFragment<FragmentScreenSlideBinding>() {
    /**
     * Stays empty until onCreate reads the arguments, which happens before onViewCreated uses it.
     */
    private var imageUrl: String = ""
    private var webUrl: String = ""

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // RoundedCorners takes its radius in pixels, so the rounding is not scaled by screen
        // density.
        val radius = 15
        val requestOptions = RequestOptions().transform(RoundedCorners(radius))
        Glide.with(requireContext())
            .load(imageUrl)
            .placeholder(
                ColorDrawable(ContextCompat.getColor(requireContext(), R.color.gray_1a))
            )
            .apply(requestOptions)
            .into(binding.adImageView)

        binding.adImageView.setOnClickListener {
            onAdClick(it)
        }
    }

    private fun onAdClick(view: View) {
        // An empty or missing webUrl makes the tap do nothing.
        webUrl.length.takeIf { it > 0 }?.let {
            requireContext().let {
                // The title argument is passed empty; only the URL is supplied.
                val newIntent = WebActivity.newInstance(it, "", webUrl)
                startActivity(newIntent)
            }
        }
    }

    companion object {
        fun newInstance(imageUrl : String,webUrl : String) = ScreenSlidePageFragment().apply {
            // Arguments are kept in a Bundle so the values survive when the system re-creates the
            // fragment through its no-argument constructor.
            arguments = bundleOf(
                "imageUrl" to imageUrl,
                "webUrl" to webUrl
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to an empty string.
        imageUrl = arguments?.getString("imageUrl") ?: ""
        webUrl = arguments?.getString("webUrl") ?: ""
    }

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentScreenSlideBinding =
        FragmentScreenSlideBinding::inflate
}
