/*
 * Handles taps on notifications posted by FirebaseService, one intent at a time on the
 * IntentService worker thread. It reads MainActivity's companion status to choose a path. When the
 * activity is resumed, the text is emitted to React as switchScreenFromAndroidNative. When it is
 * paused, MainActivity is brought forward and the same event is emitted. Otherwise, MainActivity
 * is launched with the original action and bundle, so its own handling stores the text. If React
 * has no current context, the text falls back to the DATA preference that MainActivity also
 * writes.
 */
package com.pos.shopmanager.droid

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.pos.shopmanager.droid.FirebaseService.Companion.ACTION_NOTIFICATION
import com.pos.shopmanager.droid.FirebaseService.Companion.DATA
import com.pos.shopmanager.droid.FirebaseService.Companion.PREF_FILE_NAME
import com.pos.shopmanager.droid.FirebaseService.Companion.SWITCH_SCREEN
import com.pos.shopmanager.droid.FirebaseService.Companion.SWITCH_SCREEN_DATA

private const val ACTION_BAZ = "com.pos.shopmanager.droid.action.BAZ"

class SendNotificationIntentService : IntentService("SendNotificationIntentService") {
    private val TAG = "SendNotificationService"
    /**
     * A null intent gives a null action, so neither branch runs.
     */
    override fun onHandleIntent(intent: Intent?) {
        Log.e(TAG, "onHandleIntent")
        val action = intent?.action
        if (action == ACTION_NOTIFICATION) {
            // When no MainActivity instance exists, the status counts as OFF.
            when (MainActivity.mainActivity?.status ?: MainActivity.OFF) {
                MainActivity.SCREEN_ON -> {
                    val bundleExtra = intent?.getBundleExtra(ACTION_NOTIFICATION)
                    try {
                        // A false SWITCH_SCREEN does nothing here, and a missing bundle makes `!!`
                        // throw into the catch below.
                        if (bundleExtra?.getBoolean(SWITCH_SCREEN, false)!!) {
                            val data = bundleExtra?.getString(SWITCH_SCREEN_DATA)
                            Log.e(TAG, "onHandleIntent SCREEN ON data = $data")
                            switchScreenEventToReact(data)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                MainActivity.SCREEN_OFF -> {
                    // This intent has no action or extras, so MainActivity only comes to the
                    // front. The text reaches React through the event below instead. NEW_TASK is
                    // needed to start an activity from a service context.
                    val notificationIntent = Intent(this, MainActivity::class.java)
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(notificationIntent)

                    val bundleExtra = intent?.getBundleExtra(ACTION_NOTIFICATION)
                    try {
                        if (bundleExtra?.getBoolean(SWITCH_SCREEN, false)!!) {
                            val data = bundleExtra?.getString(SWITCH_SCREEN_DATA)
                            Log.e(TAG, "onHandleIntent SCREEN ON data = $data")
                            switchScreenEventToReact(data)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                else -> {
                    Log.e(TAG, "onHandleIntent OFF")

                    // App is off: open MainActivity with the notification data
                    val notificationIntent = Intent(this, MainActivity::class.java)
                    notificationIntent.action = ACTION_NOTIFICATION
                    val bundleExtra = intent?.getBundleExtra(ACTION_NOTIFICATION)
                    // The bundle is forwarded unchanged, so MainActivity reads the same
                    // SWITCH_SCREEN and SWITCH_SCREEN_DATA keys set in FirebaseService.
                    notificationIntent.putExtra(ACTION_NOTIFICATION, bundleExtra)
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(notificationIntent)
                }
            }
        } else if (ACTION_BAZ == action) {
            // no handling for this action
        }
    }

    /**
     * If React has no current context, `!!` throws and the data is kept under DATA in the
     * preferences instead, as MainActivity keeps it when it is started with a notification.
     */
    private fun switchScreenEventToReact(data: String?) {
        Log.e(TAG, "switchScreenEventToReact")
        val payload = Arguments.createMap()
        // The event payload carries the raw text under "data", with no prefix added.
        payload.putString(DATA, data)
        try {
            val mainApplication = application as MainApplication
            val reactNativeHost = mainApplication.reactNativeHost
            val reactInstanceManager = reactNativeHost.reactInstanceManager
            val reactContext = reactInstanceManager.currentReactContext!!
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("switchScreenFromAndroidNative", payload)
        } catch (e: Exception) {
            // The fallback stores "data" plus the text, for example "dataX" for "X", replacing any
            // earlier value under the same key.
            getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putString(DATA, DATA + data).apply()
        }
    }

    private fun handleActionBaz(param1: String, param2: String) {
    }

    companion object {
        @JvmStatic
        fun startActionBaz(context: Context, param1: String, param2: String) {
        }
    }
}
