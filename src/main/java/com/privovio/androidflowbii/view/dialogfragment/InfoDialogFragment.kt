/*
 * Shows a non-cancelable dialog with a title, a message and a single confirm action, created
 * through newInstance. newInstance puts the title and message in the arguments bundle and keeps
 * the confirm callback in a field. onCreate reads the texts back, onViewCreated binds them to the
 * inflated layout, and a confirm tap runs the callback and then dismisses.
 */
package com.privovio.androidflowbii.view.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.androidflowbii.databinding.DialogFragmentCustomOneChoiceBinding
import com.privovio.androidflowbii.view.base.BaseViewBindingDialogFragment

class InfoDialogFragment :
    BaseViewBindingDialogFragment<DialogFragmentCustomOneChoiceBinding>() {

    companion object {
        /**
         * confirmInvoke may be null, in which case a confirm tap only dismisses the dialog.
         */
        fun newInstance(
            title: String,
            message: String,
            confirmInvoke: (() -> Unit)? = null
        ) = InfoDialogFragment().apply {
            this.onConfirm = confirmInvoke
            isCancelable = false
            arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
            }
        }
    }

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) ->
    DialogFragmentCustomOneChoiceBinding
        = DialogFragmentCustomOneChoiceBinding::inflate

    private var onConfirm: (() -> Unit)? = null

    private var title: String = ""
    private var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle or a key is missing, the title or message stays an empty string.
        arguments?.run {
            title = getString("title", "")
            message = getString("message", "")
        }
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.contentTextView.text = message
        binding.titleTextView.text = title
        binding.confirmTextView.setOnClickListener { onConfirmClicked() }
        // Setting this again here keeps the dialog non-cancelable even if the flag was changed
        // after newInstance.
        isCancelable = false
    }

    private fun onConfirmClicked() {
        onConfirm?.invoke()
        dismiss()
    }
}
