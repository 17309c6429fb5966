/*
 * Turns each incoming push message into a React event and a tray notification. A
 * NotificationMessage is first emitted to React, or queued in shared preferences under numbered
 * keys when React has no current context. A high-priority notification is then posted, and tapping
 * it starts SendNotificationIntentService with the message text in a nested bundle. Notification
 * ids come from a counter kept in the same preferences file, so they keep rising across service
 * instances. The companion holds the preference keys and extra names that MainActivity and
 * SendNotificationIntentService read, and its channel setup runs from MainActivity.onCreate.
 */
package com.pos.shopmanager.droid

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pos.shopmanager.droid.model.NotificationMessage

class FirebaseService : FirebaseMessagingService() {
    private val TAG = "FirebaseService"
    private var mNotificationManager: NotificationManager? = null
    internal var builder: NotificationCompat.Builder? = null

    var notificationId = 0

    /**
     * Every message is converted and passed straight to sendNotification, with nothing filtered
     * out here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "onMessageReceived " + remoteMessage.data)

        val notificationMessage = NotificationMessage(remoteMessage)
        Log.d(TAG, "onMessageReceived notificationMessage : " + notificationMessage)
        sendNotification(notificationMessage)
    }

    private fun sendNotification(notificationMessage: NotificationMessage) {
        // The React event goes out before the notification is built, so the JS side hears of the
        // message even if the user never taps it.
        sendNotificationEventToReact(notificationMessage)

        val notificationIntent = Intent(applicationContext, SendNotificationIntentService::class.java)
        notificationIntent.action = ACTION_NOTIFICATION
        val bundle = Bundle()
        // The message travels as its toString() text, and SWITCH_SCREEN is set to true so that
        // both receivers act on it.
        bundle.putString(SWITCH_SCREEN_DATA, notificationMessage.toString())
        bundle.putBoolean(SWITCH_SCREEN, true)
        // The bundle is nested under the same key as the action name, and the receivers read it
        // back with getBundleExtra(ACTION_NOTIFICATION).
        notificationIntent.putExtra(ACTION_NOTIFICATION, bundle)

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The last id is kept in the preferences, so a new service instance goes on from it.
        val preferences = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        // Example: a stored 4 gives this notification id 5, and 5 is saved. With nothing stored,
        // the first id is 1.
        notificationId = preferences.getInt(PREF_NOTIFICATION_ID, 0) + 1
        preferences.edit().putInt(PREF_NOTIFICATION_ID, notificationId).apply()
        // The id as request code keeps each notification's PendingIntent and data apart.
        val contentIntent = PendingIntent.getService(applicationContext, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // On Android O and later, the channel id must match the one registered in
        // createChannelAndHandleNotifications, or the system does not show the notification.
        val builder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
                .setContentText(notificationMessage.body).setContentTitle(notificationMessage.title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.logo_365_notification_v2)
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setAutoCancel(true)

        builder.setContentIntent(contentIntent)

        // The id is also the PendingIntent request code, and each message gets a new one, so
        // earlier notifications stay in the tray instead of being replaced.
        mNotificationManager?.notify(notificationId, builder.build())

        SharedStorage.refresh(applicationContext)
    }

    private fun cancelAll() {
        mNotificationManager?.cancelAll()
    }

    /**
     * Any exception in the chain below goes to saveToPreference. This includes the `!!` on a null
     * current context and a failed cast.
     */
    private fun sendNotificationEventToReact(notificationMessage: NotificationMessage) {
        val payload = Arguments.createMap()
        payload.putString(DATA, notificationMessage.toString())
        Log.d(TAG, "sendNotificationEventToReact: $payload")
        try {
            val mainApplication = application as MainApplication
            val reactNativeHost = mainApplication.reactNativeHost
            val reactInstanceManager = reactNativeHost.reactInstanceManager
            val reactContext = reactInstanceManager.currentReactContext!!
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("onReceiveNotificationFromAndroidNative", payload)
        } catch (e: Exception) {
            // React is not ready: keep the notification for later
            saveToPreference(notificationMessage.toString())
        }
    }

    /**
     * Appends to a queue keyed "data-N", where PREF_NOTIFICATION_COUNT is the next index. Example:
     * with a count of 2, the text goes under "data-2" and the count becomes 3.
     * MainActivity.checkNotificationPreference reads these keys back.
     */
    private fun saveToPreference(data: String) {
        val preferences = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        val notifyCount = preferences.getInt(PREF_NOTIFICATION_COUNT, 0)
        Log.e(TAG, "saveToPreference $notifyCount $data")
        val editor = preferences.edit()
        editor.putString(DATA + "-" + notifyCount, data).apply()
        editor.putInt(PREF_NOTIFICATION_COUNT, notifyCount + 1).apply()
    }

    companion object {
        /**
         * Set only by createChannelAndHandleNotifications; being lateinit, reading it before that
         * call throws.
         */
        internal lateinit var ctx: Context
        const val PREF_FILE_NAME = "pref_pos365_boss"
        const val PREF_NOTIFICATION_COUNT = "pref_notification_count"
        /**
         * Holds the last notification id used, read and incremented in sendNotification.
         */
        const val PREF_NOTIFICATION_ID = "pref_notification_id"
        val NOTIFICATION_CHANNEL_ID = "POS365.VN"
        val NOTIFICATION_CHANNEL_NAME = "Notification Hubs Demo Channel"
        val NOTIFICATION_CHANNEL_DESCRIPTION = "Notification Hubs Demo Channel"

        /**
         * Serves both as the prefix of queued "data-N" keys and as the single key holding the
         * switch-screen text.
         */
        const val DATA = "data"
        val SWITCH_SCREEN = "switch_screen"
        val SWITCH_SCREEN_DATA = "switch_screen_data"
        val ACTION_NOTIFICATION = "action_notification"

        /**
         * Called on every MainActivity.onCreate. Creating a channel with an existing id updates
         * its name and description and does not add a second channel.
         */
        fun createChannelAndHandleNotifications(context: Context) {
            ctx = context

            // Channels exist only from Android O; on older versions the builder's PRIORITY_HIGH
            // takes their place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                channel.description = NOTIFICATION_CHANNEL_DESCRIPTION
                channel.setShowBadge(true)
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(channel)
            }

        }

    }

}
