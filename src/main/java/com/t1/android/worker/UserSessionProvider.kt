/*
 * Supplies App.getDataHub() as the Profile for lazy delegates.
 */
package com.t1.android.worker

import com.t1.android.App
import sa.qc.Profile

object UserSessionProvider: () -> Profile {
    override fun invoke(): Profile = App.getDataHub()
}
