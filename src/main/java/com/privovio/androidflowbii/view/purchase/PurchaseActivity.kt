/*
 * Shows the subscription screen and turns purchase results into navigation. onCreate opens the
 * billing connection through PurchaseViewModel, wires the buttons, then watches two LiveData
 * streams from that view model. The page-from extra is used only in the subscribe analytics event.
 * Purchase and restore results both arrive as AuthorityEvent values. A paid result starts the
 * login flow again and closes this page, any other successful state records a non-paid user
 * property, and a failure is logged and shown as a toast. The legal buttons each open WebActivity
 * with a title string.
 */
package com.privovio.androidflowbii.view.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ActivityPurchaseBinding
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.purchase.AuthorityEvent
import com.privovio.androidflowbii.module.login.FlowBiiLoginHelper
import com.privovio.androidflowbii.view.dialogfragment.PurchaseDialogFragment
import com.privovio.androidflowbii.view.more.MoreFragment
import com.privovio.androidflowbii.view.webview.WebActivity
import com.privovio.purchase.model.authorization.ProductAuthorization
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subscription page. [type] names the screen that sent the user here (the IAP_PageFrom value).
 */
class PurchaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra key written by newInstance and read back in onCreate; both sides must use this
         * constant for the page-from value to arrive.
         */
        private const val KEY_PAGE_FROM = "page_from"

        fun newInstance(context: Context, type: String): Intent =
            Intent(context, PurchaseActivity::class.java).putExtra(KEY_PAGE_FROM, type)
    }

    private lateinit var binding: ActivityPurchaseBinding
    private val viewModel: PurchaseViewModel by viewModel()
    private val loginHelper: FlowBiiLoginHelper by inject()

    @ExperimentalCoroutinesApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, so IAP_Subscribe is still logged, with an empty
        // IAP_PageFrom instead of a null.
        val pageFrom = intent.getStringExtra(KEY_PAGE_FROM).orEmpty()
        // Called once per creation of the activity, before the upgrade and restore buttons are
        // wired.
        viewModel.startConnection(this)

        binding.backImageView.setOnClickListener { finish() }
        // The event is logged before the purchase starts, so a tap is counted even when the
        // purchase later fails or is cancelled.
        binding.upgradeTextView.setOnClickListener {
            EventHelper.logEvent("IAP_Subscribe", mapOf("IAP_PageFrom" to pageFrom))
            viewModel.purchase(this)
        }
        // 購買遇到問題: restores a subscription bought before.
        binding.problemButton.setOnClickListener { viewModel.recover() }
        binding.serviceButton.setOnClickListener {
            openWebPage(MoreFragment.SERVICE_URL, getString(R.string.service))
        }
        binding.privacyButton.setOnClickListener {
            openWebPage(MoreFragment.PRIVACY_URL, getString(R.string.privacy))
        }
        binding.copyrightButton.setOnClickListener {
            openWebPage(MoreFragment.COPYRIGHT_URL, getString(R.string.copyright))
        }

        // Results of both purchase and recover arrive here; onAuthorityEvent decides what the page
        // does with them.
        viewModel.authorityEvent.observe(this) { onAuthorityEvent(it) }
        // Only dialog info marked as an alert is shown; other emissions are dropped. The dialog's
        // callback does nothing and its fragment tag is empty.
        viewModel.purchaseDialog.observe(this) { info ->
            if (info.isAlert) {
                PurchaseDialogFragment.newInstance(
                    info.title,
                    info.priceText,
                    info.annualSavingText,
                    info.webUrl
                ) {}.show(supportFragmentManager, "")
            }
        }
    }

    private fun onAuthorityEvent(event: AuthorityEvent) {
        when (event) {
            is AuthorityEvent.Success -> {
                // Only the Paid state counts as a completed purchase. Any other state inside a
                // Success sets the user property to false and leaves the page open.
                if (event.authorization.state == ProductAuthorization.State.Paid) {
                    EventHelper.logEvent("IAP_Success")
                    EventHelper.logUserProperty(true)
                    // Logging in again reads the member's new authority from the server.
                    startActivity(loginHelper.login(this))
                    // Finishing after starting the login intent takes this page off the back
                    // stack, so back does not return to the subscription screen.
                    finish()
                } else {
                    EventHelper.logUserProperty(false)
                }
            }
            is AuthorityEvent.Fail -> {
                EventHelper.logEvent("IAP_Fail")
                // The page stays open after the toast, so the user can try the purchase again.
                Toast.makeText(this, event.throwable.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openWebPage(url: String, title: String) {
        startActivity(WebActivity.newInstance(this, title, url))
    }
}
