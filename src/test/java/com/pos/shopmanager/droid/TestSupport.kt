package com.pos.shopmanager.droid

import android.app.Application
import android.app.IntentService
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.ReactContext
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

val app: Application get() = RuntimeEnvironment.getApplication()

/** Starts MainActivity as the launcher does. */
fun launch(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

fun reactContext(): ReactContext = (app as MainApplication).reactNativeHost.reactInstanceManager.currentReactContext!!

/** What the stand-in JS side was sent. */
fun jsCalls(): List<String> = ShadowLog.getLogsForTag(ReactContext.JS_LOG_TAG).map { it.msg }

/** Runs the main looper, as the device would while other threads work, until done() holds or time is up. */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) return false
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return true
}

/** Starts an IntentService with the intent and waits until its worker thread is through. */
fun <T : IntentService> runIntentService(service: Class<T>, intent: Intent): T {
    val controller = Robolectric.buildService(service, intent).create().startCommand(0, 1)
    assertTrue(idleUntil { shadowOf(controller.get()).isStoppedBySelf })
    return controller.get()
}
