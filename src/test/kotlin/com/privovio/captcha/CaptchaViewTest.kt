/*
 * Checks that CaptchaView generates a six-digit text, that verify accepts only that text, and that
 * switching to LATIN_ALPHABET replaces the text with letters, so the old digits fail. The view
 * keeps its text private, so the test reads it by reflection.
 */
package com.privovio.captcha

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class CaptchaViewTest {

    /**
     * Reads the private "text" field by reflection because the view exposes only verify. Renaming
     * that field breaks this helper.
     */
    private fun generatedText(view: CaptchaView): String =
        CaptchaView::class.java.getDeclaredField("text").apply { isAccessible = true }.get(view) as String

    @Test
    fun verifiesOnlyTheTextItGeneratedAndRefreshReplacesIt() {
        val view = CaptchaView(RuntimeEnvironment.getApplication(), null)
        val text = generatedText(view)

        assertEquals(6, text.length)
        assertTrue(text.all { it.isDigit() })
        assertTrue(view.verify(text))
        // Reversing the text and appending "0" gives seven characters, so the result can never
        // equal the six-digit text, even when the text is a palindrome.
        assertFalse(view.verify(text.reversed() + "0"))

        // Changing mode produces new letter text, and the final assertion shows that the earlier
        // digits no longer verify.
        view.mode = CaptchaView.Mode.LATIN_ALPHABET
        val letters = generatedText(view)
        assertTrue(letters.all { it in 'a'..'z' || it in 'A'..'Z' })
        assertTrue(view.verify(letters))
        assertFalse(view.verify(text))
    }
}
