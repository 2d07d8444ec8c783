/*
 * Runs a cellphone registration screen where the user picks a country code from a flag spinner,
 * types a number that is reformatted while typing, and taps next or the keyboard's done key to
 * validate it and ask RegisterCellphoneViewModel to send a verification code. The view model's
 * verifyData, isLoading and error LiveData drive the rest: a verifyData value opens
 * VerifyFragment, isLoading toggles a loading overlay, and an error shows a CustomDialogFragment.
 * Style comes from the activity through IGetUseParam or falls back to a default builder, and it
 * must be assigned in onViewCreated before anything reads it. Input listeners are attached in
 * onResume and detached in onPause, and the view binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.VisitBindFragmentRegistryCellphoneBinding
import com.privovio.loginlibrary.extension.changeFragment
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.getEditTextBackgroundDrawable
import com.privovio.loginlibrary.extension.getRequestButtonBackground
import com.privovio.loginlibrary.extension.getRequestButtonTextColor
import com.privovio.loginlibrary.extension.isPhone
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.extension.setEditTextBorderColorAndWidth
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.visitbind.verify.VerifyFragment
import com.privovio.loginlibrary.view.web.WebFragment
import com.privovio.tools_android.extension.hideKeyBoard
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own spinner, text and click listener, so the same instance is registered on the
 * country spinner, the phone EditText and the next button.
 */
class RegistryCellphoneFragment : BaseFragment(),
    AdapterView.OnItemSelectedListener,
    TextWatcher,
    View.OnClickListener {
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView; code that
     * may run after the view is gone reads _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreateView and cleared in onDestroyView so the fragment holds no views after
     * they are destroyed.
     */
    private var _binding: VisitBindFragmentRegistryCellphoneBinding? = null

    /**
     * 設定
     */
    private lateinit var styleSetting: VisitRegisterStyleSetting

    /**
     * Reads styleSetting on every access, so it throws if used before onViewCreated assigns
     * styleSetting.
     */
    private val editTextBackgroundColor get() = styleSetting.editTextBackgroundColor

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding =
            VisitBindFragmentRegistryCellphoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Resolved lazily by Koin on first access and scoped to this fragment, so the same view model
     * survives view recreation.
     */
    private val registerViewModel: RegisterCellphoneViewModel by viewModel()

    /**
     * styleSetting must be assigned before applyStyleSetting and before the spinner is set up,
     * because onItemSelected reads styleSetting.countryCodeTextColor when the first item is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //點擊畫面空白處時收起鍵盤
        view.setOnClickListener {
            onRootClick(this, it)
        }

        //toolbar
        (activity as? AppCompatActivity)?.setToolbar(
            getString(R.string.visit_bind_registry_title_text),
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView
        )

        //取得style設定
        styleSetting = (activity as? IGetUseParam)?.getCellphoneBindStyle()
                ?: VisitRegisterStyleSetting.Builder().build()

        //套用style setting來設定文字顏色
        applyStyleSetting()

        //下一步按鈕監聽
        binding.nextStepSendRequestButton.setOnClickListener(this)

        //使用者服務條款點擊
        binding.serviceLicenseTextTextView.setOnClickListener {
            onServicePolicyClick(this, it)
        }

        //隱私權條款點擊
        binding.privacyLicenseTextTextView.setOnClickListener {
            onPrivacyPolicyClick(this, it)
        }

        initCountryCodeSpinner()

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // re-added with the new view.
        observeViewModel()
    }

    override fun onResume() {
        // Listeners are added before the button state is refreshed so that text restored while
        // paused is reflected, for example an empty field keeps the button disabled.
        addInputListeners()
        updateNextButtonState()
        super.onResume()
    }

    override fun onPause() {
        // Removing the watcher here pairs with addInputListeners in onResume, so the watcher is
        // never registered twice across pause and resume cycles.
        removeInputListeners()
        activity?.hideKeyBoard()
        super.onPause()
    }

    /**
     * Shared by the next button and the keyboard done action, which passes null; the click event
     * is logged before validation, even when the number turns out invalid.
     */
    override fun onClick(v: View?) {
        LoggerAdapter.logEvent(Click.verifyCellphone())
        val isValid = validateCellphone()
        if (isValid) {
            //前往下一步要發送驗證碼
            requestNextStep()
        }
    }

    //#################################EditText監聽#################################
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Updates the button from the raw text first, then reformats the number with this watcher
     * detached, because reformatPhone edits the text and would otherwise re-enter afterTextChanged
     * recursively.
     */
    override fun afterTextChanged(s: Editable?) {
        updateNextButtonState()
        binding.registryCellphoneAccountEditText.removeTextChangedListener(this)
        binding.registryCellphoneAccountEditText.reformatPhone()
        binding.registryCellphoneAccountEditText.addTextChangedListener(this)
    }

    /**
     * The flag drawable is taken at the same index as the selected country code; a null or
     * non-TextView view skips the icon and color but the typed array is still recycled.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val flagRes =
            resources.obtainTypedArray(R.array.visit_bind_cellphone_countryCode_drawables)
        val drawable = flagRes.getDrawable(position)
        (view as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        // 顯示選中的國碼顏色
        val spinnerTextColor = requireContext().getColorCompat(styleSetting.countryCodeTextColor)
        (view as? TextView)?.setTextColor(spinnerTextColor)
        flagRes.recycle()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * The error dialog from onErrorChanged reports back through these callbacks; none of them act,
     * so after the dialog closes the user stays here with the input unchanged.
     */
    override fun onConfirmClick(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {

    }

    override fun onCancelClick(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {

    }

    override fun onDismiss(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {

    }

    /**
     * Builds the spinner adapter from the country code strings and the drawable array read by
     * index; null drawables are skipped, so icons holds one entry per non-null drawable.
     */
    private fun initCountryCodeSpinner() {
        val countryCodes =
            resources.getStringArray(R.array.visit_bind_cellphone_countryCodes)

        // 讀取對應的圖示陣列
        val typedArray = resources.obtainTypedArray(R.array.visit_bind_cellphone_countryCode_drawables)

        val icons = mutableListOf<Drawable>()
        for (i in countryCodes.indices) {
            val icon: Drawable? = typedArray.getDrawable(i)
            icon?.let {
                icons.add(it)
            }
        }

        // 回收typedArray
        typedArray.recycle()

        // 建立自定義的Adapter
        val adapter =
            CustomSpinnerAdapter(
                requireContext(),
                R.layout.visit_bind_textview_countrycode_spinner_item,
                android.R.id.text1,
                countryCodes,
                icons
            ).apply {
                setDropDownViewResource(R.layout.visit_bind_textview_countrycode_spinner_dropdown_item)
            }
        binding.cellphoneCountryCodeSpinner.apply {
            this.adapter = adapter
            onItemSelectedListener = this@RegistryCellphoneFragment
            // 確保在佈局完成後調整下拉列表寬度
            post {
                adjustCountryCodeSpinnerWidth(this@RegistryCellphoneFragment)

            }
            // With only one country code there is nothing to choose, so the spinner is disabled
            // and shows that single code.
            if (countryCodes.size == 1) {
                isEnabled = false
            }
        }
    }

    /**
     * Uses _binding with safe calls because it runs from a posted runnable that may execute after
     * onDestroyView; it returns without changes once the binding is gone. Both the selected view
     * and the drop-down take the spinner's own width.
     */
    private fun adjustCountryCodeSpinnerWidth(fragment: RegistryCellphoneFragment) {
        // 獲取當前選中視圖
        val layoutParams = fragment._binding?.cellphoneCountryCodeSpinner?.selectedView?.layoutParams

        // 設置當前選中視圖的寬度為 Spinner 的寬度
        layoutParams?.width = fragment._binding?.cellphoneCountryCodeSpinner?.width ?: return
        fragment._binding?.cellphoneCountryCodeSpinner?.dropDownWidth =
            fragment._binding?.cellphoneCountryCodeSpinner?.width ?: return  // 確保下拉列表的寬度與選中視圖一致
    }

    private fun addInputListeners() {
        binding.registryCellphoneAccountEditText.addTextChangedListener(this)
        // Routes the keyboard action to onEditorAction so pressing done behaves like tapping the
        // next button.
        binding.registryCellphoneAccountEditText.setOnEditorActionListener(this::onEditorAction)
    }

    /**
     * Returns true only for IME_ACTION_DONE, so other editor actions keep their default handling.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var imeActionHandled = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(null)
            imeActionHandled = true
        }
        return imeActionHandled
    }

    /**
     * Counts any character, including separators added by reformatPhone, so this only gates the
     * button and does not check validity.
     */
    private fun isAccountInputNotEmpty(): Boolean = binding
        .registryCellphoneAccountEditText
        .text.isNotEmpty()

    private fun observeViewModel() {
        registerViewModel.verifyData.observe(
            viewLifecycleOwner,
            Observer { onVerifyDataChanged(this, it) }
        )
        registerViewModel.isLoading.observe(
            viewLifecycleOwner,
            Observer { onLoadingChanged(this, it) }
        )
        registerViewModel.error.observe(
            viewLifecycleOwner,
            Observer { onErrorChanged(this, it) }
        )
    }

    /**
     * The country code keeps its leading plus sign here, while the number is reduced to digits,
     * e.g. "0912-345-678" becomes "0912345678". The SMS consent receiver is registered before
     * navigating, and only when the activity implements IHandleSmsBroadcast.
     */
    private fun onVerifyDataChanged(
        fragment: RegistryCellphoneFragment,
        verifyData: VerifyData?
    ) {
        if (verifyData == null) return
        val countryCode = fragment.binding.cellphoneCountryCodeSpinner.selectedItem.toString()
        val cellphone =
            fragment.binding.registryCellphoneAccountEditText.text.toString().replace("\\D+".toRegex(), "")
        (fragment.activity as? IHandleSmsBroadcast)?.let {
            SmsVerifyUtil.registerSmsConsentReceiver(it)
        }
        (fragment.activity as? AppCompatActivity)?.apply {
            changeFragment(fragment,
                VerifyFragment.createFragment(
                    fragment.parentFragmentManager,
                    1,
                    verifyData.verifyCodeDuration,
                    verifyData.verifyCodeDuration,
                    verifyData.verifyCodeResendInterval,
                    countryCode,
                    cellphone,
                    null,
                    fragment.getString(R.string.visit_bind_registry_cellphone_title)
                ), "VerifyFragment" )
        }
    }

    /**
     * A null value leaves the overlay as it is; true shows it and false hides it with GONE.
     */
    private fun onLoadingChanged(fragment: RegistryCellphoneFragment, isLoading: Boolean?) {
        if (isLoading == null) return
        fragment.binding.loadingInclude.root.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The keyboard is hidden first so it does not cover the dialog; a null error is ignored.
     */
    private fun onErrorChanged(fragment: RegistryCellphoneFragment, error: EventCode?) {
        if (error == null) return
        //先關閉鍵盤再跳出錯誤訊息視窗
        fragment.activity?.hideKeyBoard()
        CustomDialogFragment
            .newInstance(error, false, ApiAction.DEFAULT, fragment)
            .show(fragment.parentFragmentManager, "Error_CustomDialog", true)
    }

    private fun onRootClick(fragment: RegistryCellphoneFragment, view: View) {
        fragment.activity?.hideKeyBoard()
    }

    /**
     * Opens the service terms URL from resources in a WebFragment; nothing happens while the
     * fragment is detached from its activity.
     */
    private fun onServicePolicyClick(fragment: RegistryCellphoneFragment, view: View) {
        fragment.activity?.let { activity ->
            activity.changeFragment(
                fragment,
                WebFragment.newInstance(
                    fragment.getString(R.string.visit_bind_service_policy_url),
                    fragment.getString(R.string.visit_bind_service_web_page_title)
                ),
                "WebFragment"
            )
        }
    }

    private fun onPrivacyPolicyClick(fragment: RegistryCellphoneFragment, view: View) {
        fragment.activity?.let { activity ->
            activity.changeFragment(
                fragment,
                WebFragment.newInstance(
                    fragment.getString(R.string.visit_bind_privacy_policy_url),
                    fragment.getString(R.string.visit_bind_privacy_web_page_title)
                ),
                "WebFragment"
            )
        }
    }

    /**
     * The button is enabled whenever the field has any text; format checks happen only on click in
     * validateCellphone.
     */
    private fun updateNextButtonState() {
        val isButtonEnable = isAccountInputNotEmpty()
        binding.nextStepSendRequestButton.isEnabled = isButtonEnable
    }

    private fun removeInputListeners() {
        binding.registryCellphoneAccountEditText.removeTextChangedListener(this)
    }

    /**
     * A default style returns early and leaves the colors from the layout XML untouched.
     */
    private fun applyStyleSetting() {
        if (styleSetting.isDefault) return

        // title 文字顏色
        binding.toolbarInclude.toolbarTitleTextView.setTextColor(requireContext().getColorCompat(styleSetting.titleTextColor))

        // 背景顏色
        binding.registryPhoneConstraintLayout
            .setBackgroundResource(styleSetting.backgroundColor)

        //國碼底線顏色
        binding.divideLineCellphoneCountryCodeDivideLineView
            .setBackgroundResource(styleSetting.countryCodeSeparateLineColor)

        // 標題文字顏色
        binding.cellphoneAccountInputInfoTextView.setTextColor(
            requireContext().getColorCompat(styleSetting.editTextTitleInfoTextColor)
        )

        applyEditTextColors(binding.registryCellphoneAccountEditText, styleSetting)

        // 背景
        val backgroundDrawable =
            binding.cellphoneAccountEditTextBackgroundTextView.background.mutate()
        if (backgroundDrawable is GradientDrawable) {
            backgroundDrawable.setColor(requireContext().getColorCompat(styleSetting.editTextBackgroundColor))
        }

        // 外框顏色跟外框粗細
        applyBorderStyle(binding.cellphoneAccountEditTextBackgroundTextView)

        //輸入字串不合法時要提示的資訊顏色
        binding.cellphoneAccountErrorInfoTextView.setTextColor(
            requireContext().getColorCompat(styleSetting.editTextInvalidTextColor)
        )

        // 條款文字顏色
        val policyTextColor = requireContext().getColorCompat(styleSetting.policyTextColor)
        binding.privacySecviceStartTextView.setTextColor(policyTextColor)
        binding.serviceLicenseTextTextView.setTextColor(policyTextColor)
        binding.servicePrivacyAndTextView.setTextColor(policyTextColor)
        binding.privacyLicenseTextTextView.setTextColor(policyTextColor)

        // 按鈕顏色跟文字顏色
        binding.nextStepSendRequestButton.background =
            requireContext().getRequestButtonBackground(styleSetting.registerButtonStyleSetting)
        binding.nextStepSendRequestButton.setTextColor(
            requireContext().getRequestButtonTextColor(styleSetting.registerButtonStyleSetting)
        )

    }

    private fun applyEditTextColors(editText: EditText, setting: VisitRegisterStyleSetting) {
        editText.setTextColor(requireContext().getColorCompat(setting.editTextTextColor))
        editText.setHintTextColor(requireContext().getColorCompat(setting.editTextHintTextColor))
    }

    /**
     * Uses the configured border color and width, which resetAccountInputStyle also applies when
     * it restores the normal state.
     */
    private fun applyBorderStyle(view: View) {
        val borderColor = styleSetting.editTextBorderColor
        val borderWidth = styleSetting.editTextBorderWidth
        requireContext().setEditTextBorderColorAndWidth(view, borderColor, borderWidth)
    }

    /**
     * The error stroke width comes from a dimension resource rather than
     * styleSetting.editTextBorderWidth, while its color comes from editTextInvalidBorderColor.
     */
    private fun showInvalidBorder() {
        //顯示錯誤提示
        binding.cellphoneAccountErrorInfoTextView.visibility = View.VISIBLE
        //外框顏色
        val backgroundDrawable =
            binding.cellphoneAccountEditTextBackgroundTextView.background.mutate()
        if (backgroundDrawable is GradientDrawable) {
            backgroundDrawable.setColor(requireContext().getColorCompat(editTextBackgroundColor))
            val borderWidth =
                resources.getDimension(R.dimen.visit_bind_editText_borderWidth).toInt()
            backgroundDrawable.setStroke(
                borderWidth,
                requireContext().getColorCompat(styleSetting.editTextInvalidBorderColor)
            )
        }
    }

    /**
     * Replaces the background with a fresh drawable from resources, which drops any error stroke
     * set by showInvalidBorder before the normal border is applied again.
     */
    private fun resetAccountInputStyle() {
        //移除錯誤提示
        binding.cellphoneAccountErrorInfoTextView.visibility = View.GONE
        binding.cellphoneAccountEditTextBackgroundTextView.background =
            requireContext().getEditTextBackgroundDrawable(
                R.drawable.visit_bind_shape_edittext_normal_background,
                styleSetting.editTextBackgroundColor
            )
        applyBorderStyle(binding.cellphoneAccountEditTextBackgroundTextView)
    }

    /**
     * Clears any previous error styling before checking, so the error state shows only for the
     * current text; isPhone is given the formatted text including separators.
     */
    private fun validateCellphone(): Boolean {
        resetAccountInputStyle()
        val text = binding.registryCellphoneAccountEditText.text.toString()
        val isValid = text.isPhone()
        if (isValid.not()) {
            showInvalidBorder()
        }
        return isValid
    }

    /**
     * Both values are normalized before the request, e.g. country code "+886" becomes "886" and
     * "0912 345 678" becomes "0912345678".
     */
    private fun requestNextStep() {
        activity?.hideKeyBoard()
        val countryCode = binding.cellphoneCountryCodeSpinner.selectedItem.toString()
        val cellphone =
            binding.registryCellphoneAccountEditText.text.toString().replace("\\D+".toRegex(), "")

        registerViewModel.nextStep(
            countryCode.removePrefix("+"),
            cellphone,
        )
    }

    companion object {
        /**
         * Identifier string for this page, kept separate from the "VerifyFragment" and
         * "WebFragment" tags used when navigating away.
         */
        const val TAG: String = "RegistryCellphonePage"

        fun newInstance(): RegistryCellphoneFragment = RegistryCellphoneFragment()
    }
}
