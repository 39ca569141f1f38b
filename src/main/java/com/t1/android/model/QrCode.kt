package com.t1.android.model

/**
 * The contents of an app QR code that carries a user id (read with Gson from the scanned text).
 */
class QrCode(private val userID: String? = null) {

    fun getUserID(): String? = userID
}
