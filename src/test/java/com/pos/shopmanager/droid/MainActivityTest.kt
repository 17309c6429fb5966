/*
 * Checks that launching MainActivity starts React, creates the notification channel, adds both
 * native modules and makes itself the React context's current activity. It also checks that the
 * activity's status follows pause, resume and destroy.
 */
package com.pos.shopmanager.droid

import android.app.NotificationManager
import com.pos.shopmanager.droid.AzureNotification.AzureNotificationModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherStartsReactAndStatusFollowsTheActivity() {
        val controller = launch()
        val activity = controller.get()
        assertEquals(MainActivity.SCREEN_ON, activity.status)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(FirebaseService.NOTIFICATION_CHANNEL_ID))
        val react = reactContext()
        // Set when the activity resumes, which setup does.
        assertSame(activity, react.currentActivity)
        assertNotNull(react.getNativeModule(AzureNotificationModule::class.java))
        assertNotNull(react.getNativeModule(SharedStorage::class.java))

        // Pause gives SCREEN_OFF, not OFF; OFF comes after destroy.
        controller.pause()
        assertEquals(MainActivity.SCREEN_OFF, activity.status)
        controller.resume()
        assertEquals(MainActivity.SCREEN_ON, activity.status)
        controller.pause().stop().destroy()
        assertEquals(MainActivity.OFF, activity.status)
    }
}
