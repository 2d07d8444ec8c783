/*
 * Reads the advertising ID from Google Play services and stores it in shared preferences. Each of
 * the four caught exceptions is logged and mapped to an empty string, and an empty result leaves
 * any previously stored value unchanged.
 */
package com.privovio.loginlibrary.module.async

import android.content.Context
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

class DeviceTokenGetter(
    private val context: Context,
    private val sharedPreferences: LoginLibrarySharedPreferenceManager
) : IGetDeviceToken {

    override fun saveDeviceToken() {
        val aaid: String = try {
            // This is a blocking Play services call; running it on the main thread raises
            // IllegalStateException, which is handled like the other failures.
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (ioE: IOException) {
            ioE.printStackTrace()
            ""
        } catch (illegalE: IllegalStateException) {
            illegalE.printStackTrace()
            ""
        } catch (googlePlayNotAvailableE: GooglePlayServicesNotAvailableException) {
            googlePlayNotAvailableE.printStackTrace()
            ""
        } catch (googlePlayServicesRepairable: GooglePlayServicesRepairableException) {
            googlePlayServicesRepairable.printStackTrace()
            ""
        }

        // An empty string means the lookup failed or returned nothing, so nothing is written.
        if (aaid.isEmpty()) {
            return
        }

        sharedPreferences.aaid = aaid
    }
}
