/*
 * Shows the library's login screen and drives sign-in by account and password, Google or Facebook,
 * reporting results back through the login module's result listener. The binding is inflated in
 * onCreateView, and listeners and styling are wired in onViewCreated. This fragment is attached as
 * TextWatcher to both input fields only between onResume and onPause, so icons and the login
 * button follow the typed text. A login press classifies the input with Tools.checkLoginType and
 * then either asks the view model whether login may go ahead or, once the captcha group is
 * visible, verifies the captcha locally and calls the module directly. View model answers arrive
 * through observeEvents, and dialog callbacks funnel into notifyResult, which logs failures in two
 * languages before notifying the listener.
 */
package com.privovio.loginlibrary.view.login

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentLoginLoginlibraryBinding
import com.privovio.loginlibrary.module.exception.ThirdPartySignInException
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.chinese.LoginFailChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.LoginFail
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginInputAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod.Companion.closeKeyBoard
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod.Companion.showKeyBoard
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager.Companion.getInstance
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.login.data.CheckInputEvent
import com.privovio.loginlibrary.view.login.data.GoogleSignInEvent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements TextWatcher itself so one instance can be registered on both the account and password
 * fields; afterTextChanged uses the focused view to tell which field changed.
 */
class LoginFragment : BaseFragment(), TextWatcher {

    companion object {
        const val TAG = "LoginPage"

        //////////////////////////////////////////////
        //App註冊流程用變數
        const val REGISTER_SUCCESS_BUNDLE_KEY = "register_success_bundle_key"
        /**
         * These inner keys live only inside the bundle built by createRegisterSuccessIntent and
         * read back by fillRegisterSuccessInfo; only the outer REGISTER_SUCCESS_BUNDLE_KEY is
         * public.
         */
        private const val REGISTER_ACCOUNT_KEY = "register_account_key"
        private const val REGISTER_PASSWORD_KEY = "register_password_key"

        /**
         * 回傳由App註冊後的確認資訊
         */
        fun createRegisterSuccessIntent(
                account: String,
                password: String
        ): Bundle {
            // Returns a Bundle rather than an Intent; fillRegisterSuccessInfo only finds it when
            // it is stored on the parent activity's intent as a bundle extra under
            // REGISTER_SUCCESS_BUNDLE_KEY.
            val bundle = Bundle()
            bundle.putString(REGISTER_ACCOUNT_KEY, account)
            bundle.putString(REGISTER_PASSWORD_KEY, password)
            return bundle
        }

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
        //////////////////////////////////////////////
    } //companion object

    //******************
    //Other variables
    //******************

    private val viewModel by viewModel<LoginViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, which is why closeLoading and startLoading go through _binding with null checks
     * instead.
     */
    private var _binding: FragmentLoginLoginlibraryBinding? = null
    private val binding: FragmentLoginLoginlibraryBinding
        get() = _binding!!

    //控制EditText TextWatch使用的變數
    private lateinit var accountEditTextTag: String
    /**
     * Both tags are read from string resources and set on the EditTexts in loadSavedAccount;
     * getStartDrawableResId compares et.tag against them to tell the two fields apart. Reading
     * either tag before loadSavedAccount has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passwordEditTextTag: String

    //第三方登入按鈕點選事件
    private val onClickListener = View.OnClickListener {
        // Each branch sets loginType before anything starts, so later dialog callbacks report
        // under the right type. Facebook login is a suspend call run in the view lifecycle scope
        // and is cancelled if the view is destroyed. Google sign-in is handed to the view model
        // together with this fragment.
        when (it.id) {
            R.id.fb_sign_in_constraintLayout -> {
                loginType = LoginType.FACEBOOK_LOGIN
                setModuleUiResponse()
                viewLifecycleOwner.lifecycleScope.launch {
                    getParentActivity()?.loginModule?.fbLogin()
                }
            }
            R.id.google_sign_in_constraintLayout -> {
                loginType = LoginType.GOOGLE_LOGIN
                setModuleUiResponse()
                viewModel.googleSignIn(fragment = this@LoginFragment)
            }
            else -> {
            }
        }
    }

    //******************
    //Override fun
    //******************

    //TextWatcher
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    //TextWatcher
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    //TextWatcher
    override fun afterTextChanged(s: Editable?) {
        // The focused view decides what to refresh. If an EditText has focus, only its icon is
        // updated from s; otherwise s cannot be tied to a field, so both fields are refreshed from
        // their own text.
        val view = getParentActivity()?.currentFocus
        if (view is EditText) {
            updateDrawableIcon(s = s, et = view)
        } else {
            updateDrawableIcon(s = binding.accountEditText.text, et = binding.accountEditText)
            updateDrawableIcon(s = binding.passwordEditText.text, et = binding.passwordEditText)
        }

        //是否開啟登入按鈕
        updateLoginButton(binding.accountEditText.text, binding.passwordEditText.text)

    }

    /**
     * onCancelClick, onConfirmClick and onDismiss all pass their arguments straight to
     * notifyResult with the current loginType, so the listener gets the same report however the
     * dialog is closed.
     */
    override fun onCancelClick(
            isSuccess: Boolean,
            errorCode: ErrorCode?,
            apiAction: ApiAction?
    ) {
        notifyResult(
                loginType = loginType,
                isSuccess = isSuccess,
                errorCode = errorCode,
                apiAction = apiAction
        )
    }

    /**
     * post queues the change on the view's UI thread, so this may be called off the main thread.
     * Reading _binding again inside the block skips the change if the view was destroyed before it
     * ran.
     */
    override fun closeLoading() {
        _binding?.loadingInclude?.root?.post {
            _binding?.loadingInclude?.root?.visibility = View.GONE
        }
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // Every activity result is forwarded to the view model after the superclass sees it, with
        // no filtering by request code here.
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(
                requestCode = requestCode,
                resultCode = resultCode,
                data = data
        )
    } //fun

    override fun onConfirmClick(
            isSuccess: Boolean,
            errorCode: ErrorCode?,
            apiAction: ApiAction?
    ) {
        notifyResult(
                loginType = loginType,
                isSuccess = isSuccess,
                errorCode = errorCode,
                apiAction = apiAction
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentLoginLoginlibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view tree from being held while the fragment
        // instance lives on. After this, binding throws, and only null-checked _binding access
        // works.
        _binding = null
    }

    override fun onDismiss(
            isSuccess: Boolean,
            errorCode: ErrorCode?,
            apiAction: ApiAction?
    ) {
        notifyResult(
                loginType = loginType,
                isSuccess = isSuccess,
                errorCode = errorCode,
                apiAction = apiAction
        )
    }

    override fun onPause() {
        // Pairs with onResume: removing here stops a duplicate watcher from stacking on every
        // pause/resume cycle.
        binding.accountEditText.removeTextChangedListener(this)
        binding.passwordEditText.removeTextChangedListener(this)
        super.onPause()
    }

    override fun onResume() {
        // Added on each resume after the onPause removal, so each field carries this watcher
        // exactly once while resumed.
        binding.accountEditText.addTextChangedListener(this)
        binding.passwordEditText.addTextChangedListener(this)

        //更新帳號與密碼的icon狀態
        updateDrawableIcon(s = binding.accountEditText.text, et = binding.accountEditText)
        // Refreshed by hand because text set while no watcher was attached, such as by
        // loadSavedAccount in onViewCreated, fired no afterTextChanged.
        updateDrawableIcon(s = binding.passwordEditText.text, et = binding.passwordEditText)

        //更新登入按鈕狀態
        updateLoginButton(binding.accountEditText.text, binding.passwordEditText.text)

        //是否為註冊成功直接返回流程
        fillRegisterSuccessInfo(getParentActivity()?.intent)

        //尚未登入時關閉loading
        val module = getParentActivity()?.loginModule
        // Loading is hidden only when a module exists and reports not logged in. With no module,
        // or when already logged in, the overlay keeps its current visibility.
        if (module != null && !module.isLogin) {
            closeLoading()
        }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //重要：點擊空白處的時候，的確有關閉鍵盤。不能少。
        view.setOnTouchListener { v, _ ->
            v.performClick()
            // Returning false leaves the touch unconsumed, so normal handling continues after the
            // keyboard is closed.
            closeKeyBoard(requireActivity())
            false
        }

        binding.googleSignInConstraintLayout.setOnClickListener(onClickListener)
        binding.fbSignInConstraintLayout.setOnClickListener(onClickListener)

        //設定樣式
        applyStyleSetting()

        //載入保存的帳號與密碼
        loadSavedAccount()

        //設定驗證碼相關
        setupCaptchaListeners()

        //是否開啟登入按鈕
        updateLoginButton(binding.accountEditText.text, binding.passwordEditText.text)

        //RememberPassword
        binding.rememberPasswordSwitch.apply {
            // The switch is set from the stored preference before its listener is attached, so the
            // initial assignment does not write the value back.
            isChecked = getParentActivity()?.applicationContext?.let {
                getInstance(it).isNeedRememberPassword
            } ?: return
            setOnCheckedChangeListener { _, isChecked ->
                getParentActivity()?.applicationContext?.let {
                    getInstance(it).isNeedRememberPassword = isChecked
                }
            }
        }

        // Forwarding the raw event makes a touch on the label act like a touch on the switch.
        // Returning true consumes the event, so the label does no handling of its own.
        binding.rememberPasswordInfoTextView.setOnTouchListener { v, event ->
            v.performClick()
            binding.rememberPasswordSwitch.dispatchTouchEvent(event)
            true
        }

        binding.loginButton.setOnClickListener {
            // The raw field text is classified into the email, phone, wrong-argument or
            // wrong-format actions that handleLoginInput dispatches on.
            val checkLoginType = Tools.checkLoginType(
                    binding.accountEditText.text.toString(),
                    binding.passwordEditText.text.toString()
            )
            handleLoginInput(loginInputAction = checkLoginType)
        }

        binding.registryTextView.setOnClickListener {
            // Each navigation link logs the click in English and Chinese event forms, tells the
            // host listener, then swaps fragments through the parent activity.
            LoggerAdapter.logEvent(Click.onLoginGoToRegister())
            LoggerAdapter.logEvent(ClickChinese.onLoginGoToRegister())
            getParentActivity()?.loginModule?.loginManager?.onLoginResultListener?.onNewGoToRegistryPage()
            getParentActivity()?.changeFragment(
                    fragment = this,
                    fragmentType = FragmentType.REGISTRY_CELLPHONE
            )
        }

        binding.forgotPasswordTextView.setOnClickListener {
            LoggerAdapter.logEvent(Click.onLoginGoToForgotPassword())
            LoggerAdapter.logEvent(ClickChinese.onLoginGoToForgotPassword())
            getParentActivity()?.loginModule?.loginManager?.onLoginResultListener?.onGoToForgotPassword()
            getParentActivity()?.changeFragment(
                    fragment = this,
                    fragmentType = FragmentType.FORGOTPASSWORD
            )
        }

        binding.pageCloseTouchView.setOnClickListener {
            getParentActivity()?.finish()
        }

        // The launch action can jump straight to a registration page, resetting loginType to
        // DEFAULT, or start Facebook login. performClick runs onClickListener, which sets
        // loginType to FACEBOOK_LOGIN itself.
        when (getParentActivity()?.loginAction) {
            LoginAction.TO_REGISTER_CELLPHONE -> {
                getParentActivity()?.changeFragment(
                        fragment = this,
                        fragmentType = FragmentType.REGISTRY_CELLPHONE
                )
                loginType = LoginType.DEFAULT
            }
            LoginAction.TO_REGISTER_EMAIL -> {
                getParentActivity()?.changeFragment(
                        fragment = this,
                        fragmentType = FragmentType.REGISTRY_EMAIL
                )
                loginType = LoginType.DEFAULT
            }
            LoginAction.FB_NORMAL_LOGIN -> {
                binding.fbSignInConstraintLayout.performClick()
            }
            else -> {}
        }

        // Registered last with viewLifecycleOwner, so observers detach when the view is destroyed
        // and are added again for a new view.
        observeEvents()
    } //fun

    override fun showCustomDialogOnUi(
        code: EventCode,
        apiAction: ApiAction,
        isSuccess: Boolean
    ) {
        // A failed result refreshes the captcha before the dialog shows, so a retry must use the
        // new code. The refresh is launched on the view lifecycle scope, which runs on the main
        // thread and is skipped once the view is gone.
        if(!isSuccess) viewLifecycleOwner.lifecycleScope.launch { binding.captchaView.refresh() }
        super.showCustomDialogOnUi(code, apiAction, isSuccess)
    }

    override fun startLoading() {
        _binding?.loadingInclude?.root?.post {
            _binding?.loadingInclude?.root?.visibility = View.VISIBLE
        }
    } //fun

    //******************
    //Our Define fun
    //******************

    /**
     * 依照輸入內容更新EditText的icon
     */
    private fun updateDrawableIcon(s: CharSequence?, et: EditText) {
        // For example, the account field with text "a" gets the active account icon, and after
        // being emptied it gets the no-input icon. A resId of 0 removes the start icon.
        val resId = getStartDrawableResId(et = et, hasInput = !s.isNullOrEmpty())
        et.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    /**
     * Login Button是否開啟
     */
    private fun updateLoginButton(
            account: CharSequence,
            password: CharSequence
    ) {
        // Only emptiness is checked here, so whitespace alone enables the button; format is
        // checked by Tools.checkLoginType on press.
        binding.loginButton.isEnabled = account.isNotEmpty() && password.isNotEmpty()
    }

    /**
     * 依照登入輸入欄的情況回傳相對的icon
     */
    private fun getStartDrawableResId(
            et: EditText,
            hasInput: Boolean
    ): Int {
        // Returns 0, meaning no icon, when there is no parent activity or style setting, or when
        // the field's tag matches neither stored tag.
        return getParentActivity()?.loginStyleSetting?.let { setting ->
            val drawableId = when (et.tag) {
                accountEditTextTag -> {
                    if (hasInput) {
                        setting.editTextLoginAccountStartActiveDrawable
                    } else {
                        setting.editTextLoginAccountStartNoInputDrawable
                    }
                }
                passwordEditTextTag -> {
                    if (hasInput) {
                        setting.editTextLoginPasswordStartActiveDrawable
                    } else {
                        setting.editTextLoginPasswordStartNoInputDrawable
                    }
                }
                else -> {
                    0
                }
            }
            drawableId
        } ?: 0
    }

    /**
     * 設定驗證碼的監聽
     */
    private fun setupCaptchaListeners() {
        binding.captchaReloadImageButton.setOnClickListener {
            binding.captchaView.refresh()
        }
        // Done on the captcha field closes the keyboard and submits. callOnClick runs the login
        // button's listener directly, so the submission goes through the same classification and
        // captcha check.
        binding.captchaInputEditText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // With no activity attached, returning true consumes the action without
                    // attempting login.
                    val activity = activity ?: return@setOnEditorActionListener true
                    closeKeyBoard(activity)
                    binding.loginButton.callOnClick()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * 讀取並顯示儲存的帳號密碼
     */
    private fun loadSavedAccount() {
        val context = getParentActivity()?.applicationContext ?: return
        val manager = getInstance(context)
        // Tags are assigned here, before onResume refreshes icons through getStartDrawableResId,
        // which needs them.
        accountEditTextTag =
                getString(R.string.loginlibrary_login_account_editText_tag)
        passwordEditTextTag =
                getString(R.string.loginlibrary_login_password_editText_tag)
        binding.accountEditText.apply {
            // Both fields are prefilled from the shared-preference manager while no watcher is
            // attached yet, so onResume refreshes icons and the button afterwards.
            setText(manager.userAccount)
            tag = accountEditTextTag
        }
        binding.passwordEditText.apply {
            setText(manager.userPassword)
            tag = passwordEditTextTag
            setOnEditorActionListener { _, i, _ ->
                return@setOnEditorActionListener when (i) {
                    // Go and Done both submit from the password field. Once the captcha appears,
                    // its imeOptions become Next, so this path stops firing there.
                    EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE -> {
                        val activity = activity ?: return@setOnEditorActionListener true
                        closeKeyBoard(activity)
                        binding.loginButton.callOnClick()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }


    /**
     * 透過Account/Password登入
     */
    private fun cellphoneLogin(
        account: String,
        password: String
    ) {
        // Launched in the view lifecycle scope, so the suspend module call is cancelled if the
        // view is destroyed mid-request.
        viewLifecycleOwner.lifecycleScope.launch {
            getParentActivity()?.loginModule?.cellphoneLogin(
                mobileNumber = account,
                password = password
            )
        }
    }

    /**
     * 透過Account/Password登入
     */
    private fun login(
        account: String,
        password: String
    ) {
        // Email-style counterpart of cellphoneLogin, also scoped to the view lifecycle; the
        // module's login takes an account rather than a mobile number.
        viewLifecycleOwner.lifecycleScope.launch {
            getParentActivity()?.loginModule?.login(
                account = account,
                password = password
            )
        }
    }


    /**
     * 發出結果通知
     */
    private fun notifyResult(
        loginType: LoginType,
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {
        // Failure events are built only when both apiAction and errorCode are present. For
        // example, a success with a null errorCode logs nothing but still notifies the listener
        // below.
        val (englishEvent, chineseEvent) = if (null != apiAction && null != errorCode) {
            Pair(
                LoginFail(apiAction, errorCode),
                LoginFailChinese(apiAction, errorCode)
            )
        } else {
            Pair(null, null)
        }
        englishEvent?.let { LoggerAdapter.logEvent(it) }
        chineseEvent?.let { LoggerAdapter.logEvent(it) }

        //通知結果
        getParentActivity()?.loginModule?.loginManager?.onLoginResultListener?.onLoginComplete(
            loginType,
            isSuccess,
            errorCode,
            apiAction
        )
    }

    /**
     * 處理輸入結果的行為
     * @param loginInputAction LoginInputAction
     */
    private fun handleLoginInput(loginInputAction: LoginInputAction) {
        // The email and phone branches differ only in the loginType they set and the module call
        // they reach; the two wrong-input branches just show their message.
        when (loginInputAction) {
            is LoginInputAction.EmailLogin -> {
                loginType = LoginType.EMAIL
                setModuleUiResponse()
                // A visible captcha group means a CaptchaCheck event arrived earlier. From then on
                // the captcha is verified locally and login goes straight to the module, skipping
                // the view model check.
                if (binding.captchaGroup.isVisible) {
                    if (verifyCaptcha()) {
                        login(
                            account = loginInputAction.account,
                            password = loginInputAction.password
                        )
                    } else {
                        showCustomDialogOnUi(
                            EventCode.CAPTCHA_VERIFY_FAILED,
                            ApiAction.DEFAULT
                        )
                    }
                } else {
                    viewModel.canLoginWithEmail(
                        account = loginInputAction.account,
                        password = loginInputAction.password
                    )
                }
            }
            is LoginInputAction.PhoneLogin -> {
                loginType = LoginType.CELLPHONE
                setModuleUiResponse()
                if (binding.captchaGroup.isVisible) {
                    if (verifyCaptcha()) {
                        cellphoneLogin(
                            account = loginInputAction.account,
                            password = loginInputAction.password
                        )
                    } else {
                        showCustomDialogOnUi(
                            EventCode.CAPTCHA_VERIFY_FAILED,
                            ApiAction.DEFAULT
                        )
                    }
                } else {
                    viewModel.canLoginWithCellphone(
                        account = loginInputAction.account,
                        password = loginInputAction.password
                    )
                }
            }
            is LoginInputAction.WrongArgument -> {
                // The message carried by the action is shown as the dialog code; loginType is left
                // unchanged and no login starts.
                showCustomDialog(
                    code = loginInputAction.message,
                    apiAction = ApiAction.DEFAULT
                )
            }
            is LoginInputAction.WrongFormat -> {
                showCustomDialog(
                    code = loginInputAction.message,
                    apiAction = ApiAction.DEFAULT
                )
            }
        }
    }

    /**
     * 帶入 App 註冊後的輸入資訊
     */
    private fun fillRegisterSuccessInfo(intent: Intent?) {
        // Runs on every resume. Removing the extra after use means the fields are filled only
        // once, and later resumes keep what the user typed.
        intent ?: return
        //App註冊後成功回傳的Bundle資訊
        val registerSuccessBundle = intent.getBundleExtra(REGISTER_SUCCESS_BUNDLE_KEY)

        registerSuccessBundle?.apply {
            // A bundle lacking these keys yields empty strings, which clears both fields and,
            // through the attached watcher, disables the login button.
            val account = getString(REGISTER_ACCOUNT_KEY, "")
            val password = getString(REGISTER_PASSWORD_KEY, "")

            binding.accountEditText.setText(account)
            binding.passwordEditText.setText(password)

            //清除註冊資訊
            intent.removeExtra(REGISTER_SUCCESS_BUNDLE_KEY)
        }
    }


    /**
     * 視覺設定
     */
    private fun applyStyleSetting() {
        // With no style setting, or a default one, the XML styling is left as is.
        val loginStyleSetting = getParentActivity()?.loginStyleSetting ?: return

        //如果是default直接跳出
        if (loginStyleSetting.isDefault) {
            return
        }

        loginStyleSetting.let { setting ->
            //背景圖片
            binding.loginPageContainerConstrainLayout.setBackgroundResource(setting.backgroundImgResId)
            binding.customTopLayoutInclude.root.setBackgroundResource(setting.topBackgroundImgResId)

            //上方logo
            binding
                    .customTopLayoutInclude
                    .loginCustomTopImageView
                    .setImageResource(setting.topAppLogoImgResId)

            //帳號密碼輸入框
            binding.apply {
                applyEditTextStyle(setting, accountEditText)
                applyEditTextStyle(setting, passwordEditText)
                applyEditTextStyle(setting, captchaInputEditText)

                //可按動狀態
                val activeDrawable = StateListDrawable()
                // A StateListDrawable uses the first state that matches; the negated attribute in
                // the second entry means "not checked".
                activeDrawable.addState(
                    intArrayOf(android.R.attr.state_checked),
                    ContextCompat.getDrawable(
                        requireContext(),
                        loginStyleSetting.loginRememberPasswordSwitchOnBackground
                    )
                )
                activeDrawable.addState(
                    intArrayOf(-android.R.attr.state_checked),
                    ContextCompat.getDrawable(
                        requireContext(),
                        loginStyleSetting.loginRememberPasswordSwitchOffBackground
                    )
                )

                forgotPasswordTextView.setTextColor(Tools.getXmlColorResource(setting.forgotPasswordTextColor, requireContext()))
                registryTextView.setTextColor(Tools.getXmlColorResource(setting.registryTextColor, context ?: return))
                rememberPasswordInfoTextView.setTextColor(Tools.getXmlColorResource(setting.rememberTextColor, requireContext()))

                rememberPasswordSwitch.background = activeDrawable
                loginButton.apply {
                    background = Tools.getRequestButtonBackground(requireContext(), setting.loginRequestButtonStyleSetting)
                    setTextColor(Tools.getRequestButtonTextColor(requireContext(), setting.loginRequestButtonStyleSetting))
                }

                // mutate gives this view its own drawable copy, so recoloring does not change
                // other views sharing the same resource.
                val operationBackground =
                        loginOperationAreaView.background.mutate()
                (operationBackground as? GradientDrawable)?.setColor(
                        Tools.getXmlColorResource(
                                setting.operationAreaBackgroundColor,
                                requireContext()
                        )
                )

                // The close controls become visible only when pageCanClose is set; otherwise they
                // keep their layout visibility.
                if (setting.pageCanClose) {
                    pageCloseImageView.visibility = View.VISIBLE
                    pageCloseTouchView.visibility = View.VISIBLE
                    pageCloseImageView.setImageResource(setting.pageCloseIconDrawable)
                }

                // One color is applied to both divider views and the divider text.
                val dividerColor =
                    ContextCompat.getColor(requireContext(), setting.loginMethodDividerAndTextColor)
                loginMethodDividerLeftView.setBackgroundColor(dividerColor)
                loginMethodDividerTextView.setTextColor(dividerColor)
                loginMethodDividerRightTextView.setBackgroundColor(dividerColor)

                googleSignInConstraintLayout.setBackgroundResource(
                    if (setting.borderForGoogleLoginButton) {
                        R.drawable.login_library_selector_google_sign_in_light_background_with_boder
                    } else {
                        R.drawable.login_library_selector_google_sign_in_light_background
                    }
                )
            }
        }
    }

    //驗證碼Pass了嗎？
    private fun verifyCaptcha(): Boolean {
        // Compares the typed text against the captcha view; true lets handleLoginInput proceed to
        // login.
        return binding.captchaView.verify(binding.captchaInputEditText.text.toString())
    }

    //Edit Text適用的style
    private fun applyEditTextStyle(setting: LoginStyleSetting, editText: EditText) {
        // Mutated for the same reason as the operation area background: shared drawable state
        // would otherwise recolor every field using this resource.
        val editTextBackground = editText.background.mutate()
        (editTextBackground as? GradientDrawable)?.apply {
            color = ColorStateList.valueOf(Tools.getXmlColorResource(resId = setting.editTextBackgroundColor, context = requireContext()))
            // getDimension returns pixels as a float, truncated here to the int that setStroke
            // takes.
            val strokeWidth = resources.getDimension(setting.editTextBorderWidth).toInt()
            setStroke(
                strokeWidth, Tools.getXmlColorResource(resId = setting.editTextBorderColor,
                context = requireContext()))
        }
        editText.setTextColor(Tools.getXmlColorResource(setting.editTextTextColor, requireContext()))
        editText.setHintTextColor(Tools.getXmlColorResource(setting.editTextHintColorLogin, requireContext()))
    }

    private fun observeEvents() {
        // On success the idToken is passed to the module wrapped in Result.success. On failure, a
        // missing server client id is rethrown, an authorization error only shows a toast without
        // notifying the module, and anything else reaches the module as Result.failure. These
        // launches use the fragment's lifecycleScope, not the view's.
        viewModel.googleSignInEvent.observe(viewLifecycleOwner, { event ->
            when (event) {
                is GoogleSignInEvent.Success -> {
                    lifecycleScope.launch {
                        getParentActivity()?.loginModule?.loginWithGoogle(
                            Result.success(event.idToken)
                        )
                    }
                }
                is GoogleSignInEvent.Failure -> {
                    lifecycleScope.launch {
                        when (event.throwable) {
                            is ThirdPartySignInException.Company.GoogleServerClientIdNotExist -> throw event.throwable
                            is ThirdPartySignInException.Google.GetAuthorizationError -> Toast.makeText(
                                requireContext(),
                                event.throwable.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            else -> getParentActivity()?.loginModule?.loginWithGoogle(
                                Result.failure(event.throwable)
                            )
                        }
                    }
                }
            }
        })

        // CanDo events start the matching module login directly. CaptchaCheck instead reveals the
        // captcha, so the next press goes through local verification.
        viewModel.checkInputEvent.observe(viewLifecycleOwner, { event ->
            when (event) {
                is CheckInputEvent.CanDo -> when (event) {
                    is CheckInputEvent.CanDo.Cellphone -> {
                        cellphoneLogin(
                            account = event.account,
                            password = event.password
                        )
                    }
                    is CheckInputEvent.CanDo.Email -> {
                        login(
                            account = event.account,
                            password = event.password
                        )
                    }
                }
                is CheckInputEvent.CaptchaCheck -> {
                    // After this, handleLoginInput takes the captcha branch, and the password
                    // field's IME action becomes Next so Enter moves on instead of submitting. The
                    // keyboard then opens on the captcha input.
                    binding.captchaGroup.isVisible = true
                    binding.passwordEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    activity?.also {
                        showKeyBoard(
                            it,
                            binding.captchaInputEditText
                        )
                    }
                }
            }
        })
    }
}
