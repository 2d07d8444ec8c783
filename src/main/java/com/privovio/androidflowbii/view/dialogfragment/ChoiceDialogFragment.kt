/*
 * Shows a non-cancelable two-button dialog whose title, message and button labels travel in the
 * fragment arguments, while the confirm and cancel callbacks are kept in fields. newInstance fills
 * both, onCreate copies the strings out of the arguments, onViewCreated puts them into the binding
 * and wires the buttons, and onResume sizes the window. Each button dismisses the dialog first and
 * then runs its callback.
 */
package com.privovio.androidflowbii.view.dialogfragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.DialogFragmentCustomTwoChoicesBinding
import com.privovio.androidflowbii.view.base.BaseViewBindingDialogFragment

class ChoiceDialogFragment :
    BaseViewBindingDialogFragment<DialogFragmentCustomTwoChoicesBinding>() {

    companion object {
        fun newInstance(
            title: String,
            message: String,
            confirmText: String,
            cancelText: String,
            imageId: Int? = null,
            confirmOnClick: () -> Unit,
            cancelOnClick: () -> Unit,
        ): ChoiceDialogFragment {
            return ChoiceDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putString("confirm", confirmText)
                    putString("cancel", cancelText)
                    if (imageId != null) {
                        putInt("image", imageId)
                    }
                }
                // With isCancelable false, back presses and outside touches do not close the
                // dialog, so only the two buttons dismiss it.
                isCancelable = false
                this.confirmOnClick = confirmOnClick
                this.cancelOnClick = cancelOnClick
            }
        }
    }

    /**
     * Callbacks live only in these fields, not in the arguments, so an instance not built by
     * newInstance leaves them null and its buttons just dismiss.
     */
    private var confirmOnClick: (() -> Unit)? = null
    private var cancelOnClick: (() -> Unit)? = null
    private var title: String = ""
    private var message: String = ""
    private var confirmText: String = ""
    private var cancelText: String = ""

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentCustomTwoChoicesBinding {
        return ChoiceBindingInflater
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to an empty string, so the text views set in onViewCreated
        // never receive null.
        title = arguments?.getString("title", "") ?: ""
        message = arguments?.getString("message", "") ?: ""
        confirmText = arguments?.getString("confirm", "") ?: ""
        cancelText = arguments?.getString("cancel", "") ?: ""
        arguments?.getInt("image", 0)
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = Resources.getSystem().displayMetrics
        // Dialog takes 80% of the screen width
        dialog?.window?.attributes?.apply {
            // Integer math against the whole device screen: a 1080-pixel-wide display gives 1080 *
            // 8 / 10 = 864 pixels.
            width = displayMetrics.widthPixels * 8 / 10
        }
        // Assigning the attributes back to the window is what makes the changed width take effect.
        dialog?.window?.attributes = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleTextView.text = title
        binding.contentTextView.text = message
        binding.confirmTextView.text = confirmText
        binding.cancelTextView.text = cancelText
        binding.cancelTextView.setOnClickListener { onCancelClick(it) }
        binding.confirmTextView.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
        cancelOnClick?.invoke()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        confirmOnClick?.invoke()
    }
}
