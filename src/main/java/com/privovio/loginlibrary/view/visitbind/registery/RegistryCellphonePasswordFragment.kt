/*
 * Runs the password step that turns a guest account into a cellphone account. The fragment takes a
 * country code, cellphone and SMS code from its arguments. BindInputManager checks the two
 * password fields, and RegisterCellphonePasswordViewModel then sends the request through
 * convertGuestBySms. The view model's LiveData decides what happens next: an error event opens a
 * CustomDialogFragment with this fragment as its listener, and a success result replaces the
 * screen with SuccessUseFragment. Text watchers and the back-press handler are attached in
 * onResume and detached in onPause, and the style comes from an IGetUseParam host or the default
 * builder.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.VisitBindFragmentRegistryCellphonePasswordBinding
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.getEditTextBackgroundDrawable
import com.privovio.loginlibrary.extension.getRequestButtonBackground
import com.privovio.loginlibrary.extension.getRequestButtonTextColor
import com.privovio.loginlibrary.extension.replaceFragment
import com.privovio.loginlibrary.extension.setEditTextBorderColorAndWidth
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.manager.BindInputManager
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneDealBackPressed
import com.privovio.loginlibrary.view.visitbind.verify.SuccessUseFragment
import com.privovio.tools_android.extension.hideKeyBoard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements TextWatcher itself so that one instance can be added to and removed from both
 * password fields; only afterTextChanged does any work.
 */
class RegistryCellphonePasswordFragment :
    BaseFragment(),
    TextWatcher {
    companion object {
        const val TAG = "RegistryCPFull"

        /**
         * Stores all three values under fixed string keys. onCreate reads the first two keys back
         * and submitRegistration reads the SMS key, so the keys here must match those reads
         * exactly or the values come back null.
         */
        @JvmStatic
        fun newInstance(
            countryCode: String,
            cellphone: String,
            smsCode: String
        ): RegistryCellphonePasswordFragment {
            return RegistryCellphonePasswordFragment().apply {
                arguments = Bundle().apply {
                    putString("argument_country_code_key", countryCode)
                    putString("argument_cellphone", cellphone)
                    putString("argument_sms_code", smsCode)
                }
            }
        }
    }

    //------------------------------generate view variable------------------------------//
    /** binding */
    private var _binding: VisitBindFragmentRegistryCellphonePasswordBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView, so view work must
     * stay inside that span.
     */
    private val binding get() = _binding!!

    //------------------------------generate view model------------------------------//
    /**
     * Git by Koin
     */
    private val viewModel by viewModel<RegisterCellphonePasswordViewModel>()
    private val sharedPreferenceManager by inject<LoginLibrarySharedPreferenceManager>()

    //------------------------------generate variable------------------------------//

    private var countryCode: String? = null

    /**
     * Stays null when the argument is missing; submitRegistration, validateInput and the success
     * observer then return early without any message.
     */
    private var cellphone: String? = null

    private val inputManager by lazy { BindInputManager() }

    /**
     * Assigned in onViewCreated; applyStyleSetting, resetErrorStyles and showInvalidBorder read
     * it, so none of them may run before that assignment.
     */
    private lateinit var styleSetting: VisitRegisterStyleSetting

    //------------------------------override fun------------------------------//

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only two of the three arguments are copied here; the SMS code is read from the arguments
        // at submit time.
        arguments?.apply {
            countryCode = getString("argument_country_code_key")
            cellphone = getString("argument_cellphone")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            VisitBindFragmentRegistryCellphonePasswordBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep a destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on any part of the page that does not handle its own clicks closes the soft
        // keyboard.
        view.setOnClickListener {
            activity?.hideKeyBoard()
        }
        // Falls back to the builder's default style when the host activity does not implement
        // IGetUseParam.
        styleSetting = (activity as? IGetUseParam)?.getCellphoneBindStyle()
            ?: VisitRegisterStyleSetting.Builder().build()
        //更改 title
        (activity as? AppCompatActivity)?.setToolbar(
            title = getString(R.string.visit_bind_registry_cellphone_title),
            toolbar = binding.toolbarInclude.normalToolbar,
            titleTextView = binding.toolbarInclude.toolbarTitleTextView
        )
        // Must follow the styleSetting assignment above, because applyStyleSetting reads it
        // straight away.
        applyStyleSetting()
        binding.nextStepButton.setOnClickListener {
            submitIfValid()
        }
        //observe viewModel
        observeViewModel()
    }

    override fun onResume() {
        // Paired with the removal in onPause, so each resume adds exactly one watcher per field
        // and the back handler only acts while the page is visible.
        addTextListeners()
        registerBackPressHandler()
        super.onResume()
    }

    override fun onPause() {
        removeTextListeners()
        unregisterBackPressHandler()
        activity?.hideKeyBoard()
        super.onPause()
    }

    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        handleDialogResult(isSuccess, errorCode)
    }

    /**
     * For the three listed codes, confirming the error dialog leaves the page through
     * finishAfterGiveUp; any other code simply closes the dialog and keeps the page.
     */
    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        handleDialogResult(isSuccess, errorCode)
        when (errorCode) {
            ErrorCode.OPERATION_OVERTIME, ErrorCode.ALREADY_REGISTRY_MOBILE, ErrorCode.CELLPHONE_IS_ALREADY_REGISTRY -> {
                finishAfterGiveUp()
            }
            else -> {}
        }
    }

    private fun handleDialogResult(isSuccess: Boolean, errorCode: ErrorCode?) {
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        handleDialogResult(isSuccess, errorCode)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The button is enabled only when both fields hold text. For example, "abc" in the first
        // field and nothing in the second leaves it disabled.
        binding.nextStepButton.isEnabled = isInputFilled()
    }

    //region private function
    /**
     * 註冊返回鍵
     */
    private fun registerBackPressHandler() {
        // Created with canDealEvent true so that the back key opens a give-up dialog. In that
        // dialog, cancel leaves the page, while confirm and dismiss keep the user here.
        val dealBackPressed = RegistryCellphoneDealBackPressed(canDealEvent = true) {
            //彈出視窗
            activity?.hideKeyBoard()
            CustomDialogFragment.newInstance(
                EventCode.GIVE_UP_REGISTRY_PASSWORD,
                false,
                ApiAction.DEFAULT,
                object : OnCustomDialogDismissListener {
                    override fun onCancelClick(
                        isSuccess: Boolean,
                        errorCode: ErrorCode?,
                        apiAction: ApiAction?
                    ) {
                        finishAfterGiveUp()
                    }

                    override fun onConfirmClick(
                        isSuccess: Boolean,
                        errorCode: ErrorCode?,
                        apiAction: ApiAction?
                    ) {
                        //ignore
                    }

                    override fun onDismiss(
                        isSuccess: Boolean,
                        errorCode: ErrorCode?,
                        apiAction: ApiAction?
                    ) {
                        //ignore
                    }
                }
            ).let { fragment ->
                if (isAdded) {
                    // The isAdded check avoids asking for parentFragmentManager when the fragment
                    // is no longer attached, since that getter throws in that state.
                    fragment.show(parentFragmentManager, "Error_CustomDialog", true)
                }
            }

        }
        (activity as? IHandleDealBackPressed)?.dealBackPressed = dealBackPressed
    }

    /**
     * 取消返回鍵
     */
    private fun unregisterBackPressHandler() {
        // The safe cast also covers a null activity, so unregistering after detachment does
        // nothing.
        activity.let {
            (it as? IHandleDealBackPressed)?.dealBackPressed = null
        }
    }

    private fun submitIfValid() {
        if (validateInput()) {
            submitRegistration()
        }
    }

    private fun submitRegistration() {
        val password = binding.registryPasswordEditText.text.toString()
        // A missing country code or cellphone ends the submission silently, and no request is
        // sent.
        val countryCode = countryCode ?: return
        val cellphone = cellphone ?: return
        // Falls back to an empty string when no SMS code was passed.
        val smsCode = arguments?.getString("argument_sms_code", "").orEmpty()
        viewModel.convertGuestBySms(
            password = password,
            smsCode = smsCode,
            countryCode = countryCode,
            cellphone = cellphone
        )
    }

    private fun finishAfterGiveUp() {
        ((activity as? IHandleDealBackPressed)?.dealBackPressed as? RegistryCellphoneDealBackPressed)?.let {
            it.canDealEvent = false
        }
        activity?.onBackPressed()
    }

    private fun observeViewModel() {
        // Null events are skipped. Otherwise the keyboard is hidden and the dialog's buttons
        // report back to onConfirmClick, onCancelClick and onDismiss on this fragment.
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            activity?.hideKeyBoard()
            CustomDialogFragment.newInstance(
                event,
                false,
                ApiAction.DEFAULT,
                this
            ).show(parentFragmentManager, "Error_CustomDialog", true)
        }
        // The first value of the pair is the success flag and the second is the session ticket
        // handed to SuccessUseFragment. A false flag changes nothing on screen.
        viewModel.registerSuccess.observe(viewLifecycleOwner) { pair ->
            pair ?: return@observe
            val success = pair.first
            val sessionTicket = pair.second
            if (success) {
                val cellphone = cellphone ?: return@observe
                val fragment = SuccessUseFragment.newInstance(
                    cellphone,
                    sessionTicket,
                    getString(R.string.visit_bind_registry_cellphone_title)
                )
                (activity as? AppCompatActivity)?.replaceFragment(
                    targetFragment = fragment,
                    enumTag = "SuccessUsePage"
                )
            }
        }
    }

    /**
     * 檢查輸入格式是否正確
     * @return true: 正確
     */
    private fun validateInput(): Boolean {
        // Clears the previous attempt's error styling first, so only the failures of this check
        // are shown.
        resetErrorStyles()
        val result = inputManager.checkCellphoneInput(
            account = cellphone ?: return false,
            password = binding.registryPasswordEditText.text.toString(),
            passwordAgain = binding.registryPasswordAgainEditText.text.toString()
        )
        // A failed account check makes the result false without marking any field, because this
        // page has no account input to highlight.
        var isAllPass = result.isAccountOk
        // Each failed check marks its own field, so both password errors can be shown at once.
        if (!result.isPasswordOk) {
            isAllPass = false
            //顯示錯誤邊框
            showInvalidBorder(
                binding.passwordErrorInfoTextView,
                binding.registryPasswordEditText
            )
        }
        if (!result.isPasswordSameAgain) {
            isAllPass = false
            //顯示錯誤邊框
            showInvalidBorder(
                binding.passwordAgainErrorInfoTextView,
                binding.registryPasswordAgainEditText
            )
        }
        return isAllPass
    }

    /**
     * 檢查輸入前，將錯誤資訊都關閉
     */
    private fun resetErrorStyles() {
        //關閉密碼錯誤資訊
        binding.passwordErrorInfoTextView.visibility = View.GONE
        // Replaces the background with a fresh normal drawable. This undoes the red stroke that
        // showInvalidBorder put on the mutated one.
        binding.registryPasswordEditText.background = requireContext().getEditTextBackgroundDrawable(
            R.drawable.visit_bind_shape_edittext_normal_background,
            styleSetting.editTextBackgroundColor
        )
        //設定邊框
        applyBorderStyle(binding.registryPasswordEditText)
        //關閉二次密碼錯誤資訊
        binding.passwordAgainErrorInfoTextView.visibility = View.GONE
        binding.registryPasswordAgainEditText.background = requireContext().getEditTextBackgroundDrawable(
            R.drawable.visit_bind_shape_edittext_normal_background,
            styleSetting.editTextBackgroundColor
        )
        //設定邊框
        applyBorderStyle(binding.registryPasswordAgainEditText)
    }

    //檢查輸入框是否有完成填寫
    private fun isInputFilled(): Boolean {
        // Checks only for emptiness. Format and matching rules are left to validateInput on
        // submit.
        return binding.registryPasswordEditText.text.isNotEmpty() && binding.registryPasswordAgainEditText.text.isNotEmpty()
    }

    //註冊輸入框更新事件
    private fun addTextListeners() {
        binding.registryPasswordEditText.addTextChangedListener(this)
        binding.registryPasswordAgainEditText.addTextChangedListener(this)
        // Pressing Done on the second field submits just like the button does. Other IME actions
        // return false so the system's default handling still runs.
        binding.registryPasswordAgainEditText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitIfValid()
                    true
                }
                else -> false
            }
        }
    }

    //關閉輸入框更新事件
    private fun removeTextListeners() {
        binding.registryPasswordEditText.removeTextChangedListener(this)
        binding.registryPasswordAgainEditText.removeTextChangedListener(this)
    }

    //設定輸入框顯示風格
    private fun applyStyleSetting() {
        // A default style leaves the colors and backgrounds from the layout XML untouched.
        if (styleSetting.isDefault) {
            return
        }

        //設定主背景
        binding.registryCellphoneFullConstraintLayout.setBackgroundResource(
            styleSetting.backgroundColor
        )

        //設定title顏色
        binding.toolbarInclude.toolbarTitleTextView.setTextColor(
            requireContext().getColorCompat(styleSetting.titleTextColor)
        )

        //顯示輸入文字顏色
        applyTextColors(binding.registryPasswordEditText, styleSetting)
        applyTextColors(binding.registryPasswordAgainEditText, styleSetting)

        //設定輸入框背景顏色
        val editTextBackgroundColor = requireContext().getColorCompat(styleSetting.editTextBackgroundColor)
        (binding.registryPasswordEditText.background.mutate() as? GradientDrawable)?.setColor(
            editTextBackgroundColor
        )
        (binding.registryPasswordAgainEditText.background.mutate() as? GradientDrawable)?.setColor(
            editTextBackgroundColor
        )

        //輸入正確時的邊框顏色設定
        applyBorderStyle(binding.registryPasswordEditText)
        applyBorderStyle(binding.registryPasswordAgainEditText)

        //錯誤顏色設定
        binding.passwordAgainErrorInfoTextView.setTextColor(
            requireContext().getColorCompat(styleSetting.editTextInvalidTextColor)
        )
        binding.passwordErrorInfoTextView.setTextColor(
            requireContext().getColorCompat(styleSetting.editTextInvalidTextColor)
        )

        //下一步按鈕
        binding.nextStepButton.background = requireContext().getRequestButtonBackground(
            buttonStyleSetting = styleSetting.registerButtonStyleSetting
        )
        binding.nextStepButton.setTextColor(
            requireContext().getRequestButtonTextColor(
                buttonStyleSetting = styleSetting.registerButtonStyleSetting
            )
        )

        //輸入框上方提示
        val passwordTitleInfoColor = requireContext().getColorCompat(styleSetting.editTextTitleInfoTextColor)
        binding.passwordInputInfoTextView.setTextColor(passwordTitleInfoColor)
        binding.passwordAgainInputInfoTextView.setTextColor(passwordTitleInfoColor)
    }

    private fun applyTextColors(
        editText: EditText,
        styleSetting: VisitRegisterStyleSetting
    ) {
        editText.setTextColor(
            requireContext().getColorCompat(styleSetting.editTextTextColor)
        )
        editText.setHintTextColor(
            requireContext().getColorCompat(styleSetting.editTextHintTextColor)
        )
    }

    private fun applyBorderStyle(editText: View) {
        // Reads the style from the activity again rather than using the styleSetting field, with
        // the same default fallback that onViewCreated uses.
        val style = (activity as? IGetUseParam)?.getCellphoneBindStyle()
            ?: VisitRegisterStyleSetting.Builder().build()
        requireContext().setEditTextBorderColorAndWidth(
            editText,
            style.editTextBorderColor,
            style.editTextBorderWidth
        )
    }

    //顯示錯誤邊框
    private fun showInvalidBorder(errorMessageView: View?, editText: EditText?) {
        // The error text is always shown, but the stroke and fill change only when the background
        // is a GradientDrawable.
        errorMessageView?.visibility = View.VISIBLE
        (editText?.background?.mutate() as? GradientDrawable)?.let {
            it.setColor(
                requireContext().getColorCompat(styleSetting.editTextBackgroundColor)
            )
            // getDimension returns pixels as a float, and toInt truncates it; for example, 2.75 px
            // becomes a 2 px stroke.
            val borderSize =
                resources.getDimension(R.dimen.visit_bind_editText_error_border_width).toInt()
            it.setStroke(
                borderSize,
                requireContext().getColorCompat(styleSetting.editTextInvalidBorderColor)
            )
        }
    }


}
