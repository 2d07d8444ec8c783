/*
 * Runs the email registration screen of the login library. Each edit of the email field goes to
 * the ViewModel for a format check, and the next-step button asks it for a verification code; a
 * success opens the verify-code page. Facebook, Google and guest registration go through the host
 * activity's loginModule, and this fragment is first set as its uiResponser, so the module can
 * call back into startLoading, closeLoading, showCustomDialog and startActivityIntent. The binding
 * exists only between onCreateView and onDestroyView, and LiveData is observed with the view
 * lifecycle owner. Colors and backgrounds come from the host's registerStyleSetting and are
 * skipped when it is default or the host is not a LoginLibraryMainActivity.
 */
package com.privovio.loginlibrary.view.registery

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentRegistryEmailLoginlinbraryBinding
import com.privovio.loginlibrary.di.RegistryQualifier
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.setRegistryErrorBackgroundDrawable
import com.privovio.loginlibrary.extension.setRegistryNormalBackgroundDrawable
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.exception.ThirdPartySignInException
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.common.SampleDialogFragment
import com.privovio.loginlibrary.view.common.TextWatcherAdapter
import com.privovio.loginlibrary.view.common.loading.LoadingView
import com.privovio.loginlibrary.view.common.loading.LoadingViewImpl
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import com.privovio.loginlibrary.view.registery.email.data.EmailEvent
import com.privovio.loginlibrary.view.registery.email.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.registery.email.data.GoogleSignInEvent
import com.privovio.loginlibrary.view.verifycode.VerifyFragment
import com.privovio.loginlibrary.view.web.WebFragment
import com.privovio.tools_android.extension.gone
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Email 註冊頁
 */
internal class RegistryEmailFragment : Fragment(), IDoWithLogin {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window,
     * which is why the loading helpers and callbacks reached from asynchronous work read it with
     * safe calls instead.
     */
    private var binding: FragmentRegistryEmailLoginlinbraryBinding? =
        null

    /**
     * ViewModel
     */
    private val viewModel: RegistryEmailViewModel by viewModel()

    /**
     * Loading View
     */
    private val loadingView: LoadingView
        // Built on each read from the current binding, so a recreated view gets its own root.
        get() = LoadingViewImpl(getBinding().loadingInclude.root)

    /**
     * View Click
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        onViewClick(view)
    }

    /**
     * email輸入狀態
     */
    private val emailTextWatcher = object : TextWatcherAdapter() {
        // Runs after every change to the email field, so the ViewModel sees each keystroke; its
        // verdict comes back through emailEvent and is handled in onEmailEvent.
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is checked as an empty string rather than skipped, so clearing the
            // field still updates the next-step button.
            getViewModel().checkEmailFormat(s?.toString() ?: "")
        }
    }

    /**
     * 判斷觸控是否在按鈕範圍內
     */
    private lateinit var buttonRect: Rect

    /**
     * 判斷觸控是否在按鈕範圍內
     */
    private var touchMovedOutside: Boolean = false

    /**
     * Activity results for this fragment are passed unchanged to the ViewModel, which decides what
     * each request code means.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getViewModel().onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentRegistryEmailLoginlinbraryBinding.inflate(
            inflater,
            container,
            false
        )
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before binding is cleared, because getBinding throws once binding is null; this
        // also stops a dead view from feeding the ViewModel.
        getBinding().registryEmailAccountEditText.removeTextChangedListener(emailTextWatcher)
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        // From here on only the null-safe binding reads in startLoading, closeLoading and the
        // show/hide helpers stay valid for late module callbacks.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the listeners are attached; it returns early without changing anything when
        // the host is missing or its style is default.
        applyRegisterStyleSetting()
        // Clicking the blank root area closes the soft keyboard.
        view.setOnClickListener {
            onRootClickHideKeyboard(it)
        }

        val titleStr = getString(R.string.loginlibrary_registry_email_title)
        // May be null when the host is another activity type; setToolbar receives it as is.
        val activity = getLifecycleActivity() as? LoginLibraryMainActivity

        LoginLibraryCommandMethod.setToolbar(
            titleStr, activity,
            getBinding().toolbarInclude.normalToolbar,
            getBinding().toolbarInclude.toolbarTitleTextView
        )

        // The next-step, Google, policy and Facebook views share clickListener, which dispatches
        // on view id in onViewClick, so each id set here must have a case there.
        getBinding().nextStepButton.setOnClickListener(clickListener)

        getBinding().googleSignInConstraintLayout.setOnClickListener(clickListener)

        getBinding().serviceLicenseTextTextView.setOnClickListener(clickListener)
        getBinding().privacyLicenseTextTextView.setOnClickListener(clickListener)

        // The touch listener sees every event before the click listener below; it recolors the
        // label and only calls performClick on release if the finger never left the button.
        getBinding().goToCellphoneButton.setOnTouchListener { view, event ->
            onGoToCellphoneTouch(view, event)
        }

        getBinding().fbSignInConstraintLayout.setOnClickListener(clickListener)

        getBinding().goToCellphoneButton.setOnClickListener {
            onGoToCellphoneClick(it)
        }

        getBinding().guestButton.setOnClickListener {
            onGuestButtonClick(it)
        }

        // Added once per view instance and removed in onDestroyView, so recreated views do not
        // pile up watchers.
        getBinding().registryEmailAccountEditText.addTextChangedListener(emailTextWatcher)

        // Observers use viewLifecycleOwner, so they are dropped with this view and attached again
        // for a new one.
        observeViewModel()
    }

    private fun onGuestButtonClick(view: View) {
        // Logged before the guest flow starts, whatever path registerAsGuest takes.
        LoggerAdapter.logEvent(Click.visitRegister())

        registerAsGuest()
    }

    /**
     * 快速註冊
     */
    private fun registerAsGuest() {
        // Null when the host is another activity; the loginModule calls below are then skipped by
        // safe calls, though Firebase sign-in still runs.
        val host = (getLifecycleActivity() as? LoginLibraryMainActivity)
        // Set first so the module reports loading, dialogs and intents back to this fragment.
        host?.loginModule?.uiResponser = this

        val appContext = requireContext()
        val preferenceManager = LoginLibrarySharedPreferenceManager.getInstance(
            context = appContext
        )
        val account = preferenceManager.guestAccount
        val password = preferenceManager.guestPassword
        // Only when both stored values are blank is a new anonymous Firebase account made; if
        // either is set, the stored pair is sent as is, e.g. account "a" with a blank password
        // still takes the else branch.
        if (account.isBlank() && password.isBlank()) {
            // Shown before the asynchronous sign-in; this fragment hides it only on the failure
            // paths in the two callbacks below.
            startLoading()
            val firebaseAuth = FirebaseAuth.getInstance()
            firebaseAuth.signInAnonymously()
                .addOnCompleteListener { task: Task<AuthResult> ->
                    onFirebaseSignInComplete(firebaseAuth, preferenceManager, host, task)
                }
        } else {
            // Tied to the view lifecycle, so the coroutine is cancelled if the view is destroyed
            // before anonymousLogin finishes.
            viewLifecycleOwner.lifecycleScope.launch {
                host?.loginModule?.anonymousLogin(
                    account = account,
                    password = password
                )
            }
        }
    }

    /**
     * Firebase 註冊完成，取得 FirebaseUser
     *
     * @param firebaseAuth FirebaseAuth
     * @param preferenceManager 偏好
     * @param host MainActivity
     * @param task 註冊完 Task
     */
    private fun onFirebaseSignInComplete(
        firebaseAuth: FirebaseAuth,
        preferenceManager: LoginLibrarySharedPreferenceManager,
        host: LoginLibraryMainActivity?,
        task: Task<AuthResult>
    ) {
        // Success needs both a successful task and a signed-in current user; either missing counts
        // as a registration failure.
        val success = task.isSuccessful && firebaseAuth.currentUser != null
        if (success) {
            val currentUser = firebaseAuth.currentUser
            val showUid = currentUser?.uid
            // The uid is saved to preferences before the token is requested, so it is stored even
            // if the token step fails.
            showUid?.let { uid ->
                preferenceManager.showUid = uid
            }
            // forceRefresh is false, so Firebase may return a cached token that is still valid.
            currentUser?.getIdToken(false)
                ?.addOnCompleteListener { tokenTask: Task<GetTokenResult> ->
                    onIdTokenResult(host, tokenTask)
                }
        } else {
            closeLoading()
            showRegisterFailedDialog()
        }
    }

    /**
     * Firebase 取得 ID Token 結果
     *
     * @param host MainActivity
     * @param task 結果 Task
     */
    private fun onIdTokenResult(
        host: LoginLibraryMainActivity?,
        task: Task<GetTokenResult>
    ) {
        // task.result is read only after a successful task; a failed task yields null and takes
        // the failure branch.
        val token = if (task.isSuccessful) task.result.token else null
        // A blank token is treated like a missing one and ends in the failure dialog.
        if (!token.isNullOrBlank()) {
            // The fragment's scope, since the token may arrive after the view is gone.
            lifecycleScope.launch {
                // The ID token is sent as deviceId, unlike the stored-guest path, which sends
                // account and password.
                host?.loginModule?.anonymousLogin(
                    deviceId = token
                )
            }
        } else {
            closeLoading()
            showRegisterFailedDialog()
        }
    }

    /**
     * 關掉Loading view
     */
    override fun closeLoading() {
        // Posted to the loading root so hiding happens on the UI thread even when the module calls
        // from another thread; with no binding nothing is posted.
        binding?.loadingInclude?.root?.post {
            hideLoadingView()
        }
    }

    /**
     * 隱藏Loading View
     */
    private fun hideLoadingView() {
        binding?.loadingInclude?.root?.visibility =
            View.GONE
    }

    private fun getBinding(): FragmentRegistryEmailLoginlinbraryBinding {
        // Throws a NullPointerException when called before onCreateView or after onDestroyView.
        return binding!!
    }

    /**
     * The property loadingView has a custom getter, and Kotlin emits a JVM method getLoadingView
     * for it; renaming this function avoids a clash between the two signatures.
     */
    @JvmName("loadingViewOrThrow")
    private fun getLoadingView(): LoadingView {
        // Each call builds a new LoadingViewImpl over the current loading root.
        return loadingView
    }

    /**
     * Renamed for the same reason: the delegated viewModel property gets its own getViewModel
     * getter on the JVM.
     */
    @JvmName("viewModelOrThrow")
    private fun getViewModel(): RegistryEmailViewModel {
        return viewModel
    }

    private fun observeViewModel() {
        getViewModel().isLoading.observe(viewLifecycleOwner) { show ->
            onLoadingChanged(show)
        }

        getViewModel().emailEvent.observe(viewLifecycleOwner) { event ->
            onEmailEvent(event)
        }

        getViewModel().getVerifyCodeEvent.observe(viewLifecycleOwner) { event ->
            onGetVerifyCodeEvent(event)
        }

        getViewModel().googleSignInEvent.observe(viewLifecycleOwner) { event ->
            onGoogleSignInEvent(event)
        }
    }

    /**
     * Google results from the ViewModel are forwarded to loginModule.loginWithGoogle, wrapped in
     * Result.
     */
    private fun onGoogleSignInEvent(event: GoogleSignInEvent) {
        when (event) {
            is GoogleSignInEvent.Success -> {
                // Runs in the fragment's scope rather than the view's, so the login call is not
                // cancelled with the view.
                lifecycleScope.launch {
                    val host = (getLifecycleActivity() as? LoginLibraryMainActivity)
                    host?.loginModule?.loginWithGoogle(
                        googleSignInResult = Result.success(event.idToken)
                    )
                }
            }
            is GoogleSignInEvent.Failure -> {
                lifecycleScope.launch {
                    when (val throwable = event.throwable) {
                        is ThirdPartySignInException.Company.GoogleServerClientIdNotExist -> {
                            // Rethrown inside the coroutine, so it is not handled here and reaches
                            // the scope's uncaught-exception handling.
                            throw throwable
                        }
                        is ThirdPartySignInException.Google.GetAuthorizationError -> {
                            // An authorization error is only shown as a toast; loginModule is not
                            // told about it.
                            Toast.makeText(
                                requireContext(), throwable.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            // Any other failure is handed to the module as Result.failure, so it
                            // handles the error as it does for other Google results.
                            val host = (getLifecycleActivity() as? LoginLibraryMainActivity)
                            host?.loginModule?.loginWithGoogle(
                                googleSignInResult = Result.failure(throwable)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onLoadingChanged(show: Boolean) {
        if (show) {
            // Each call builds a fresh LoadingViewImpl through getLoadingView before show or
            // dismiss.
            getLoadingView().show()
        } else {
            getLoadingView().dismiss()
        }
    }

    private fun onEmailEvent(event: EmailEvent) {
        when (event) {
            is EmailEvent.InputLength -> {
                // Button enablement follows the ViewModel's canSendVerifyCode on every edit.
                getBinding().nextStepButton.isEnabled = event.canSendVerifyCode
            }
            EmailEvent.FormatError -> {
                // The error style stays until the next-step click calls
                // applyEmailInputNormalStyle.
                showEmailInputErrorStyle()
            }
        }
    }

    /**
     * 取得驗證碼事件
     */
    private fun onGetVerifyCodeEvent(getVerifyCodeEvent: GetVerifyCodeEvent) {
        // With no activity the whole event is dropped, including the failure dialog.
        LoginLibraryCommandMethod.closeKeyBoard(getLifecycleActivity() ?: return)
        when (getVerifyCodeEvent) {
            is GetVerifyCodeEvent.Success -> {
                // The email-write event is logged only after a code was sent.
                LoggerAdapter.logEvent(Write.emailForRegistry())
                LoginLibraryCommandMethod.closeKeyBoard(getLifecycleActivity() ?: return)
                /*前往驗證碼頁面*/
                val fragment = VerifyFragment.createFragment(
                    manager = parentFragmentManager,
                    qualifier = RegistryQualifier.EMAIL.value,
                    account = getVerifyCodeEvent.email,
                    pageTitle = getString(
                        R.string.loginlibrary_registry_email_title,
                    ),
                )
                (getLifecycleActivity() as? LoginLibraryMainActivity)?.changeFragment(
                    this,
                    fragment,
                    "VerifyFragment",
                )
            }
            is GetVerifyCodeEvent.Failure -> {
                // The dialog is shown on the child fragment manager, so it belongs to this
                // fragment.
                showErrorDialog(getVerifyCodeEvent.throwable)
            }
        }
    }

    /**
     * Click Listener
     */
    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.next_step_button -> {
                // Clears any earlier error style before the new request; the email text is sent
                // without trimming here.
                applyEmailInputNormalStyle()
                val email = getBinding().registryEmailAccountEditText.text.toString()
                getViewModel().requestVerifyCode(email = email)
            }
            R.id.service_license_text_textView -> {
                // Opens the service policy in a WebFragment through the host; nothing happens if
                // the host is another activity type.
                val host = (getLifecycleActivity() as? LoginLibraryMainActivity)
                host?.let {
                    host.changeFragment(
                        this,
                        WebFragment.newInstance(
                            url = getString(R.string.loginlibrary_service_policy_url),
                            title = getString(R.string.loginlibrary_service_web_page_title),
                        ),
                        "WebFragment",
                    )
                }
            }
            R.id.privacy_license_text_textView -> {
                // Same as the service page, but with the privacy policy URL and title.
                val host = (getLifecycleActivity() as? LoginLibraryMainActivity)
                host?.let {
                    host.changeFragment(
                        this,
                        WebFragment.newInstance(
                            url = getString(R.string.loginlibrary_privacy_policy_url),
                            title = getString(R.string.loginlibrary_privacy_web_page_title),
                        ),
                        "WebFragment",
                    )
                }
            }
            R.id.fb_sign_in_constraintLayout -> {
                // log event
                LoggerAdapter.logEvent(Click.onRegisterForFacebook())
                // The same click is logged twice, once as the English event and once as the
                // Chinese one.
                LoggerAdapter.logEvent(ClickChinese.onRegisterForFacebook())

                val host = (getLifecycleActivity() as? LoginLibraryMainActivity)
                host?.let {
                    // registerType and loginType are set before fbLogin runs, so the module treats
                    // the Facebook result as a registration.
                    host.loginModule.uiResponser = this

                    /*紀錄註冊類別*/
                    host.loginModule.registerManager.registerType = RegisterType.FACEBOOK

                    /*設定現在執行動作為註冊*/
                    host.loginModule.loginManager.loginType = LoginType.FACEBOOK_REGISTER
                }

                //執行 FB 註冊 --> LINK 至 Login Module
                viewLifecycleOwner.lifecycleScope.launch {
                    // Launched even without a host; the safe call then does nothing.
                    host?.loginModule?.fbLogin()
                }
            }
            R.id.google_sign_in_constraintLayout -> {
                // log event
                LoggerAdapter.logEvent(Click.onRegisterForGoogle())
                (getLifecycleActivity() as? LoginLibraryMainActivity)?.let {
                    // The same setup as Facebook, with GOOGLE values; the sign-in itself goes
                    // through the ViewModel, and its result returns via googleSignInEvent.
                    it.loginModule.uiResponser = this

                    /*紀錄註冊類別*/
                    it.loginModule.registerManager
                        .registerType = RegisterType.GOOGLE

                    /*設定現在執行動作為註冊*/
                    it.loginModule.loginManager
                        .loginType = LoginType.GOOGLE_REGISTER
                }
                // This fragment is passed so the ViewModel can start sign-in from it.
                getViewModel().googleSignIn(fragment = this)
            }
        }
    }

    /**
     * 觸控空白處隱藏鍵盤
     */
    private fun onRootClickHideKeyboard(view: View) {
        // Closes the keyboard; the clicked view is not used.
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
    }

    /**
     * 觸控切至手機註冊
     */
    private fun onGoToCellphoneTouch(view: View, event: MotionEvent): Boolean {
        // Handles one press of the cellphone button: down records bounds, move checks for leaving
        // them, up decides whether to click.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reset on each press, so an earlier drag does not block the next tap.
                touchMovedOutside = false
                // Uses the view's bounds in its parent's coordinates, captured at press time.
                buttonRect = Rect(view.left, view.top, view.right, view.bottom)
                // Shows the active text color while pressed, falling back to generalTextColor when
                // host, style or color is missing.
                getBinding().goToCellphoneButtonInfoTextView.setTextColor(
                    Tools.getXmlColorResource(
                        (getLifecycleActivity() as? LoginLibraryMainActivity)
                            ?.registerStyleSetting
                            ?.emailToCellphoneButtonStyleSetting
                            ?.activeTextColor
                            ?: R.color.loginlibrary_generalTextColor,
                        requireContext()
                    )
                )
            }
            MotionEvent.ACTION_MOVE -> {
                // Touch x and y are relative to the view, so left and top are added to compare in
                // parent coordinates; e.g. left 100, top 50 and a touch at (20, 10) gives (120,
                // 60).
                val ptX = view.left + event.x.toInt()
                val ptY = view.top + event.y.toInt()

                // Once the finger leaves, the flag stays true until the next press, even if the
                // finger comes back.
                if (!buttonRect.contains(ptX, ptY)) {
                    touchMovedOutside = true
                    getBinding().goToCellphoneButtonInfoTextView.setTextColor(
                        Tools.getXmlColorResource(
                            (getLifecycleActivity() as? LoginLibraryMainActivity)
                                ?.registerStyleSetting
                                ?.emailToCellphoneButtonStyleSetting
                                ?.enableTextColor
                                ?: R.color.loginlibrary_generalTextColor,
                            requireContext()
                        )
                    )
                }
            }
            MotionEvent.ACTION_UP -> {
                // The enable color is restored on release, whether or not a click follows.
                getBinding().goToCellphoneButtonInfoTextView.setTextColor(
                    Tools.getXmlColorResource(
                        (getLifecycleActivity() as? LoginLibraryMainActivity)
                            ?.registerStyleSetting
                            ?.emailToCellphoneButtonStyleSetting
                            ?.enableTextColor
                            ?: R.color.loginlibrary_generalTextColor,
                        requireContext()
                    )
                )
                if (touchMovedOutside) {
                    // A release after leaving the bounds is not consumed and no click is made
                    // here.
                    return false
                }
                // performClick runs onGoToCellphoneClick, and its result is returned as the
                // consumed flag.
                return view.performClick()
            }
        }
        // Other actions are not consumed.
        return false
    }

    override fun showCustomDialog(
        code: EventCode,
        apiAction: ApiAction
    ) {
        // The fourth argument is passed as null positionally. Earlier dialogs of this kind are
        // closed first.
        CustomDialogFragment.newInstance(
            type = code,
            isSuccess = false,
            apiAction = apiAction,
            null
        )
            .show(
                manager = parentFragmentManager,
                tag = "Error_CustomDialog",
                isCloseBeforeDialog = true
            )
    }

    override fun startActivityIntent(intent: Intent) {
        // Does nothing when the fragment has no activity.
        getLifecycleActivity()?.startActivity(intent)
    }

    override fun startLoading() {
        // Mirrors closeLoading: posted to the loading root so the module may call it from any
        // thread.
        binding?.loadingInclude?.root?.post {
            showLoadingView()
        }
    }

    /**
     * 取得 父Activity
     *
     * @return FragmentActivity or null
     */
    private fun getLifecycleActivity(): FragmentActivity? {
        return activity
    }

    /**
     * 前往手機註冊按鈕點擊
     */
    private fun onGoToCellphoneClick(view: View) {
        // Logged in both English and Chinese forms before switching pages.
        LoggerAdapter.logEvent(Click.onRegisterForMobile())
        LoggerAdapter.logEvent(ClickChinese.onRegisterForMobile())

        // Added to the back stack only if the stack already has entries; e.g. with 0 entries the
        // cellphone page replaces this one and back does not return here.
        val addHost = parentFragmentManager.backStackEntryCount != 0
        (getLifecycleActivity() as? LoginLibraryMainActivity)?.replaceFragment(
            fragmentType = FragmentType.REGISTRY_CELLPHONE,
            addToBackStack = addHost,
        )
    }

    /**
     * 顯示Loading View
     */
    private fun showLoadingView() {
        // Called only through startLoading's post.
        binding?.loadingInclude?.root?.visibility =
            View.VISIBLE
    }

    /**
     * 顯示註冊失敗 DialogFragment，注意此 Function 可能在 Module Thread 上呼叫。
     */
    private fun showRegisterFailedDialog() {
        // Hops to the UI thread because Firebase and module callbacks may arrive elsewhere; with
        // no activity no dialog is shown.
        getLifecycleActivity()?.runOnUiThread {
            showRegisterFailedDialogOnUi()
        }
    }

    /**
     * 顯示註冊失敗 DialogFragment
     * 在 UI Thread 上呼叫
     */
    private fun showRegisterFailedDialogOnUi() {
        // Always reports an anonymous registration failure for the guest register action.
        showCustomDialog(
            code = EventCode.ANONYMOUS_REGISTER_FAILED,
            apiAction = ApiAction.GUEST_REGISTER
        )
    }

    /**
     * 顯示錯誤dialog
     */
    private fun showErrorDialog(e: Throwable) {
        // The factory builds the dialog's message from the throwable.
        val dialog = SampleDialogFragment.ErrorMessageFactory.create(
            context = requireContext(),
            throwable = e
        )
        dialog.show(
            manager = childFragmentManager
        )
    }

    /**
     * clear使用者輸入的email狀態
     */
    private fun applyEmailInputNormalStyle() {
        // Without a host style it returns early, leaving the error text shown as well.
        val style = (getLifecycleActivity() as? LoginLibraryMainActivity)
            ?.registerStyleSetting ?: return
        // Hides the error text; the border is redrawn below with the normal colors.
        getBinding().emailAccountErrorInfoTextView.gone()
        getBinding().registryEmailAccountEditText.setRegistryNormalBackgroundDrawable(
            backgroundColorRes = style.editTextBackgroundColor,
            borderColorRes = style.editTextBorderColor,
            borderWidthRes = style.editTextBorderWidth,
        )
    }

    /**
     * 套用註冊樣式到xml
     */
    private fun applyRegisterStyleSetting() {
        // Returns early for a non-LoginLibraryMainActivity host, leaving the layout's XML styling.
        val style = (getLifecycleActivity() as? LoginLibraryMainActivity)
            ?.registerStyleSetting ?: return
        // 使用預設樣式，不做任何改變
        if (style.isDefault) return
        getBinding().toolbarInclude.toolbarTitleTextView.setTextColor(
            requireContext().getColorCompat(style.titleTextColor)
        )
        // backgroundColor is used as a resource id, not a color int.
        getBinding().registryEmailConstraintLayout.setBackgroundResource(
            style.backgroundColor
        )

        getBinding().emailAccountInputInfoTextView.setTextColor(
            requireContext().getColorCompat(style.editTextTitleInfoTextColor)
        )

        getBinding().registryEmailAccountEditText.apply {
            setTextColor(requireContext().getColorCompat(style.editTextTextColor))
            setHintTextColor(requireContext().getColorCompat(style.editTextHintTextColor))
            setRegistryNormalBackgroundDrawable(
                backgroundColorRes = style.editTextBackgroundColor,
                borderColorRes = style.editTextBorderColor,
                borderWidthRes = style.editTextBorderWidth,
            )
        }

        getBinding().emailAccountErrorInfoTextView.setTextColor(
            requireContext().getColorCompat(style.editTextInvalidTextColor)
        )

        // The cellphone button background and label color both come from
        // emailToCellphoneButtonStyleSetting, matching the colors used by the touch handler.
        getBinding().goToCellphoneButton.background =
            Tools.getRequestButtonBackground(
                requireContext(),
                style.emailToCellphoneButtonStyleSetting
            )

        getBinding().goToCellphoneButtonInfoTextView.setTextColor(
            requireContext().getColorCompat(style.emailToCellphoneButtonStyleSetting.enableTextColor)
        )

        getBinding().goToCellphoneButtonIconImageView.setImageResource(
            style.emailToCellphoneButtonImage
        )

        getBinding().guestButton.background =
            Tools.getRequestButtonBackground(
                requireContext(),
                style.guestButtonStyleSetting
            )

        getBinding().guestButtonTextTextView.setTextColor(
            requireContext().getColorCompat(style.guestButtonStyleSetting.enableTextColor)
        )

        getBinding().guestIconImageView.imageTintList = ColorStateList.valueOf(
            requireContext().getColorCompat(style.guestIconColor)
        )

        // The guest button group is shown only when the style asks for guest registration.
        getBinding().guestButtonGroup.visibility = if (style.registerIsNeedGuest) {
            View.VISIBLE
        } else {
            View.GONE
        }

        getBinding().otherWayInfoTextView.setTextColor(
            requireContext().getColorCompat(style.separateTextColor)
        )

        getBinding().otherWayLeftDivideLineView.setBackgroundResource(
            style.separateLineColor,
        )

        getBinding().otherWayRightDivideLineView.setBackgroundResource(
            style.separateLineColor,
        )

        // Resolved once and applied to all four policy text views.
        @ColorInt val policyColor: Int = requireContext().getColorCompat(style.policyTextColor)
        getBinding().privacyServiceStartTextView.setTextColor(policyColor)
        getBinding().serviceLicenseTextTextView.setTextColor(policyColor)
        getBinding().servicePrivacyAndTextView.setTextColor(policyColor)
        getBinding().privacyLicenseTextTextView.setTextColor(policyColor)
        getBinding().nextStepButton.background =
            Tools.getRequestButtonBackground(
                requireContext(),
                style.registerButtonStyleSetting
            )
        // Text color comes from the same registerButtonStyleSetting as the background, so the two
        // stay in step.
        getBinding().nextStepButton.setTextColor(
            Tools.getRequestButtonTextColor(
                requireContext(),
                style.registerButtonStyleSetting
            )
        )

        // The Google button gets the bordered drawable only when borderForGoogleLoginButton is
        // set.
        getBinding().googleSignInConstraintLayout.setBackgroundResource(
            if (style.borderForGoogleLoginButton) {
                R.drawable.login_library_selector_google_sign_in_light_background_with_boder
            } else {
                R.drawable.login_library_selector_google_sign_in_light_background
            }

        )
    }

    /**
     * 套用email輸入錯誤狀態
     */
    private fun showEmailInputErrorStyle() {
        // Without a host style the error is not shown at all.
        val style = (getLifecycleActivity() as? LoginLibraryMainActivity)
            ?.registerStyleSetting ?: return
        getBinding().emailAccountErrorInfoTextView.visibility = View.VISIBLE
        // Only the invalid border color changes; the background keeps editTextBackgroundColor.
        getBinding().registryEmailAccountEditText.setRegistryErrorBackgroundDrawable(
            backgroundColorRes = style.editTextBackgroundColor,
            borderColorRes = style.editTextInvalidBorderColor,
        )
    }

    companion object {
        /**
         * TAG
         */
        internal const val TAG = "RegistryEmailPage"

        /**
         * New instance
         */
        fun newInstance(): RegistryEmailFragment {
            // Takes no arguments; the fragment reads everything it needs from its host at view
            // time.
            return RegistryEmailFragment()
        }
    }
}
