/*
 * Lets a member enter a cellphone number and request an SMS code. Typing enables the next button,
 * and a tap sends the text to the view model. getSmsResponse decides the next step: success opens
 * the verify activity for a result, and failure shows a dialog chosen by the exception type. A
 * RESULT_OK from verification is passed back to this activity's caller with the same data, and
 * this screen then closes.
 */
package com.privovio.loginlibrary.view.bind.cellphone.input

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.ActivityMemberBindCellphoneInputLoginlibraryBinding
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.bind.cellphone.input.data.InputResponse
import com.privovio.loginlibrary.view.bind.cellphone.verify.MemberBindCellphoneVerifyActivity
import com.privovio.loginlibrary.view.web.WebActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 會員綁定手機: 輸入手機號碼
 *
 * Sends the SMS code, then opens [MemberBindCellphoneVerifyActivity]; finishes with RESULT_OK
 * once the cellphone is bound.
 */
class MemberBindCellphoneInputActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMemberBindCellphoneInputLoginlibraryBinding

    private val viewModel: MemberBindCellphoneInputViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberBindCellphoneInputLoginlibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar(
            getString(R.string.visit_bind_registry_title_text),
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView
        )
        initCountryCodeSpinner()

        // Disabled until the watcher below sees text; the watcher fires only on edits, so the
        // starting state has to be set here.
        binding.nextStepSendRequestButton.isEnabled = false
        binding.cellphoneAccountEditText.doAfterTextChanged {
            // Whitespace-only input counts as blank and keeps the button disabled.
            binding.nextStepSendRequestButton.isEnabled = !it.isNullOrBlank()
        }
        binding.nextStepSendRequestButton.setOnClickListener {
            // Only the typed number goes to getSms, and its outcome arrives through
            // getSmsResponse.
            viewModel.getSms(binding.cellphoneAccountEditText.text.toString())
        }
        binding.termsOfServiceTextView.setOnClickListener {
            startActivity(
                WebActivity.createIntent(
                    this,
                    getString(R.string.loginlibrary_service_policy_url),
                    getString(R.string.loginlibrary_service_web_page_title)
                )
            )
        }
        binding.privacyPolicyTextView.setOnClickListener {
            startActivity(
                WebActivity.createIntent(
                    this,
                    getString(R.string.loginlibrary_privacy_policy_url),
                    getString(R.string.loginlibrary_privacy_web_page_title)
                )
            )
        }

        viewModel.getSmsResponse.observe(this) { response ->
            when (response) {
                is InputResponse.Success -> startActivityForResult(
                    MemberBindCellphoneVerifyActivity.createIntent(this, response.cellphone),
                    REQUEST_CODE_VERIFY
                )
                is InputResponse.Failed -> {
                    // A CellPhoneFormatException is reported as a wrong format, and every other
                    // failure as a failed send.
                    val eventCode = if (response.throwable is CellPhoneFormatException) {
                        EventCode.WRONG_FORMAT
                    } else {
                        EventCode.SMS_SEND_FAILED
                    }
                    eventCode.setDialog(AlertDialog.Builder(this), null, null).show()
                }
            }
        }
    }

    private fun initCountryCodeSpinner() {
        val countryCodes = resources.getStringArray(R.array.cellphone_countryCodes_loginlibrary)
        val drawables = resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        // One drawable is read per country-code index, so the icons follow the order of the codes
        // given to the adapter.
        val icons = countryCodes.indices.mapNotNull { drawables.getDrawable(it) }
        // Recycled only after all drawables are read, because a TypedArray must not be used after
        // recycle.
        drawables.recycle()
        binding.cellphoneCountryCodeSpinner.adapter = CustomSpinnerAdapter(
            this,
            R.layout.textview_countrycode_spinner_item_loginlibrary,
            android.R.id.text1,
            countryCodes,
            icons
        ).apply {
            setDropDownViewResource(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary)
        }
        // A single country code leaves nothing to choose.
        binding.cellphoneCountryCodeSpinner.isEnabled = countryCodes.size > 1
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled verification, or any other request code, keeps this screen open so the user
        // can enter another number.
        if (requestCode == REQUEST_CODE_VERIFY && resultCode == Activity.RESULT_OK) {
            // Forwarding the verify screen's data keeps its result intent readable by the original
            // caller.
            setResult(Activity.RESULT_OK, data)
            finish()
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
        /**
         * Links the request in startActivityForResult to the check in onActivityResult.
         */
        private const val REQUEST_CODE_VERIFY = 2001

        /**
         * 建立開啟會員綁定手機頁面的 Intent
         */
        fun createIntent(context: Context): Intent =
            Intent(context, MemberBindCellphoneInputActivity::class.java)
    }
}
