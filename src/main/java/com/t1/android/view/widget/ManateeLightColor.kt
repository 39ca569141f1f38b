/*
 * Returns the colorManateeLight resource color, resolved through the held context, each time it is
 * invoked as a function.
 */
package com.t1.android.view.widget

import android.content.Context
import androidx.core.content.ContextCompat
import com.silarc.android.R

class ManateeLightColor(private val context: Context) : () -> Int {
    override fun invoke() = ContextCompat.getColor(context, R.color.colorManateeLight)
}
