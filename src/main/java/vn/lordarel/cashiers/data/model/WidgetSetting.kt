/*
 * Holds the widget's display and refresh settings, which Gson maps to and from JSON under
 * capitalized keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON keep these values; branch stays null when no value is given.
 */
data class WidgetSetting(
    @SerializedName("Branch")
    val branch: Int? = null,
    @SerializedName("IsDark")
    val isDark: Boolean = false,
    @SerializedName("IsNotification")
    val isNotification: Boolean = true,
    @SerializedName("IsUpdateWidget")
    val isUpdateWidget: Boolean = true,
    @SerializedName("Opacity")
    val opacity: Double = 0.5,
    @SerializedName("TimeFilter")
    val timeFilter: String = "today",
    @SerializedName("TimeUpdate")
    val timeUpdate: Int = 3600
)
