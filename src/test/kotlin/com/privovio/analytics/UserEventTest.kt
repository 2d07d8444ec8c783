/*
 * Checks how UserEvent.setParameters stores parameters. Identical pairs collapse, pairs that share
 * a key but differ in value both stay, and a later call with a map replaces what was set before.
 */
package com.privovio.analytics

import com.privovio.analytics.user.model.event.UserEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class UserEventTest {

    private class Event : UserEvent() {
        override val name: String = "event"
    }

    @Test
    fun parametersFromPairsAndMapsKeepEachDistinctKeyValue() {
        val event = Event()
        // Three pairs, one of them an exact duplicate, leave two parameters.
        event.setParameters("a" to "1", "a" to "1", "a" to "2")
        assertEquals(setOf("a" to "1", "a" to "2"), event.getParameters().map { it.key to it.value }.toSet())
        assertEquals(2, event.getParameters().size)

        event.setParameters(mapOf("b" to "3"))
        assertEquals(listOf("b" to "3"), event.getParameters().map { it.key to it.value })
    }
}
