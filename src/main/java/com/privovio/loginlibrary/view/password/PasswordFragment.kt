/*
 * Collects a new password twice and passes both strings to PasswordViewModel.finishPassword, then
 * reacts to the FinishPasswordEvent that the view model publishes. The next-step button is enabled
 * only while both fields hold text, and the keyboard's Done action on the second field submits in
 * the same way as the button. A failure marks the matching field with error styling or opens a
 * dialog. A success logs, notifies the register manager's listener and replaces the page with
 * FlowSuccessFragment. The text watchers and the back-press handler are attached in onResume and
 * detached in onPause, and the binding exists only between onCreateView and onDestroyView.
 */
package com.privovio.loginlibrary.view.password

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentRegistryCellphonePasswordLoginlibraryBinding
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessFragment
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneDealBackPressed
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

/**
 * 註冊畫面流程controller
 */
class PasswordFragment : BaseFragment() {

    /**
     * newInstance stores its three values under the keys that onCreate reads back. A null bundle
     * is stored as null, so getBundle returns null and setBundle is skipped.
     */
    companion object {
        const val TAG = "RegistryCellphonePasswordFragment"

        fun newInstance(pageTitle: String, qualifier: String, bundle: Bundle?): Fragment =
            PasswordFragment().apply {
                arguments = bundleOf(
                    "argument_bundle" to bundle,
                    "argument_qualifier_param" to qualifier,
                    "argument_page_title" to pageTitle
                )
            }
    }

    /**
     * 註冊密碼頁面
     */
    private var binding: FragmentRegistryCellphonePasswordLoginlibraryBinding? = null

    /**
     * 註冊密碼流程邏輯實作
     */
    private lateinit var viewModel: PasswordViewModel

    /**
     * 當輸入密碼時的controller
     */
    private val textWatcher = object : TextWatcher {
        // Only afterTextChanged acts; this callback and beforeTextChanged are required by
        // TextWatcher and do nothing.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * 在當輸入密碼與再次輸入密碼皆有資料被輸入時,下一步按鈕被啟用
         */
        override fun afterTextChanged(s: Editable?) {
            // areFieldsFilled reads through getBinding, which throws once the binding is null. The
            // watcher is removed in onPause, before onDestroyView clears the binding.
            val canToNext = areFieldsFilled()
            binding?.nextStepButton?.run {
                isEnabled = canToNext
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    /**
     * 註冊使用的page title
     */
    private var pageTitle: String = ""

    /**
     * 註冊流程qualifier
     */
    private var qualifier: String = ""

    /**
     * 跳轉到註冊成功頁面
     */
    private fun showSignUpSuccessFragment(fragment: Fragment) {
        // Nothing happens when parentActivity is null, so the user stays on this page.
        parentActivity?.replaceFragment(fragment, "SignUpSuccessFragment")
    }

    /**
     * Paired with unregisterTextWatchers in onPause, so each resume adds the shared watcher
     * instance once and no duplicate listeners pile up across pause and resume cycles.
     */
    private fun registerTextWatchers() {
        getBinding().registryPasswordEditText.addTextChangedListener(textWatcher)
        getBinding().registryPasswordAgainEditText.addTextChangedListener(textWatcher)

        // Only the second field's keyboard action can submit; the first field keeps its default
        // editor behaviour.
        getBinding().registryPasswordAgainEditText.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(view, actionId, event)
        }
    }

    /**
     * Returns true only for IME_ACTION_DONE, which consumes the event after submitting. For
     * example, IME_ACTION_NEXT returns false without submitting and leaves the action to the
     * default handling.
     */
    private fun handleEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        val canDo = i == EditorInfo.IME_ACTION_DONE
        if (canDo) {
            submitPassword()
        }
        return canDo
    }


    /**
     * Checks only that both fields are non-empty; checking that the two entries match is left to
     * the view model. For example, "abc" and "" gives false, so the button stays disabled.
     */
    private fun areFieldsFilled(): Boolean {
        return getBinding().registryPasswordEditText.text.isNotEmpty()
            && getBinding().registryPasswordAgainEditText.text.isNotEmpty()
    }

    /**
     * Forwards a failure only when a code is present and the dialog did not report success. For
     * example, isSuccess false with a non-null code calls onRegisterCellphoneFailed with that
     * code, while a null code does nothing.
     */
    private fun notifyRegisterFailed(isSuccess: Boolean, code: ErrorCode?) {
        if (code == null) return
        if (isSuccess) return
        val registerCellphoneListener = parentActivity?.loginModule?.registerManager?.onRegisterResultListener
        registerCellphoneListener?.onRegisterCellphoneFailed(code)
    }

    private fun observeFinishPasswordEvent() {
        // Observed with the view lifecycle as owner, so the observer is removed in onDestroyView.
        viewModel.finishPasswordEvent.observe(viewLifecycleOwner) { event ->
            handleFinishPasswordEvent(event)
        }
    }

    private fun handleFinishPasswordEvent(event: FinishPasswordEvent) {
        when (event) {
            is FinishPasswordEvent.Failure -> {
                val exception = event.exception
                when {
                    // A format error marks the first field and shows its error text; a mismatch
                    // marks the second field and shows its own error text.
                    exception is PasswordFormatException -> {
                        val passwordFormatErrorMessageTextView = getBinding().passwordErrorInfoTextView
                        val editText = getBinding().registryPasswordEditText
                        showErrorState(passwordFormatErrorMessageTextView, editText)
                    }
                    exception is PasswordNotTheSameException -> {
                        val passwordNotTheSameErrorMessageTextView = getBinding().passwordAgainErrorInfoTextView
                        val editText = getBinding().registryPasswordAgainEditText
                        showErrorState(passwordNotTheSameErrorMessageTextView, editText)
                    }
                    // Server errors open a plain AlertDialog that shows the exception's message.
                    // Its confirm handler is empty, so the button only closes the dialog.
                    exception is ServerException -> {
                        AlertDialog.Builder(requireContext())
                            .setMessage(exception.message)
                            .setPositiveButton(R.string.login_library_dialog_confirm) { dialog: DialogInterface?, which: Int ->
                                onServerErrorDialogConfirm(
                                    dialog,
                                    which
                                )
                            }
                            .show()
                    }
                    else -> {
                        showCustomDialogOnUi(EventCode.SERVER_ERROR, ApiAction.DEFAULT)
                    }
                }
            }
            is FinishPasswordEvent.Success -> {
                // Logging and notifying the listener happen before navigation, while this fragment
                // and its view model are still in place.
                sendLog()
                successFinishRegister()
                navigateToFlowSuccess(event.bundle)
            }
        }
    }

    private fun successFinishRegister() {
        // registerType is set before the success callback, so a listener that reads registerType
        // during the callback sees CELLPHONE.
        parentActivity?.loginModule?.registerManager?.registerType =
            RegisterType.CELLPHONE
        parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneSuccess()
    }

    private fun sendLog() {
        // When the view model has no loginEvent, nothing is logged and the success flow continues.
        viewModel.loginEvent?.let { event ->
            LoggerAdapter.logEvent(event)
        }
    }

    /**
     * The tapped view is not used; any tap on the root view closes the keyboard.
     */
    private fun hideKeyboardOnClick(view: View) {
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
    }

    private fun onNextStepClick(view: View) {
        submitPassword()
    }

    private fun unregisterTextWatchers() {
        getBinding().registryPasswordEditText.removeTextChangedListener(textWatcher)
        getBinding().registryPasswordAgainEditText.removeTextChangedListener(textWatcher)
    }

    /**
     * Removes the previous error state before each submit. It hides both error texts, restores the
     * normal background shape with the configured colour or white, and reapplies the border, so a
     * new failure repaints only the field that failed.
     */
    private fun resetInputStyles() {
        getBinding().passwordErrorInfoTextView.visibility = View.GONE
        getBinding().registryPasswordEditText.let { editText ->
            editText.background = Tools.getEditTextBackgroundDrawable(requireContext(),
                R.drawable.shape_edittext_normal_background,
                parentActivity?.registerStyleSetting?.editTextBackgroundColor
                    ?: android.R.color.white)

            applyBorderStyle(editText)
        }
        getBinding().passwordAgainErrorInfoTextView.visibility = View.GONE

        getBinding().registryPasswordAgainEditText.let { editText ->
            editText.background = Tools.getEditTextBackgroundDrawable(requireContext(),
                R.drawable.shape_edittext_normal_background,
                parentActivity?.registerStyleSetting?.editTextBackgroundColor
                    ?: android.R.color.white)
            applyBorderStyle(editText)
        }
    }

    private fun submitPassword() {
        // The reset must come before finishPassword, or an error shown by an earlier attempt would
        // stay visible next to the new result.
        resetInputStyles()
        viewModel.finishPassword(getBinding().registryPasswordEditText.text.toString(),
            getBinding().registryPasswordAgainEditText.text.toString())
    }

    /**
     * Without a style setting, the border falls back to transparent with the library's default
     * border width dimension.
     */
    private fun applyBorderStyle(view: View) {
        val editTextBorderColor = parentActivity?.registerStyleSetting?.editTextBorderColor
            ?: android.R.color.transparent
        val editTextBorderWidth = parentActivity?.registerStyleSetting?.editTextBorderWidth
            ?: R.dimen.loginlibrary_editText_borderWidth
        Tools.setEditTextBorderColorAndWidth(resources, requireContext(), view, editTextBorderColor, editTextBorderWidth)
    }

    /**
     * Both colours are resolved from colour resource ids held in the style setting.
     */
    private fun applyTextColors(editText: EditText, settings: RegisterStyleSetting) {
        editText.setTextColor(Tools.getXmlColorResource(settings.editTextTextColor, requireContext()))
        editText.setHintTextColor(Tools.getXmlColorResource(settings.editTextHintTextColor, requireContext()))
    }

    /**
     * mutate() stops the colour and stroke changes from reaching other views that share the same
     * drawable resource state. Only a GradientDrawable background is recoloured; any other
     * background type gets only the visible error text.
     */
    private fun showErrorState(errorView: View?, editText: EditText?) {
        errorView?.visibility = View.VISIBLE
        val drawable = editText?.background?.mutate()
        if (drawable is GradientDrawable) {
            drawable.setColor(Tools.getXmlColorResource(parentActivity?.registerStyleSetting?.editTextBackgroundColor
                ?: -1, requireContext()))
            // The stroke width comes from the error dimension, and its colour is the style's
            // invalid-border colour or the library's error colour.
            drawable.setStroke(resources.getDimension(R.dimen.loginlibrary_editText_error_border_width)
                .toInt(),
                Tools.getXmlColorResource(parentActivity?.registerStyleSetting?.editTextInvalidBorderColor
                    ?: R.color.loginlibrary_editText_error_color,
                    requireContext()))
        }
    }

    /**
     * The qualifier is read first because it chooses the Koin view model definition. A blank or
     * missing qualifier uses the unqualified definition; otherwise named(qualifier) selects the
     * matching one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            qualifier = bundle.getString("argument_qualifier_param", "")
        }
        viewModel = if (qualifier.isBlank()) {
            getViewModel()
        } else {
            getViewModel(qualifier = named(qualifier))
        }

        arguments?.let { bundle ->
            pageTitle = bundle.getString("argument_page_title", "")
            // The nested action bundle is passed to the view model only when one was supplied.
            bundle.getBundle("argument_bundle")?.let { actionBundle ->
                viewModel.setBundle(actionBundle)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is valid from here until onDestroyView sets it to null. getBinding called
        // outside that window throws.
        binding = FragmentRegistryCellphonePasswordLoginlibraryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Each dialog callback passes through notifyRegisterFailed, so only an unsuccessful result
     * with a code reaches the listener.
     */
    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyRegisterFailed(isSuccess, errorCode)
    }

    /**
     * Mirrors onResume: it detaches the watchers and the back handler and closes the keyboard
     * before the fragment leaves the foreground.
     */
    override fun onPause() {
        unregisterTextWatchers()
        clearDealBackPressed()
        activity?.let { LoginLibraryCommandMethod.closeKeyBoard(it) }
        super.onPause()
    }

    /**
     * The give-up back handler is reinstalled on every resume because onPause clears it from the
     * activity.
     */
    override fun onResume() {
        registerTextWatchers()
        setGiveUpDialog()
        super.onResume()
    }

    /**
     * dialog狀態回覆
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyRegisterFailed(isSuccess, errorCode)
    }

    /**
     * dialog狀態回覆
     */
    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyRegisterFailed(isSuccess, errorCode)
        // For either of the two already-registered codes, the page is left after the failure is
        // reported, and the give-up dialog is bypassed.
        if (errorCode == ErrorCode.ALREADY_REGISTRY_MOBILE || errorCode == ErrorCode.CELLPHONE_IS_ALREADY_REGISTRY) {
            forceBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on empty space in the layout hides the keyboard.
        view.setOnClickListener {
            hideKeyboardOnClick(it)
        }

        val activity = parentActivity
        val normalToolbar = getBinding().toolbarInclude.normalToolbar
        val toolbarTitleTextView = getBinding().toolbarInclude.toolbarTitleTextView
        LoginLibraryCommandMethod.setToolbar(pageTitle, activity, normalToolbar, toolbarTitleTextView)
        // The button text and styling are applied before the click listener and the result
        // observer are attached.
        setNextStepButtonText()
        applyStyleSetting()

        getBinding().nextStepButton.setOnClickListener {
            onNextStepClick(it)
        }
        observeFinishPasswordEvent()
    }

    private fun setNextStepButtonText() {
        // nextStepButtonText is a string resource id, resolved here with getString.
        val stringResId = viewModel.nextStepButtonText
        getBinding().nextStepButton.text = getString(stringResId)
    }

    private fun clearDealBackPressed() {
        parentActivity?.dealBackPressed = null
    }

    /**
     * Back presses open the give-up dialog. Cancel leaves through forceBack; confirm and dismiss
     * do nothing, so the user stays on the page. If the fragment is detached from its activity,
     * the press is ignored.
     */
    private fun setGiveUpDialog() {
        parentActivity?.let { mainActivity ->
            mainActivity.dealBackPressed = RegistryCellphoneDealBackPressed(
                canDealEvent = true
            ) {
                val fragmentActivity = activity ?: return@RegistryCellphoneDealBackPressed
                LoginLibraryCommandMethod.closeKeyBoard(fragmentActivity)

                CustomDialogFragment.newInstance(
                    EventCode.GIVE_UP_REGISTRY_PASSWORD,
                    false,
                    ApiAction.DEFAULT,
                    object : OnCustomDialogDismissListener {
                        override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                            forceBack()
                        }

                        override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                        }

                        override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                        }
                    }
                ).show(
                    parentFragmentManager,
                    "Error_CustomDialog",
                    true
                )
            }
        }
    }

    /**
     * 對界面套用style
     */
    private fun applyStyleSetting() {
        // With no setting, or a default one, the styling defined in the layout is kept unchanged.
        val setting = parentActivity?.registerStyleSetting ?: return
        if (setting.isDefault) return

        getBinding().run {
            registryCellphoneFullConstraintLayout.setBackgroundResource(setting.backgroundColor)
            toolbarInclude.toolbarTitleTextView.setTextColor(
                Tools.getXmlColorResource(setting.titleTextColor, requireContext())
            )
            applyTextColors(registryPasswordEditText, setting)
            applyTextColors(registryPasswordAgainEditText, setting)
            // The background colour is set on a mutated copy, so other views that use the same
            // shape resource are not recoloured.
            val editTextColor = Tools.getXmlColorResource(setting.editTextBackgroundColor, requireContext())
            (registryPasswordEditText.background.mutate() as? GradientDrawable)?.setColor(editTextColor)
            (registryPasswordAgainEditText.background.mutate() as? GradientDrawable)?.setColor(editTextColor)

            applyBorderStyle(registryPasswordEditText)
            applyBorderStyle(registryPasswordAgainEditText)

            passwordAgainErrorInfoTextView.setTextColor(Tools.getXmlColorResource(setting.editTextInvalidTextColor, requireContext()))
            passwordErrorInfoTextView.setTextColor(Tools.getXmlColorResource(setting.editTextInvalidTextColor, requireContext()))

            // A null context returns from applyStyleSetting as a whole, because run is inline, so
            // the remaining button and title styling is skipped.
            nextStepButton.background = Tools.getRequestButtonBackground(context ?: return, setting.registerButtonStyleSetting)
            nextStepButton.setTextColor(Tools.getRequestButtonTextColor(context ?: return, setting.registerButtonStyleSetting))
            val titleTextColor = Tools.getXmlColorResource(setting.editTextTitleInfoTextColor, requireContext())
            passwordInputInfoTextView.setTextColor(titleTextColor)
            passwordAgainInputInfoTextView.setTextColor(titleTextColor)
        }
    }

    /**
     * canDealEvent is set to false before the activity's back handling runs, so the handler
     * installed by setGiveUpDialog is marked as not handling this press.
     */
    internal fun forceBack() {
        (parentActivity?.dealBackPressed as? RegistryCellphoneDealBackPressed)?.canDealEvent = false
        parentActivity?.onBackPressed()
    }

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    private fun onServerErrorDialogConfirm(dialog: DialogInterface?, which: Int) {

    }

    /**
     * The replacement is posted through runOnUiThread. If the fragment has no activity, the
     * fragment is built but no navigation happens.
     */
    private fun navigateToFlowSuccess(bundle: Bundle) {
        val fragment = FlowSuccessFragment.newInstance(
            qualifier,
            pageTitle,
            bundle
        )
        activity?.runOnUiThread {
            showSignUpSuccessFragment(fragment)
        }
    }
}
