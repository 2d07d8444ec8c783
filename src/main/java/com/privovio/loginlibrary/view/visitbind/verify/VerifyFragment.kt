/*
 * Runs the SMS verify step of binding a cellphone. The arguments from createFragment seed two
 * countdowns and a VerifyViewModel. A one-second tick on the main looper counts both down, updates
 * the resend button and expires the code. Text changes in the code field enable the send button,
 * an SMS code from the shared SmsViewModel fills that field, and a successful check in the view
 * model leads guests to the password page and members to the success page. The tick and the text
 * watcher run only between onResume and onPause, and binding is valid only between onCreateView
 * and onDestroyView.
 */
package com.privovio.loginlibrary.view.visitbind.verify

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.VisitBindFragmentVerifyBinding
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.replaceFragment
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneDealBackPressed
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegistryCellphonePasswordFragment
import com.privovio.tools_android.extension.hideKeyBoard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

/**
 * 輸入簡訊驗證碼(Bind Cellphone)
 *
 * A guest goes on to set a password ([RegistryCellphonePasswordFragment]); a member's cellphone is
 * linked at once and the flow ends on [SuccessUseFragment].
 */
class VerifyFragment : BaseFragment(), TextWatcher {

    companion object {
        /**
         * createFragment looks up an existing page under this tag, so reuse only happens when the
         * page was added with it.
         */
        const val TAG = "VisitBindVerifyFragment"

        private const val ARGUMENT_VERIFY_TYPE = "argument_verify_type"
        private const val ARGUMENT_VERIFY_CODE_DURATION = "argument_verify_code_duration"
        private const val ARGUMENT_VERIFY_CODE_COUNT_DOWN = "argument_verify_code_count_down"
        private const val ARGUMENT_RESEND_INTERVAL = "argument_resend_interval"
        private const val ARGUMENT_COUNTRY_CODE = "argument_country_code"
        private const val ARGUMENT_CELLPHONE = "argument_cellphone"
        private const val ARGUMENT_PASSWORD = "argument_password"
        private const val ARGUMENT_PAGE_TITLE = "argument_page_title"

        /**
         * A verify page already in [fragmentManager] is reused with the new arguments.
         *
         * @param verifyCodeDuration 驗證碼有效時間(秒)
         * @param verifyCodeCountDown 剩餘的有效時間(秒)
         * @param verifyCodeResendInterval 可重新發送驗證碼的等待時間(秒)
         */
        fun createFragment(
            fragmentManager: FragmentManager,
            verifyType: Int,
            verifyCodeDuration: Int,
            verifyCodeCountDown: Int,
            verifyCodeResendInterval: Int,
            countryCode: String,
            cellphone: String,
            password: String?,
            pageTitle: String
        ): Fragment {
            // The as? cast means a different fragment class under the same tag gives a fresh
            // instance instead of a ClassCastException.
            val fragment = fragmentManager.findFragmentByTag(TAG) as? VerifyFragment
                ?: VerifyFragment()
            return fragment.apply {
                // The whole bundle is replaced on every call. password may be null and is read
                // back without a default.
                arguments = Bundle().apply {
                    putInt(ARGUMENT_VERIFY_TYPE, verifyType)
                    putInt(ARGUMENT_VERIFY_CODE_DURATION, verifyCodeDuration)
                    putInt(ARGUMENT_VERIFY_CODE_COUNT_DOWN, verifyCodeCountDown)
                    putInt(ARGUMENT_RESEND_INTERVAL, verifyCodeResendInterval)
                    putString(ARGUMENT_COUNTRY_CODE, countryCode)
                    putString(ARGUMENT_CELLPHONE, cellphone)
                    putString(ARGUMENT_PASSWORD, password)
                    putString(ARGUMENT_PAGE_TITLE, pageTitle)
                }
            }
        }
    }

    /**
     * Null outside the view lifetime. It is cleared in onDestroyView so the views are not held
     * while the fragment stays in the back stack.
     */
    private var binding: VisitBindFragmentVerifyBinding? = null

    /**
     * Created in onCreate with the VerifyData built from the arguments, so nothing may use it
     * before onCreate has run.
     */
    private lateinit var viewModel: VerifyViewModel

    /**
     * Scoped to the host activity, so an SMS code picked up elsewhere in that activity reaches
     * this page.
     */
    private val smsViewModel: SmsViewModel by sharedViewModel()

    private val sharedPreferenceManager by inject<LoginLibrarySharedPreferenceManager>()

    /**
     * Read from the arguments in onCreate. A missing string becomes empty, except password, which
     * stays null.
     */
    private var countryCode: String = ""
    private var cellphone: String = ""
    private var password: String? = null
    private var pageTitle: String = ""

    /**
     * 驗證碼剩餘的有效時間(秒)
     */
    private var codeCountDown = 0

    /**
     * 可重新發送前的等待時間(秒)
     */
    private var resendCountDown = 0

    /**
     * The code the user entered, kept for the password page.
     */
    private var verifiedCode: String = ""

    /**
     * Every tick is posted through this handler. Calling removeCallbacks(tick) before each post
     * keeps at most one tick pending.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each run takes one second off both countdowns. For example, with codeCountDown 3 and
     * resendCountDown 1, the first run leaves 2 and 0, which enables resend. The third run reaches
     * 0, disables send, shows the overtime dialog and stops reposting.
     */
    private val tick = object : Runnable {
        override fun run() {
            --codeCountDown
            // resendCountDown keeps falling below zero. updateResendButton only tests > 0, so
            // every value of zero or less allows a resend.
            --resendCountDown
            // On expiry the tick does not repost itself. Counting resumes only when showVerifyData
            // delivers new values or onResume finds time left.
            if (codeCountDown <= 0) {
                getBinding().sendRequestButton.isEnabled = false
                showCustomDialogOnUi(EventCode.OPERATION_OVERTIME, ApiAction.DEFAULT, false)
            } else {
                updateResendButton()
                mainHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Throws when there is no view. It is used only from view callbacks, while updateResendButton
     * reads binding itself.
     */
    private fun getBinding() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without a bundle, so createFragment is the way to
        // build it.
        val args = requireArguments()
        countryCode = args.getString(ARGUMENT_COUNTRY_CODE, "")
        cellphone = args.getString(ARGUMENT_CELLPHONE, "")
        password = args.getString(ARGUMENT_PASSWORD)
        pageTitle = args.getString(ARGUMENT_PAGE_TITLE, "")
        // The countdown starts from the remaining time (for example 45 of a 60-second duration).
        // The full duration goes to the view model in VerifyData.
        codeCountDown = args.getInt(ARGUMENT_VERIFY_CODE_COUNT_DOWN)
        resendCountDown = args.getInt(ARGUMENT_RESEND_INTERVAL)
        val verifyData = VerifyData(
            verifyCodeDuration = args.getInt(ARGUMENT_VERIFY_CODE_DURATION),
            verifyCodeResendInterval = resendCountDown
        )
        // Koin hands verifyData to the VerifyViewModel definition as its parameter.
        viewModel = getViewModel { parametersOf(verifyData) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = VisitBindFragmentVerifyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any getBinding call after this throws until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping empty space on the page hides the keyboard.
        view.setOnClickListener { activity?.hideKeyBoard() }
        (activity as? AppCompatActivity)?.setToolbar(
            pageTitle,
            getBinding().toolbarInclude.normalToolbar,
            getBinding().toolbarInclude.toolbarTitleTextView
        )
        // Shown as a plus sign, the country code, a space and the number. For example, country
        // code 1 and number 5551234 give "+1 5551234".
        getBinding().verifyAccountTextView.text = "+$countryCode $cellphone"
        applyVerifyCodeStyle()
        // Disabled until afterTextChanged sees a non-empty code while time remains.
        getBinding().sendRequestButton.isEnabled = false
        getBinding().sendRequestButton.setOnClickListener { confirmInputCode() }
        getBinding().reSendVerifyCodeButton.setOnClickListener {
            // The new countdowns come back through showVerifyData, which restarts the tick.
            viewModel.reSendGetVerifyCode(countryCode, cellphone)
        }
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The watcher is active only while resumed; onPause removes it.
        getBinding().verifyCodeEditText.addTextChangedListener(this)
        // The countdowns do not fall while paused, because the tick stops in onPause. Resuming
        // refreshes the resend button and continues from the values left at that point.
        updateResendButton()
        mainHandler.removeCallbacks(tick)
        if (codeCountDown > 0) mainHandler.postDelayed(tick, 1000)
        (activity as? IHandleDealBackPressed)?.dealBackPressed =
            RegistryCellphoneDealBackPressed(true) { showGiveUpDialog() }
    }

    /**
     * Undoes onResume in reverse. It stops the tick, detaches the watcher and clears the
     * back-press handler, so back presses made away from this page do not open its give-up dialog.
     */
    override fun onPause() {
        mainHandler.removeCallbacks(tick)
        getBinding().verifyCodeEditText.removeTextChangedListener(this)
        (activity as? IHandleDealBackPressed)?.dealBackPressed = null
        activity?.hideKeyBoard()
        super.onPause()
    }

    private fun observeViewModel() {
        // A null or blank SMS code is ignored. A real code is written into the field, and through
        // afterTextChanged it enables sending while the watcher is attached.
        smsViewModel.smsCode.observe(viewLifecycleOwner) { smsCode ->
            if (!smsCode.isNullOrBlank()) getBinding().verifyCodeEditText.setText(smsCode)
        }
        // Each new code resets both countdowns to the full duration and interval. The tick is
        // posted only when resumed; otherwise onResume posts it.
        viewModel.showVerifyData.observe(viewLifecycleOwner) { verifyData ->
            codeCountDown = verifyData.verifyCodeDuration
            resendCountDown = verifyData.verifyCodeResendInterval
            updateResendButton()
            mainHandler.removeCallbacks(tick)
            if (isResumed) mainHandler.postDelayed(tick, 1000)
        }
        // A null event shows nothing, so a cleared error does not reopen the dialog.
        viewModel.error.observe(viewLifecycleOwner) { eventCode ->
            eventCode ?: return@observe
            showCustomDialogOnUi(eventCode, ApiAction.DEFAULT, false)
        }
        // Only true leads on; false or null leave the page as it is.
        viewModel.isVerifySuccess.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) onVerifySuccess()
        }
    }

    /**
     * Expiry is checked here as well as by the button state. With codeCountDown 0 the overtime
     * dialog is shown and no request is sent.
     */
    private fun confirmInputCode() {
        if (codeCountDown <= 0) {
            showCustomDialogOnUi(EventCode.OPERATION_OVERTIME, ApiAction.DEFAULT, false)
            return
        }
        // Kept before the request so onVerifySuccess can hand the same code to the password page.
        verifiedCode = getBinding().verifyCodeEditText.text.toString()
        viewModel.verifyCode(countryCode, cellphone, verifiedCode)
    }

    private fun onVerifySuccess() {
        activity?.hideKeyBoard()
        // Guest or member is read when the success arrives. Guests pass the verified code on;
        // members pass the argument password, or an empty string when none was given.
        val next = if (sharedPreferenceManager.isGuest) {
            RegistryCellphonePasswordFragment.newInstance(countryCode, cellphone, verifiedCode)
        } else {
            SuccessUseFragment.newInstance(cellphone, password.orEmpty(), pageTitle)
        }
        (activity as? AppCompatActivity)?.replaceFragment(next, next.javaClass.simpleName)
    }

    private fun updateResendButton() {
        // Does nothing without a view. For example, resendCountDown 30 shows the waiting text with
        // 30 and disables the button, and 0 or less shows the resend text and enables it.
        val button = binding?.reSendVerifyCodeButton ?: return
        if (resendCountDown > 0) {
            button.text = getString(R.string.loginlibrary_reSend_waitingTime_text, resendCountDown)
            button.isEnabled = false
        } else {
            button.text = getString(R.string.loginlibrary_reSend_verifyCode_text)
            button.isEnabled = true
        }
    }

    private fun applyVerifyCodeStyle() {
        // Leaves the layout's own colours when the activity gives no style or the default one.
        val style = (activity as? IGetUseParam)?.getVerifyCodeStyle() ?: return
        if (style.isDefault) return
        getBinding().verifyPageConstraintLayout.setBackgroundResource(style.backgroundColor)
        getBinding().verifyAccountTextView.setTextColor(
            requireContext().getColorCompat(style.cellphoneTextColor)
        )
    }

    /**
     * Opened by the back-press handler installed in onResume. Only cancel leaves the page; confirm
     * and dismiss keep the user here.
     */
    private fun showGiveUpDialog() {
        activity?.hideKeyBoard()
        CustomDialogFragment.newInstance(
            EventCode.GIVE_UP_REGISTRY_VERIFY,
            false,
            ApiAction.DEFAULT,
            object : OnCustomDialogDismissListener {
                override fun onCancelClick(
                    isSuccess: Boolean,
                    errorCode: ErrorCode?,
                    apiAction: ApiAction?
                ) {
                    leaveVerify()
                }

                override fun onConfirmClick(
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
            }
        ).show(parentFragmentManager, "Error_CustomDialog", true)
    }

    /**
     * 離開驗證頁，回到輸入手機號碼
     */
    private fun leaveVerify() {
        ((activity as? IHandleDealBackPressed)?.dealBackPressed as? RegistryCellphoneDealBackPressed)
            ?.canDealEvent = false
        // canDealEvent is switched off before the back press is sent, so this press reaches the
        // activity instead of coming back to the handler that opens the give-up dialog.
        activity?.onBackPressed()
    }

    /**
     * Every other error code is ignored. On overtime, the SMS consent receiver is registered again
     * when the activity implements IHandleSmsBroadcast, so the next SMS can fill the field.
     */
    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        // An expired code is requested again.
        if (errorCode == ErrorCode.OPERATION_OVERTIME) {
            viewModel.reSendGetVerifyCode(countryCode, cellphone)
            (activity as? IHandleSmsBroadcast)?.let { SmsVerifyUtil.registerSmsConsentReceiver(it) }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // For example, codeCountDown 12 with the text "1234" enables the button, while an empty
        // field or codeCountDown 0 keeps it disabled.
        getBinding().sendRequestButton.isEnabled = codeCountDown > 0 && !s.isNullOrEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
