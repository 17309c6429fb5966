/*
 * Checks what tapping a posted notification does in each MainActivity state. tap posts a push and
 * runs SendNotificationIntentService with the intent saved in the notification's PendingIntent.
 * While the activity is resumed, only a switchScreen event reaches JS. While it is paused, the
 * activity is started again and JS is told. With no activity, the activity is started with the
 * notification action and stores the push in preferences, both when created and when handed a new
 * intent.
 */
package com.pos.shopmanager.droid

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SendNotificationIntentServiceTest {
    /** Posts a push and taps its notification. */
    private fun tap(title: String) {
        push("title" to title)
        // last() picks the newest notification, which matters in the test that taps twice.
        runIntentService(SendNotificationIntentService::class.java, shadowOf(notifications().last().contentIntent).savedIntent)
    }

    private fun switchScreenCalls() = jsCalls().filter { it.startsWith("emit [switchScreenFromAndroidNative") }

    @Test
    fun tapWhileResumedOnlyTellsReact() {
        launch()
        tap("Resumed")
        assertTrue(switchScreenCalls().single().contains("\"title\":\"Resumed\""))
        // No activity start, since the resumed activity is already in front.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun tapWhilePausedBringsTheActivityBackAndTellsReact() {
        launch().pause()
        tap("Paused")
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(switchScreenCalls().single().contains("\"title\":\"Paused\""))
    }

    @Test
    fun tapWhileOffStartsTheActivityWhichKeepsTheData() {
        // Clearing the static reference makes the service see no running activity.
        MainActivity.mainActivity = null
        tap("Off")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FirebaseService.ACTION_NOTIFICATION, started.action)
        // Building the activity from the started intent lets it read the push data.
        val controller = Robolectric.buildActivity(MainActivity::class.java, started).setup()
        val prefs = app.getSharedPreferences(FirebaseService.PREF_FILE_NAME, Context.MODE_PRIVATE)
        // The stored value is "data" followed by the push JSON.
        assertTrue(prefs.getString(FirebaseService.DATA, "")!!.startsWith("data{\"title\":\"Off\""))

        // Cleared again so the second tap also starts the activity; its intent then goes to the
        // existing activity as a new intent.
        MainActivity.mainActivity = null
        tap("Again")
        controller.newIntent(shadowOf(app).nextStartedActivity)
        assertTrue(prefs.getString(FirebaseService.DATA, "")!!.startsWith("data{\"title\":\"Again\""))
    }
}
