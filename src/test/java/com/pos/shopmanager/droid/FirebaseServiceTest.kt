/*
 * Tests FirebaseService's handling of data pushes and holds the push and notifications helpers
 * that other test classes use. push builds a data-only RemoteMessage and hands it to a newly
 * created service; notifications lists what the shadow NotificationManager holds. While React
 * runs, a push is emitted to JS, posted as a notification whose tap starts
 * SendNotificationIntentService, and triggers a dashboard widget update. Without React, each push
 * is queued in preferences under data-N with a running count.
 */
package com.pos.shopmanager.droid

import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.pos.shopmanager.droid.provider.DashboardWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

fun push(vararg data: Pair<String, String>) {
    val message = RemoteMessage.Builder("x@fcm.googleapis.com")
    data.forEach { message.addData(it.first, it.second) }
    // Each call creates a new service, so anything kept between pushes must live in preferences or
    // the notification manager.
    Robolectric.buildService(FirebaseService::class.java).create().get().onMessageReceived(message.build())
}

fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications

@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {
    private val prefs get() = app.getSharedPreferences(FirebaseService.PREF_FILE_NAME, Context.MODE_PRIVATE)

    @Test
    fun pushWhileReactRunsReachesJsAndIsPosted() {
        launch()
        push("title" to "New order", "body" to "Table 3", "type" to "order")

        // The JS proxy logs "emit [event, payload]", and the payload's data field holds the push
        // as JSON, so this checks the event name and the first key.
        assertTrue(jsCalls().single().startsWith("emit [onReceiveNotificationFromAndroidNative, {data={\"title\":\"New order\""))
        val notification = notifications().single()
        assertEquals("New order", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Table 3", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.logo_365_notification_v2, notification.smallIcon.resId)
        assertEquals(SendNotificationIntentService::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // The same broadcast that SharedStorage.refresh sends, so the widget refreshes after a
        // push.
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && it.component!!.className == DashboardWidgetProvider::class.java.name
        })
        // Nothing is queued while React runs, so the count stays at its default of 0.
        assertEquals(0, prefs.getInt(FirebaseService.PREF_NOTIFICATION_COUNT, 0))
    }

    @Test
    fun pushWithoutReactIsQueued() {
        // No launch, so no React context exists and the pushes are queued.
        push("title" to "First")
        push("title" to "Second")

        assertEquals(emptyList<String>(), jsCalls())
        assertEquals(2, prefs.getInt(FirebaseService.PREF_NOTIFICATION_COUNT, 0))
        // Queued payloads go under data-0, data-1, and so on in arrival order.
        assertTrue(prefs.getString("data-0", "")!!.contains("\"title\":\"First\""))
        assertTrue(prefs.getString("data-1", "")!!.contains("\"title\":\"Second\""))
        // Each push comes to a new service instance; both notifications stay.
        assertEquals(2, notifications().size)
    }
}
