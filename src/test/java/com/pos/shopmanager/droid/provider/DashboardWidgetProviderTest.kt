/*
 * Drives DashboardWidgetProvider through Robolectric's widget shadow against a local shop server.
 * Each test copies the server's data file and starts the server on a free port. signIn stores an
 * account through SharedStorage as the JS does, and that broadcasts a widget update which fetches
 * the dashboard. Results arrive asynchronously, so the tests run the main looper with idleUntil
 * until a widget text view shows the expected value.
 */
package com.pos.shopmanager.droid.provider

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pos.shopmanager.droid.MainActivity
import com.pos.shopmanager.droid.R
import com.pos.shopmanager.droid.SharedStorage
import com.pos.shopmanager.droid.app
import com.pos.shopmanager.droid.idleUntil
import com.pos.shopmanager.droid.launch
import com.pos.shopmanager.droid.reactContext
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption

@RunWith(RobolectricTestRunner::class)
class DashboardWidgetProviderTest {
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val data = Files.createTempFile("shop", ".txt")
    private val server: HttpServer

    init {
        // A new copy for each test, since one test appends an order to it.
        Files.copy(Path.of("stubs/shopserver/shop-data.txt"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING)
        // Port 0 lets the system pick a free port, read back later through server.address.port.
        server = ShopServer.start(data, 0)
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Places one widget with the login layout and returns its id.
     */
    private fun place() = widgets.createWidget(DashboardWidgetProvider::class.java, R.layout.login_widget)

    /** Stores the account as the JS does, through the SharedStorage module. */
    private fun signIn(sessionId: String) {
        launch()
        // Link carries the server's real port, and SessionId decides whether the server accepts
        // the fetch.
        reactContext().getNativeModule(SharedStorage::class.java)!!
            .set("{\"SessionId\":\"$sessionId\",\"Link\":\"http://127.0.0.1:${server.address.port}\",\"UserName\":\"boss\"}")
    }

    /**
     * Null when the widget's current view has no such id, which is how the tests tell which layout
     * is shown.
     */
    private fun text(id: Int, view: Int) = widgets.getViewFor(id).findViewById<TextView>(view)?.text?.toString()

    @Test
    fun withoutAnAccountTheTitleOpensTheApp() {
        val id = place()
        widgets.getViewFor(id).findViewById<View>(R.id.tvTitle)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withAnAccountTheDashboardIsFetchedAndRefreshed() {
        val id = place()
        signIn("demo-session")
        // Revenue 290000 from the copied data shows as "290,000" through the grouping format.
        assertTrue(idleUntil { text(id, R.id.tvRevenue) == "290,000" })
        assertEquals("2/10", text(id, R.id.tvUsingTable))
        assertEquals("4", text(id, R.id.tvNumberOrder))
        assertEquals("60,000", text(id, R.id.tvReturn))

        // A paid order of 1500000.5 raises revenue from 290,000 to 1,790,000.5, and the refresh
        // button fetches again.
        Files.writeString(data, "order 5 1500000.5 paid\n", StandardOpenOption.APPEND)
        widgets.getViewFor(id).findViewById<View>(R.id.btnRefresh)!!.performClick()
        assertTrue(idleUntil { text(id, R.id.tvRevenue) == "1,790,000.5" })
    }

    @Test
    fun aFailedFetchLeavesTheWidgetAsItWas() {
        val id = place()
        signIn("unknown-session")
        // The fetch fails for this session; the title stays present for the whole 1.5 s, so the
        // widget keeps its layout.
        assertFalse(idleUntil(1500) { text(id, R.id.tvTitle) == null })
    }

    @Test
    fun aBroadcastOverallIsShownWithoutFetching() {
        val id = place()
        // The server is stopped first, so any value shown must come from the broadcast's
        // EXTRA_OVERALL.
        server.stop(0)
        signIn("demo-session")
        app.sendBroadcast(Intent(app, DashboardWidgetProvider::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
            .putExtra("EXTRA_OVERALL", "{\"Revenue\":2500000,\"Orders\":7,\"Return\":1}"))
        assertTrue(idleUntil { text(id, R.id.tvRevenue) == "2,500,000" })
        // That JSON has no table count, and the view shown in this case has no tvUsingTable.
        assertNull(text(id, R.id.tvUsingTable))
        assertEquals("7", text(id, R.id.tvNumberOrder))
        assertNotNull(text(id, R.id.btnRefresh))
    }
}
