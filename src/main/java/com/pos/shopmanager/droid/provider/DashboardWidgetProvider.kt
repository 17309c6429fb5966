/*
 * Drives a home-screen widget that shows shop dashboard figures. A broadcast first reaches
 * onReceive, which may carry a ready Overall as JSON, and the base class then routes update
 * broadcasts to onUpdate, which runs updateAppWidget for each widget id. That step reads saved
 * account details and shows a login layout when they are empty. Otherwise it renders the carried
 * Overall, or fetches one over the network through getData, and updateView fills the layout. The
 * overall field is the state shared between onReceive and this update path.
 */
package com.pos.shopmanager.droid.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pos.shopmanager.droid.MainActivity
import com.pos.shopmanager.droid.R
import com.pos.shopmanager.droid.com.pos.shopmanager.droid.data.retrofit.Pos365service
import com.pos.shopmanager.droid.com.pos.shopmanager.droid.until.extension.numberFormat

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import vn.lordarel.cashiers.data.model.Overall

/**
 * Implementation of App Widget functionality.
 */
class DashboardWidgetProvider : AppWidgetProvider() {
    /**
     * Set in onReceive before super.onReceive dispatches to onUpdate, so a value passed in the
     * broadcast replaces the network fetch for that pass; null means fetch.
     */
    var overall: Overall? = null

    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        try {
            val pref = context.getSharedPreferences("DATA", Context.MODE_PRIVATE)
            // The fallback JSON has empty Link and SessionId, so a device with no saved account
            // takes the login branch below.
            val json = pref.getString("ACCOUNT_WIDGET", "{\"SessionId\":\"\",\"Link\":\"\",\"UserName\":\"\"}") ?: ""

            val responseJson = JSONObject(json)
            // getString throws JSONException when the key is absent, which the catch below
            // swallows, leaving the widget as it was.
            val link = responseJson.getString("Link")
            val sessionId = responseJson.getString("SessionId")
            // Without both a server link and a session, the widget only offers a tap that opens
            // MainActivity.
            if (link.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
                val views = RemoteViews(context.packageName, R.layout.login_widget)
                val intent = Intent(context, MainActivity::class.java)
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
                views.setOnClickPendingIntent(R.id.tvTitle, pendingIntent)
                appWidgetManager.updateAppWidget(appWidgetId, views)
                return
            }

            if (overall != null) {
                updateView(overall!!, context, appWidgetManager, appWidgetId)
            } else {
                // The fetch is asynchronous, and a null result leaves the widget showing its
                // previous content.
                getData(link, sessionId) {
                    if (it != null) {
                        updateView(it, context, appWidgetManager, appWidgetId)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun getData(link: String, sessionId: String, action: (Overall?) -> Unit) {
        val retrofit = Pos365service.getRetrofit(link, sessionId)

        val service = retrofit.create(Pos365service::class.java)
        service.getDashboard().enqueue(object : Callback<Overall> {
            override fun onResponse(call: Call<Overall>?, response: Response<Overall>) {
                // body() is null for a non-success HTTP response, so callers see the same null as
                // for a failed call.
                action(response.body())
            }

            override fun onFailure(call: Call<Overall>?, t: Throwable) {
                action(null)
            }
        })
    }

    private fun updateView(overall: Overall, context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // A positive tableCount picks the layout with a table counter; a zero count, which is the
        // Overall default, picks the shop layout.
        val views = if (overall.tableCount > 0) {
            RemoteViews(context.packageName, R.layout.dashboard_widget)
        } else {
            RemoteViews(context.packageName, R.layout.dashboard_widget_shop)
        }

        views.setTextViewText(R.id.tvRevenue, numberFormat(overall.revenue))
        if (overall.tableCount > 0) {
            // For example, table 3.0 and tableCount 10.0 show the formatted numbers as used over
            // total, joined by a slash.
            views.setTextViewText(R.id.tvUsingTable, "${numberFormat(overall.table)}/${numberFormat(overall.tableCount)}")
        }
        views.setTextViewText(R.id.tvNumberOrder, numberFormat(overall.orders))
        views.setTextViewText(R.id.tvReturn, numberFormat(overall.returnX))

        // The refresh button rebroadcasts an update for every instance of this provider; with no
        // EXTRA_OVERALL extra, onReceive sets overall to null and each instance fetches fresh
        // data.
        val intent = Intent(context, DashboardWidgetProvider::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, DashboardWidgetProvider::class.java))
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 while replacing its id
        // list with the current one each time a view is rendered.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.btnRefresh, pendingIntent)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val overallStr = intent?.getStringExtra("EXTRA_OVERALL")
        // A missing extra yields null, and malformed JSON is caught and also yields null, so both
        // lead to a network fetch.
        overall = try {
            val gson = Gson()
            overallStr?.let {
                gson.fromJson<Overall>(it, object : TypeToken<Overall>() {}.type)
            }
        } catch (ex: Exception) {
            null
        }

        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds!!) {
            // The non-null assertions throw if the framework passes null arguments.
            updateAppWidget(context!!, appWidgetManager!!, appWidgetId)
        }
    }

    /**
     * These overrides only forward to the base class and add no behaviour.
     */
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }
}
