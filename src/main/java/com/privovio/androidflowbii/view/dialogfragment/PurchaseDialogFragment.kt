/*
 * Shows a full-width purchase dialog with a title, a price, an optional annual-saving hint, an
 * upgrade button and a close icon. newInstance puts the texts and the web address in the arguments
 * bundle and keeps the click callback in a field. onCreate copies them into fields, onViewCreated
 * binds them, and onResume sizes and styles the window. Both upgrade and close dismiss the dialog
 * and then run the same callback. Upgrade also opens the web address in WebActivity before the
 * callback runs.
 */
package com.privovio.androidflowbii.view.dialogfragment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.DialogFragmentPurchaseBinding
import com.privovio.androidflowbii.view.base.BaseViewBindingDialogFragment
import com.privovio.androidflowbii.view.webview.WebActivity

class PurchaseDialogFragment :
    BaseViewBindingDialogFragment<DialogFragmentPurchaseBinding>() {

    companion object {

        fun newInstance(
            title: String,
            priceText: String,
            annualSavingText: String,
            webUrl: String,
            onClick: () -> Unit
        ) =
            PurchaseDialogFragment().apply {
                isCancelable = false
                this.onClick = onClick
                arguments = bundleOf(
                    "title" to title,
                    "priceText" to priceText,
                    "webUrl" to webUrl,
                    "annualSavingText" to annualSavingText
                )
            }
    }

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentPurchaseBinding
        = DialogFragmentPurchaseBinding::inflate

    /**
     * Upgrade and close share this callback, so the caller cannot tell which one was tapped.
     */
    private var onClick: (() -> Unit)? = null

    private var title: String = ""

    private var webUrl: String = ""

    private var priceText: String = ""

    private var annualSavingText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each field falls back to an empty string when the bundle or its key is missing.
        title = arguments?.getString("title") ?: ""
        webUrl = arguments?.getString("webUrl") ?: ""
        priceText = arguments?.getString("priceText") ?: ""
        annualSavingText = arguments?.getString("annualSavingText") ?: ""
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = Resources.getSystem().displayMetrics

        val attributes: WindowManager.LayoutParams? = dialog?.window?.attributes
        // Dialog spans the full screen width
        attributes?.width = displayMetrics?.widthPixels ?: 0
        // Writing the attributes back applies the new width to the window.
        dialog?.window?.attributes = attributes
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            titleTextView.text = title
            priceTextView.text = priceText
            confirmButton.setOnClickListener { onUpgradeClicked() }
            closeImageView.setOnClickListener { onCloseClicked() }

            // An empty saving text hides the hint button entirely rather than showing a blank one.
            if (annualSavingText.isEmpty()) {
                hintButton.visibility = View.GONE
            } else {
                hintButton.visibility = View.VISIBLE
                hintButton.text = annualSavingText
            }
        }
    }

    private fun onUpgradeClicked() {
        dismiss()
        // Opens the stored address under the upgrade title. requireContext throws if the fragment
        // is not attached, so this must run while it still is.
        startActivity(WebActivity.newInstance(requireContext(), getString(R.string.upgrade), webUrl))
        onClick?.invoke()
    }

    private fun onCloseClicked() {
        dismiss()
        onClick?.invoke()
    }
}
