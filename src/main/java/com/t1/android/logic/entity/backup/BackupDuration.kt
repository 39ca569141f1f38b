/*
 * Lists the backup durations offered in settings, each with a title string resource and a short
 * text symbol, and maps each to the core BackupInterval.
 */
package com.t1.android.logic.entity.backup

import com.app.core.generated.BackupInterval
import com.silarc.android.R
import app.dialogs.HasItemTitle

enum class BackupDuration(
    override val itemTitle: Int,
    val symbol: String
) : HasItemTitle {
    FULL(
        itemTitle = R.string.backup_settings_dialog_duration_full,
        symbol = "F"
    ),
    MONTH(
        itemTitle = R.string.backup_settings_dialog_duration_month,
        symbol = "M"
    ),
    HALF_YEAR(
        itemTitle = R.string.backup_settings_dialog_duration_half_year,
        symbol = "HY"
    ),
    YEAR(
        itemTitle = R.string.backup_settings_dialog_duration_year,
        symbol = "Y"
    );

    /**
     * The when has no else branch, so adding a constant will not compile until it gets a
     * BackupInterval here.
     */
    fun toBackupInterval(): BackupInterval = when (this) {
        FULL -> BackupInterval.Full
        MONTH -> BackupInterval.Month
        HALF_YEAR -> BackupInterval.HalfYear
        YEAR -> BackupInterval.Year
    }

    companion object {
        /**
         * Built once from all entries. The symbols are distinct, so no entry overwrites another,
         * and an unknown symbol makes fromSymbol return null.
         */
        private val map = entries.associateBy(BackupDuration::symbol)
        fun fromSymbol(symbol: String) = map[symbol]
    }
}
