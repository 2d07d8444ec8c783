/*
 * Confirms the SMS code for a cellphone passed in the intent through the view model. viewState
 * drives both buttons: its countdown decides whether a code may still be sent, and its resend
 * state enables the resend button and shows the seconds left to wait. verifyEvent finishes with
 * RESULT_OK and the cellphone on success and shows an error otherwise. resendEvent reports only
 * failures. countDown is called last, once all observers are attached.
 */
package com.privovio.loginlibrary.view.bind.cellphone.verify

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.VisitBindingHelper
import com.privovio.loginlibrary.databinding.ActivityMemberBindCellphoneVerifyLoginlibraryBinding
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

/**
 * 會員綁定手機: 輸入簡訊驗證碼
 *
 * Links the cellphone to the member's account; finishes with RESULT_OK and the cellphone (read
 * with [VisitBindingHelper.getSuccessDataFromIntent]).
 */
class MemberBindCellphoneVerifyActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMemberBindCellphoneVerifyLoginlibraryBinding

    /**
     * Lazy, so the intent is read on first use; a missing extra gives an empty string rather than
     * null.
     */
    private val cellphone: String by lazy { intent.getStringExtra(KEY_CELLPHONE).orEmpty() }

    /**
     * The cellphone is passed to the view model through Koin parameters when the view model is
     * first created.
     */
    private val viewModel: MemberBindCellphoneVerifyViewModel by viewModel {
        parametersOf(cellphone)
    }

    /**
     * 驗證碼是否仍有效
     */
    private var isCodeValid = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberBindCellphoneVerifyLoginlibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar(
            getString(R.string.visit_bind_registry_cellphone_title),
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView
        )
        binding.verifyAccountTextView.text = cellphone

        binding.sendRequestButton.isEnabled = false
        binding.verifyCodeEditText.doAfterTextChanged {
            // Both conditions are needed, so a code typed after expiry still leaves the button
            // disabled.
            binding.sendRequestButton.isEnabled = isCodeValid && !it.isNullOrBlank()
        }
        binding.sendRequestButton.setOnClickListener {
            viewModel.verify(binding.verifyCodeEditText.text.toString())
        }
        binding.reSendVerifyCodeButton.setOnClickListener { viewModel.resend() }

        viewModel.viewState.observe(this) { state ->
            isCodeValid = state.countDownState.lastTime > 0
            // The text watcher reacts only to edits, so expiry must also disable the button here.
            // Example: lastTime reaching 0 disables it even when a code is already typed.
            if (!isCodeValid) binding.sendRequestButton.isEnabled = false
            val canSend = state.resendState.canSend
            binding.reSendVerifyCodeButton.isEnabled = canSend
            binding.reSendVerifyCodeButton.setTextAppearanceBy(canSend)
            binding.reSendVerifyCodeButton.text = if (canSend) {
                getString(R.string.loginlibrary_reSend_verifyCode_text)
            } else {
                // The waiting time is in milliseconds and is truncated to whole seconds, so 45900
                // ms shows 45.
                getString(
                    R.string.loginlibrary_reSend_waitingTime_text,
                    TimeUnit.MILLISECONDS.toSeconds(state.resendState.canSendWaitingTime).toInt()
                )
            }
        }
        viewModel.verifyEvent.observe(this) { result ->
            result.onSuccess {
                // The cellphone goes back in the intent built by VisitBindingHelper, which the
                // caller reads with getSuccessDataFromIntent.
                setResult(Activity.RESULT_OK, VisitBindingHelper.createSuccessDataIntent(cellphone))
                finish()
            }.onFailure { showError(it, EventCode.VERIFY_CODE_WRONG) }
        }
        // Only resend failures are shown; a successful resend changes nothing on this screen
        // through this observer.
        viewModel.resendEvent.observe(this) { result ->
            result.onFailure { showError(it, EventCode.SMS_SEND_FAILED) }
        }
        // Starts the countdown whose state arrives in viewState and controls whether the code is
        // still valid.
        viewModel.countDown()
    }

    /**
     * The server's own message is shown when it gave one.
     */
    private fun showError(throwable: Throwable, eventCode: EventCode) {
        // Example: a ServerException with a blank message falls back to the event code's dialog,
        // as does any other throwable.
        if (throwable is ServerException && throwable.message.isNotBlank()) {
            AlertDialog.Builder(this)
                .setMessage(throwable.message)
                .setPositiveButton(R.string.login_library_dialog_confirm, null)
                .show()
        } else {
            eventCode.setDialog(AlertDialog.Builder(this), null, null).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val KEY_CELLPHONE = "member_bind_cellphone"

        fun createIntent(context: Context, cellphone: String): Intent =
            Intent(context, MemberBindCellphoneVerifyActivity::class.java)
                .putExtra(KEY_CELLPHONE, cellphone)
    }
}
