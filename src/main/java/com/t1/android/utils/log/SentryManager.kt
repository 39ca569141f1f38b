/*
 * Declares a single setup hook, initSentry, that receives a Context.
 */
package com.t1.android.utils.log

import android.content.Context

interface SentryManager {
    fun initSentry(context: Context)
}
