/*
 * Builds random strings of a requested length from fixed character pools. Each call draws every
 * character independently and uniformly from its pool, and CaptchaView picks which function to
 * call from its mode.
 */
package com.privovio.captcha

import kotlin.random.Random

object Captcha {

    internal val DIGIT = ('0'..'9').toList()

    internal val LATIN_ALPHABET = ('a'..'z') + ('A'..'Z')

    /**
     * Ten digits followed by 52 letters, so each of the 62 symbols is equally likely to be drawn.
     */
    internal val ALPHANUMERIC_CHARACTER = DIGIT + LATIN_ALPHABET

    fun randomAlphaNumericCharters(length: Int): String {
        return StringBuilder().apply {
            repeat(length) {
                val idx = Random.nextInt(0, ALPHANUMERIC_CHARACTER.size)
                append(ALPHANUMERIC_CHARACTER[idx])
            }
        }.toString()
    }

    fun randomLatinAlphabet(length: Int): String {
        return StringBuilder().apply {
            repeat(length) {
                val idx = Random.nextInt(0, LATIN_ALPHABET.size)
                append(LATIN_ALPHABET[idx])
            }
        }.toString()
    }

    fun randomNumber(length: Int): String {
        return StringBuilder().apply {
            repeat(length) {
                val idx = Random.nextInt(0, DIGIT.size)
                append(DIGIT[idx])
            }
        }.toString()
    }

}
