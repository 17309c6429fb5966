/*
 * Robolectric tests of the notification module's registration and clearing. module() can install a
 * package under the Play services name, launches MainActivity and takes the module from the React
 * context. registrationService only starts RegistrationIntentService, so the tests take the
 * started intent and run it themselves, sometimes more than once. Each hub registration appears as
 * a log line under NotificationHub, and the default preferences keep registrationID and FCMtoken
 * between runs.
 */
package com.pos.shopmanager.droid.AzureNotification

import android.content.Intent
import android.content.pm.PackageInfo
import android.preference.PreferenceManager
import com.pos.shopmanager.droid.MainActivity
import com.pos.shopmanager.droid.RegistrationIntentService
import com.pos.shopmanager.droid.app
import com.pos.shopmanager.droid.launch
import com.pos.shopmanager.droid.notifications
import com.pos.shopmanager.droid.push
import com.pos.shopmanager.droid.reactContext
import com.pos.shopmanager.droid.runIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AzureNotificationModuleTest {
    /**
     * A getter, so each use reads the preferences after the services have written them.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    private fun module(playServices: Boolean): AzureNotificationModule {
        if (playServices) {
            // The no-Play-services test leaves this package out, and then the module shows a
            // dialog instead of starting the service.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        }
        launch()
        // The module exists only once launch has built the React context; the !! fails the test if
        // no package added it.
        return reactContext().getNativeModule(AzureNotificationModule::class.java)!!
    }

    private fun register(intent: Intent) = runIntentService(RegistrationIntentService::class.java, intent)

    /**
     * One log line per registration, so the list's size counts them.
     */
    private fun hubRegistrations() = ShadowLog.getLogsForTag("NotificationHub").map { it.msg }

    @Test
    fun registersWithTagsAndAgainOnlyForANewToken() {
        // Ids go in as a JSON array string, and the expected log shows them as the list [7, 12].
        module(true).registrationService("[\"7\",\"12\"]")
        val intent = shadowOf(app).nextStartedService
        register(intent)
        val registrationId = prefs.getString("registrationID", null)
        val token = prefs.getString("FCMtoken", null)
        assertNotNull(registrationId)
        assertTrue(hubRegistrations().single().endsWith("register $token tags [7, 12]"))

        // The same intent with the same stored token makes the service skip registering, so the
        // count stays 1 and the registration id is unchanged.
        register(intent)
        assertEquals(1, hubRegistrations().size)
        assertEquals(registrationId, prefs.getString("registrationID", null))

        // A stored token that differs from the current one makes the service register again,
        // giving a new registration id and storing the current token back.
        prefs.edit().putString("FCMtoken", "an older token").apply()
        register(intent)
        assertEquals(2, hubRegistrations().size)
        assertNotEquals(registrationId, prefs.getString("registrationID", null))
        assertEquals(token, prefs.getString("FCMtoken", null))
    }

    @Test
    fun registersWithTheTokenWhenItComesLate() {
        module(true).registrationService("[\"7\"]")
        // The main thread stays busy while the worker registers, as on a slow token request.
        val service = Robolectric.buildService(RegistrationIntentService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        // Polls up to 250 times 20 ms, about five seconds, for the worker to stop itself; if it
        // never does, the assertion below fails on an empty log.
        for (wait in 1..250) if (!shadowOf(service).isStoppedBySelf) Thread.sleep(20)
        assertTrue(hubRegistrations().single().endsWith("register ${prefs.getString("FCMtoken", null)} tags [7]"))
    }

    @Test
    fun idsThatAreNotAJsonArrayAndMainActivityRegisterWithoutTags() {
        // "7" is not a JSON array, and the service still registers, with null tags.
        module(true).registrationService("7")
        register(shadowOf(app).nextStartedService)
        // Clearing drops the stored token, so the second registration is not skipped as a repeat.
        prefs.edit().clear().apply()
        // MainActivity's own entry point starts the same service, without ids.
        MainActivity.mainActivity!!.registerWithNotificationHubs()
        register(shadowOf(app).nextStartedService)
        assertEquals(listOf(true, true), hubRegistrations().map { it.endsWith("tags null") })
        assertNotNull(prefs.getString("registrationID", null))
    }

    @Test
    fun withoutPlayServicesTheDialogShowsAndNothingRegisters() {
        module(false).registrationService("[\"7\"]")
        // Without Play services the dialog shows and no service is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun cancelAllNotificationRemovesEveryNotification() {
        val module = module(false)
        // module(false) still yields a working module, since cancelling needs no Play services.
        push("title" to "One")
        module.cancelAllNotification()
        assertEquals(0, notifications().size)
    }
}
