/*
 * Shows a library dialog whose content and buttons are built by an EventCode, and reports back
 * whether the user confirmed, cancelled or left it. newInstance stores the type, success flag and
 * API action as arguments. On each creation they are reloaded into fields, and onSaveInstanceState
 * writes them back under the same keys. Button clicks and pauses then forward those three values
 * to the optional dismiss listener.
 */
package com.privovio.loginlibrary.view.customdialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod

/**
 * Used to call dialog in app, it's more complicate than [AlertDialog].
 */
class CustomDialogFragment : DialogFragment() {

    /**
     * Set only by newInstance and never written to a bundle, so a fragment recreated by the system
     * has no listener and every callback below is skipped.
     */
    private var dismissListener: OnCustomDialogDismissListener? = null

    /**
     * Whether a dialog button was clicked, so [onPause] does not report a dismiss
     */
    private var isConfirmClicked = false
    /**
     * Set by the cancel button; together with isConfirmClicked it keeps onPause from also
     * reporting a dismiss.
     */
    private var isCancelClicked = false

    /**
     * lateinit, so at least one of the saved state or the arguments must hold data before
     * onCreateDialog, onPause or onSaveInstanceState read it.
     */
    private lateinit var dialogType: EventCode

    private var isSuccess = false

    private var apiAction: ApiAction = ApiAction.DEFAULT

    /**
     * Restore the state from the saved instance, then from the arguments
     *
     * @param savedInstanceState Last time instance
     */
    private fun restoreDialogState(savedInstanceState: Bundle?) {
        // Arguments are read second so their values win whenever they exist; the saved state only
        // fills in when there are no arguments.
        loadFromBundle(savedInstanceState)
        loadFromBundle(arguments)
    }

    private fun loadFromBundle(bundle: Bundle?) {
        // A null bundle leaves every field unchanged.
        bundle ?: return

        bundle.apply {
            // A missing type falls back to the LOGIN_CANCEL error code, which
            // EventCode.getEventCode then maps to an event.
            val dialogTypeValue =
                getInt(KEY_TYPE, ErrorCode.LOGIN_CANCEL.code)
            dialogType = EventCode.getEventCode(dialogTypeValue)
            isSuccess = getBoolean(KEY_SUCCESS)
            // The action is stored by enum name and turned back into an ApiAction by getApi,
            // defaulting to the DEFAULT name.
            val apiActionValue = getString(KEY_API_ACTION) ?: ApiAction.DEFAULT.name
            apiAction = ApiAction.getApi(apiActionValue)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        restoreDialogState(savedInstanceState)
        val builder = AlertDialog.Builder(context)

        // The EventCode builds the whole dialog from the builder and both listeners. Each listener
        // sets its click flag before calling the dismiss listener.
        return dialogType.setDialog(
            builder,
            DialogInterface.OnClickListener { _, _ ->
                isConfirmClicked = true
                dismissListener?.onConfirmClick(
                    isSuccess = isSuccess,
                    errorCode = dialogType.errorCode,
                    apiAction = apiAction
                )
            },
            DialogInterface.OnClickListener { _, _ ->
                isCancelClicked = true
                dismissListener?.onCancelClick(
                    isSuccess = isSuccess,
                    errorCode = dialogType.errorCode,
                    apiAction = apiAction
                )
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores again because onCreateView can run separately from onCreateDialog. Reloading
        // the same bundles gives the same values.
        restoreDialogState(savedInstanceState)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // onPause runs whenever the host pauses, so a dismiss is reported each time this happens
        // before any button was clicked.
        if (!isCancelClicked && !isConfirmClicked) {
            dismissListener?.onDismiss(
                isSuccess = isSuccess,
                errorCode = dialogType.errorCode,
                apiAction = apiAction
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putInt(KEY_TYPE, dialogType.code)
            putBoolean(KEY_SUCCESS, isSuccess)
            putString(KEY_API_ACTION, apiAction.name)
        }
    }

    /**
     * isCloseBeforeDialog asks LoginLibraryCommandMethod to close open custom dialogs in this
     * manager before the new one is added.
     */
    fun show(
        manager: FragmentManager?,
        tag: String?,
        isCloseBeforeDialog: Boolean
    ) {
        if (manager == null) {
            throw IllegalArgumentException("No null FragmentManager to add CustomDialogFragment!!")
        }

        if (isCloseBeforeDialog) {
            LoginLibraryCommandMethod.closeUnCloseCustomDialogFragment(manager)
        }

        manager.beginTransaction()
            .apply {
                add(this@CustomDialogFragment, tag)
            }
            .run {
                // commitAllowingStateLoss lets the dialog be added even after the host saved its
                // state, at the cost of the transaction possibly being lost on restore.
                commitAllowingStateLoss()
            }
    }

    companion object {
        const val TAG = "Error_CustomDialog"

        /**
         * These keys are shared by the arguments bundle and the saved instance state, so both load
         * through loadFromBundle.
         */
        private const val KEY_TYPE = "loginLibrary_dialogTypeKey"
        private const val KEY_SUCCESS = "loginLibrary_isSuccessKey"
        private const val KEY_API_ACTION = "loginLibrary_apiAction"

        fun newInstance(
            type: EventCode,
            isSuccess: Boolean,
            apiAction: ApiAction,
            listener: OnCustomDialogDismissListener?
        ): CustomDialogFragment {
            val fragment = CustomDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_TYPE, type.code)
                putBoolean(KEY_SUCCESS, isSuccess)
                putString(KEY_API_ACTION, apiAction.name)
            }
            fragment.dismissListener = listener

            return fragment
        }
    }
}
