/*
 * Checks Settings in the app's own storage. A value survives into a new instance, and an unset key
 * reads as an empty string. saveCams fills eight named slots in order, and an empty list leaves no
 * rows. containsSubString matches when any element contains the text.
 */
package com.jallalix.oniplay.libs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val settings = Settings().apply { init(app) }

    @Test
    fun settingRoundTripsAndAnUnsetOneIsEmpty() {
        settings.saveSetting("screenTypeCurrent", "1")
        assertEquals("1", Settings().apply { init(app) }.loadSetting("screenTypeCurrent"))
        assertEquals("", settings.loadSetting("unset"))
    }

    @Test
    fun camerasFillTheFixedSlotsAndNoneStoreNothing() {
        // Two addresses fill ef and et; the other six slots keep their names with an empty
        // address.
        settings.saveCams(app, arrayListOf("10.0.0.1", "10.0.0.2"))
        assertEquals(listOf(listOf("ef", "10.0.0.1"), listOf("et", "10.0.0.2"), listOf("if", ""), listOf("it", ""),
            listOf("ee", ""), listOf("ed", ""), listOf("custom-1", ""), listOf("custom-2", "")), settings.getCams())

        settings.saveCams(app, arrayListOf())
        assertEquals(emptyList<List<String>>(), settings.getCams())
    }

    @Test
    fun containsSubStringMatchesAnyElement() {
        val list = arrayListOf("rtsp://10.0.0.1", "rtsp://10.0.0.2")
        assertTrue(settings.containsSubString(list, "10.0.0.2"))
        assertFalse(settings.containsSubString(list, "10.0.0.3"))
        // Every string contains the empty string, so it matches any non-empty list but not an
        // empty one.
        assertTrue(settings.containsSubString(list, ""))
        assertFalse(settings.containsSubString(arrayListOf(), ""))
    }
}
