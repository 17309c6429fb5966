package com.pos.shopmanager.droid.com.pos.shopmanager.droid.until.extension

import java.text.DecimalFormat

// thousands grouped, decimals only when there are any: 1234567.0 gives "1,234,567"
fun numberFormat(number: Double): String {
    return DecimalFormat("#,###.##").format(number)
}
