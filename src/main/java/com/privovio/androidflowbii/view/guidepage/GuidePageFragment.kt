/*
 * Shows a single guide picture whose drawable id arrives through the fragment arguments set by
 * newInstance.
 */
package com.privovio.androidflowbii.view.guidepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import com.privovio.androidflowbii.databinding.FragmentGuideBinding
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment

/**
 * One page of the guide: a single picture.
 */
class GuidePageFragment : BaseViewBindingFragment<FragmentGuideBinding>() {

    companion object {
        private const val KEY_IMAGE = "image"

        fun newInstance(@DrawableRes imageId: Int) = GuidePageFragment().apply {
            // Keeping the id in arguments rather than in a field lets the FragmentManager restore
            // it when it recreates the fragment.
            arguments = bundleOf(KEY_IMAGE to imageId)
        }
    }

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentGuideBinding
        = FragmentGuideBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments exist, and newInstance always sets them.
        binding.pageImageView.setImageResource(requireArguments().getInt(KEY_IMAGE))
    }
}
