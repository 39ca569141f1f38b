package com.t1.android.utils.log

/** Where LLog sends its lines; each method returns 0, as android.util.Log's count is not kept. */
interface Logger {
    fun d(format: String, vararg args: Any?): Int
    fun i(format: String, vararg args: Any?): Int
    fun e(format: String, vararg args: Any?): Int
    fun e(tr: Throwable): Int
    fun e(tr: Throwable, format: String, vararg args: Any?): Int
}
