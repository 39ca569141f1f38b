package com.t1.android.utils

import android.text.style.UnderlineSpan

/**
 * The underline applied as message formatting. Its own type keeps it apart from plain UnderlineSpans
 * such as the keyboard's composing underline.
 */
class CustomUnderlineSpan : UnderlineSpan()
