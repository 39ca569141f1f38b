package com.t1.android.utils.log

/** A logger that prefixes its lines with a tag (none when the tag is null) and can be switched off. */
abstract class TaggedLogger(private val tag: String?) : Logger {
    @Volatile
    var enabled: Boolean = true

    fun getTag(): String? = tag
}
