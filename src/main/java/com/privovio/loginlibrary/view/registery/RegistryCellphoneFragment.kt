/*
 * Shows the phone-number registration page and routes the user to SMS verification, Google or
 * Facebook registration, guest login, the email page or the policy web pages. Typed digits pass
 * validation and go to the view model, whose verify-code event either opens VerifyFragment after
 * registering an SMS receiver or shows an error dialog. Google results come back as a separate
 * view model event and are forwarded to the parent activity's login module. Styling comes from the
 * parent activity's register style setting and is applied once in onViewCreated, only when that
 * setting is not the default. The binding lives from onCreateView to onDestroyView, and the text
 * watcher is attached in onResume and detached in onPause.
 */
package com.privovio.loginlibrary.view.registery

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentRegistryCellphoneLoginlibraryBinding
import com.privovio.loginlibrary.di.RegistryQualifier
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.exception.ThirdPartySignInException
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.chinese.WriteChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import com.privovio.loginlibrary.view.registery.cellphone.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.registery.cellphone.data.GoogleSignInEvent
import com.privovio.loginlibrary.view.verifycode.VerifyFragment
import com.privovio.loginlibrary.view.web.WebFragment
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 註冊手機號碼頁
 */
internal class RegistryCellphoneFragment : BaseFragment(), AdapterView.OnItemSelectedListener,
    TextWatcher {
    /**
     * Koin-provided view model that sends verify-code requests, starts Google sign-in and handles
     * activity results; it reports back through the two LiveData events observed in
     * observeViewModel.
     */
    private val viewModel: RegistryCellphoneViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the view tree
     * after its view is gone. Posted work and late callbacks read this field with safe calls
     * instead of getBinding.
     */
    private var binding: FragmentRegistryCellphoneLoginlibraryBinding? = null

    /**
     * Bounds of the go-to-email button in its parent's coordinates. ACTION_MOVE uses them to
     * detect a finger sliding off the button. They are first set in initGoToEmailButtonTouch,
     * which runs before any touch can arrive, and refreshed on every ACTION_DOWN.
     */
    private lateinit var buttonRect: Rect
    /**
     * Becomes true once a move leaves buttonRect and stays true until the next ACTION_DOWN, even
     * if the finger slides back. When it is true at ACTION_UP, no click is performed.
     */
    private var isTouchOutside = false

    /**
     * Asserts non-null, so calling it before onCreateView or after onDestroyView throws a
     * NullPointerException. Use it only while the view exists.
     */
    private fun getBinding(): FragmentRegistryCellphoneLoginlibraryBinding {
        return binding!!
    }

    /**
     * 取得帳號密碼編輯框背景色
     */
    private fun getEditTextBackgroundColor(): Int {
        // Falls back to -1 when the parent activity or its style setting is null; the value is
        // passed straight to Tools.getXmlColorResource by showInputError.
        return getParentActivity()?.registerStyleSetting?.editTextBackgroundColor
            ?: -1
    }

    /**
     * One shared listener for the next-step, Google, Facebook and privacy-link views; onViewClick
     * tells them apart by view id.
     */
    private val onFragmentClickListener = View.OnClickListener {
        onViewClick(it)
    }

    /**
     * 畫面UI點擊事件
     * @param view View
     */
    private fun onViewClick(view: View) {
        // Ids not listed here fall through without any action.
        when (view.id) {
            // 下一步
            R.id.next_step_button -> {
                // Nothing is sent unless Tools.isPhone accepts the raw text. Any error state is
                // reset or shown inside the check.
                if (validateCellphoneInput()) {
                    // 可以進行下一步
                    val userInputCellphone = getBinding().registryCellphoneAccountEditText.text.toString().replace("\\D+".toRegex(), "")
                    // The regex strips every run of non-digits, so input like "0912-345 678" is
                    // sent as "0912345678". The outcome arrives later through getVerifyCodeEvent.
                    viewModel.requestVerifyCode(userInputCellphone)
                }
            }
            // Google登入
            R.id.google_sign_in_constraintLayout -> {
                LoggerAdapter.logEvent(Click.onRegisterForGoogle())
                // The register type and loginType are set before sign-in starts, so later result
                // handling such as notifyRegisterResult can tell which registration is in
                // progress.
                setModuleUiResponse()
                getParentActivity()?.loginModule?.registerManager?.registerType = RegisterType.GOOGLE
                loginType = LoginType.GOOGLE_REGISTER
                // Passes the fragment itself; the Google result comes back through
                // onActivityResult and then googleSignInEvent.
                viewModel.googleSignIn(this)
            }
            // Facebook登入
            R.id.fb_sign_in_constraintLayout -> {
                LoggerAdapter.logEvent(Click.onRegisterForFacebook())
                LoggerAdapter.logEvent(ClickChinese.onRegisterForFacebook())
                setModuleUiResponse()
                getParentActivity()?.loginModule?.registerManager?.registerType = RegisterType.FACEBOOK
                loginType = LoginType.FACEBOOK_REGISTER
                // Runs in the view lifecycle scope, so the launched work is cancelled if the view
                // is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    getParentActivity()?.loginModule?.fbLogin()
                }
            }
            // 跳轉隱私權政策網頁
            R.id.privacy_license_text_textView -> {
                // Nothing happens when the parent activity is null; otherwise the privacy page
                // opens in a WebFragment tagged "WebFragment".
                getParentActivity()?.let { activity ->
                    val privacyUrl = getString(R.string.loginlibrary_privacy_policy_url)
                    val webTitle = getString(R.string.loginlibrary_privacy_web_page_title)
                    activity.changeFragment(
                        this,
                        WebFragment.newInstance(privacyUrl, webTitle),
                        "WebFragment"
                    )
                }
            }
        }
    }

    /**
     * 畫面根版面點擊事件
     * @param view View
     */
    private fun onRootClickCloseKeyboard(view: View) {
        // Tapping empty space on the root view hides the keyboard. The unused view parameter lets
        // this function be passed as a click-listener reference.
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
    }

    /**
     * 訪客登入點擊事件
     * @param view View
     */
    private fun onGuestClick(view: View) {
        // Logs the guest click, then takes either the first-time anonymous path or the
        // stored-credential path in autoGuestLogin.
        LoggerAdapter.logEvent(Click.visitRegister())
        autoGuestLogin()
    }

    /**
     * 服務條款點擊事件
     * @param view View
     */
    private fun onServicePolicyClick(view: View) {
        getParentActivity()?.let { activity ->
            val policyUrl = getString(R.string.loginlibrary_service_policy_url)
            val webTitle = getString(R.string.loginlibrary_service_web_page_title)
            activity.changeFragment(
                this,
                WebFragment.newInstance(policyUrl, webTitle),
                "WebFragment"
            )
        }
    }

    /**
     * 切換至信箱輸入方式點擊事件
     * @param view View
     */
    private fun onGoToEmailClick(view: View) {
        LoggerAdapter.logEvent(Click.onRegisterForEmail())
        LoggerAdapter.logEvent(ClickChinese.onRegisterForEmail())
        val parentFragmentManager = parentFragmentManager
        // Counted before replacing so the decision reflects the current stack. With zero entries
        // this page is the root and is replaced without a back entry. With, say, two entries the
        // email page is added to the back stack and Back returns here.
        val backStackCount = parentFragmentManager.backStackEntryCount
        getParentActivity()?.replaceFragment(
            FragmentType.REGISTRY_EMAIL,
            addToBackStack = backStackCount != 0
        )
    }

    /**
     * 監聽輸入框事件
     */
    private fun bindInputListeners() {
        // 監聽手機號碼輸入框
        getBinding().registryCellphoneAccountEditText.addTextChangedListener(this)
        // 鍵盤完成鍵觸發下一步按鈕
        getBinding().registryCellphoneAccountEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The keyboard's Done action reuses the next-step button's click path, so the same
                // validation and request apply. Returning true consumes the action; any other
                // action returns false and keeps its default handling.
                getBinding().nextStepButton.performClick()
                true
            } else {
                false
            }
        }
    }

    /**
     * 檢查使用者是否有輸入段落訊息
     * @return Boolean
     */
    private fun hasInputText(): Boolean {
        // Only checks for emptiness, so a single space already counts as input; real phone
        // validation waits for the next-step click.
        return getBinding().registryCellphoneAccountEditText.text.isNotEmpty()
    }

    /**
     * 停止監聽輸入框事件
     */
    private fun removeInputListener() {
        // 移除手機號碼輸入框監聽Listener
        getBinding().registryCellphoneAccountEditText.removeTextChangedListener(this)
    }

    /**
     * 更新帳號下一步按鈕狀態
     */
    private fun updateNextButtonState() {
        // Called from onResume and after every text change, so the button is enabled as soon as
        // the field holds at least one character.
        getBinding().nextStepButton.isEnabled = hasInputText()
    }

    /**
     * 檢查帳號是否正確
     * @return Boolean
     */
    private fun validateCellphoneInput(): Boolean {
        // Clears the previous error first so corrected input loses the error look. Returns false
        // only when Tools.isPhone rejects the current text, in which case the error is shown.
        var isLegal = true
        // 移除錯誤狀態
        resetInputErrorState()
        // 檢查手機號碼
        if (!Tools.isPhone(getBinding().registryCellphoneAccountEditText.text.toString())) {
            isLegal = false
            showInputError()
        }
        return isLegal
    }

    /**
     * 重置帳號密碼錯誤狀態
     */
    private fun resetInputErrorState() {
        // Hides the error message and rebuilds the normal background. This replaces the
        // GradientDrawable that showInputError may have mutated with an error stroke; white is
        // used when no style setting is available.
        getBinding().cellphoneAccountErrorInfoTextView.visibility = View.GONE
        getBinding().cellphoneAccountEditTextBackgroundTextView.background =
            Tools.getEditTextBackgroundDrawable(
                requireContext(),
                R.drawable.shape_edittext_normal_background,
                getParentActivity()?.registerStyleSetting?.editTextBackgroundColor
                    ?: android.R.color.white
            )
        // 帳號密碼按鈕邊框樣式
        updateEditTextBorder(getBinding().cellphoneAccountEditTextBackgroundTextView)
    }

    /**
     * 更新帳號密碼按鈕邊框顏色與寬度
     * @param urlTextView View
     */
    private fun updateEditTextBorder(urlTextView: View) {
        // Without a style setting the border falls back to a transparent color and the library's
        // default width dimension.
        Tools.setEditTextBorderColorAndWidth(
            resources = this.resources,
            context = requireContext(),
            view = urlTextView,
            borderColor = getParentActivity()?.registerStyleSetting?.editTextBorderColor
                ?: android.R.color.transparent,
            borderWidth = getParentActivity()?.registerStyleSetting?.editTextBorderWidth
                ?: R.dimen.loginlibrary_editText_borderWidth
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = FragmentRegistryCellphoneLoginlibraryBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding is no longer held once the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A click listener on the root view receives taps that no child consumes and uses them to
        // hide the keyboard.
        view.setOnClickListener(::onRootClickCloseKeyboard)

        // 設置ToolBar
        val titleName = getString(R.string.loginlibrary_registry_cellphone_title)
        LoginLibraryCommandMethod.setToolbar(
            title = titleName,
            parentActivity = getParentActivity(),
            toolbar = getBinding().toolbarInclude.normalToolbar,
            titleTextView = getBinding().toolbarInclude.toolbarTitleTextView
        )
        // 修改背景風格
        applyRegisterStyle()

        // 註冊 - 下一步按鈕點擊
        getBinding().nextStepButton.setOnClickListener(onFragmentClickListener)

        // 註冊 - Google登入按鈕點擊
        getBinding().googleSignInConstraintLayout.setOnClickListener(onFragmentClickListener)

        // 註冊 - FaceBook登入按鈕點擊
        getBinding().fbSignInConstraintLayout.setOnClickListener(onFragmentClickListener)

        // 隱私權政策連結點擊
        getBinding().privacyLicenseTextTextView.setOnClickListener(onFragmentClickListener)

        // 訪客登入點擊事件
        getBinding().guestButton.setOnClickListener(::onGuestClick)

        // 服務政策點擊事件
        getBinding().serviceLicenseTextTextView.setOnClickListener(::onServicePolicyClick)

        // 初始國碼選擇框
        initCountryCodeSpinner()

        // 初始 Go To Email Button
        initGoToEmailButtonTouch()

        // 切換方式點擊
        getBinding().cellphoneGoToEmailButton.setOnClickListener(::onGoToEmailClick)

        // 監聽ViewModel行為
        observeViewModel()
    }

    /**
     * 初始按鈕點擊樣式
     */
    private fun initGoToEmailButtonTouch() {
        val button = getBinding().cellphoneGoToEmailButton
        // These are only starting bounds taken from the current layout positions; ACTION_DOWN
        // replaces them with the bounds at press time.
        buttonRect = Rect(button.left, button.top, button.right, button.bottom)
        button.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouchOutside = false
                    // left, top, right and bottom are relative to the parent, which is the same
                    // space the ACTION_MOVE check converts touch points into.
                    buttonRect = Rect(v.left, v.top, v.right, v.bottom)
                    // The pressed state uses the style's active text color, or the general text
                    // color when the style or button style is missing.
                    val color = getParentActivity()?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.activeTextColor
                        ?: R.color.loginlibrary_generalTextColor

                    getBinding().goToEmailInfoTextView.setTextColor(
                        Tools.getXmlColorResource(
                            color,
                            requireContext()
                        )
                    )
                }

                // Release restores the enabled text color whether or not the finger ended inside
                // the button.
                MotionEvent.ACTION_UP -> {
                    val color = getParentActivity()?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.enableTextColor
                        ?: R.color.loginlibrary_generalTextColor

                    getBinding().goToEmailInfoTextView.setTextColor(
                        Tools.getXmlColorResource(
                            color,
                            requireContext()
                        )
                    )
                    if (isTouchOutside) {
                        // Returning false after leaving the bounds lets the view's own touch
                        // handling finish the gesture without a click from here.
                        return@setOnTouchListener false
                    }
                    // performClick runs the click listener and returns true when one is set, which
                    // consumes ACTION_UP so the view's own handling cannot click a second time.
                    return@setOnTouchListener v.performClick()
                }

                MotionEvent.ACTION_MOVE -> {
                    // event.x and event.y are relative to the button, so adding left and top moves
                    // them into parent coordinates. For example, left 40 plus x 300 gives 340,
                    // which lies outside a rect whose right edge is 320.
                    val x = v.left + event.x.toInt()
                    val y = v.top + event.y.toInt()
                    if (!buttonRect.contains(x, y)) {
                        isTouchOutside = true
                        val color = getParentActivity()?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.enableTextColor
                            ?: R.color.loginlibrary_generalTextColor


                        // Leaving the button immediately shows the enabled color, as if the press
                        // had been released.
                        getBinding().goToEmailInfoTextView.setTextColor(
                            Tools.getXmlColorResource(
                                color,
                                requireContext()
                            )
                        )
                    }
                }
            }
            // ACTION_DOWN, ACTION_MOVE and other actions return false so the view still gets them
            // for its default pressed-state handling.
            return@setOnTouchListener false
        }
    }

    /**
     * 設定編輯框的字型顏色
     */
    private fun applyEditTextColors(editText: EditText, registerStyle: RegisterStyleSetting) {
        // Both colors are resource ids from the style setting, resolved through
        // Tools.getXmlColorResource.
        editText.setTextColor(
            Tools.getXmlColorResource(
                registerStyle.editTextTextColor,
                requireContext()
            )
        )
        editText.setHintTextColor(
            Tools.getXmlColorResource(
                registerStyle.editTextHintTextColor,
                requireContext()
            )
        )
    }

    /**
     * 顯示輸入錯誤狀態
     */
    private fun showInputError() {
        // Shows the error message.
        getBinding().cellphoneAccountErrorInfoTextView.visibility = View.VISIBLE
        // mutate gives this view its own drawable state, so recoloring it does not change other
        // views built from the same drawable resource. When there is no background the call yields
        // null.
        val drawable = getBinding().cellphoneAccountEditTextBackgroundTextView.background?.mutate()
        // Only a GradientDrawable background gets the error color and stroke; any other background
        // leaves just the visible message.
        if (drawable is GradientDrawable) {
            drawable.setColor(
                Tools.getXmlColorResource(
                    getEditTextBackgroundColor(),
                    requireContext()
                )
            )
            // The error border width dimension is converted to pixels and truncated to an int. The
            // color falls back to the library's error color when no style setting exists.
            drawable.setStroke(
                (resources.getDimension(R.dimen.loginlibrary_editText_error_border_width)).toInt(),
                Tools.getXmlColorResource(
                    getParentActivity()?.registerStyleSetting?.editTextInvalidBorderColor
                        ?: R.color.loginlibrary_editText_error_color,
                    requireContext()
                )
            )
        }
    }

    /**
     * 初始化狀態
     */
    private fun applyRegisterStyle() {
        // Each step reads the style setting by itself and does nothing when it is missing or
        // default, so the order only affects which step runs first.
        modifyToolbar()
        modifyEditTextStyle()
        modifyNextButtonStyle()
        modifyThirdPartySignInStyle()
        modifyGoToEmailButtonStyle()
        modifyGuestButtonStyle()
        modifyCopyRightStyle()
        modifyBackgroundStyle()
    }

    /**
     * [帳號 EditText]、[錯誤 TextView]、[切換至信箱按鈕]樣式
     */
    private fun modifyEditTextStyle() {
        // The shared guard: no parent activity or style setting, or the default style, leaves the
        // XML appearance in place.
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        if (registerStyleSetting.isDefault) return
        // 輸入說明
        getBinding().cellphoneAccountInputInfoTextView.setTextColor(
            Tools.getXmlColorResource(
                registerStyleSetting.editTextTitleInfoTextColor,
                requireContext()
            )
        )
        // 編輯框
        applyEditTextColors(
            getBinding().registryCellphoneAccountEditText,
            registerStyleSetting
        )
        // 設定輸入框的背景顏色
        (getBinding().cellphoneAccountEditTextBackgroundTextView.background.mutate() as? GradientDrawable)?.let {
            // The background is mutated before recoloring for the same reason as in
            // showInputError; a background that is not a GradientDrawable is skipped by the safe
            // cast.
            it.setColor(
                Tools.getXmlColorResource(
                    registerStyleSetting.editTextBackgroundColor,
                    requireContext()
                )
            )
        }
        // 帳號密碼按鈕邊框樣式
        updateEditTextBorder(getBinding().cellphoneAccountEditTextBackgroundTextView)
        // 錯誤文字
        getBinding().cellphoneAccountErrorInfoTextView.setTextColor(
            Tools.getXmlColorResource(
                registerStyleSetting.editTextInvalidTextColor, requireContext()
            )
        )
        // 切換至信箱註冊
        getBinding().cellphoneGoToEmailButton.background =
            Tools.getRequestButtonBackground(
                requireContext(),
                registerStyleSetting.cellphoneToEmailButtonStyleSetting
            )
    }

    /**
     * [ToolBar]標題文字顏色
     */
    private fun modifyToolbar() {
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        if (registerStyleSetting.isDefault) return
        // Title

        getBinding().toolbarInclude.toolbarTitleTextView.setTextColor(
            Tools.getXmlColorResource(
                registerStyleSetting.titleTextColor,
                requireContext()
            )
        )
    }

    /**
     * 訪客點擊紐背景、圖片色
     */
    private fun modifyGuestButtonStyle() {
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        if (registerStyleSetting.isDefault) return
        // Builds the guest button background from the guest button style setting.
        getBinding().guestButton.background = Tools.getRequestButtonBackground(
            requireContext(),
            registerStyleSetting.guestButtonStyleSetting
        )

        // 文字與圖示顏色
        getBinding().guestButtonTextTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                registerStyleSetting.guestButtonStyleSetting.activeTextColor
            )
        )
        // Tints the guest icon with a single color through a ColorStateList.
        getBinding().guestIconImageView.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), registerStyleSetting.guestIconColor
                )
            )
    }

    /**
     * 切換至信箱文字顏色、圖示與訪客鈕顯示
     */
    private fun modifyGoToEmailButtonStyle() {
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        if (registerStyleSetting.isDefault) return

        // 切換註冊文字顏色
        getBinding().goToEmailInfoTextView.setTextColor(
            Tools.getXmlColorResource(
                registerStyleSetting.cellphoneToEmailButtonStyleSetting.enableTextColor,
                requireContext()
            )
        )

        // 訪客鈕
        getBinding().guestButtonGroup.visibility =
            if (registerStyleSetting.registerIsNeedGuest) View.VISIBLE else View.GONE


        // Sets the switch-button icon from the style setting's image resource.
        getBinding().goToCellphoneButtonIconImageView.setImageResource(
            registerStyleSetting.cellphoneToEmailButtonImage
        )
    }

    /**
     * [Google 登入]、[FB 登入]樣式
     */
    private fun modifyThirdPartySignInStyle() {
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        if (registerStyleSetting.isDefault) return


        // 其他註冊方式
        getBinding().otherWayInfoTextView.setTextColor(
            Tools.getXmlColorResource(
                registerStyleSetting.separateTextColor,
                requireContext()
            )
        )
        // 分隔線
        getBinding().otherWayLeftDivideLineView.setBackgroundResource(registerStyleSetting.separateLineColor)
        getBinding().otherWayRightDivideLineView.setBackgroundResource(registerStyleSetting.separateLineColor)

        // The Google button background with or without a border is chosen by the style's
        // borderForGoogleLoginButton flag.
        getBinding().googleSignInConstraintLayout.setBackgroundResource(
            if (registerStyleSetting.borderForGoogleLoginButton)
                R.drawable.login_library_selector_google_sign_in_light_background_with_boder
            else
                R.drawable.login_library_selector_google_sign_in_light_background
        )
    }

    /**
     * [下一步]樣式
     */
    private fun modifyNextButtonStyle() {
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        if (registerStyleSetting.isDefault) return

        // 下一步鈕樣式
        getBinding().nextStepButton.background =
            Tools.getRequestButtonBackground(
                requireContext(),
                registerStyleSetting.registerButtonStyleSetting
            )
        // Button text color also comes from the register button style, through
        // Tools.getRequestButtonTextColor.
        getBinding().nextStepButton.setTextColor(
            Tools.getRequestButtonTextColor(
                requireContext(),
                registerStyleSetting.registerButtonStyleSetting
            )
        )
        // 建議文字
        getBinding().suggestionWordTextView.setText(registerStyleSetting.registryCellphoneSuggestText)
        // The suggestion text and its color both come from the style setting.
        getBinding().suggestionWordTextView.setTextColor(
            Tools.getXmlColorResource(
                registerStyleSetting.registryCellphoneSuggestTextColor,
                requireContext()
            )
        )
    }

    /**
     * 服務條款與隱私權政策文字樣式
     */
    private fun modifyCopyRightStyle() {
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        if (registerStyleSetting.isDefault) return

        // Resolved once and applied to all four policy text views.
        val policyTextColor = Tools.getXmlColorResource(
            registerStyleSetting.policyTextColor,
            requireContext()
        )
        // 政策字體顏色
        getBinding().privacyServiceStartTextView.setTextColor(policyTextColor)
        getBinding().serviceLicenseTextTextView.setTextColor(policyTextColor)
        getBinding().servicePrivacyAndTextView.setTextColor(policyTextColor)
        getBinding().privacyLicenseTextTextView.setTextColor(policyTextColor)
    }

    /**
     * 修改背景樣式
     */
    private fun modifyBackgroundStyle() {
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        if (registerStyleSetting.isDefault) return
        // 資訊版面背景
        getBinding().registryPhoneConstraintLayout.setBackgroundResource(registerStyleSetting.backgroundColor)
        // 國碼分隔線
        getBinding().divideLineCellphoneCountryCodeDivideLineView.setBackgroundResource(
            registerStyleSetting.countryCodeSeparateLineColor
        )
    }

    /**
     * Runs on every selection, including the spinner's first selection. It decorates only the
     * selected view; the drop-down rows come from CustomSpinnerAdapter.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 國碼圖示
        val cellPhoneCountryCodeDrawables =
            resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        // position indexes the same drawable array that initCountryCodeSpinner reads, so drawables
        // and country codes line up by index.
        val drawable = cellPhoneCountryCodeDrawables.getDrawable(position)
        (view as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        // 國碼文字顏色
        (view as? TextView)?.setTextColor(
            Tools.getXmlColorResource(
                getParentActivity()?.registerStyleSetting?.countryCodeTextColor
                    ?: R.color.loginlibrary_countryCode_spinner_textColor,
                requireContext()
            )
        )
        // The TypedArray is recycled after use, as its API requires, and is obtained again on the
        // next selection.
        cellPhoneCountryCodeDrawables.recycle()
    }

    /**
     * Required by OnItemSelectedListener; an empty selection changes nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // no-op
    }

    /**
     * 取得驗證碼監聽事件
     * @param event GetVerifyCodeEvent 取得驗證碼事件
     */
    private fun handleVerifyCodeEvent(event: GetVerifyCodeEvent) {
        // Success navigates to verification; Failure shows either the server's message or the
        // generic server-error dialog.
        when (event) {
            is GetVerifyCodeEvent.Success -> {
                LoggerAdapter.logEvent(Write.phoneNumberForRegistry())
                LoggerAdapter.logEvent(WriteChinese.phoneNumber())
                // When the fragment has no activity, the success is logged but nothing else
                // happens.
                activity?.let { lifecycleActivity ->
                    LoginLibraryCommandMethod.closeKeyBoard(lifecycleActivity)
                    // 註冊簡訊廣播
                    (activity as? IHandleSmsBroadcast)?.let { iHandleSmsBroadcast ->
                        SmsVerifyUtil.registerSmsConsentReceiver(iHandleSmsBroadcast)
                    }
                    // 跳轉下一個Fragment
                    val verifyFragment = VerifyFragment.createFragment(
                        manager = parentFragmentManager,
                        qualifier = RegistryQualifier.CELLPHONE.value,
                        account = event.cellphone,
                        pageTitle = getString(R.string.loginlibrary_registry_cellphone_title)
                    )
                    // VerifyFragment is given the cellphone qualifier and the account carried in
                    // the event, and opens with the same page title as this page.
                    getParentActivity()?.changeFragment(
                        this,
                        verifyFragment,
                        "VerifyFragment"
                    )
                }
            }

            is GetVerifyCodeEvent.Failure -> {
                // A ServerException message appears in a plain dialog whose confirm button only
                // closes it; every other throwable goes to the library's custom dialog with
                // SERVER_ERROR and DEFAULT.
                when (event.throwable) {
                    // Server錯誤訊息跳顯示訊息
                    is ServerException -> {
                        AlertDialog.Builder(requireContext())
                            .setMessage(event.throwable.message)
                            .setPositiveButton(
                                R.string.login_library_dialog_confirm
                            ) { _, _ -> }
                            .show()
                    }

                    // 其他錯誤行為則跳自定義錯誤
                    else -> {
                        showCustomDialogOnUi(
                            EventCode.SERVER_ERROR,
                            ApiAction.DEFAULT
                        )
                    }
                }
            }
        }
    }

    /**
     * Google Sign In 監聽事件
     * @param event GoogleSignInEvent Google登入事件
     */
    private fun handleGoogleSignInEvent(event: GoogleSignInEvent) {
        // Uses the fragment's lifecycleScope rather than the view's, so launched login work is
        // tied to the fragment's lifetime.
        when (event) {
            is GoogleSignInEvent.Success -> {
                lifecycleScope.launch {
                    // The ID token is wrapped in Result.success for the login module.
                    getParentActivity()?.loginModule?.loginWithGoogle(Result.success(event.idToken))
                }
            }

            is GoogleSignInEvent.Failure -> {
                lifecycleScope.launch {
                    when (event.throwable) {
                        // 未設定 Google Server ClientId，直接拋出
                        is ThirdPartySignInException.Company.GoogleServerClientIdNotExist -> {
                            // Rethrown inside the launched coroutine. With no handler visible
                            // here, it escapes the coroutine to the thread's uncaught-exception
                            // handling.
                            throw event.throwable
                        }
                        // 取得帳號失敗，帶出Toast告知
                        is ThirdPartySignInException.Google.GetAuthorizationError -> {
                            // An authorization failure shows a short toast with the exception
                            // message and does not notify the login module.
                            Toast.makeText(
                                requireContext(),
                                event.throwable.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // 登入失敗拋到外層讓使用者知道
                        else -> {
                            // Any other failure goes to the login module as Result.failure so the
                            // outer listener can report it.
                            getParentActivity()?.loginModule?.loginWithGoogle(
                                Result.failure(event.throwable)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 監聽 ViewModel 行為
     */
    private fun observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop with the view and are
        // attached again when a new view is created.
        viewModel.getVerifyCodeEvent.observe(viewLifecycleOwner) { event ->
            handleVerifyCodeEvent(event)
        }
        viewModel.googleSignInEvent.observe(viewLifecycleOwner) { event ->
            handleGoogleSignInEvent(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the view model can pick out the results it started, such as
        // Google sign-in.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 自定義Dialog點擊按鍵取消的行為
     * @param isSuccess Boolean API呼叫是否成功
     * @param errorCode ErrorCode? 若成功請帶入空值，失敗請帶入錯誤碼
     * @param apiAction ApiAction?
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        // Confirm, cancel and dismiss all report the same way; apiAction is ignored.
        notifyRegisterResult(
            isSuccess,
            errorCode
        )
    }

    /**
     * 取代發送 RegisterResultListener 相關訊息
     * @param isSuccess Boolean 是否註冊成功
     * @param errorCode ErrorCode? 錯誤碼
     */
    private fun notifyRegisterResult(
        isSuccess: Boolean,
        errorCode: ErrorCode?
    ) {
        // A null error code reports nothing, and isSuccess true also reports nothing, so only a
        // failure with an error code reaches a listener.
        val innerErrorCode = errorCode ?: return
        if (isSuccess.not()) {
            // CELLPHONE reports through onRegisterCellphoneFailed. Every other value, including
            // GOOGLE and null, reports through onRegisterFacebookFailed; when the parent activity
            // is null nothing is called.
            when (getParentActivity()?.loginModule?.registerManager?.registerType) {
                // 電話註冊
                RegisterType.CELLPHONE ->
                    getParentActivity()?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneFailed(
                        error = innerErrorCode
                    )

                else -> {
                    getParentActivity()?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterFacebookFailed(
                        error = innerErrorCode
                    )
                }
            }
        }
    }

    override fun onConfirmClick(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {
        notifyRegisterResult(
            isSuccess,
            errorCode
        )
    }

    /**
     * 自定義Dialog點擊按鍵的行為(Object)
     * @param isSuccess Boolean API呼叫是否成功
     * @param errorCode ErrorCode? 若成功請帶入空值，失敗請帶入錯誤碼
     * @param apiAction ApiAction?
     */
    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyRegisterResult(
            isSuccess,
            errorCode
        )
    }

    /**
     * 自動訪客登入
     */
    private fun autoGuestLogin() {
        // Guest login takes the anonymous Firebase path only when both the stored account and
        // password are blank. If either holds text, for example account "" and password "x", the
        // stored-credential path is used.
        setModuleUiResponse()
        val sharedPreferenceManager =
            LoginLibrarySharedPreferenceManager.getInstance(requireContext())
        val guestAccount = sharedPreferenceManager.guestAccount
        val guestPassword = sharedPreferenceManager.guestPassword
        if (guestAccount.isBlank() && guestPassword.isBlank()) {
            // The loading view is shown only on the first-time path; the stored-credential path
            // leaves loading to the login module.
            startLoading()
            //第一次登入採用ＦＩＲＥＢＡＳＥ匿名登入
            val firebaseAuth = FirebaseAuth.getInstance()
            // Task completion listeners added without an executor run on the main thread, so the
            // UI calls in these callbacks run there.
            firebaseAuth.signInAnonymously().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val user = firebaseAuth.currentUser
                    if (user != null) {
                        val uid = user.uid
                        // The uid is saved as soon as the anonymous user exists, before the token
                        // step, so it stays stored even if that step fails.
                        sharedPreferenceManager.showUid = uid
                        // getIdToken(false) can reuse a cached token. The task is checked once it
                        // has finished, so only a failed task takes the failure branch below.
                        user.getIdToken(false).addOnCompleteListener { getTokenTask ->
                            if (getTokenTask.isSuccessful) {
                                // The token string in the result can be null, which goes to the
                                // same failure dialog as a failed task.
                                val firebaseToken = getTokenTask.result.token
                                if (firebaseToken != null) {
                                    // Every failure path here closes the loading view and shows the
                                    // same anonymous-register error. The success path leaves the
                                    // loading view for the login module to handle. The
                                    // fragment's scope, since the token may arrive after the
                                    // view is gone.
                                    lifecycleScope.launch {
                                        getParentActivity()?.loginModule?.anonymousLogin(
                                            firebaseToken
                                        )
                                    }
                                } else {
                                    closeLoading()
                                    showCustomDialogOnUi(
                                        EventCode.ANONYMOUS_REGISTER_FAILED,
                                        ApiAction.GUEST_REGISTER
                                    )
                                }
                            } else {
                                closeLoading()
                                showCustomDialogOnUi(
                                    EventCode.ANONYMOUS_REGISTER_FAILED,
                                    ApiAction.GUEST_REGISTER
                                )
                            }
                        }
                    } else {
                        closeLoading()
                        showCustomDialogOnUi(
                            EventCode.ANONYMOUS_REGISTER_FAILED,
                            ApiAction.GUEST_REGISTER
                        )
                    }
                } else {
                    closeLoading()
                    showCustomDialogOnUi(
                        EventCode.ANONYMOUS_REGISTER_FAILED,
                        ApiAction.GUEST_REGISTER
                    )
                }
            }
        } else {
            // Stored guest credentials go straight to the login module within the view lifecycle
            // scope, so the call is cancelled if the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                getParentActivity()?.loginModule?.anonymousLogin(guestAccount, guestPassword)
            }
        }
    }

    override fun onResume() {
        // The watcher is added here and removed in onPause, so it is registered once per resume;
        // the button state is then refreshed because no watcher ran while the page was paused.
        bindInputListeners()
        updateNextButtonState()
        super.onResume()
    }

    override fun onPause() {
        // Detached first so nothing reacts to text changes while the page is not resumed.
        removeInputListener()
        val lifecycleActivity = activity ?: return
        // Hides the keyboard when the page pauses; when no activity is attached, the method
        // returns before reaching this line.
        LoginLibraryCommandMethod.closeKeyBoard(lifecycleActivity)
        super.onPause()
    }

    /**
     * 初始化國碼選擇器
     */
    private fun initCountryCodeSpinner() {
        // 國碼資訊
        val countryCodes: Array<String> =
            resources.getStringArray(R.array.cellphone_countryCodes_loginlibrary)
        // 國碼的對應圖片
        val countryCodeDrawables: TypedArray =
            resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        // Built by index over the country codes; a null drawable is skipped, so the list holds one
        // entry for each non-null drawable.
        val drawables: MutableList<Drawable> = mutableListOf()
        countryCodes.indices.forEach { index ->
            val drawable = countryCodeDrawables.getDrawable(index) ?: return@forEach
            drawables.add(drawable)
        }
        // Recycled once all drawables have been read, as TypedArray requires.
        countryCodeDrawables.recycle()
        // spinner
        val adapter = CustomSpinnerAdapter(
            context = requireContext(),
            resource = R.layout.textview_countrycode_spinner_item_loginlibrary,
            textViewResourceId = android.R.id.text1,
            objects = countryCodes,
            drawables = drawables,
        )
        // The drop-down rows use a separate layout from the selected view.
        adapter.setDropDownViewResource(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary)
        getBinding().cellphoneCountryCodeSpinner.adapter = adapter
        getBinding().cellphoneCountryCodeSpinner.onItemSelectedListener = this
        // Posted so the spinner has been laid out and has a real width before it is copied to the
        // selected view and the drop-down.
        getBinding().cellphoneCountryCodeSpinner.post {
            adjustCountryCodeSpinnerWidth()
        }
        // With only one country code there is nothing to choose, so the spinner is disabled.
        if (countryCodes.size == 1 ) {
            getBinding().cellphoneCountryCodeSpinner.isEnabled = false
        }
    }

    /**
     * 調整國碼選擇器版面
     */
    private fun adjustCountryCodeSpinnerWidth() {
        // Uses the nullable binding because this runs from a posted runnable that may arrive after
        // the view is destroyed; it returns without changes when the binding is gone.
        val spinner = binding?.cellphoneCountryCodeSpinner
        spinner?.selectedView?.layoutParams?.width =
            binding?.cellphoneCountryCodeSpinner?.width ?: return
        // Makes the drop-down as wide as the spinner itself.
        spinner?.dropDownWidth = (binding?.cellphoneCountryCodeSpinner?.width ?: return)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    /**
     * The button state is updated from the text before formatting. The watcher is removed during
     * reformatPhone, so any edit that call makes does not trigger afterTextChanged again, and is
     * then re-added.
     */
    override fun afterTextChanged(s: Editable?) {
        updateNextButtonState()
        getBinding().registryCellphoneAccountEditText.removeTextChangedListener(this)
        getBinding().registryCellphoneAccountEditText.reformatPhone()
        getBinding().registryCellphoneAccountEditText.addTextChangedListener(this)
    }

    override fun startLoading() {
        // Posted to the loading view so the change runs on its UI queue even when called from
        // Firebase callbacks; it does nothing once the binding is gone.
        binding?.loadingInclude?.root?.post {
            showLoadingView()
        }
    }

    /**
     * 顯示"載入圖示"與"模糊背景"
     */
    private fun showLoadingView() {
        // Makes the included loading layout visible.
        binding?.loadingInclude?.root?.visibility = View.VISIBLE
    }

    override fun closeLoading() {
        // Same posting and null handling as startLoading, so a close posted after a start is
        // applied after it.
        binding?.loadingInclude?.root?.post {
            hideLoadingView()
        }
    }

    /**
     * 隱藏"載入圖示"與"模糊背景"
     */
    private fun hideLoadingView() {
        // GONE removes the loading layout from the layout pass instead of just hiding it.
        binding?.loadingInclude?.root?.visibility = View.GONE
    }

    companion object {
        /**
         * Tag string for this page, kept as a compile-time constant.
         */
        internal const val TAG = "RegistryCellphonePage"

        /**
         * 創建註冊頁Fragment
         * @return RegistryCellphoneFragment
         */
        fun newInstance(): RegistryCellphoneFragment {
            return RegistryCellphoneFragment()
        }
    }
}
