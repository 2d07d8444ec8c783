/*
 * Drives the verification-code step: it shows where a code was sent, takes a typed or SMS-filled
 * code, and asks VerifyCodeViewModel to confirm it or to send a new one. onCreate resolves the
 * view model from the bundles. onResume wires the listeners and starts a one-second countdown on
 * the main Handler, and onPause stops it and removes them. The countdown counters are shared by
 * the resend button, the send button and the timeout dialog. Results arrive through LiveData
 * observers, and dialog callbacks branch on the last shown eventCode.
 */
package com.privovio.loginlibrary.view.verifycode

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentVerifyLoginlibraryBinding
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.callback.OnSmsMessageReceived
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.variable.event.chinese.VerifyChinese
import com.privovio.loginlibrary.module.variable.event.english.Verify
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.event.english.paramter.For
import com.privovio.loginlibrary.module.variable.event.english.paramter.From
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.password.PasswordFragment
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneDealBackPressed
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named

/**
 * Acts as the TextWatcher of the code field and as the OnSmsMessageReceived target, so an SMS code
 * can be pushed straight into the field.
 */
class VerifyFragment : BaseFragment(),
    TextWatcher,
    OnSmsMessageReceived {

    companion object {
        const val TAG = "VerifyFragment"

        /**
         * 輸入驗證碼的倒數計時(秒)
         */
        private const val INPUT_CODE_COUNT_DOWN_SECOND = 300L

        /**
         * 可發送新的驗證碼的時間(等待時間)(秒)
         */
        private const val WAITING_CODE_COUNT_DOWN_SECOND = 120

        /**
         * When a fragment already sits under TAG, only its arguments are replaced, so a second
         * call does not stack another instance. Otherwise a new fragment is built with the same
         * three argument keys.
         */
        fun createFragment(
            manager: FragmentManager,
            qualifier: String,
            account: String,
            pageTitle: String?
        ): Fragment {
            val fragment = manager.findFragmentByTag(TAG) as? VerifyFragment
            return fragment?.also { it.setMyArguments(qualifier, account, pageTitle) }
                ?: createNewInstance(qualifier, account, pageTitle)
        }

        private fun createNewInstance(
            qualifierKey: String,
            accountKey: String,
            verifyPageTitleKey: String?
        ): VerifyFragment =
            VerifyFragment().apply {
                // These keys must match the ones read in initBundle and written by setMyArguments
                // and onSaveInstanceState.
                val bundle =
                    Bundle().apply {
                        putString("QualifierKey", qualifierKey)
                        putString("AccountKey", accountKey)
                        putString("Verify_Page_Title_Key", verifyPageTitleKey)
                    }
                arguments = bundle
            }
    }

    /**
     * 頁面標題
     */
    private var pageTitle: String = ""

    /**
     * 取得驗證碼檢視模型時使用的 qualifier
     */
    private var qualifier: String = ""
    /**
     * Holds the code of the dialog last shown through showCustomDialog or showCustomDialogOnUi.
     * onConfirmClick and onCancelClick read it to decide whether to request a new code or leave
     * the flow.
     */
    private var eventCode: EventCode? = null

    /**
     * 用來紀錄使否已經驗證成功
     */
    private var isVerifySucceeded = false

    /**
     * 負責控制倒數計時流程
     */
    private class TimeControl(private var running: Boolean) {
        fun isRunning(): Boolean = running

        fun setRunning(running: Boolean) {
            this.running = running
        }
    }

    /**
     * 實際倒數的時間
     */
    private var timeCountDown: Long = INPUT_CODE_COUNT_DOWN_SECOND

    /**
     * 等待重新發送驗證碼的剩餘時間
     */
    private var waitCodeCountDown: Int = WAITING_CODE_COUNT_DOWN_SECOND

    /**
     * 計時器的流程控制
     */
    private var timeControl = TimeControl(true)

    /**
     * 負責倒數計時流程
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 取得驗證碼檢視模型
     */
    private lateinit var viewModel: VerifyCodeViewModel

    /**
     * 取得或填入簡訊驗證碼的啟動器的模型
     */
    private val sharedViewModel: SmsViewModel by sharedViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView. Any helper that touches views must run
     * only between those two points.
     */
    private var binding: FragmentVerifyLoginlibraryBinding? = null

    /**
     * 倒數計時
     */
    private fun startCountDown() {
        /**
         * 倒數計時開始前，預先判斷需不需要開始計時
         */
        if (isTimeOut()) {
            // Once already timed out, no tick is scheduled and the current control is marked
            // stopped.
            timeControl.setRunning(false)
            return
        }
        /**
         * 設定倒數計時Handler，每秒倒數一次，直到倒數都超時，才停止
         */
        // 排程綁定目前的計時控制，重新開始倒數後舊的排程不再繼續
        val currentTimeControl = this.timeControl
        // Each tick runs one second later on the main thread and lowers both counters by one. With
        // the defaults, the resend button unlocks after 120 ticks and input expires after 300. At
        // that point the send button is disabled and the overtime dialog replaces the next tick.
        mainHandler.postDelayed({
            val isRunning = currentTimeControl.isRunning()
            if (!isRunning) {
                return@postDelayed
            }
            // Counters are never reset here, so pause and resume keep the remaining values. Time
            // spent paused is not counted because no tick runs then. waitCodeCountDown keeps
            // falling past zero, which updateResendButton treats the same as zero.
            --timeCountDown
            --waitCodeCountDown
            if (isTimeOut()) {
                getBinding().sendRequestButton.isEnabled = false
                showCustomDialogOnUi(EventCode.OPERATION_OVERTIME, ApiAction.DEFAULT, false)
            } else {
                updateResendButton()
                startCountDown()
            }
        }, 1000)
    }

    /**
     * ```
     * 取消註冊流程
     * ```
     */
    private fun exitRegistryFlow() {
        (parentActivity?.dealBackPressed as? RegistryCellphoneDealBackPressed)?.canDealEvent = false
        // Back navigation is triggered only after canDealEvent has been switched off on the
        // installed RegistryCellphoneDealBackPressed. That is the handler setupGiveUpDialog uses
        // to turn back presses into the give-up dialog.
        parentActivity?.onBackPressed()
    }

    /**
     * Uses a non-null assertion, so a call before onCreateView or after onDestroyView throws
     * NullPointerException.
     */
    private fun getBinding() = binding!!

    /**
     * 將接收到的簡訊驗證碼填入到驗證碼輸入框
     */
    override fun onCellphoneRegistryCodeReceived(verifyCode: String) {
        // Blank codes are ignored so an existing entry is not wiped.
        if (verifyCode.isBlank()) {
            return
        }
        // Setting the text also runs afterTextChanged while the watcher is attached; the send
        // button is then enabled directly.
        getBinding().verifyCodeEditText.setText(verifyCode)
        getBinding().sendRequestButton.isEnabled = true
    }

    /**
     * 將接收到的簡訊驗證碼填入到驗證碼輸入框
     */
    private fun onSmsCodeReceived(smsCode: String?) {
        // Only null is skipped here, unlike the blank check in onCellphoneRegistryCodeReceived, so
        // an empty string clears the field.
        val code = smsCode ?: return
        getBinding().verifyCodeEditText.setText(code)
        getBinding().sendRequestButton.isEnabled = true
    }

    /**
     * Handles the result of viewModel.confirmVerifyCode, delivered through confirmVerifyCodeEvent.
     */
    private fun onConfirmVerifyCodeEvent(event: ConfirmVerifyCodeEvent) {
        when (event) {
            is ConfirmVerifyCodeEvent.Success -> {
                // A non-null success event is logged as it is, then mapped by logVerifySuccess to
                // its per-channel event.
                viewModel.getVerifyCodeSuccess()?.let {
                    LoggerAdapter.logEvent(it)
                    logVerifySuccess(it)
                }
                parentActivity?.loginModule?.registerManager
                    ?.onRegisterResultListener?.onVerifySuccess()

                // Set before navigating so that later dialog callbacks and setupGiveUpDialog
                // return early for this instance.
                isVerifySucceeded = true
                // Without an attached activity, the keyboard, back-handler and navigation steps
                // are all skipped; the listener and logging have already run.
                val fragmentActivity = activity ?: return
                LoginLibraryCommandMethod.closeKeyBoard(fragmentActivity)
                clearDealBackPressed()
                navigateToPassword(event.bundle)
            }
            is ConfirmVerifyCodeEvent.Failure -> {
                // Server errors show their own message in a plain dialog whose button only closes
                // it. Any other throwable becomes the SERVER_ERROR custom dialog, which also
                // records eventCode.
                if (event.throwable is ServerException) {
                    AlertDialog.Builder(requireContext())
                        .setMessage(event.throwable.message)
                        .setPositiveButton(R.string.login_library_dialog_confirm) { _, _ -> }
                        .show()
                } else {
                    showCustomDialog(EventCode.SERVER_ERROR, ApiAction.DEFAULT)
                }
            }
        }
    }

    /**
     * A null bundle changes nothing. A blank qualifier resolves the unqualified Koin definition;
     * otherwise the definition named by the qualifier is used.
     */
    private fun initBundle(savedInstanceState: Bundle?) {
        val data = savedInstanceState ?: return
        qualifier = data.getString("QualifierKey", "")
        viewModel =
            if (qualifier.isBlank()) {
                getViewModel<VerifyCodeViewModel>()
            } else {
                getViewModel<VerifyCodeViewModel>(
                    qualifier = named(qualifier)
                )
            }
        // The title is not stored by onSaveInstanceState, so reading saved state alone leaves it
        // at the empty default.
        pageTitle = data.getString("Verify_Page_Title_Key", "")
        viewModel.account = data.getString("AccountKey", "")
    }

    /**
     * Paired with removeEditTextListener in onPause, so the watcher is attached once per resume
     * rather than piling up.
     */
    private fun setupEditTextListeners() {
        getBinding().verifyCodeEditText.addTextChangedListener(this)
        // Keyboard GO, SEND and DONE submit the code and consume the action. Any other action
        // returns false so default handling continues.
        getBinding().verifyCodeEditText.setOnEditorActionListener { textView: TextView, i: Int, keyEvent: KeyEvent? ->
            if (i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE) {
                confirmInputCode()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Runs on every resume and after each new code. It stops the previous countdown and creates a
     * fresh TimeControl, so a tick already queued finds its own control stopped. It then refreshes
     * texts and the resend button and schedules ticks from the current counter values.
     */
    private fun setupViews() {
        setStyleSetting()
        stopCountDown()
        timeControl = TimeControl(true)
        val template = viewModel.getReceiveInputTemplate()
        val args = viewModel.getReceiveInputArgs()
        getBinding().verifyAccountTextView.text = getString(template, *args)
        getBinding().verifyCodeInputInfoTextView.text = getVerifyCodeInfo()
        updateResendButton()
        getBinding().reSendVerifyCodeButton.setOnClickListener {
            onResendClick()
        }
        startCountDown()
    }

    private fun getVerifyCodeInfo(): String {
        val totalCountDown = INPUT_CODE_COUNT_DOWN_SECOND
        // Turns the input window into whole minutes for the hint: 300 seconds gives 5. toMinutes
        // truncates, so 90 seconds would show 1.
        val finalCountDown = TimeUnit.SECONDS.toMinutes(totalCountDown)
        val resource = viewModel.getVerifyCodeHint()
        return getString(resource, finalCountDown)
    }

    private fun onResendClick() {
        // The outcome arrives later through getVerifyCodeEvent, whose success path resets the
        // counters.
        viewModel.getVerifyCode()
    }

    private fun onGetVerifyCodeEvent(event: GetVerifyCodeEvent) {
        when (event) {
            is GetVerifyCodeEvent.Success -> {
                // 註冊簡訊驗證碼接收器
                parentActivity?.let {
                    // On success, the SMS consent receiver is registered through SmsVerifyUtil and
                    // the arguments are rewritten with current values. Both counters then return
                    // to full length, and setupViews restarts the countdown.
                    SmsVerifyUtil.registerSmsConsentReceiver(it)
                }
                setMyArguments(
                    qualifier = qualifier,
                    account = viewModel.account,
                    pageTitle = pageTitle
                )
                resetVerifyCode()
                setupViews()
            }
            is GetVerifyCodeEvent.Failure -> {
                // On failure, a dialog is shown for the returned code and the running countdown is
                // left as it is.
                showCustomDialogOnUi(event.code, ApiAction.DEFAULT)
            }
        }
    }

    /**
     * 判斷倒數計時是否經過指定的秒數
     *
     * @return [Boolean] true : 已經過指定的秒數 , false : 未完成指定的秒數
     */
    private fun isTimeOut(): Boolean {
        // Only the input window decides the timeout; waitCodeCountDown plays no part in it.
        return timeCountDown <= 0
    }

    private fun onRootClick() {
        // A tap on the root view only hides the keyboard.
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
    }

    private fun onSendRequestClick() {
        confirmInputCode()
    }

    private fun removeEditTextListener() {
        getBinding().verifyCodeEditText.removeTextChangedListener(this)
    }

    /**
     * 重設驗證碼流程的所有狀態
     */
    private fun resetVerifyCode() {
        // Restores 300 and 120 seconds. This is called only after a new code has been sent, never
        // on resume.
        timeCountDown = INPUT_CODE_COUNT_DOWN_SECOND
        waitCodeCountDown = WAITING_CODE_COUNT_DOWN_SECOND
    }

    /**
     * 確認驗證碼
     */
    private fun confirmInputCode() {
        // After expiry, submitting only disables the button and shows the overtime dialog, the
        // same path the countdown takes. Confirming that dialog then requests a new code.
        if (isTimeOut()) {
            getBinding().sendRequestButton.isEnabled = false
            showCustomDialogOnUi(EventCode.OPERATION_OVERTIME, ApiAction.DEFAULT, false)
            return
        }
        // An empty code can still reach confirmVerifyCode through an editor action, since only the
        // button is disabled for empty input.
        val inputCode = getBinding().verifyCodeEditText.text.toString()
        viewModel.confirmVerifyCode(inputCode)
    }

    /**
     * 更新ResendButton
     */
    private fun updateResendButton() {
        // While waiting, the button is disabled, in regular weight, without underline, and shows
        // the remaining seconds, for example 95. At zero or below it becomes bold, underlined and
        // clickable.
        if (waitCodeCountDown > 0) {
            getBinding().reSendVerifyCodeButton.typeface = Typeface.DEFAULT
            // Clearing the underline with a bitwise and of its inverse leaves every other paint
            // flag unchanged.
            getBinding().reSendVerifyCodeButton.paintFlags = getBinding().reSendVerifyCodeButton.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            getBinding().reSendVerifyCodeButton.text =
                getString(R.string.loginlibrary_reSend_waitingTime_text, waitCodeCountDown)

            // Colors come from the host's style setting when one exists, otherwise from the
            // library's default color resources.
            val textColor = parentActivity?.getVerifyCodeStyleSetting()?.resendButtonUnableTextColor
                ?: R.color.loginlibrary_reSend_verifyCode_waiting_textColor
            getBinding().reSendVerifyCodeButton?.setTextColor(Tools.getXmlColorResource(textColor, requireContext()))
            getBinding().reSendVerifyCodeButton.isEnabled = false
        } else {
            getBinding().reSendVerifyCodeButton.typeface = Typeface.DEFAULT_BOLD
            getBinding().reSendVerifyCodeButton.paintFlags = getBinding().reSendVerifyCodeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            getBinding().reSendVerifyCodeButton.text =
                getString(R.string.loginlibrary_reSend_verifyCode_text)

            val textColor = parentActivity?.getVerifyCodeStyleSetting()?.resendButtonEnableTextColor
                ?: R.color.loginlibrary_reSend_verifyCode_textColor
            getBinding().reSendVerifyCodeButton?.setTextColor(Tools.getXmlColorResource(textColor, requireContext()))
            getBinding().reSendVerifyCodeButton.isEnabled = true
        }
    }

    private fun navigateToPassword(bundle: Bundle?) {
        // The bundle from the success event is passed on with the title and qualifier, and the
        // password page replaces this one.
        val fragment = PasswordFragment.newInstance(pageTitle, qualifier, bundle)
        parentActivity?.replaceFragment(fragment, "RegistryCellphonePasswordFragment")
    }

    private fun onGiveUpClick() {
        val fragmentActivity = activity ?: return
        LoginLibraryCommandMethod.closeKeyBoard(fragmentActivity)
        // Built from the view model's give-up code. Only cancel leaves the flow; confirm and
        // dismiss keep the user on this page.
        CustomDialogFragment.newInstance(viewModel.getGiveUpEventCode(), false, ApiAction.DEFAULT, object : OnCustomDialogDismissListener {
            override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                // Do nothing ...
            }

            override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                exitRegistryFlow()
            }

            override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                // Do nothing ...
            }
        }).show(parentFragmentManager, "Error_CustomDialog", true)
    }

    /**
     * Installs a back-press handler that opens the give-up dialog instead of leaving. It is
     * skipped once verification has succeeded and removed again in onPause through
     * clearDealBackPressed.
     */
    private fun setupGiveUpDialog() {
        if (isVerifySucceeded) {
            return
        }
        parentActivity?.dealBackPressed =
            RegistryCellphoneDealBackPressed(
                true,
                { onGiveUpClick() }
            )
    }

    /**
     * Replaces the whole arguments bundle rather than merging, so all three keys are always
     * written.
     */
    fun setMyArguments(
        qualifier: String,
        account: String,
        pageTitle: String?
    ) {
        val args =
            Bundle().apply {
                putString("QualifierKey", qualifier)
                putString("AccountKey", account)
                putString("Verify_Page_Title_Key", pageTitle)
            }
        arguments = args
    }

    /**
     * 設置動態顏色
     */
    private fun setStyleSetting() {
        // Nothing is restyled when the host gives no style or marks it as default, so the layout's
        // own colors stay.
        val style = parentActivity?.getVerifyCodeStyleSetting() ?: return
        val isDefaultType = style.isDefault
        if (isDefaultType) {
            return
        }
        getBinding().toolbarInclude.toolbarTitleTextView?.setTextColor(Tools.getXmlColorResource(style.titleTextColor, requireContext()))
        getBinding().verifyPageConstraintLayout?.setBackgroundResource(style.backgroundColor)
        getBinding().verifyMessageInfoTextView?.setTextColor(Tools.getXmlColorResource(style.verifyCodeSendHasDoneInfoTextColor, requireContext()))
        getBinding().verifyAccountTextView?.setTextColor(Tools.getXmlColorResource(style.cellphoneTextColor, requireContext()))
        getBinding().verifyCodeInputInfoTextView?.setTextColor(Tools.getXmlColorResource(style.editTextInputInfoTextColor, requireContext()))
        getBinding().verifyCodeEditText?.setTextColor(ColorStateList.valueOf(Tools.getXmlColorResource(style.editTextTextColor, requireContext())))
        getBinding().verifyCodeEditText?.setHintTextColor(Tools.getXmlColorResource(style.editTextHintTextColor, requireContext()))
        // Background(tint)
        (getBinding().verifyEditTextBackgroundTextView.background.mutate() as? GradientDrawable)?.setColor(Tools.getXmlColorResource(style.editTextBackgroundColor, requireContext()))
        resources.run {
            // Border color and width are applied through Tools, using this fragment's Resources as
            // the receiver.
            Tools.setEditTextBorderColorAndWidth(
                this,
                requireContext(),
                getBinding().verifyEditTextBackgroundTextView,
                style.editTextBorderColor,
                style.editTextBorderWidth
            )
        }
        // RequestButton
        getBinding().sendRequestButton?.background = Tools.getRequestButtonBackground(requireContext(), style.requestButtonStyleSetting)
        getBinding().sendRequestButton?.setTextColor(Tools.getRequestButtonTextColor(requireContext(), style.requestButtonStyleSetting))
    }

    private fun stopCountDown() {
        // Only flips the current control. A tick already queued still fires once, but returns at
        // its isRunning check.
        timeControl.setRunning(false)
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are added again
        // for each new view.
        sharedViewModel.smsCode.observe(viewLifecycleOwner, {
            onSmsCodeReceived(it)
        })
        viewModel.confirmVerifyCodeEvent.observe(viewLifecycleOwner) { event ->
            onConfirmVerifyCodeEvent(event)
        }
        viewModel.getVerifyCodeEvent.observe(viewLifecycleOwner) { event ->
            onGetVerifyCodeEvent(event)
        }
    }

    /**
     * Maps the channel and purpose of the success event to analytics. Mobile registration logs two
     * events, and any other combination logs nothing.
     */
    private fun logVerifySuccess(event: VerifyCodeSuccess) {
        when (event.from) {
            From.Email -> {
                when (event.forParam) {
                    For.ForgotPassword -> LoggerAdapter.logEvent(Verify.forEmailForgotPassword())
                    For.Registry -> LoggerAdapter.logEvent(Verify.forEmailRegistry())
                    else -> {}
                }
            }
            From.Mobile -> {
                when (event.forParam) {
                    For.ForgotPassword -> LoggerAdapter.logEvent(Verify.forMobileForgotPassword())
                    For.Registry -> {
                        LoggerAdapter.logEvent(Verify.forMobileRegistry())
                        LoggerAdapter.logEvent(VerifyChinese())
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    private fun clearDealBackPressed() {
        if (isVerifySucceeded) {
            return
        }
        // Removes the back-press handler unless verification has already succeeded.
        parentActivity?.dealBackPressed = null
    }

    override fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        // Remembers the code for the dialog callbacks and always forwards ApiAction.DEFAULT,
        // whatever action was passed.
        this.eventCode = code
        super.showCustomDialog(code, ApiAction.DEFAULT, isSuccess)
    }

    override fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        this.eventCode = code
        super.showCustomDialogOnUi(code, ApiAction.DEFAULT, isSuccess)
    }

    /**
     * 通知註冊事件結果
     */
    private fun notifyVerifyResult(isSuccess: Boolean, errorCode: ErrorCode?) {
        // Reports a failure to the register result listener only when an error code is present and
        // isSuccess is false. Successes and null codes send nothing.
        errorCode?.let {
            // 回應註冊過程結果
            if (isSuccess) {
                // Do noting...
            } else {
                parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onVerifyFailed(it)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Send is enabled only with non-empty text and time left. After expiry, typing cannot
        // enable it.
        if (isTimeOut()) {
            getBinding().sendRequestButton.isEnabled = false
        } else {
            getBinding().sendRequestButton.isEnabled = !s.isNullOrEmpty()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not used
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Not used
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is applied first and arguments second, so the arguments win when both exist.
        // With neither, viewModel stays uninitialized and its first use throws
        // UninitializedPropertyAccessException.
        initBundle(savedInstanceState)
        initBundle(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVerifyLoginlibraryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be collected. Ticks were already stopped in
        // onPause, which runs before this.
        binding = null
    }

    /**
     * 使用者按下取消
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        // After success, dialog callbacks are ignored, so a late dialog cannot report failure or
        // leave the flow.
        if (isVerifySucceeded) {
            return
        }
        notifyVerifyResult(isSuccess, errorCode)

        // 如果遇到操作超時而取消時，則離開驗證頁
        if (eventCode == EventCode.OPERATION_OVERTIME) {
            exitRegistryFlow()
        }
    }

    /**
     * 使用者按下確認
     */
    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        if (isVerifySucceeded) {
            return
        }
        notifyVerifyResult(isSuccess, errorCode)

        // Confirming overtime asks for a new code, which on success restarts both countdowns. The
        // two already-registered codes leave the flow, and any other code only notifies.
        when (eventCode) {
            // 操作超時時重新取得驗證碼
            EventCode.OPERATION_OVERTIME -> viewModel.getVerifyCode()
            // 已註冊過時離開驗證頁
            EventCode.CELLPHONE_IS_ALREADY_REGISTRY,
            EventCode.ALREADY_REGISTRY_MOBILE -> exitRegistryFlow()
            else -> {
            }
        }
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        if (isVerifySucceeded) {
            return
        }
        notifyVerifyResult(isSuccess, errorCode)
    }

    override fun onPause() {
        // Stops ticks and the watcher before the view can go away, and removes the back handler so
        // it does not act while another page is shown.
        stopCountDown()
        removeEditTextListener()
        clearDealBackPressed()
        activity?.let { LoginLibraryCommandMethod.closeKeyBoard(it) }
        super.onPause()
    }

    override fun onResume() {
        // Sets up everything onPause tears down. setupViews continues from the remaining counter
        // values rather than restarting them.
        setupEditTextListeners()
        setupViews()
        setupGiveUpDialog()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The title is not saved; after restoration it comes back from the arguments read in
        // onCreate.
        outState.putString("QualifierKey", qualifier)
        outState.putString("AccountKey", viewModel.account)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Root clicks hide the keyboard; the toolbar gets the title read in onCreate.
        view.setOnClickListener { onRootClick() }
        // 事件設定
        LoginLibraryCommandMethod.setToolbar(
            pageTitle,
            parentActivity,
            getBinding().toolbarInclude.normalToolbar,
            getBinding().toolbarInclude.toolbarTitleTextView
        )
        getBinding().sendRequestButton.setOnClickListener { onSendRequestClick() }

        // Observation starts here because each handler touches the binding, which exists only from
        // onCreateView on.
        observeViewModel()
    }
}
