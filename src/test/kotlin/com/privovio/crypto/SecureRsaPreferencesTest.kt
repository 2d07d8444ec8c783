/*
 * Writes a value through SecureRsaPreferences and reads it back from a second instance of the same
 * name. Tink is registered before each test so that both instances can be built.
 */
package com.privovio.crypto

import android.content.Context
import com.privovio.crypto.di.CryptoHelper
import com.privovio.crypto.tink.SecureRsaPreferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class SecureRsaPreferencesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun registerTink() {
        CryptoHelper.registerTink()
    }

    @Test
    fun aSignedValueReadsBackThroughANewInstance() {
        // commit writes synchronously, so the value is stored before the next instance reads it.
        SecureRsaPreferences(context, "signed").edit().putString("account", "someone@example.com").commit()

        // The second instance shares only the name signed with the first, so the read goes through
        // storage rather than through the first instance.
        assertEquals("someone@example.com", SecureRsaPreferences(context, "signed").getString("account", ""))
    }
}
