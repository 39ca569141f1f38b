/*
 * Enumerates backup content scopes, each with a one-character symbol and a description string
 * resource. fromSymbol turns a stored character back into its constant and returns null for an
 * unknown one.
 */
package com.t1.android.logic.entity.backup

import com.silarc.android.R

enum class BackupType(val symbol: Char, val description: Int) {
    FULL('F', R.string.backup_full),
    HUBS_AND_MESSAGES_AND_FILES(
        symbol = 'C',
        description = R.string.backup_hubs_and_messages_and_files
    ),
    HUBS_AND_MESSAGES(symbol = 'M', description = R.string.backup_hubs_and_messages),
    HUBS_ONLY(symbol = 'H', description = R.string.backup_hubs),
    OTHER('O', R.string.other);

    companion object {
        private val map = entries.associateBy(BackupType::symbol)
        fun fromSymbol(symbol: Char) = map[symbol]
    }
}
