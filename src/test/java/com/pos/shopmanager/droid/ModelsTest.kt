/*
 * Checks the Gson mapping of the dashboard models and how NotificationMessage reads a push. The
 * JSON keys are capitalised as the server sends them. Each parsed object must equal one built with
 * only those fields named, so any field the JSON leaves out keeps its Kotlin default.
 */
package com.pos.shopmanager.droid

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.pos.shopmanager.droid.model.NotificationMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.lordarel.cashiers.data.model.Overall
import vn.lordarel.cashiers.data.model.PopularProduct
import vn.lordarel.cashiers.data.model.WidgetSetting

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    private val gson = Gson()

    @Test
    fun gsonMapsTheCapitalisedKeysAndKeepsDefaults() {
        // "Return" maps to returnX, and the JSON integer 2 reads as the Double 2.0.
        assertEquals(Overall(revenue = 1.5, returnX = 2.0, returnCount = 1.0, tableCount = 4.0),
            gson.fromJson("{\"Revenue\":1.5,\"Return\":2,\"ReturnCount\":1,\"TableCount\":4}", Overall::class.java))
        assertEquals(WidgetSetting(branch = 3, isDark = true),
            gson.fromJson("{\"Branch\":3,\"IsDark\":true}", WidgetSetting::class.java))
        assertEquals(PopularProduct(code = "A1", productId = 9, quantity = 2.5),
            gson.fromJson("{\"Code\":\"A1\",\"ProductId\":9,\"Quantity\":2.5}", PopularProduct::class.java))
    }

    @Test
    fun notificationMessageTakesEitherBranchIdSpelling() {
        fun message(vararg data: Pair<String, String>) =
            NotificationMessage(RemoteMessage.Builder("x@fcm.googleapis.com").setData(mapOf(*data)).build())

        // Capital BranchId alone is enough.
        assertEquals("5", message("BranchId" to "5").branchId)
        val both = message("branchId" to "1", "BranchId" to "5", "title" to "Hi", "id" to "42")
        // When both spellings come, lower-case branchId wins: 1, not 5.
        assertEquals("1", both.branchId)
        // toString gives JSON that Gson reads back into an equal message, so every field survives
        // the round trip.
        assertEquals(both, gson.fromJson(both.toString(), NotificationMessage::class.java))
    }
}
