/*
 * Shows a pop-up ad passed in the intent: its image loads through Glide, and each of the two
 * buttons is set up from its optional button type. Every button tap logs its action, may open the
 * shared link, and always closes the pop-up.
 */
package com.privovio.androidflowbii.view.popupad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.privovio.androidflowbii.databinding.ActivityPopupAdBinding
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.eventlogger.EventName
import com.privovio.androidflowbii.model.remoteconfig.PopupAd
import com.privovio.androidflowbii.model.remoteconfig.PopupAd.ButtonTypes.ButtonType.ButtonAction
import com.privovio.androidflowbii.view.webview.WebActivity

/**
 * The pop-up advertisement from remote config: its image and up to two buttons, each closing the
 * pop-up or opening the ad's link in the app's web page.
 */
class PopupAdActivity : AppCompatActivity() {

    companion object {
        private const val KEY_POPUP_AD = "popupAd"

        /**
         * The ad travels as a Serializable extra and is read back in onCreate under the same key.
         */
        fun newInstance(context: Context, popupAd: PopupAd): Intent =
            Intent(context, PopupAdActivity::class.java).putExtra(KEY_POPUP_AD, popupAd)
    }

    private lateinit var binding: ActivityPopupAdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPopupAdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra, or one of another type, falls back to a default PopupAd.
        val popupAd = intent.getSerializableExtra(KEY_POPUP_AD) as? PopupAd ?: PopupAd()
        Glide.with(this).load(popupAd.imageUrl).into(binding.imageConstraintLayout)
        setUpButton(binding.leftButton, popupAd.leftButtonText, popupAd.openUrl)
        setUpButton(binding.rightButton, popupAd.rightButtonText, popupAd.openUrl)
    }

    private fun setUpButton(button: Button, buttonType: PopupAd.ButtonTypes.ButtonType?, openUrl: String) {
        // A null button type hides the button as GONE rather than INVISIBLE, so it takes no space.
        if (buttonType == null) {
            button.visibility = View.GONE
            return
        }
        button.text = buttonType.text
        button.setOnClickListener {
            // Both buttons open the same openUrl. Only the action of the tapped button decides
            // whether it is opened.
            when (ButtonAction.getButtonAction(buttonType.action)) {
                ButtonAction.DISMISS -> EventHelper.logEvent(EventName.ADWINDOW_CANCEL)
                ButtonAction.OPENLINK -> {
                    EventHelper.logEvent(EventName.ADWINDOW_CONFIRM)
                    startActivity(WebActivity.newInstance(this, "", openUrl))
                }
            }
            finish()
        }
    }
}
