/*
 * Holds the launch screen until two answers arrive, in either order: the app status from remote
 * config and, when started from a notification, the push message. Both observers call goNext,
 * which does nothing until both are in, then starts the next screens as one back stack and
 * finishes.
 */
package com.privovio.androidflowbii.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ActivityStartBinding
import com.privovio.androidflowbii.module.firebasecloudmessage.FcmMessageType
import com.privovio.androidflowbii.module.login.FlowBiiLoginHelper
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.view.dialogfragment.InfoDialogFragment
import com.privovio.androidflowbii.view.guidepage.GuideActivity
import com.privovio.androidflowbii.view.webview.WebActivity
import com.privovio.remoteconfig_library.model.config.AppStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Launcher: counts the app's opens, waits for the remote config (which sets the backend domain and
 * says whether the app can be used) and for a tapped push message, then goes to login, with the
 * guide on top on the first run and a pushed web page on top of everything.
 */
class StartActivity : AppCompatActivity() {

    private val viewModel: StartViewModel by viewModel()
    private val dataSharedPreference: DataSharedPreference by inject()
    private val loginHelper: FlowBiiLoginHelper by inject()

    /**
     * Set only once the status allows going on; maintenance and forced update leave it false.
     */
    private var appConfigReady = false
    /**
     * True while a notification's message is still expected; goNext waits on it.
     */
    private var waitingForMessage = false
    private var webPage: FcmMessageType.WebType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityStartBinding.inflate(layoutInflater).root)
        dataSharedPreference.openAppTimes++

        // A tapped notification starts this activity with extras; the launcher icon gives none.
        waitingForMessage = intent.extras != null
        // The two observers can fire in either order; each records its answer before calling
        // goNext.
        viewModel.fcmMessageType.observe(this) { onMessageType(it) }
        viewModel.appConfig.observe(this) { onAppStatus(it.appStatus) }
        if (waitingForMessage) viewModel.fetchCloudMessage(this, intent)
        // The dynamic link is fetched on every launch, whether or not a message is awaited.
        viewModel.fetchDynamicLink(intent)
    }

    /**
     * In maintenance, or too old to be used, the app shows the announcement and goes no further
     * (an update opens the store page); a suggested update is announced before the app goes on.
     */
    private fun onAppStatus(status: AppStatus) {
        // Only this path marks the config ready; the blocking statuses end the activity from the
        // dialog instead.
        val goOn = {
            appConfigReady = true
            goNext()
        }
        when (status) {
            is AppStatus.IsInMaintain -> announce(status) { finish() }
            is AppStatus.NeedUpdate -> announce(status) {
                // Opens the store page for this package before closing, so the user can update.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                finish()
            }
            is AppStatus.SuggestUpdate -> announce(status, goOn)
            else -> goOn()
        }
    }

    private fun announce(status: AppStatus, onConfirm: () -> Unit) =
        InfoDialogFragment.newInstance(getString(R.string.app_name), status.announcement, onConfirm)
            .show(supportFragmentManager, null)

    private fun onMessageType(type: FcmMessageType) {
        when (type) {
            is FcmMessageType.WebType -> webPage = type
            is FcmMessageType.NormalType -> type.turnPageParam?.let { viewModel.refreshTurnPageParam(it) }
        }
        // Cleared for either message type, even one with no page parameter, so a message never
        // holds up the launch.
        waitingForMessage = false
        goNext()
    }

    private fun goNext() {
        // isFinishing stops a second launch if a late callback arrives after finish has run.
        if (!appConfigReady || waitingForMessage || isFinishing) return
        // Login is the bottom of the stack; the guide, on first run only, goes above it and the
        // pushed web page on top, so back from the page returns through them.
        val intents = mutableListOf<Intent>(loginHelper.login(this))
        if (dataSharedPreference.isFirstOpenApp) {
            dataSharedPreference.isFirstOpenApp = false
            intents += GuideActivity.newInstance(this)
        }
        webPage?.let { intents += WebActivity.newInstance(this, it.title, it.webUrl) }
        startActivities(intents.toTypedArray())
        finish()
    }
}
