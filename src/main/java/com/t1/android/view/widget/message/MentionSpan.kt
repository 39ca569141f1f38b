/*
 * Carries a mentioned user's id and name; text style stays normal.
 */
package com.t1.android.view.widget.message

import android.graphics.Typeface
import android.text.style.StyleSpan

class MentionSpan(
    val userId: String,
    val displayName: String
) : StyleSpan(Typeface.NORMAL)
