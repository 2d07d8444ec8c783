/*
 * Shows a simple AlertDialog. The title, message and two button labels are passed through the
 * fragment arguments and read back in onCreateDialog, which adds only the parts that are non-null.
 * Button clicks go to the optional onPositiveButtonClick and onNegativeButtonClick callbacks.
 * ErrorMessageFactory turns a throwable into a dialog with one confirm button, and show adds the
 * fragment under a fixed tag.
 */
package com.privovio.loginlibrary.view.common

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import retrofit2.HttpException

class SampleDialogFragment : DialogFragment() {
    companion object {
        /**
         * Fragment manager tag that show(manager) uses.
         */
        const val TAG = "MessageDialogFragment"
        fun newInstance(
            title: String? = null,
            message: String? = null,
            positionText: String? = null,
            negativeText: String? = null
        ) = SampleDialogFragment().apply {
            // The texts are stored as arguments, so they are available again when the system
            // recreates the fragment.
            arguments = bundleOf(
                "title" to title,
                "message" to message,
                "positionText" to positionText,
                "negativeText" to negativeText
            )
        }
    }

    class ErrorMessageFactory {
        companion object {
            fun create(context: Context, throwable: Throwable): SampleDialogFragment {
                // HTTP and server errors show their own message. Any other throwable, such as a
                // network IOException, shows the generic server-or-network string.
                return when (throwable) {
                    is HttpException,
                    is ServerException -> {
                        SampleDialogFragment.newInstance(
                            message = throwable.message,
                            positionText = context.getString(R.string.login_library_dialog_confirm)
                        )
                    }
                    else -> SampleDialogFragment.newInstance(
                        message = context.getString(R.string.login_library_server_or_network_error),
                        positionText = context.getString(R.string.login_library_dialog_confirm)
                    )
                }
            }
        }
    }

    /**
     * The caller sets these after creating the fragment. They are not part of the arguments
     * bundle, and when one is null a click runs no callback.
     */
    var onPositiveButtonClick: (() -> Unit)? = null
    var onNegativeButtonClick: (() -> Unit)? = null

    /**
     * The parameters are unused. The signature matches DialogInterface.OnClickListener, so a
     * method reference can be passed to setPositiveButton.
     */
    private fun handlePositiveClick(di: DialogInterface, i: Int) {
        onPositiveButtonClick?.invoke()
    }

    private fun handleNegativeClick(di: DialogInterface, i: Int) {
        onNegativeButtonClick?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString("title")
        val message = arguments?.getString("message")
        val positionText = arguments?.getString("positionText")
        val negativeText = arguments?.getString("negativeText")

        val dialog = AlertDialog.Builder(context)
            .setCancelable(true)
            .apply {
                // Each part is added only when its text is non-null, so a dialog built with no
                // button texts has no buttons.
                title?.let {
                    setTitle(it)
                }

                message?.let {
                    setMessage(it)
                }

                positionText?.let {
                    setPositiveButton(it, this@SampleDialogFragment::handlePositiveClick)
                }

                negativeText?.let {
                    setNegativeButton(it, this@SampleDialogFragment::handleNegativeClick)
                }
            }
            .create()
        return dialog
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }
}
