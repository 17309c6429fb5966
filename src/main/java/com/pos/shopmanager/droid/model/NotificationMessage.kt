/*
 * Holds a push notification's fields, defaulting to empty strings so missing keys still give a
 * full object. The secondary constructor fills them from a Firebase message's data map and stamps
 * the current time. toString serializes the object to JSON with Gson.
 */
package com.pos.shopmanager.droid.model

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

data class NotificationMessage(
    var title       : String  = "",
    var body        : String  = "",
    var type        : String  = "",
    var id          : String  = "",
    var branchId    : String  = "",
    var time        : String  = "",
    var seen        : Boolean = false
) {
    constructor(remoteMessage: RemoteMessage) : this() {
        this.title      = remoteMessage.data["title"] ?:""
        this.body       = remoteMessage.data["body"] ?:""
        this.type       = remoteMessage.data["type"] ?:""
        this.id         = remoteMessage.data["id"] ?:""
        // Either spelling of the branch key is accepted, and the lowercase one is checked first.
        this.branchId   = remoteMessage.data["branchId"] ?: remoteMessage.data["BranchId"] ?:""

        val tz = TimeZone.getTimeZone("GMT")
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = tz
        // Records construction time in GMT, so the literal Z suffix matches the actual zone.
        this.time       = sdf.format(Calendar.getInstance().time)
    }
    override fun toString(): String {
        return GsonBuilder().create().toJson(this)
    }
}
