/*
 * Forwards analytics events to both Flurry and Firebase Analytics, and stores a subscriber user
 * property in Flurry only. init has to run first: until then the Firebase calls are skipped
 * through the nullable analytics reference, while the Flurry calls go to the static agent
 * directly.
 */
package com.privovio.androidflowbii.eventlogger

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.privovio.androidflowbii.R
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics

object EventHelper {
  private var analytics: FirebaseAnalytics? = null

  fun init(context: Context) {
    FlurryAgent.Builder()
        .withCaptureUncaughtExceptions(true)
        .withIncludeBackgroundSessionsInMetrics(true)
        .withLogLevel(Log.VERBOSE)
        .build(context, context.getString(R.string.flurry_api_key))
    analytics = FirebaseAnalytics.getInstance(context)
  }

  fun logEvent(eventName: String) {
    FlurryAgent.logEvent(eventName)
    analytics?.logEvent(eventName, null)
  }

  fun logUserProperty(hasSubscribe: Boolean) {
    FlurryAgent.UserProperties.add("Flurry.Subscriber", hasSubscribe.toString())
  }
  fun renewUserProperty() {
    FlurryAgent.UserProperties.add("Flurry.Subscriber", true.toString())
  }

  fun logEvent(eventName: String, params: Map<String, String>) {
    FlurryAgent.logEvent(eventName, params)
    analytics?.logEvent(eventName, params.toBundle())
  }

  /**
   * Copies each entry as a string extra under the same key, so Firebase receives the same
   * parameters that go to Flurry.
   */
  private fun Map<String, String>.toBundle(): Bundle {
    val bundle = Bundle()
    forEach {
      bundle.putString(it.key, it.value)
    }
    return bundle
  }
}
