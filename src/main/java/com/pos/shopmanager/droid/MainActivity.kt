/*
 * React Native host activity that publishes itself and its lifecycle state in its companion.
 * SendNotificationIntentService reads that state to decide how to deliver a tapped notification.
 * When the activity is created with, or later receives, an ACTION_NOTIFICATION intent whose bundle
 * has SWITCH_SCREEN set, it stores the message text in shared preferences under DATA instead of
 * emitting it. Each creation also registers the notification channel. A Play Services check guards
 * the start of RegistrationIntentService.
 */
package com.pos.shopmanager.droid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.facebook.react.ReactActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pos.shopmanager.droid.FirebaseService.Companion.ACTION_NOTIFICATION
import com.pos.shopmanager.droid.FirebaseService.Companion.DATA
import com.pos.shopmanager.droid.FirebaseService.Companion.PREF_FILE_NAME
import com.pos.shopmanager.droid.FirebaseService.Companion.PREF_NOTIFICATION_COUNT
import com.pos.shopmanager.droid.FirebaseService.Companion.SWITCH_SCREEN
import com.pos.shopmanager.droid.FirebaseService.Companion.SWITCH_SCREEN_DATA
import com.pos.shopmanager.droid.FirebaseService.Companion.createChannelAndHandleNotifications

class MainActivity : ReactActivity() {
    override fun getMainComponentName(): String? {
        return "Pos365Boss"
    }

    /**
     * Takes OFF (0) when not created or destroyed, SCREEN_OFF (1) after onPause, and SCREEN_ON (2)
     * from onCreate and onResume.
     */
    var status = OFF
    override fun onCreate(savedInstanceState: Bundle?) {
        // The instance and status are published before super.onCreate, so the intent service sees
        // SCREEN_ON from creation onward, not only after onResume.
        mainActivity = this
        status = SCREEN_ON

        createChannelAndHandleNotifications(applicationContext)

        // Only the intent built by SendNotificationIntentService in its OFF branch carries this
        // action, so a plain launch skips this block.
        if (ACTION_NOTIFICATION == intent.action) {
            val bundle = intent.getBundleExtra(ACTION_NOTIFICATION)
            try {
                // A missing bundle or text makes `!!` throw; the catch only prints the trace, and
                // creation goes on.
                if (bundle?.getBoolean(SWITCH_SCREEN, false)!!) {
                    val data = bundle?.getString(SWITCH_SCREEN_DATA)!!
                    Log.d(TAG, "onCreate data:$data")
                    switchScreenEventToReact(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The text is already written to preferences by the time super.onCreate starts the React
        // activity.
        super.onCreate(savedInstanceState)


    }

    override fun onResume() {
        status = SCREEN_ON
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        status = SCREEN_OFF
    }

    override fun onDestroy() {
        super.onDestroy()
        status = OFF
        // Let the destroyed activity go, unless a newer instance has taken its place.
        if (mainActivity === this) mainActivity = null

    }

    /**
     * Gives an ACTION_NOTIFICATION intent delivered to the existing instance the same handling as
     * onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent: ")
        if (ACTION_NOTIFICATION == intent.action) {
            val bundle = intent.getBundleExtra(ACTION_NOTIFICATION)
            Log.d(TAG, "onNewIntent: $bundle")
            try {
                if (bundle?.getBoolean(SWITCH_SCREEN, false)!!) {
                    val data = bundle?.getString(SWITCH_SCREEN_DATA)!!
                    Log.d(TAG, "onNewIntent: $data")
                    switchScreenEventToReact(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Writes "data" followed by the text under the single DATA key. Example: "X" is stored as
     * "dataX". A later call overwrites it, and nothing is emitted to React here.
     */
    private fun switchScreenEventToReact(data: String?) {
        Log.e(TAG, "switchScreenEventToReact $data")
        val preferences = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(DATA, DATA + data).apply()
    }

    /**
     * Returns early when the queue count is 0. Otherwise it logs every string value whose key
     * contains "data", which covers both the "data-N" entries and the single DATA entry.
     */
    private fun checkNotificationPreference() {
        val preferences = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        val notifyCount = preferences.getInt(PREF_NOTIFICATION_COUNT, 0)
        if (notifyCount == 0) return

        val allPreferences = preferences.all
        val map = allPreferences.filterKeys {
            it.contains(DATA)
        }.filterValues {
            it is String
        }
        Log.e(TAG, "checkNotificationPreference : " + "<" + map.values.count() + ">" + map.values)
    }

    // Check availability of Google Play Services
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show()
            } else {
                Log.i(TAG, "This device is not supported by Google Play Services.")
                finish()
            }
            return false
        }
        return true
    }

    // Starts RegistrationIntentService when Google Play Services are available
    fun registerWithNotificationHubs() {
        if (checkPlayServices()) {
            val intent = Intent(this, RegistrationIntentService::class.java)
            startService(intent)
        }
    }


    companion object {

        const val OFF = 0
        const val SCREEN_OFF = 1
        const val SCREEN_ON = 2
        var mainActivity: MainActivity? = null
        var isVisible: Boolean? = false
        private val TAG = "MainActivity Tag"
        /**
         * Request code handed to the Play Services error dialog.
         */
        private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }
}
