package sa.melvirex

import android.content.Context
import sa.md.PushEnabledChecker

/**
 * Extension form of PushEnabledChecker.isPushEnabled.
 */
val Context.isPushEnabled: Boolean
    get() = PushEnabledChecker.isPushEnabled(this)
