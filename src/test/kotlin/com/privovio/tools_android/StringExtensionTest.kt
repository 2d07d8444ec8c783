/*
 * Checks the string validators isEmail, isPhoneNumber and isWebUrl with accepted and refused
 * examples for each.
 */
package com.privovio.tools_android

import com.privovio.tools_android.extension.isEmail
import com.privovio.tools_android.extension.isPhoneNumber
import com.privovio.tools_android.extension.isWebUrl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class StringExtensionTest {

    @Test
    fun validatorsAcceptAndRefuse() {
        assertTrue("someone@example.com".isEmail())
        assertFalse("someone@".isEmail())

        assertTrue("+886912345678".isPhoneNumber())
        assertTrue("0912345678".isPhoneNumber())
        // Dashes make 0912-345-678 fail, and the 8-digit 12345678 fails where the 10-digit
        // 0912345678 passes, so format and length both count.
        assertFalse("0912-345-678".isPhoneNumber())
        assertFalse("12345678".isPhoneNumber())

        assertTrue("https://www.example.com/page".isWebUrl())
        assertFalse("not a url".isWebUrl())
    }
}
