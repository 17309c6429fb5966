/*
 * Stores the widget account JSON sent from JS in the private DATA preferences under
 * ACCOUNT_WIDGET, then broadcasts an appwidget update so the placed DashboardWidgetProvider
 * widgets redraw from it. set writes with apply, which updates the in-memory preferences at once
 * and the disk later, so a reader in this process sees the new value when the broadcast arrives.
 * The companion's refresh needs only a Context, so code outside React can call it too.
 */
package com.pos.shopmanager.droid

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.pos.shopmanager.droid.provider.DashboardWidgetProvider

/**
 * Lets JS store the account that DashboardWidgetProvider reads, and redraws the widgets.
 */
class SharedStorage(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "SharedStorage"
    }

    /**
     * json holds SessionId, Link and UserName.
     */
    @ReactMethod
    fun set(json: String) {
        reactContext.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit().putString("ACCOUNT_WIDGET", json).apply()
        refresh(reactContext)
    }

    companion object {
        /**
         * Broadcasts an update to every placed DashboardWidgetProvider.
         */
        fun refresh(context: Context) {
            // The explicit component sends the broadcast to this app's provider only.
            val intent = Intent(context, DashboardWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // The ids are those placed for this provider class; with no widget placed the array is
            // empty and the broadcast still goes out.
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, DashboardWidgetProvider::class.java))
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }
}
