/*
 * Hosts the cellphone-binding pages in one fragment container. onCreate reads the
 * VisitBindUseParam extra and registers the SMS receiver for the activity's lifetime. On a fresh
 * start only, it then shows RegistryCellphoneFragment. Pages read their styles through
 * IGetUseParam, register a back handler in dealBackPressed and may clear canGoBack. SMS codes from
 * the consent result are posted into the shared SmsViewModel for the verify page.
 */
package com.privovio.loginlibrary.view.visitbind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.privovio.loginlibrary.VisitBindingHelper
import com.privovio.loginlibrary.databinding.VisitBindActivityVisitBindBinding
import com.privovio.loginlibrary.module.callback.IDealBackPressed
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.sms.SmsMessageConsentReceiver
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting
import com.privovio.loginlibrary.module.variable.VisitBindUseParam
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegistryCellphoneFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 綁定手機: a guest binds a cellphone to the guest account (or a member links one).
 *
 * Started with [createIntent]; on success it finishes with RESULT_OK and an intent that
 * [VisitBindingHelper.getSuccessDataFromIntent] reads the cellphone from.
 */
class VisitBindActivity : AppCompatActivity(), IGetUseParam, IHandleDealBackPressed,
    IHandleSmsBroadcast {

    private lateinit var binding: VisitBindActivityVisitBindBinding

    /**
     * Set in onCreate before any page is added, because the style getters below read it.
     */
    private lateinit var useParam: VisitBindUseParam

    override var dealBackPressed: IDealBackPressed? = null

    /**
     * false: 返回鈕直接關閉畫面
     */
    private var canGoBack = true

    private val smsViewModel: SmsViewModel by viewModel()

    private var smsReceiver: SmsMessageConsentReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VisitBindActivityVisitBindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, a param built with appId -1 is used instead.
        useParam = intent.getParcelableExtra(KEY_USE_PARAM) ?: VisitBindUseParam(appId = -1)
        // Paired with the unregister in onDestroy, so one receiver is live per activity instance.
        smsReceiver = SmsVerifyUtil.registerReceiver(this)
        // A re-created activity gets its pages back from the fragment manager, so the first page
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.containerFragmentContainerView.id,
                    RegistryCellphoneFragment.newInstance(),
                    RegistryCellphoneFragment.TAG
                )
                .commit()
        }
    }

    override fun onDestroy() {
        smsReceiver?.let { SmsVerifyUtil.unregisterReceiver(it, this) }
        smsReceiver = null
        super.onDestroy()
    }

    /**
     * Both style getters return what the caller put in the use param.
     */
    override fun getCellphoneBindStyle(): VisitRegisterStyleSetting =
        useParam.visitRegisterStyleSetting

    override fun getVerifyCodeStyle(): VerifyCodeStyleSetting = useParam.verifyCodeStyleSetting

    /**
     * A page that clears this flag makes back close the whole screen.
     */
    override fun setBackPressedFlag(canDoIt: Boolean) {
        canGoBack = canDoIt
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The page handler is asked first; a cleared flag then finishes the activity, and
        // otherwise the default behaviour pops a page or finishes.
        val deal = dealBackPressed
        when {
            deal != null && deal.dealBackPressedSelf() -> deal.onBackPressed()
            !canGoBack -> finish()
            else -> super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow takes the same path as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The consent result's code goes into the shared SmsViewModel for the verify page to fill
        // in.
        SmsVerifyUtil.onActivityResult(requestCode, resultCode, data) { smsCode ->
            smsViewModel.setSmsCode(smsCode)
        }
    }

    /**
     * SMS broadcast intents reach here through IHandleSmsBroadcast, and SmsVerifyUtil handles
     * them.
     */
    override fun handleIntent(intent: Intent) {
        SmsVerifyUtil.handleSmsIntent(this, intent)
    }

    override fun getActivity(): AppCompatActivity = this

    companion object {
        /**
         * Extra key shared by createIntent and onCreate.
         */
        private const val KEY_USE_PARAM = "visit_bind_use_param"

        /**
         * 建立開啟綁定手機頁面的 Intent
         */
        fun createIntent(context: Context, useParam: VisitBindUseParam): Intent =
            Intent(context, VisitBindActivity::class.java).putExtra(KEY_USE_PARAM, useParam)
    }
}
