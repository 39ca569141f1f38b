/*
 * Decides when to show the cloud secret validation prompt, using two timestamps in milliseconds in
 * PreferenceStore: when it was last shown, and a deadline set by postponing.
 */
package com.t1.android.logic.entity.backup.cloud

import common.settings.PreferenceStore
import kotlin.time.Duration.Companion.days

class CloudSecretValidationRepository(private val settingsManager: PreferenceStore) {

    companion object {
        private val DEFAULT_INTERVAL = 90.days

        private val DEFAULT_INTERVAL_TO_POSTPONE = 90.days
    }

    fun postpone() {
        settingsManager.cloudValidationPostponed =
            System.currentTimeMillis() + DEFAULT_INTERVAL_TO_POSTPONE.inWholeMilliseconds
    }

    fun recordLastShownTime() {
        settingsManager.cloudLastValidation = System.currentTimeMillis()
        // Setting the deadline to 0 means it is already past, so only the last-shown time decides.
        settingsManager.cloudValidationPostponed = 0
    }

    /**
     * For example, after postponing at time T the result is false until T plus 90 days. After that
     * it is true only if the prompt was last shown more than 90 days earlier.
     */
    fun shouldShowValidation(): Boolean {
        val currentTime = System.currentTimeMillis()

        if (currentTime < settingsManager.cloudValidationPostponed) return false

        return settingsManager.cloudLastValidation < currentTime - DEFAULT_INTERVAL.inWholeMilliseconds
    }

}
