/*
 * Holds one product entry (code, name, id, quantity and unit) that Gson maps from JSON keys with
 * capitalized names.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and any missing key
 * keeps its default.
 */
data class PopularProduct(
    @SerializedName("Code")
    var code: String = "",
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("ProductId")
    var productId: Int = 0,
    @SerializedName("Quantity")
    var quantity: Double = 0.0,
    @SerializedName("Unit")
    var unit: String = ""
)
